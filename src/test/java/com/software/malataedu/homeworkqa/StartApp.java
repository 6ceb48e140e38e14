package com.software.malataedu.homeworkqa;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

import com.software.malataedu.homeworkqa.common.AppSettings;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import qaserver.QaServer;

/**
 * The start command (README): plays the host's part. It starts the stand-in API server, points the
 * app at it, launches the activity that the manifest names as the launcher and saves a picture of
 * the screen as target/start.png. Not named *Test, so `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * This runs even when start() fails, so the server never outlives the run.
	 */
	@After
	public void stopServer() {
		QaServer.stop();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		JobsBase.pointAppAtServer();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		// Exactly one launcher activity is expected; none or several fail here rather than one
		// being picked.
		assertEquals(1, found.size());
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class
				.forName(found.get(0).activityInfo.name);
		Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
		// The picture and the printout wait for a stored device UUID, so neither reports an empty
		// one.
		JobsBase.waitFor(() -> !TextUtils.isEmpty(AppSettings.getDeviceUuid()));

		View root = activity.getWindow().getDecorView();
		// Under NATIVE graphics mode drawing paints real pixels; the bitmap takes the decor view's
		// laid-out size.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// The path is relative to the working directory; FileOutputStream throws if target/ does
		// not exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("started " + launcher.getName() + ", device " + AppSettings.getDeviceUuid()
				+ ", picture target/start.png");
	}
}
