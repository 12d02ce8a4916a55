/*
 * Share content for a single photo. Identifiers come from PhotoData, the share texts are built
 * from the event name and Twitter hashtag captured at construction, and the attachment is the
 * cached image file looked up by the photo's filename.
 */
package com.velnevio.mydefaultpname.photos;

import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageCache;

import java.io.File;

public class PhotoShareable extends ShareableImpl {

    private PhotoData photoData = null;
    private final String eventName;
    private final String hashtag;

    public PhotoShareable(PhotoData photoData, Conference c) {
        this.photoData = photoData;
        // Both values are read once here, so later config changes do not reach an existing
        // instance.
        this.eventName = c.getApp().getEventName();
        this.hashtag = c.getConfig().getTwitterHashtag();
    }

    @Override
    public String getAppEventId() {
        return photoData.getAppEventID();
    }

    @Override
    public boolean hasPhotoRoll() {
        return true;
    }

    @Override
    public String getDataId() {
        // Converts the numeric ID to text, so 42 becomes "42".
        return photoData.getId() + "";
    }

    @Override
    public boolean hasFacebookImage() {
        return true;
    }

    @Override
    public void setBitlyData(BitlyData bitly) {

    }

    @Override
    public String getTweetExtra() {
        // Event "Expo" with hashtag "#expo" gives "Check out this photo from Expo #expo ", ending
        // with a space.
        return "Check out this photo from " + eventName + " " + hashtag + " ";
    }

    @Override
    public String getEmailSubject() {
        return eventName + " Photo";
    }

    @Override
    public String getDataType() {
        return "notAvailable";
    }

    @Override
    public File getShareFile() {
        return ImageCache.getCachedFile(photoData.getFilename());
    }

    @Override
    public String getEmailBody() {
        return eventName + " Photo";
    }

    @Override
    public String getFacebookExtra() {
        return "Check out this photo from " + eventName + " " + hashtag + " ";
    }
}
