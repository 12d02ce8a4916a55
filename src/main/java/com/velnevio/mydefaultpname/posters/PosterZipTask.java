/*
 * Configures a ConferenceDataLoader for posters: it decides whether a fetch is needed, chooses the
 * feed URL and supplies a PosterXmlHandler to parse it. After each load, a configured zip URL is
 * recorded in a preference keyed by "posterZip" plus the app event ID.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceDataLoader;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Loads poster data from the poster XML feed.
 */
public class PosterZipTask extends ConferenceDataLoader {

	public PosterZipTask(Conference conference) {
		super(conference);
	}

	private String getStoredPosterZip() {
		return conference.getConfig().getPosterZip();
	}
	@Override
	public boolean isRequired() {

		// No reload is needed when the zip equals the one saved under "posterZip" plus the app
		// event ID; otherwise it depends on whether the config has posters.
		if (StringUtils.isNotEmpty(this.getStoredPosterZip())) {
			String saved = StringUtils.getPreference(new StringBuilder("posterZip")
					.append(conference.getAccount().getAppEventID())
					.toString());
			if (saved.equals(getStoredPosterZip())) {
				return false;
			}
		}
		return conference.getConfig().hasPosters();
	}

	@Override
	protected void afterLoad() {
		// Save
		if (StringUtils.isNotEmpty(this.getStoredPosterZip())) {
			// Stores the zip URL just loaded, so isRequired returns false until the config's zip
			// URL changes.
			StringUtils.savePreference(
					new StringBuilder("posterZip")
							.append(conference.getAccount().getAppEventID())
							.toString(), this.getStoredPosterZip());
		}
	}

	@Override
	protected String getUrl() {
		if (StringUtils.isNotEmpty(this.getStoredPosterZip())) {
			return this.getStoredPosterZip();
		} else {
			// Without a zip URL, the feed URL is built from the base URL. AppEventID receives the
			// conference event ID, EventID receives the config's poster event ID, and PLT is fixed
			// at "1".
			return String
					.format("%s/app/posters/posterDocking2017-01.asp?AppEventID=%s&EventID=%s&ClientID=%s&PLT=%s&AccountID=%s&aal=%s&source=android",
							getBaseUrl(), conference.getEventId(), conference.getConfig().getPosterEventId(), conference.getConfig()
									.getPosterClientId(),
							"1", conference.getAccount().getAccountID(), conference.getAccount().getAccountAccessLevel());
		}
	}

	@Override
	protected DefaultHandler createHandler() {
		return new PosterXmlHandler(EventScribeApplication.getInstance(), conference);
	}

}
