package com.software.malataedu.homeworkqa.engine;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * Recognises the text in an image by handing it to the tesseract program (Simplified Chinese and
 * English data).
 */
public final class EngineOCR {
	private static final String TAG = "EngineOCR";

	private EngineOCR() {
	}

	/**
	 * Returns the text that tesseract reads in the image, trimmed, or null when the image is
	 * missing, holds no text or cannot be read.
	 */
	public static String getResultByImagePath(String imagePath) {
		if (TextUtils.isEmpty(imagePath) || !new File(imagePath).isFile()) {
			return null;
		}
		try {
			// Each argument is passed on its own, not through a shell, so a path with spaces needs
			// no quoting. "stdout" makes tesseract print the text instead of writing a file.
			ProcessBuilder builder = new ProcessBuilder("tesseract", imagePath, "stdout", "-l", "chi_sim+eng");
			// stderr is dropped, so only the recognised text reaches the stream below.
			builder.redirectError(new File("/dev/null"));
			Process process = builder.start();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			InputStream in = process.getInputStream();
			byte[] buffer = new byte[4096];
			int n;
			// Reading to the end before waitFor keeps a long result from filling the pipe and
			// stalling the process.
			while ((n = in.read(buffer)) != -1) {
				text.write(buffer, 0, n);
			}
			in.close();
			// A non-zero exit throws away any text already read.
			if (process.waitFor() != 0) {
				return null;
			}
			String result = text.toString("UTF-8").trim();
			return result.length() > 0 ? result : null;
		} catch (Exception e) {
			Log.e(TAG, "recognition failed: " + e);
			return null;
		}
	}
}
