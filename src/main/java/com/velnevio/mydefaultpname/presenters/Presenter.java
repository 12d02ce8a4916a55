package com.velnevio.mydefaultpname.presenters;

import android.text.TextUtils;
import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.listable.ListableItem2;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A basic presenter object.
 *
 */
public class Presenter implements Serializable, ListableItem2 {

	private static final long serialVersionUID = -4423050749615576528L;

    /** The data for the presenter. */
	protected PresenterData presenterData;

	/** The {@link Conference} for this presenter. */
	protected Conference conference;

	/** Creates a presenter without data. */
	public Presenter(final Conference c) {
		// Any getter that reads presenterData will throw on an instance made this way.
		this.presenterData = null;
		this.conference = c;
	}

	/** Gets the presenter data. */
	public PresenterData getPresenterData() {
		return this.presenterData;
	}
	
	/** Whether the presenter can be bookmarked. */
	public boolean hasBookmark() {
		return true;
	}
	
	/** Whether the presenter is bookmarked. */
	public boolean isBookmarked() {
		// Throws if the presenter was built without data.
		return StringUtils.isTrue(this.presenterData.getBookmarked());
	}

	/** Bookmarks the presenter. */
	public void bookmark() {
		this.presenterData.setBookmarked("1");
	}

	/** Uses {@link PresenterRepository} to bookmark or unbookmark a presenter.*/
	public void toggleBookmark(boolean shouldSave) {
		// Each call builds a new repository bound to this presenter's conference.
		BaseDao<PresenterData, String> dao = new PresenterRepository(EventScribeApplication.getInstance(), this.conference);
		String bookmarkValue = (shouldSave) ? ("1") : ("0");		
		// Refreshing first reloads the stored row so the update writes current fields, not stale
		// ones.
		dao.refresh(presenterData);
		this.presenterData.setBookmarked(bookmarkValue);
		dao.update(presenterData);
		// Runs after the update so the sync payload carries the new bookmark value.
		this.createSyncable();
	
	}
	
	/** Whether the presenter is continuable. */
	public boolean continuable() {
		return false;
	}

	public boolean delete() {
		return false;
	}

	public boolean deletable() {
		return false;
	}

	/** Gets the app event id. */
	public String getAppEventID() {
		return this.presenterData.getAppEventID();
	}

	public String getId() {
		return this.presenterData.getId();
	}

	public Conference getConference() {
		return this.conference;
	}

	public String getPresenterOrganization() {
		return this.presenterData.getOrg();
	}

	public String getPresenterFullName() {
		return this.presenterData.getFulln();
	}

	/**
	 * Gets the city and state.
	 */
	public String getCityState() {
		// Reads the city and state fields directly rather than through getters.
		return StringUtils.formatCityState(this.presenterData.city,
						  this.presenterData.state);
	}

	public String getCountry() {
		return this.presenterData.getCountry();
	}

	public String getPresenterPhotoFileName() {
		return this.presenterData.getPhoto();
	}

	public String getPresenterCredentials() {
		return this.presenterData.getCred();
	}

	public String getPresenterPosition() {
		return this.presenterData.getPos();
	}

	public String getOfficePhone() {
		return null;
	}

	public String getCellPhone(String accountID, List<String> adminList) {
		// Admins see the cell phone; everyone else gets the shared phone value.
		if (adminList.contains(accountID)) {
			return this.presenterData.getCellPhone();
		} else {
			return this.presenterData.getCellSharePhone();
		}
	}

	public String getEmail() {
		return this.presenterData.getEmail();
	}

	public String getPresenterBiography() {
		return this.presenterData.getBio();
	}

	public String getBlog() {
		return this.presenterData.getBlog();
	}

	public String getTwitterLink() {
		return this.presenterData.getTwitter();
	}
	
	public String getLinkedInLink() {
		return this.presenterData.getLin();
	}

	public String getFacebookLink() {
		return this.presenterData.getFb();
	}

	public String getGooglePlus() {
		return this.presenterData.getGplus();
	}

	public String getTwitterHandle() {
		return this.presenterData.getTwithand();
	}

	public String getPinterest() {
		return this.presenterData.getPint();
	}

	public String getInstagram() {
		return this.presenterData.getInst();
	}

	public String getSocialWebsite() {
		return this.presenterData.getWeb();
	}

	public String getSocialWebsite2() {
		return this.presenterData.getWeb2();
	}

	public String getFirstName() {
		return this.presenterData.getFn();
	}

	public String getLastName() {
		return this.presenterData.getLn();
	}

	public String getUsername() {
		return this.presenterData.getUsername();
	}

	/** Whether the presenter has a linked in account. */
	public boolean hasLinkedIn() {
		return StringUtils.isNotEmpty(this.presenterData.getLin());
	}

	/** Whether the presenter has a second subhead. */
	public boolean hasSecondSubhead() {
		return false;
	}

	/** Gets the second subhead of the presenter. or null. */
	public String getSecondSubhead() {
		return null;
	}

	/** Whether the presenter has an email. */
	public boolean hasEmail() {
		return StringUtils.isNotEmpty(this.presenterData.getEmail());
	}

	/** Whether the presenter has a file size. */
	public boolean hasFilesize() {
		return false;
	}

	/** Gets the file size or null. */
	public String getFilesize() {
		return null;
	}

