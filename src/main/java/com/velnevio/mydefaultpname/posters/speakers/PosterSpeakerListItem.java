/*
 * Wraps a PosterData row as a speaker list entry, with most getters reading the presenter fields
 * directly. Title and header are returned only for layouts 101 and 4. toggleBookmark stores a "1"
 * or "0" flag on the row, saves it through a new PosterSpeakerDao, records a SyncData entry whose
 * fields are joined with "@@@", and starts a background sync for it.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import android.text.TextUtils;
import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableItem2;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A Poster Presenter/Speaker shown as a list item, backed by the
 * {@link PosterData} that holds the presenter's fields.
 */
public class PosterSpeakerListItem implements ListableItem2 {
	protected PosterData posterData = null;
	protected Conference conference = null;

	public PosterSpeakerListItem(PosterData pd, Conference ae) {
		// A null row leaves posterData null, and then the getters that read it throw
		// NullPointerException.
		if (null != pd) {
			this.posterData = pd;
		}
		this.conference = ae; 
	}

	@Override
  public boolean isClickable() {
		return true;
	}

	@Override
  public String getTitle(int layout) {
		// For layout 101 the title is "Last, First", for example "Smith, Ann". Any other layout
		// gets null.
		if (layout != 101) {
			return null;
		}

		return getLastName() + ", " + getFirstName();
	}

	@Override
  public String getHeader(int layout) {
		// Layout 4 uses the last name's first letter as a section header, so "Smith" gives "S". A
		// null or empty last name gives null.
		if (layout != 4) {
			return null;
		}

		if (getLastName() != null && getLastName().length() >= 1) {
			return getLastName().substring(0, 1);
		}

		return null;
	}

	@Override
  public boolean hasTimestamp() {
		return false;
	}

	@Override
  public boolean hasSubhead(int layout) {
		return false;
	}

	@Override
  public boolean continuable() {
		return false;
	}



	@Override
  public String getTimestamp() {
		return null;
	}

	@Override
  public String getSubhead(int layout) {
		return null;
	}

	@Override
  public boolean hasFilesize() {
		return false;
	}

	@Override
  public String getFilesize() {
		return null;
	}

	@Override
  public boolean hasIcon() {
		return true;
	}

	@Override
  public int getIconVisibility() {
		// Whether the icon shows depends on the app-wide config flag, not on this presenter.
		return EventScribeApplication.getConfigInfo().showPosterPresenters() ? View.VISIBLE
				: View.GONE;
	}

	@Override
  public String getIconURL() {
		return getPhotoUri();
	}

	@Override
  public boolean hasBookmark() {
		return true;
	}

	@Override
  public boolean isBookmarked() {
		return StringUtils.isTrue(posterData.getSpeakerBookmarked());
	}

	@Override
  public void toggleBookmark(boolean bookmarkValue) {
		PosterSpeakerDao pDao = new PosterSpeakerDao(EventScribeApplication.getInstance(), conference);
		// The flag is written before updateBookmark, because the dao reads the value back from
		// this item's posterData.
		String bVal = bookmarkValue ? "1" : "0";
		posterData.setSpeakerBookmarked(bVal);
		pDao.updateBookmark(this);

		SyncManager syncManager = new SyncManager(EventScribeApplication
				.getInstance(), conference);
		SyncData syncData = new SyncData();
		syncData.setDataId(getHarvesterPresenterId());
		// This type string matches the one PosterSpeakerShareable reports for the same presenter.
		syncData.setDataType("PosterSpeakerData");

		List<String> postData = new ArrayList<String>();
		// The fields are event id, account id, account key, presenter id, time in seconds and the
		// flag, and the receiver depends on this order.
		postData.add(conference.getAccount().getAppEventID());
		postData.add(conference.getAccount().getAccountID());
		postData.add(conference.getAccount().getAccountKey());
		postData.add(getHarvesterPresenterId());

		// Integer division turns milliseconds into whole seconds, so 5500 ms becomes 5.
		postData.add("" + System.currentTimeMillis() / 1000L);
		postData.add(posterData.getSpeakerBookmarked());
		syncData.setPostData(TextUtils.join("@@@", postData));
		// The record is saved through SyncManager before the background sync is started with it.
		syncManager.save(syncData);
		Navigator.syncDataInBackground(EventScribeApplication.getInstance(),
				syncData, null, null);
	}

	public String getBiography() {
		return posterData.getPosterPresenterBiography();
	}

	public String getCellPhone() {
		return posterData.getCellPhone();
	}

	public String getCityState() {
		return StringUtils.formatCityState(posterData.getPosterPresenterCity(),
				posterData.getPosterPresenterState());
	}
	
	public String getCountry() {
		return posterData.getCountry();
	}

	public String getEmail() {
		return posterData.getEmail();
	}

	public String getFacebook() {
		return posterData.getFB();
	}

	public String getFirstName() {
		return posterData.getPosterPresenterFirstName();
	}

	public String getHarvesterPid() {
		return posterData.getPosterHarvesterPID();
	}

	public String getHarvesterPresenterId() {
		return posterData.getPosterPresenterID();
	}

	public String getLastName() {
		return posterData.getPosterPresenterLastname();
	}

	public String getLinkedIn() {
		return posterData.getLin();
	}

	public String getOrganization() {
		return posterData.getPosterPresenterOrganization();
	}
	/**
	 * @return Fully qualified URL for the speaker's photo.
	 */
	public String getPhotoUri() {
		if (StringUtils.isNotEmpty(posterData.getPhotoUrl())) {
			return posterData.getPhotoUrl() + "/" + posterData.getPresenterPhotoFileName();
		} else {
			return new StringBuilder().append(PHOTO_URL_BASE).append(posterData.getPresenterPhotoFileName()).toString();
		}
	}

	public String getPosition() {
		return posterData.getPosterPresenterPosition();
	}

	public String getTwitter() {
		return posterData.getTwitter();
	}

	public String getUsername() {
		return posterData.getUsername();
	}

	public String getWeb() {
		return posterData.getWeb();
	}

	public String getWeb2() {
		return posterData.getWeb2();
	}

	/**
	 * The base ends in a slash, so the file name is appended directly with no separator added.
	 */
	public static final String PHOTO_URL_BASE = "http://www.speaker-photos.example/Uploads/harvester/photos/";
}
