/*
 * Supplies sharing content for one presenter's PosterData. It gives the id and type for the share
 * record, an email subject that prefixes the event name, and an HTML email body. It also gives
 * tweet text and an optional cached photo file. setBitlyData may supply a short link later; until
 * then, tweets are built without a link.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.posters.PosterData;

import java.io.File;

public class PosterSpeakerShareable extends ShareableImpl {
	private PosterData posterData = null;
	private BitlyData bitlyData = null;
	private String eventName = null;

	/**
	 * The second argument is stored as the event name and is only used in the email subject.
	 */
	public PosterSpeakerShareable(PosterData pd, String pres) {
		this.posterData = pd;
		this.eventName = pres;
	}

	/** {@inheritDoc} */
	@Override
	public boolean hasPhotoRoll() {
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public boolean hasFacebookImage() {
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public String getDataId() {
		// The presenter id, not the poster id, identifies what is being shared.
		return posterData.getPosterPresenterID();
	}

	/** {@inheritDoc} */
	@Override
	public String getDataType() {
		return "PosterSpeakerData";
	}

	/** {@inheritDoc} */
	@Override
	public String getAppEventId() {
		return posterData.getAppEventID();
	}

	/** {@inheritDoc} */
	@Override
	public String getEmailSubject() {
		return eventName + ": " + posterData.getPosterPresenterName();
	}

	/** {@inheritDoc} */
	@Override
	public String getFacebookExtra() {
		return EventScribeApplication.getConfigInfo().getTwitterTextPresenter();
	}

	/** {@inheritDoc} */
	@Override
	public File getShareFile() {
		if (StringUtils.isNotEmpty(posterData.getPresenterPhotoFileName())) {
			// The cache is consulted only when a photo file name is set; otherwise null means
			// nothing is attached.
			return ImageCache.getCachedFile(posterData.getPresenterPhotoUri());
		} else {
			return null;
		}
	}

	/** {@inheritDoc} */
	@Override
	public String getTweetExtra() {
		final String hashtag = EventScribeApplication.getConfigInfo().getTwitterHashtag();
		final String twitText = EventScribeApplication.getConfigInfo().getTwitterTextPresenter();

		// If a short link exists, "Meet", link "u" and hashtag "#x" give "Meet u #x ". Without a
		// link the result is "Meet #x ". Both end with a space.
		if (null != bitlyData && StringUtils.isNotEmpty(bitlyData.getBitlyUrl())) {
			return new StringBuilder().append(twitText).append(" ").append(bitlyData.getBitlyUrl())
							.append(" ").append(hashtag)
							.append(" ").toString();
		} else {
			return twitText + " " + hashtag + " ";
		}
	}

	/** {@inheritDoc} */
	@Override
	public String getEmailBody() {
		// The body opens with two blank lines and then the presenter name in bold.
		StringBuilder br = new StringBuilder().append("<br/>").append("<br/>")
				.append("<b>").append(posterData.getPosterPresenterName())
				.append("</b>").append("<br/>");
		
		// Each optional field is added only when it is non-empty, and each is followed by its own
		// line break.
		if (StringUtils.isNotEmpty(posterData.getPosterPresenterPosition())) {
			br.append(posterData.getPosterPresenterPosition()).append("<br/>");
		}

		if (StringUtils.isNotEmpty(posterData.getPosterPresenterOrganization())) {
			br.append(posterData.getPosterPresenterOrganization()).append("<br/>");
		}

		String tempCS = posterData.getCityState();
		if (StringUtils.isNotEmpty(tempCS)) {
			br.append(tempCS).append("<br/>");
		}

		if (StringUtils.isNotEmpty(posterData.getPosterPresenterBiography())) {
			// The biography gets an extra break before it, which sets it apart as a separate
			// paragraph.
			br.append("<br/>").append(posterData.getPosterPresenterBiography());
		}

		// The assembled lines are wrapped in a single paragraph inside a body element.
		StringBuilder htmlBody = new StringBuilder().append("<body><p>");
		htmlBody.append(br.toString()).append("</p></body>");
		return htmlBody.toString();
	}

	/** {@inheritDoc} */
	@Override
	public void setBitlyData(BitlyData bd) {
		this.bitlyData = bd;
	}
}