	/** Whether the presenter has a subhead. */
	public boolean hasSubhead(int n) {
		return false;
	}

	/** Gets the subhead or null. */
	public String getSubhead(int n) {
		return null;
	}

	/** Gets the presenter notes. */
	public String getNotes() {
		return this.presenterData.getNotes();
	}

	/** Whether the presenter is arsSpeaker. */
	public Boolean isArs() {
		// Returns a boxed Boolean, so the result may be null if the data holds none.
		return this.presenterData.isARSSpeaker();
	}

	/** Whether the presenter is a vip speaker. */
	public boolean isVip() {
		return this.presenterData.isVip();
	}

	/** Gets the VIP notes for this presenter. */
	public String getVipNotes() {
		return this.presenterData.getVipNotes();
	}

	/** Whether the presenter has a time stamp associated with it. */
	public boolean hasTimestamp() {
		return false;
	}

	/* Gets the presenter timestamp, or null. */
	public String getTimestamp() {
		return null;
	}

	/** Whether the presenter is clickable. */
	public boolean isClickable() {
		return true;
	}

	/** Gets the harvest id for the presenter. */
	public String getHarvestId() {
		return this.presenterData.getHid();
	}

	/* Whether the presenter has an icon. */
	public boolean hasIcon() {
		return StringUtils.isNotEmpty(this.getPresenterPhotoFileName());
	}

	/** Gets the icon URL for the presenter. */
	public String getIconURL() {
		// If there is no photo file name, "null" is appended to the URL.
		return new StringBuilder(
			"http://photos.example/Uploads/photos/")
			.append(this.getPresenterPhotoFileName())
			.toString();
	}

	/** Gets the visibility of the icon. Returns GONE or INVISIBLE.
	 * Returns {@link View#GONE} if the speaker photo setting is false.
	 * Otherwise, returns {@link View#INVISIBLE}.
	 */
	public int getIconVisibility() {
		// Both results hide the icon: INVISIBLE keeps its layout space, GONE removes it.
		if (this.conference.getConfig().showSpeakerPhotos()) {
			return View.INVISIBLE;
		} else {
			return View.GONE;
		}
	}

	public String getYoutube() {
		return this.presenterData.getYoutube();
	}

	/** {@inheritDoc} */
	public String getTitle(int n) {
		// The argument is ignored; the title is always the fulln2 field.
		return this.presenterData.getFulln2();
	}

	/** {@inheritDoc} */
	public String getHeader(int headerType) {
		// Only header type 2 gives a header: the upper-cased first letter of the last name, such
		// as "S" for "smith".
		if (headerType == 2) {
			final String letter = this.getLastName();
			if (letter != null && letter.length() >= 1) {
				return letter.substring(0, 1).toUpperCase();
			}
		}
		return null;
	}

	/**
	 * Creates the {@link SyncData} object of the
	 * {@link PresenterData}, saves it and syncs it.
	 */
	public void createSyncable() {
		// Saves the record locally before the background send, so the change is stored even if the
		// send does not complete.
		final SyncManager syncManager =
			new SyncManager(EventScribeApplication.getInstance(), this.conference);
		final SyncData sd = new SyncData();

		/* Set the data id*/
		sd.setDataId(this.getId());

		/* Set the data type. */
		sd.setDataType("PresenterData");

		/* Set the post data. */
		sd.setPostData(this.getSyncPostData());

		syncManager.save(sd);

		Navigator.syncDataInBackground(EventScribeApplication.getInstance(), sd, null, null);

	}

	/**
	 * Creates the post data for the sync.
	 * @return the post data
	 */
	public String getSyncPostData() {
		final ArrayList<String> array = new ArrayList<String>();

		// Field order matters: the receiver splits on "@@@", so adding or moving a field shifts
		// every later one.
		array.add(this.conference.getAccount().getAppEventID()); 	// appEventID
		array.add(this.conference.getAccount().getAccountID()); 	// accountID
		array.add(this.conference.getAccount().getAccountKey()); 	// accountKey
		array.add(this.getId()); 									// dataID
		// Whole seconds since the epoch; integer division drops the milliseconds, as 1700000000999
		// gives 1700000000.
		array.add("" + System.currentTimeMillis() / 1000); 			// current time in seconds
		array.add(this.presenterData.getBookmarked()); 	// bookmarked
		// A field that contains "@@@" would be split apart on the receiving end.
		return TextUtils.join("@@@", array);
	}

	public Presenter(final PresenterData pd, final Conference c) {
		this.presenterData = pd;
		this.conference = c;
	}

	public Presenter(final PresenterData pd, final String cid) {
		this.presenterData = pd;
		// The conference is looked up by id here, not passed in.
		this.conference = Conference.getConference(cid);
	}

	public void setBookmarked(final String bookmark) {
		this.presenterData.setBookmarked(bookmark);
	}

	/**
	 * Whether the presenter has been added to contacts.
	 */
	public boolean hasBeenAddedToContacts() {
		return StringUtils.isTrue(this.presenterData.getAddedToContacts());
	}

	/**
	 * Sets the presenters AddedToContact.
	 * @param addedToContacts the new added to contact status of the presenter
	 */
	public void setAddedToContacts(final String addedToContacts) {
		this.presenterData.setAddedToContacts(addedToContacts);
	}
}
