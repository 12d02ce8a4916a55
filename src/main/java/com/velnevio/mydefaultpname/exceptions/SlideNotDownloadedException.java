/*
 * Checked exception, so callers must catch or declare it. Its message contains the URL that was
 * missing.
 */
package com.velnevio.mydefaultpname.exceptions;

/**
 * Thrown when a slide image is asked for that is not in the image disk cache yet.
 */
public class SlideNotDownloadedException extends Exception {

	private static final long serialVersionUID = 4081172312877915626L;

	public SlideNotDownloadedException(String url) {
		super("Slide not downloaded: " + url);
	}
}
