/*
 * Adapts a booth contact person to ShareableImpl so the person can be shared by email. The data
 * id, type and event come from the speaker row. The subject joins the event name and the person's
 * name, and the HTML body lists the person's details and then the booth's company. Photo roll,
 * Facebook image, tweet and Facebook extras, share file and bitly data are all turned off or
 * ignored.
 */
package com.velnevio.mydefaultpname.booths.speakers;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.booths.BoothData;

import java.io.File;

/**
 * Share content for a booth's contact person, sent by email.
 */
public class BoothSpeakerShareable extends ShareableImpl {
    private final BoothSpeakerData speaker;
    private final BoothData booth;
    private final String eventName;

    public BoothSpeakerShareable(BoothSpeakerData speaker, BoothData booth, String eventName) {
        this.speaker = speaker;
        this.booth = booth;
        this.eventName = eventName;
    }

    @Override
    public boolean hasPhotoRoll() {
        return false;
    }

    @Override
    public boolean hasFacebookImage() {
        return false;
    }

    @Override
    public String getDataId() {
        return speaker.getSpeakerID();
    }

    @Override
    public String getDataType() {
        return "BoothSpeakerData";
    }

    @Override
    public String getAppEventId() {
        return speaker.getAppEventID();
    }

    /**
     * Bitly data is discarded, so this share never keeps a short link.
     */
    @Override
    public void setBitlyData(BitlyData bitly) {
    }

    /** Forwarded contacts go to recipients the user picks. */
    public String[] getEmailsTo() {
        return new String[0];
    }

    @Override
    public String getEmailSubject() {
        return eventName + ": " + speaker.getFullName();
    }

    @Override
    public String getEmailBody() {
        // For example, a position "Sales" with every other detail empty and booth number "12"
        // gives the bold name, "Sales<br/>", one more break, then the company name and ", Booth
        // 12".
        StringBuilder sb = new StringBuilder("<b>").append(speaker.getFullName()).append("</b><br/>");
        append(sb, speaker.getPosition());
        append(sb, speaker.getOrganization());
        append(sb, StringUtils.formatCityState(speaker.getCity(), speaker.getState()));
        append(sb, speaker.getEmail());
        append(sb, speaker.getWorkPhone());
        append(sb, speaker.getCellPhone());
        sb.append("<br/>").append(booth.getCompanyDisplayName(true));
        if (StringUtils.isNotEmpty(booth.getCompanyBoothNumber())) {
            sb.append(", Booth ").append(booth.getCompanyBoothNumber());
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, String line) {
        // Empty details are skipped entirely, so missing fields leave no blank breaks.
        if (StringUtils.isNotEmpty(line)) {
            sb.append(line).append("<br/>");
        }
    }

    @Override
    public String getTweetExtra() {
        return "";
    }

    @Override
    public String getFacebookExtra() {
        return "";
    }

    @Override
    public File getShareFile() {
        return null;
    }
}
