package com.velnevio.mydefaultpname.posters.audio;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceDataLoader;

import java.net.MalformedURLException;
import java.net.URL;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Loads the audio assets of one poster presentation. The id is kept in a static field, so every
 * instance shares the id passed to the last constructor.
 */
public class PosterAssetsFeed extends ConferenceDataLoader {

	/**
	 * The presentationID for the current audio data load.
	 */
	private static String presentationId = "0";
	
	public PosterAssetsFeed(Conference conference, String pid) {
		super(conference);
		// This overwrites the shared static id, so a feed built earlier will request the newest
		// id.
		presentationId = pid;
	}
	
	/**
	 * Builds the URL used to retrieve the audio assets for posters. This does not perform the actual
	 * retrieval.
	 * 
	 * @return A string representing the URL of the posters audio assets to retrieve.
	 */
	private String buildAssetsUrl() {
		// Only five placeholders are in the format. The account id and access level are passed but
		// never used, and the accountID parameter is always "1".
		return String.format("%s/app/posters/posterAssets2021-01.asp?eventID=%s" +
				"&clientID=%s&accountID=%s&presentationID=%s",
				getBaseUrl(),
				conference.getConfig().getPosterEventId(),
				conference.getConfig().getPosterClientId(),
				"1",
				presentationId,
				conference.getAccount().getAccountID(),
				conference.getAccount().getAccountAccessLevel());
	}
	
	@Override
	public boolean isRequired() {
		return conference.getConfig().hasPosters();
	}

	@Override
	protected void afterLoad() {}

	@Override
  protected String getUrl() {
		return buildAssetsUrl();
	}

	@Override
	protected DefaultHandler createHandler() {
		// If the URL is malformed, the stack trace is printed and null is returned.
		DefaultHandler handler = null;
		
		try {
			handler = new PosterAudioLoader(
					EventScribeApplication.getInstance(),
					new URL(buildAssetsUrl()));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		return handler;
	}	
}
