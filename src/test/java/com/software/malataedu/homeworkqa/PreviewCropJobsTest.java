/*
 * Checks the photo preview and crop screens with Robolectric's native graphics, so bitmaps are
 * really encoded, decoded and measured. cropIntent writes a 2000x1000 PNG into a temporary folder
 * and builds the CropActivity intent for a crop type. Type 2 leaves a scaled bitmap in PhotoHelper
 * for the caller. Type 3 writes a full-size file at PhotoHelper's result path.
 */
package com.software.malataedu.homeworkqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.PhotoHelper;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewCropJobsTest extends JobsBase {
	/**
	 * A fresh folder for each test, deleted afterwards, holds the written photo.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Intent cropIntent(int type) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		File file = folder.newFile("photo.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		// The stream is closed before the crop screen reads the file, so the whole PNG is on disk.
		out.close();
		return new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
				.putExtra("image_path", file.getPath()).putExtra("crop_type", type);
	}

	@Test
	public void previewShowsTheLastPhotoRotatesAndDeletes() throws Exception {
		Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		// The preview screen shows the bitmap cached here, and the test expects that very
		// instance.
		CommonUtils.setCachedBitmap(photo);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewBitmapActivity.class)
				.putExtra("can_delete", true);
		PreviewBitmapActivity activity = open(PreviewBitmapActivity.class, intent);
		assertSame(photo, ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap());

		// A copy, so that rotating the view cannot change the snapshot being compared.
		Matrix before = new Matrix(activity.photoView.getImageMatrix());
		click(activity, R.id.imgbtn_preview_rotate_right_id);
		assertNotEquals(before, activity.photoView.getImageMatrix());

		click(activity, R.id.imgbtn_preview_delete_id);
		// Deleting finishes the screen with RESULT_OK and is_delete set.
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("is_delete", false));
	}

	@Test
	public void cropKeepsTheScaledPhotoForTheCaller() throws Exception {
		CropActivity activity = open(CropActivity.class, cropIntent(2));
		click(activity, R.id.btn_crop_confirm_id);

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Bitmap result = PhotoHelper.getCroppedBitmap();
		// The crop frame starts a tenth in from each edge: 1600x800, then scaled to 960 wide.
		assertEquals(960, result.getWidth());
		// 1600x800 scaled by 960/1600 = 0.6 gives 480 high, keeping the 2:1 shape.
		assertEquals(480, result.getHeight());
	}

	@Test
	public void recognitionCropIsSavedForTheRecognizer() throws Exception {
		CropActivity activity = open(CropActivity.class, cropIntent(3));
		click(activity, R.id.btn_crop_confirm_id);

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Bitmap saved = BitmapFactory.decodeFile(PhotoHelper.getResultPath());
		// Type 3 saves the crop frame unscaled: 2000 and 1000, less a tenth at each edge, are 1600
		// and 800.
		assertEquals(1600, saved.getWidth());
		assertEquals(800, saved.getHeight());
	}
}
