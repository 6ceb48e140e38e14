package com.software.malataedu.homeworkqa.engine;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The app's small store (API key, device id, login settings, app folder), one file each under the
 * app's files, and the API's wire encoding.
 */
public final class EngineFile {
	public static final int ENGINE_TYPE_APIKEY = 1;
	public static final int ENGINE_TYPE_DEVICEID = 2;
	public static final int ENGINE_TYPE_LOGIN = 3;
	public static final int ENGINE_TYPE_APPPATH = 4;

	/**
	 * null before initEngine and after freeEngine. Every read and write then returns null.
	 */
	private static File storeDir = null;

	private EngineFile() {
	}

	/**
	 * Opens the store; the app folder is rootPath's "homeworkqa/" (the store's own folder when
	 * that cannot be made).
	 */
	public static void initEngine(Context context, String rootPath) {
		storeDir = new File(context.getFilesDir(), "engine");
		storeDir.mkdirs();
		File appDir = new File(rootPath == null ? "" : rootPath, "homeworkqa");
		// When the folder neither exists nor can be made, the store's own folder is used instead.
		if (!appDir.isDirectory() && !appDir.mkdirs()) {
			appDir = storeDir;
		}
		// The path ends in "/" and is kept under APPPATH, where AssetTool reads it back.
		getEngineType(ENGINE_TYPE_APPPATH, (appDir.getPath() + "/").getBytes());
	}

	public static void freeEngine() {
		storeDir = null;
	}

	/**
	 * Reads the value of a type when data is null, else stores data under it. Returns the value,
	 * or null when there is none or the store is not open.
	 */
	public static byte[] getEngineType(int type, byte[] data) {
		if (storeDir == null) {
			return null;
		}
		// Each type gets its own file: type 4, for example, is stored in "type4".
		File file = new File(storeDir, "type" + type);
		try {
			if (data != null) {
				// A write replaces the whole file and returns the same bytes it was given.
				Files.write(file.toPath(), data);
				return data;
			}
			// A type that was never written reads as null, not as empty bytes.
			return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The API's request encoding: Base64 of the bytes. */
	public static String encodeEngine(byte[] data) {
		// NO_WRAP leaves out line breaks, so long data stays on one line.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/** Undoes the API's reply encoding (Base64); "" when the bytes are not that. */
	public static String decodeEngineByteStr(byte[] data) {
		try {
			// Line-wrapped input is accepted. Input that is not Base64 throws
			// IllegalArgumentException, which is caught below.
			return new String(Base64.decode(data, Base64.DEFAULT), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
