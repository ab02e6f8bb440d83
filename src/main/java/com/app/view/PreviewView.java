package com.app.view;

import android.os.Environment;

import java.io.File;

/**
 * Where the pictures are kept.
 */
public class PreviewView {

	private static final String PICTURE_FOLDER = Environment.DIRECTORY_PICTURES;

	/**
	 * The pictures folder relative to the external storage root, made when it is missing.
	 */
	public static String getSettingPath() {
		File dir = new File(Environment.getExternalStorageDirectory(), PICTURE_FOLDER);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The path is relative to the external storage root, so callers put
		// getExternalStorageDirectory() in front of it.
		return "/" + PICTURE_FOLDER;
	}
}
