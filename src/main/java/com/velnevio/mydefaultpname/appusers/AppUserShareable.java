/*
 * Copies an AppUser's account id, event id and display fields once, at construction, so the share
 * flow can build the e-mail and the tweet or Facebook text without the AppUser. The only state
 * that changes later is the Bitly data, which adds the short link to the social text. This
 * shareable offers no file, Facebook image or photo roll.
 */
package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;

import java.io.File;

/**
 * Shares an app user's profile by e-mail: name, position, organization and place.
 */
public class AppUserShareable extends ShareableImpl {

	private static final long serialVersionUID = 1L;

	private final String accountId;
	private final String eventId;
	private final String name;
	private final String position;
	private final String organization;
	private final String cityState;
	private final String country;
	private final String eventName;
	private BitlyData bitlyData = null;

	public AppUserShareable(AppUser appUser, String eventName) {
		accountId = appUser.getAccountID();
		eventId = appUser.getAppEventID();
		name = appUser.getFirstName() + " " + appUser.getLastName();
		position = appUser.getPosition();
		organization = appUser.getOrganization();
		cityState = appUser.getCityState();
		country = appUser.getCountry();
		this.eventName = eventName;
	}

	@Override
	public String getAppEventId() {
		return eventId;
	}

	@Override
	public String getDataId() {
		return accountId;
	}

	@Override
	public String getDataType() {
		// Evaluates to "AppUser", the same data type string that AppUserSyncTask sets by hand.
		return AppUser.class.getSimpleName();
	}

	@Override
	public String getEmailSubject() {
		return eventName + ": " + name;
	}

	@Override
	public String getEmailBody() {
		// Country gets its own line unless it is empty or exactly "United States": "Canada" adds
		// <br/>Canada after the city and state, while "United States" adds nothing.
		String emailCountry = StringUtils.isNotEmpty(country) && !"United States".equals(country)
				? "<br/>" + country : "";
		// Each optional line is dropped when its field is empty, so a user with only a city and
		// state gets the bold name, one break, then the city and state.
		return "<body><br/><br/><br/><p><b>" + name + "</b><br/>"
				+ StringUtils.valueIfPresent(position, position + "<br/>", "")
				+ StringUtils.valueIfPresent(organization, organization + "<br/>", "")
				+ StringUtils.valueIfPresent(cityState, cityState, "") + emailCountry + "</p></body>";
	}

	@Override
	public String getTweetExtra() {
		// Until setBitlyData is called, or while the short link is empty, only the name is shared.
		return bitlyData == null || StringUtils.isEmpty(bitlyData.getBitlyUrl())
				? name : name + " " + bitlyData.getBitlyUrl();
	}

	@Override
	public String getFacebookExtra() {
		// Facebook gets exactly the tweet text, short link included.
		return getTweetExtra();
	}

	@Override
	public File getShareFile() {
		return null;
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
