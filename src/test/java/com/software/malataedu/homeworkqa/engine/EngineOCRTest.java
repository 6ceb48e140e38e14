/*
 * Draws text onto a white 900 by 200 bitmap, saves it as a PNG in a temporary folder and checks
 * that EngineOCR.getResultByImagePath returns that text. It also checks for null from a blank
 * image and from a path with no file. NATIVE graphics mode makes drawText and compress produce
 * real pixels for the engine to read.
 */
package com.software.malataedu.homeworkqa.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineOCRTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Returns the saved file's path; null text leaves the image plain white.
	 */
	private String image(String text) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(900, 200, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		if (text != null) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.BLACK);
			paint.setTextSize(72);
			// Type 72 px tall with its baseline at y 130 fits inside the 200 px height, starting
			// 40 px in from the left edge.
			canvas.drawText(text, 40, 130, paint);
		}
		// TemporaryFolder deletes the file after each test.
		File file = folder.newFile();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	@Test
	public void readsTheTextInAnImage() throws Exception {
		assertEquals("HOMEWORK 42", EngineOCR.getResultByImagePath(image("HOMEWORK 42")));
	}

	@Test
	public void blankOrMissingImageGivesNothing() throws Exception {
		assertNull(EngineOCR.getResultByImagePath(image(null)));
		// none.png is never written, so the path names no file.
		assertNull(EngineOCR.getResultByImagePath(folder.getRoot() + "/none.png"));
	}
}
