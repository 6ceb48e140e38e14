/*
 * Drives VoiceRecordView and VoiceDialog through buttons looked up by their labels in the latest
 * shown dialog. Each listener call is recorded in heard, so the assert checks both which calls
 * came and their order. Recording is started and stopped with two taps, and the playback dialog's
 * delete is run on an empty file made in the cache directory.
 */
package com.software.malataedu.homeworkqa.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.software.malataedu.homeworkqa.constant.SubjectData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Recording hands on the clip's path; the playback dialog's delete removes the clip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceDialogsTest {

	private final ArrayList<String> heard = new ArrayList<String>();

	/**
	 * findViewsWithText matches contained text case-insensitively and the first match is taken; no
	 * match throws IndexOutOfBoundsException, and a match that is not a Button throws
	 * ClassCastException.
	 */
	private static Button button(final String text) {
		final ArrayList<View> found = new ArrayList<View>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text,
				View.FIND_VIEWS_WITH_TEXT);
		return (Button) found.get(0);
	}

	@Test
	public void secondTapStopsAndHandsOnTheRecordedPath() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new VoiceRecordView(activity, new VoiceRecordView.VoiceRecordListener() {
			@Override
			public void onRecordFinished(String path) {
				heard.add(path);
			}

			@Override
			public void onDismiss() {
				heard.add("dismiss");
			}
		});
		// The stop label is looked up only after the start tap, so it must be present in the
		// latest dialog once recording has begun.
		button("开始录音").performClick();
		button("停止录音").performClick();
		// Idle runs posted work so that the dismiss callback is heard before the assert.
		shadowOf(Looper.getMainLooper()).idle();
		// The finished clip is reported as SubjectData.tempRecordPath, followed by the dismissal.
		assertEquals("[" + SubjectData.tempRecordPath + ", dismiss]", heard.toString());
	}

	@Test
	public void deleteRemovesTheClipAndReportsIt() throws Exception {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final File clip = new File(activity.getCacheDir(), "clip.amr");
		// Creates an empty file so there is a real clip for delete to remove.
		new FileOutputStream(clip).close();
		new VoiceDialog(activity, clip.getPath(), new VoiceDialog.VoiceDialogListener() {
			@Override
			public void onDelete() {
				heard.add("delete");
			}

			@Override
			public void onDismiss() {
				heard.add("dismiss");
			}
		});
		button("删除").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(clip.exists());
		// The listener must hear delete before dismiss.
		assertEquals("[delete, dismiss]", heard.toString());
	}
}
