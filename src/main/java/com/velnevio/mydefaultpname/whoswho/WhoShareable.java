/*
 * Builds share content from the WhoData of a loader: an e-mail subject and HTML body, social-media
 * texts, and the cached photo as an attachment. A short link, once given through setBitlyData, is
 * added to the social texts.
 */
package com.velnevio.mydefaultpname.whoswho;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.images.ImageCache;

import java.io.File;

/**
 * Shares a Who's Who entry by e-mail: name, position, organization, place and bio.
 */
public class WhoShareable extends ShareableImpl {

	private static final long serialVersionUID = 1L;

	private final WhoData who;
	private BitlyData bitlyData = null;

	public WhoShareable(WhoLoader loader) {
		this.who = loader.toWhoData();
	}

	private String getName() {
		return who.getWhoFN() + " " + who.getWhoLN();
	}

	@Override
	public String getAppEventId() {
		return who.getAppEventID();
	}

	@Override
	public String getDataId() {
		return who.getWhoID();
	}

	@Override
	public String getDataType() {
		return WhoData.class.getSimpleName();
	}

	@Override
	public String getEmailSubject() {
		return getName();
	}

	@Override
	public String getEmailBody() {
		String position = StringUtils.valueIfPresent(who.getWhoPO(), who.getWhoPO() + "<br/>", "");
		String organization = StringUtils.valueIfPresent(who.getWhoORG(), who.getWhoORG() + "<br/>", "");
		String place = StringUtils.formatCityState(who.getWhoCity(), who.getWhoST());
		// A null bio becomes empty text, and a null place is handled the same way below, so the
		// body never shows null.
		String bio = who.getWhoBio() == null ? "" : who.getWhoBio();
		return "<body><br/><br/><br/><p><b>" + getName() + "</b><br/>" + position + organization
				+ (place == null ? "" : place) + "</p><br/><p>" + bio + "</p></body>";
	}

	@Override
	public String getTweetExtra() {
		// Without a non-empty short link the text is the name alone; with one it is the name, a
		// space and the link.
		return bitlyData == null || StringUtils.isEmpty(bitlyData.getBitlyUrl())
				? getName() : getName() + " " + bitlyData.getBitlyUrl();
	}

	@Override
	public String getFacebookExtra() {
		return getTweetExtra();
	}

	@Override
	public File getShareFile() {
		// Uses the same photo address as the list row, so the file cached for the list can be
		// attached; an entry without a photo name gives no file.
		return StringUtils.isEmpty(who.getWhoPhoto()) ? null
				: ImageCache.getCachedFile("http://www.media.example/Uploads/photos/" + who.getWhoPhoto());
	}

	@Override
	public boolean hasFacebookImage() {
		return false;
	}

	@Override
	public boolean hasPhotoRoll() {
		return false;
	}

	@Override
	public void setBitlyData(BitlyData bitlyData) {
		this.bitlyData = bitlyData;
	}
}
