/*
 * Builds a serializable share payload from a presentation and its presenter list. All display
 * strings are computed once in the constructor, so later share calls never touch the presentation
 * again. The mail subject and HTML body come from those strings, and the Facebook and tweet texts
 * join the configured share text with a short link. That link only appears if setBitlyData has run
 * before those calls. The single suppressShareUrl flag turns off three things together: the short
 * link, the thumbnail file and the photo roll.
 */
package com.velnevio.mydefaultpname.presentations;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Share payload for a presentation: numbered title, presenters, time and room, abstract. Values
 * are copied when it is built; the short URL and thumbnail are dropped when the config suppresses
 * share URLs.
 */
public class PresentationShareable extends ShareableImpl {

	private static final long serialVersionUID = 2706355197042219735L;

	private final String presentationId;
	private final String eventId;
	private final String title;
	private final String presenters;
	private final String when;
	private final String room;
	private final String abstractText;
	private final String thumbnailUrl;
	private final boolean suppressShareUrl;
	/**
	 * Null until setBitlyData is called, so both share-text methods check it and fall back to
	 * plain text when no short link has arrived.
	 */
	private BitlyData bitlyData = null;

	public PresentationShareable(Presentation presentation, List<PresenterData> presenterList,
			PresentationNumberFormatter formatter, boolean suppressShareUrl) {
		presentationId = presentation.getId();
		eventId = presentation.getAppEventId();
		// The formatter merges number and title into the one string used as the mail subject and
		// the bold heading of the body.
		title = formatter.format(presentation.getNumber(), presentation.getTitle());
		List<String> names = new ArrayList<String>();
		// A null or empty presenter list leaves names empty, so presenters becomes an empty string
		// and getEmailBody leaves out the presenter paragraph.
		if (presenterList != null) {
			for (PresenterData presenter : presenterList) {
				names.add(presenter.getFulln());
			}
		}
		presenters = TextUtils.join(", ", names);
		// The time line is built only when a date exists; for example date "Mon", start "9:00" and
		// end "10:00" give "Mon 9:00 - 10:00", and a missing date gives "".
		when = StringUtils.isNotEmpty(presentation.getDate())
				? presentation.getDate() + " " + presentation.getStartTime() + " - " + presentation.getEndTime() : "";
		room = presentation.getRoom();
		abstractText = presentation.getAbstract();
		thumbnailUrl = presentation.getThumbnailURL();
		this.suppressShareUrl = suppressShareUrl;
	}

	@Override
	public String getAppEventId() {
		return eventId;
	}

	@Override
	public String getDataId() {
		return presentationId;
	}

	@Override
	public String getDataType() {
		// Reports the simple name of PresentationData, not of this class, so receivers of the
		// share treat it as a presentation record.
		return PresentationData.class.getSimpleName();
	}

	@Override
	public String getEmailSubject() {
		return title;
	}

	@Override
	public String getEmailBody() {
		// Each optional section is added only when its text is non-empty. The room line sits
		// inside the time paragraph, so a presentation with a room but no date shows no room.
		StringBuilder body = new StringBuilder("<body><p><b>").append(title).append("</b></p>");
		if (StringUtils.isNotEmpty(presenters)) {
			body.append("<p>").append(presenters).append("</p>");
		}
		if (StringUtils.isNotEmpty(when)) {
			body.append("<p>").append(when);
			if (StringUtils.isNotEmpty(room)) {
				body.append("<br/>Room: ").append(room);
			}
			body.append("</p>");
		}
		if (StringUtils.isNotEmpty(abstractText)) {
			body.append("<p>").append(abstractText).append("</p>");
		}
		return body.append("</body>").toString();
	}

	@Override
	public String getFacebookExtra() {
		String text = EventScribeApplication.getConfigInfo().getTwitterTextPresentation();
		// The link is added only when sharing URLs is allowed, setBitlyData has run and the short
		// URL is non-empty. Every branch ends with a space.
		if (!suppressShareUrl && bitlyData != null && StringUtils.isNotEmpty(bitlyData.getBitlyUrl())) {
			return text + " " + bitlyData.getBitlyUrl() + " ";
		}
		return text + " ";
	}

	@Override
	public String getTweetExtra() {
		String hashtag = EventScribeApplication.getConfigInfo().getTwitterHashtag();
		String text = EventScribeApplication.getConfigInfo().getTwitterTextPresentation();
		if (!suppressShareUrl && bitlyData != null && StringUtils.isNotEmpty(bitlyData.getBitlyUrl())) {
			// For example, text "T", link "L" and hashtag "#h" give "T L #h "; without a usable
			// link the result is "T #h ".
			return text + " " + bitlyData.getBitlyUrl() + " " + hashtag + " ";
		}
		return text + " " + hashtag + " ";
	}

	@Override
	public File getShareFile() {
		// When share URLs are suppressed, no file is offered; otherwise the file is whatever
		// ImageCache holds for the thumbnail URL.
		if (suppressShareUrl) {
			return null;
		}
		return ImageCache.getCachedFile(thumbnailUrl);
	}

	@Override
	public void setBitlyData(BitlyData bitlyData) {
		this.bitlyData = bitlyData;
	}

	@Override
	public boolean hasFacebookImage() {
		return false;
	}

	@Override
	public boolean hasPhotoRoll() {
		return !suppressShareUrl;
	}
}
