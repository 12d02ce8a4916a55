/*
 * The contract the share screen reads from: identifiers for the shared row, one text per channel
 * and an optional file to attach.
 */
package com.velnevio.mydefaultpname.bitly;

import java.io.File;
import java.io.Serializable;

/**
 * An item that can be shared (e-mail, tweet, Facebook post), passed to the share screen as an
 * intent extra. The short link, when there is one, is set with setBitlyData before the texts are
 * read.
 */
public interface Shareable extends Serializable {

	String getAppEventId();

	String getDataId();

	/** The data type of the shared row, e.g. "PresenterData". */
	String getDataType();

	String getEmailSubject();

	/** HTML body of the e-mail. */
	String getEmailBody();

	String getTweetExtra();

	String getFacebookExtra();

	/** A local file (photo) to attach, or null. */
	File getShareFile();

	/**
	 * Whether a Facebook post can carry an image; BoothShareable answers this from the booth logo.
	 */
	boolean hasFacebookImage();

	boolean hasPhotoRoll();

	void setBitlyData(BitlyData bitlyData);
}
