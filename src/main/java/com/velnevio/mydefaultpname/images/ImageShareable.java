/*
 * Describes one image for the ShareableImpl sharing flow. The URL serves as its data id, the
 * event's id and name fill the email texts, and the file comes from the image disk cache. Event
 * data is copied from the Conference at construction. The hashtag for Facebook and tweets is read
 * from the app config each time it is requested.
 */
package com.velnevio.mydefaultpname.images;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.conference.Conference;

import java.io.File;

/**
 * Share payload for one image by its URL: the cached image file with the event's share texts.
 */
public class ImageShareable extends ShareableImpl {

	private static final long serialVersionUID = 5083315706452410735L;

	private final String imageUri;
	private final String eventId;
	private final String eventName;
	private BitlyData bitlyData = null;

	public ImageShareable(String imageUri, Conference conference) {
		this.imageUri = imageUri;
		this.eventId = conference.getEventId();
		// A conference without an app gives an empty name, so the subject and body never contain
		// "null".
		this.eventName = conference.getApp() == null ? "" : conference.getApp().getEventName();
	}

	@Override
	public String getAppEventId() {
		return eventId;
	}

	@Override
	public String getDataId() {
		return imageUri;
	}

	@Override
	public String getDataType() {
		return "Image";
	}

	@Override
	public String getEmailSubject() {
		return eventName;
	}

	@Override
	public String getEmailBody() {
		return "<body><p>" + eventName + "</p></body>";
	}

	@Override
	public String getFacebookExtra() {
		return EventScribeApplication.getConfigInfo().getTwitterHashtag() + " ";
	}

	@Override
	public String getTweetExtra() {
		return EventScribeApplication.getConfigInfo().getTwitterHashtag() + " ";
	}

	@Override
	public File getShareFile() {
		// Null when the image was never written to the disk cache or has been removed. Sharing
		// therefore depends on an earlier load having cached the image on disk.
		return ImageCache.getCachedFile(imageUri);
	}

	@Override
	public void setBitlyData(BitlyData bitlyData) {
		this.bitlyData = bitlyData;
	}

	@Override
	public boolean hasFacebookImage() {
		return true;
	}

	@Override
	public boolean hasPhotoRoll() {
		return true;
	}
}
