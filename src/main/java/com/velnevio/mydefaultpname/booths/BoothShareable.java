/*
 * Builds the share texts for one booth from its fields and the app's configuration. The short
 * link, once set, appears only in the tweet. When there is a logo, its cached file is attached to
 * the e-mail.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.images.ImageCache;

import java.io.File;

/**
 * Share content for an exhibitor booth: name, booth number, website and description.
 */
public class BoothShareable extends ShareableImpl {
    private final BoothData booth;
    /**
     * Null until setBitlyData is called; the tweet leaves the link out while it is null or empty.
     */
    private BitlyData bitlyData = null;

    public BoothShareable(BoothData booth) {
        this.booth = booth;
    }

    @Override
    public boolean hasPhotoRoll() {
        // Booths never offer a photo roll.
        return false;
    }

    @Override
    public boolean hasFacebookImage() {
        // A Facebook image exists exactly when the booth has a logo URL.
        return booth.hasLogo();
    }

    @Override
    public String getDataId() {
        return booth.getBoothID();
    }

    @Override
    public String getDataType() {
        // Matches BoothData's table name.
        return "BoothData";
    }

    @Override
    public String getAppEventId() {
        return booth.getAppEventID();
    }

    @Override
    public void setBitlyData(BitlyData bitly) {
        this.bitlyData = bitly;
    }

    @Override
    public String getEmailSubject() {
        // The event name, a colon and the single-line company name. ShareableActivity also uses it
        // as the subject of text shares.
        return EventScribeApplication.getConfigInfo().getEventName() + ": " + booth.getCompanyDisplayName(true);
    }

    @Override
    public String getEmailBody() {
        // The name in bold, then the booth number, website and long description, each only when
        // non-empty. For example, name Acme with booth 12 gives <b>Acme</b><br/>Booth 12<br/>.
        StringBuilder sb = new StringBuilder("<b>").append(booth.getCompanyDisplayName(true)).append("</b><br/>");
        if (StringUtils.isNotEmpty(booth.getCompanyBoothNumber())) {
            sb.append("Booth ").append(booth.getCompanyBoothNumber()).append("<br/>");
        }
        if (StringUtils.isNotEmpty(booth.getCompanyWebsite())) {
            sb.append(booth.getCompanyWebsite()).append("<br/>");
        }
        if (StringUtils.isNotEmpty(booth.getCompanyDescriptionLong())) {
            sb.append("<br/>").append(booth.getCompanyDescriptionLong());
        }
        return sb.toString();
    }

    @Override
    public String getTweetExtra() {
        String hashtag = EventScribeApplication.getConfigInfo().getTwitterHashtag();
        String link = bitlyData != null && StringUtils.isNotEmpty(bitlyData.getBitlyUrl())
                ? " " + bitlyData.getBitlyUrl() : "";
        // Name Acme, short link b/x and hashtag #ev give "Visit Acme b/x #ev ". Without a link the
        // result is "Visit Acme #ev ".
        return "Visit " + booth.getCompanyDisplayName(true) + link + " " + hashtag + " ";
    }

    @Override
    public String getFacebookExtra() {
        return "Visit " + booth.getCompanyDisplayName(true);
    }

    @Override
    public File getShareFile() {
        // The logo from the image cache, or null when there is no logo URL.
        return booth.hasLogo() ? ImageCache.getCachedFile(booth.getBitmapURL()) : null;
    }
}
