/*
 * Snapshots a presenter's sharing details and formats them for email, Facebook and Twitter shares.
 * The constructor copies all values out of the Presenter, so later changes to it do not show here.
 * Only bitlyData can change afterwards, through setBitlyData, and it decides whether a short link
 * appears in the Facebook and tweet texts. The email body is HTML built from the copied fields.
 * The share file is the cached presenter photo looked up by URL.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.images.ImageCache;

import java.io.File;

public class PresenterShareable extends ShareableImpl {

	private static final long serialVersionUID = -8513763444488382123L;

	private final String presenterId;
	private final String eventId;
	private final String presenterName;
	private final String position;
	private final String organization;
	private final String cityState;
	private final String country;
	private final String biography;
	private final String emailSubject;
	private final String photoUrl;
	/**
	 * Null until setBitlyData is called; both social texts then check whether it holds a non-empty
	 * link.
	 */
	private BitlyData bitlyData = null;

	public PresenterShareable(Presenter presenter) {
		presenterId = presenter.getId();
		eventId = presenter.getAppEventID();
		presenterName = presenter.getPresenterFullName();
		position = presenter.getPresenterPosition();
		organization = presenter.getPresenterOrganization();
		cityState = presenter.getCityState();
		country = presenter.getCountry();
		biography = presenter.getPresenterBiography();
		// Example: event name E and full name N give the subject "E: N".
		emailSubject = presenter.getConference().getApp().getEventName() + ": "
				+ presenter.getPresenterFullName();
		photoUrl = presenter.getPresenterPhotoFileName();
	}

	@Override
	public String getAppEventId() {
		return eventId;
	}

	@Override
	public String getDataId() {
		return presenterId;
	}

	@Override
	public String getEmailBody() {
		String emailName = "<b>" + presenterName + "</b><br/>";

		String pPos = position;
		// Position and organization each end with their own line break and are added through
		// StringUtils.valueIfPresent with an empty fallback.
		String emailPos = StringUtils.valueIfPresent(pPos, pPos + "<br/>", "");

		String pOR = organization;
		String emailOR = StringUtils.valueIfPresent(pOR, pOR + "<br/>", "");

		// The country is only shown for presenters outside the United States.
		String emailCTR = "";
		// Example: "Canada" adds "<br/>Canada"; "US", "United States" or an empty value adds
		// nothing. The comparison is exact, so "usa" is still shown.
		if (StringUtils.isNotEmpty(country)
				&& !"US".equals(country)
				&& !"United States".equals(country)) {
			emailCTR = "<br/>" + country;
		}

		// cityState and biography are inserted as they are, so a null value appears as the text
		// "null".
		return "<body><br/><br/><br/><p>" + emailName + emailPos + emailOR
				+ cityState + emailCTR + "</p><br/><p>" + biography + "</p></body>";
	}

	@Override
	public String getEmailSubject() {
		return emailSubject;
	}

	@Override
	public String getFacebookExtra() {
		String pFB = EventScribeApplication.getConfigInfo()
				.getTwitterTextPresentation();

		// Both branches append a space; with a usable link L, the link and another space follow,
		// so text T becomes "T L ".
		if (bitlyData == null || StringUtils.isEmpty(bitlyData.getBitlyUrl())) {
			pFB = pFB + " ";
		} else {
			pFB = pFB + " ";
			pFB = pFB + (bitlyData.getBitlyUrl()) + " ";
		}
		return pFB;
	}

	@Override
	public File getShareFile() {
		// The photo file name is appended to the fixed photo folder URL, and the cached file is
		// looked up by that URL.
		return ImageCache.getCachedFile("http://www.media-host.example/Uploads/presenter/photos/"
			+ photoUrl);
	}

	@Override
	public String getTweetExtra() {
		String pTW = EventScribeApplication.getConfigInfo()
				.getTwitterHashtag();
		String pCT = EventScribeApplication.getConfigInfo()
				.getTwitterTextPresenter();
		// Without a link, presenter text C and hashtag H give "C H"; with link L they give "C L
		// H".
		if (bitlyData == null || StringUtils.isEmpty(bitlyData.getBitlyUrl())) {
			pTW = pCT + " " + pTW;
		} else {
			pCT = pCT + " ";
			pCT = pCT + (bitlyData.getBitlyUrl()) + " ";
			pTW = pCT + pTW;
		}
		return pTW;
	}
	
	@Override
	public void setBitlyData(BitlyData bitlyData) {
		this.bitlyData = bitlyData;
	}

	@Override
	public String getDataType() {
		// The data type is the simple class name "PresenterData", shared with the record class
		// rather than this one.
		return PresenterData.class.getSimpleName();
	}

	@Override
	public boolean hasFacebookImage() {
		return false;
	}

	@Override
	public boolean hasPhotoRoll() {
		return false;
	}
}
