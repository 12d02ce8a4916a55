/*
 * Fetches an event's presentation data by overriding the loader hooks. isRequired decides whether
 * a download is needed. getUrl uses a configured zip URL or builds a query URL. createHandler
 * supplies the SAX handler for the XML. afterLoad stores the zip URL in preferences under
 * "presentationZip" plus the app event id, so a later isRequired call can skip a zip that has not
 * changed.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceDataLoader;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Downloads presentations
 *
 */
public class PresentationDownloader extends ConferenceDataLoader {
    
    public PresentationDownloader(Conference s) {
        super(s);
    }

    /**
     * Returns the configured presentation zip URL, which may be empty; every zip check in this
     * class reads it.
     */
    private String getPresZip2() {
        return conference.getConfig().getPresZip();
    }
    
    /**
     * Returns {@code true} the presentation information needs to be updated,
     * {@code false} otherwise.
     */
    @Override
    public boolean isRequired() {
        // a supplied zip that matches the stored one means nothing changed
        if (StringUtils.isNotEmpty(conference.getConfig().getPresZip())
                && StringUtils.getPreference("presentationZip" + conference.getAccount().getAppEventID()).equals(getPresZip2())) {
            // For example, if the stored preference and the config both hold the same zip URL, the
            // data is already current and no download happens.
            return false;
        }
        // Without a zip, or with a zip that differs from the stored one, the config's
        // presentations flag alone decides.
        return conference.getConfig().hasPresentations();
    }

    @Override
    protected void afterLoad() {
        // Only a non-empty zip URL is saved, so downloads through the query URL never set the
        // preference.
        if (StringUtils.isNotEmpty(getPresZip2())) {
            StringUtils.savePreference("presentationZip" + conference.getAccount().getAppEventID(), getPresZip2());
        }
    }

    /** Fetches the url to download the presentation information */
    @Override
    protected String getUrl() {
        if (StringUtils.isNotEmpty(getPresZip2())) {
            return getPresZip2();
        } else {
            // Builds the query URL from the base URL, event and client ids, and config and account
            // values passed through encode; PLT is fixed at "1" and source at android.
            return String.format(
                    "%s/app/schedules/dockingPres2016-01.asp?EventID=%s&ClientID=%s&PLT=%s&UTO=%s&inclo=%s&incdisc=%s&incal=%s&bcfo=%s&nsam=%s&AccountID=%s&aal=%s&aucmp3=%s&source=android",
                    getBaseUrl(), 
                    getEventId(), 
                    getClientId(), 
                    "1",
                    encode(conference.getConfig().getUto()),
                    encode(conference.getConfig().getIncLearningObj()),
                    encode(conference.getConfig().getIncDisclo()),
                    encode(conference.getConfig().getIncAuthorList()),
                    encode(conference.getConfig().getBcfo()),
                    encode(conference.getConfig().getNoSlideAccessMessage()),
                    encode(conference.getAccount().getAccountID()),
                    encode(conference.getAccount().getAccountAccessLevel()),
                    encode(conference.getAccount().getAccountUCodesMp3())
                    );
        }
    }

    /**
     * Fetches the SAX handler to process the XML containing the presentation
     * information
     */
    @Override
    protected DefaultHandler createHandler() {
        return new PresentationXmlHandler(EventScribeApplication.getInstance(), conference);
    }
}
