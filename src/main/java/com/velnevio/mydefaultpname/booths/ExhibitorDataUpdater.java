/*
 * Tells the ConferenceDataLoader base whether exhibitor data must be downloaded for a conference,
 * and from where. The result is parsed with ExhibitorXmlHandler. After a load, the configured
 * exhibitor zip URL is saved in preferences for the event, so a later check skips the download
 * while the URL stays the same.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceDataLoader;

import org.xml.sax.helpers.DefaultHandler;

public class ExhibitorDataUpdater extends ConferenceDataLoader {
    public ExhibitorDataUpdater(Conference conference) {
        super(conference);
    }

    private String getExhibitorZip() {
        return conference.getConfig().getExZip();
    }

    @Override
    public boolean isRequired() {
        // Conferences without exhibitors never load this data.
        if (!conference.getConfig().hasExhibitors()) {
            return false;
        } else {
            // Reloads when no zip is configured, or when the zip saved for this event differs;
            // saved "a.zip" with config "b.zip" gives true, and both "a.zip" gives false.
            if (!StringUtils.isNotEmpty(this.getExhibitorZip()) || !StringUtils.getPreference("exhibitorZip" + conference.getAccount().getAppEventID())
                    .equals(this.getExhibitorZip())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void afterLoad() {
        if (StringUtils.isNotEmpty(this.getExhibitorZip())) {
            // Saved only when a zip exists, which matches isRequired: without a zip it always asks
            // for a reload.
            StringUtils.savePreference("exhibitorZip" + conference.getAccount().getAppEventID(), this.getExhibitorZip());
        }
    }

    @Override
    protected String getUrl() {
        if (StringUtils.isNotEmpty(this.getExhibitorZip())) {
            return this.getExhibitorZip();
        } else {
            // With no zip, the feed URL is built from the base URL, event, client, account ID and
            // access level.
            return String.format("%s/app/schedules/dockingEx2016-01.asp?EventID=%s&ClientID=%s&AccountID=%s&aal=%s&source=android",
                    this.getBaseUrl(),
                    this.getEventId(),
                    this.getClientId(),
                    conference.getAccount().getAccountID(),
                    conference.getAccount().getAccountAccessLevel());
        }
    }

    @Override
    protected DefaultHandler createHandler() {
        return new ExhibitorXmlHandler(EventScribeApplication.getInstance(), conference);
    }
}
