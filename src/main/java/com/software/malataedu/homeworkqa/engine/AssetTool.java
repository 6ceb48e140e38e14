package com.software.malataedu.homeworkqa.engine;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Copies the app's bundled assets into the app folder once per installed version.
 */
public final class AssetTool {
	private AssetTool() {
	}

	private static File marker(Context context) {
		// Holds the version last released. A missing or unreadable marker counts as not released.
		return new File(context.getFilesDir(), "assets.version");
	}

	private static String version(Context context) {
		try {
			// The install's lastUpdateTime serves as the version, so any reinstall or update
			// counts as new.
			return String.valueOf(context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).lastUpdateTime);
		} catch (Exception e) {
			return "";
		}
	}

	/** True when the assets of the installed version have not been released yet. */
	public static boolean checkAssetUpdate(Context context) {
		try {
			return !version(context).equals(new String(
					java.nio.file.Files.readAllBytes(marker(context).toPath())));
		} catch (Exception e) {
			// Any read failure, such as a missing marker on the first run, asks for a release.
			return true;
		}
	}

	/** Copies every top-level asset into the app folder, then records the version. */
	public static void releaseAssets(Context context) {
		// With no app folder stored, nothing is copied and no marker is written, so the next check
		// still asks for a release.
		byte[] appPath = EngineFile.getEngineType(EngineFile.ENGINE_TYPE_APPPATH, null);
		if (appPath == null) {
			return;
		}
		try {
			AssetManager assets = context.getAssets();
			byte[] buffer = new byte[8192];
			// Only top-level entries are listed. Files inside folders are not copied.
			for (String name : assets.list("")) {
				InputStream in;
				try {
					in = assets.open(name);
				} catch (Exception e) {
					continue; // a folder
				}
				// A file of the same name is overwritten.
				FileOutputStream out = new FileOutputStream(new File(new String(appPath), name));
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
			}
			// Written only after every file is copied, so a failure part way through leaves the
			// next check true.
			java.nio.file.Files.write(marker(context).toPath(), version(context).getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
