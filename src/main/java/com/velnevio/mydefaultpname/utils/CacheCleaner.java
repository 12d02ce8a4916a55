/*
 * Deletes the plain files directly inside the cache's images folder; subfolders and their contents
 * stay, and a failed delete is ignored.
 */
package com.velnevio.mydefaultpname.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears the files that sharing leaves in the cache's "images" folder (copies made for the file
 * provider by EventHelper and Navigator); run at each event start.
 */
public class CacheCleaner {

	public void clean(Context context) {
		File[] files = new File(context.getCacheDir(), "images").listFiles();
		// listFiles returns null when the folder does not exist or cannot be read.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile()) {
				file.delete();
			}
		}
	}
}
