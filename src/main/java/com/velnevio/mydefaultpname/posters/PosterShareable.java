/*
 * Adapts a PosterData for the app's share flow by supplying the email subject and HTML body, the
 * Facebook and tweet text, and the cached poster image as the attached file. A short link arrives
 * later through setBitlyData and is added to the social texts only when share URLs are not
 * suppressed; with suppressShareUrl set, neither a URL nor a file is shared.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.images.ImageCache;

import java.io.File;

public class PosterShareable extends ShareableImpl {

	private static final long serialVersionUID = -6375338106930833390L;
	private PosterData poster = null;
	private BitlyData bitlyData = null;
	private boolean suppressShareUrl = false;

	public PosterShareable(PosterData poster, boolean suppressShareUrl) {
		this.poster = poster;
		this.suppressShareUrl = suppressShareUrl;
	}


	@Override
	public boolean hasFacebookImage() {
		return false;
	}

	@Override
	public boolean hasPhotoRoll() {
		return true;
	}

	@Override
	public String getDataId() {
		return poster.getPosterID();
	}
	
	@Override
	public String getDataType() {
		return "PosterData";
	}
	
	@Override
	public String getAppEventId() {
		return poster.getAppEventID();
	}

	@Override
	public String getEmailBody() {
		// Builds the presenter line, adding position and organization only when they are
		// non-empty; presenter A, position B and organization C give "A, B - C", and with no
		// position the result is "A - C".
		StringBuilder posterPresentor = new StringBuilder(poster
				.getPosterPresenterName());
		if (StringUtils.isNotEmpty(poster.getPosterPresenterPosition())) {
			posterPresentor.append(", ");
			posterPresentor.append(poster.getPosterPresenterPosition());
		}
		if (StringUtils.isNotEmpty(poster.getPosterPresenterOrganization())) {
			posterPresentor.append(" - ");
			posterPresentor.append(poster.getPosterPresenterOrganization());
		}
		
		// The body is a bold, centred title followed by the presenter line and the abstract as
		// separate paragraphs.
		return new StringBuilder("<body><p><b><center>")
				.append(poster.getPosterTitle())
				.append("</center></b></p><p>")
				.append(posterPresentor.toString())
				.append("</p><p>")
				.append(poster.getPosterAbstract())
				.append("</p></body>")
				.toString();
	}

	@Override
	public String getEmailSubject() {
		return poster.getPosterTitle();
	}

	@Override
	public String getFacebookExtra() {
		// Reuses the poster text configured for Twitter. The bitly URL is added only when it is
		// not suppressed and a non-empty URL has been set, and the result always ends with a
		// space.
		String temp = EventScribeApplication.getConfigInfo().getTwitterTextPoster();
		if (!suppressShareUrl && (this.bitlyData != null) && !StringUtils.isEmpty(this.bitlyData.getBitlyUrl()))
			return new StringBuilder().append(temp).append(" ")
					.append(this.bitlyData.getBitlyUrl())
					.append(" ")
					.toString();
		return temp + " ";
	}

	@Override
	public File getShareFile() {
		if (suppressShareUrl)
			return null;
		// Returns the cached poster image at the account's poster quality, from the same
		// getFilenameURL call that PosterShowActivity uses for display.
		return ImageCache.getCachedFile(poster.getFilenameURL(
				EventScribeApplication.getAccountDetails(), null, null,
						EventScribeApplication.getAccountDetails().getPosterQuality(), false));
	}

	@Override
	public String getTweetExtra() {
		String tempHashtag = EventScribeApplication.getConfigInfo()
				.getTwitterHashtag();
		String tempText = EventScribeApplication.getConfigInfo().getTwitterTextPoster();

		// Follows the same URL rule as getFacebookExtra, and the hashtag is always included,
		// giving "text url hashtag " or "text hashtag ".
		if (!suppressShareUrl && (this.bitlyData != null) && !StringUtils.isEmpty(this.bitlyData.getBitlyUrl())) {
			return new StringBuilder().append(tempText).append(" ")
					.append(bitlyData.getBitlyUrl())
					.append(" ")
					.append(tempHashtag)
					.append(" ")
					.toString();
		} else {
			return tempText + " " + tempHashtag + " ";
		}
	}

	@Override
	public void setBitlyData(BitlyData data) {
		this.bitlyData = data;
	}

}
