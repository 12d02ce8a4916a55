/*
 * Holds one poster row as stored by ORMLite and derives from it the URLs, local files and sync
 * strings the poster screens need. Image URLs come from the global config's slide URL and event id
 * plus posterHarvesterPID; audio comes from the first posterAudio asset or audioFile, either an
 * absolute URL or a name under posters/audio/. Downloaded audio is kept in the app's files
 * directory under posters, and calculateDownloadedFiles and deleteDownloads look at both that file
 * and the cached image. Bookmark and notes state is joined with "@@@" for the sync requests.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.thumbnails.Thumbnailable;
import android.net.Uri;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.posters.audio.Assets;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One poster of an event as read from the poster feed (PosterXmlHandler), keyed by posterID. The
 * presenter's fields are stored on the poster row. The user's own state (bookmarked, notes,
 * addedToContacts, speakerBookmarked) is kept across feed updates.
 *
 * Poster images live beside the slides: {slideURL}/posters/{appEventID}-{harvPID}-{width}.jpg,
 * where width is the poster quality ("0800", "2400", "3200") or the thumbnail size.
 */
@DatabaseTable(tableName = "PosterData")
public class PosterData implements Serializable, Comparable<PosterData>, Thumbnailable {

	/**
	 * An explicit value keeps the serialization identity fixed instead of one computed from the
	 * class shape, which changes whenever fields are added.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The table's primary key: the feed fills it through setId, and a row with an existing
	 * posterID is the same poster.
	 */
	@DatabaseField(columnName = "posterID", id = true)
	private String posterID;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	@DatabaseField(columnName = "appClientID")
	private String appClientID;
	/**
	 * Holds "1" or "0" when written by toggleBookmark; reads go through StringUtils.isTrue.
	 */
	@DatabaseField(columnName = "bookmarked")
	private String bookmarked;
	@DatabaseField(columnName = "speakerBookmarked")
	private String speakerBookmarked;
	@DatabaseField(columnName = "notes")
	private String notes;
	@DatabaseField(columnName = "addedToContacts")
	private String addedToContacts;
	@DatabaseField(columnName = "buildCodeFilter")
	private String buildCodeFilter;
	@DatabaseField(columnName = "posterNumber")
	private String posterNumber;
	/**
	 * Parsed as an int by compareTo; when null or not a number, ordering falls back to
	 * posterNumber.
	 */
	@DatabaseField(columnName = "posterNumberNumeric")
	private String posterNumberNumeric;
	@DatabaseField(columnName = "posterTitle")
	private String posterTitle;
	@DatabaseField(columnName = "posterTitleSorting")
	private String posterTitleSorting;
	/**
	 * Flag read by hasAudio through StringUtils.isTrue; it is set by setAudio.
	 */
	@DatabaseField(columnName = "posterHasAudio")
	private String posterHasAudio;
	/**
	 * Used by audioUrl only when posterAudio is null or empty; may be a full http URL or a name
	 * under posters/audio/.
	 */
	@DatabaseField(columnName = "audioFile")
	private String audioFile;
	/**
	 * Stored as one serialized value in a single column, so every Assets in the list must be
	 * Serializable and a change to Assets can make stored rows unreadable.
	 */
	@DatabaseField(columnName = "posterAudio", dataType = DataType.SERIALIZABLE)
	private ArrayList<Assets> posterAudio;
	@DatabaseField(columnName = "posterStartTime")
	private String posterStartTime;
	@DatabaseField(columnName = "posterEndTime")
	private String posterEndTime;
	@DatabaseField(columnName = "posterStartTimeUNIX")
	private String posterStartTimeUNIX;
	@DatabaseField(columnName = "endUNIX")
	private String endUNIX;
	@DatabaseField(columnName = "posterDate")
	private String posterDate;
	/**
	 * Checked by bmpExists; downloadPoster does nothing when it is not true.
	 */
	@DatabaseField(columnName = "posterExists")
	private String posterExists;
	/**
	 * Part of every image file name, between the event id and the width.
	 */
	@DatabaseField(columnName = "posterHarvesterPID")
	private String posterHarvesterPID;
	@DatabaseField(columnName = "posterPresenterID")
	private String posterPresenterID;
	@DatabaseField(columnName = "posterPresenterName")
	private String posterPresenterName;
	@DatabaseField(columnName = "posterPresenterFirstName")
	private String posterPresenterFirstName;
	@DatabaseField(columnName = "posterPresenterLastname")
	private String posterPresenterLastname;
	@DatabaseField(columnName = "posterPresenterPosition")
	private String posterPresenterPosition;
	@DatabaseField(columnName = "posterPresenterOrganization")
	private String posterPresenterOrganization;
	@DatabaseField(columnName = "posterPresenterCity")
	private String posterPresenterCity;
	@DatabaseField(columnName = "posterPresenterState")
	private String posterPresenterState;
	@DatabaseField(columnName = "posterPresenterBiography")
	private String posterPresenterBiography;
	/**
	 * A file name, appended to photoUrl or to PHOTO_URL_BASE by getPresenterPhotoUri.
	 */
	@DatabaseField(columnName = "posterPresenterPhoto")
	private String posterPresenterPhoto;
	@DatabaseField(columnName = "posterKeywords")
	private String posterKeywords;
	@DatabaseField(columnName = "posterTrack")
	private String posterTrack;
	@DatabaseField(columnName = "posterSessionName")
	private String posterSessionName;
	@DatabaseField(columnName = "posterAbstract")
	private String posterAbstract;
	@DatabaseField(columnName = "posterButtons")
	private String posterButtons;
	@DatabaseField(columnName = "badges")
	private String badges;
	@DatabaseField(columnName = "topic")
	private String topic;
	@DatabaseField(columnName = "room")
	private String room;
	@DatabaseField(columnName = "country")
	private String country;
	/**
	 * Base for the presenter photo; when empty, getPresenterPhotoUri uses
	 * PosterSpeakerListItem.PHOTO_URL_BASE instead.
	 */
	@DatabaseField(columnName = "photoUrl")
	private String photoUrl;
	@DatabaseField(columnName = "cellPhone")
	private String cellPhone;
	@DatabaseField(columnName = "userName")
	private String userName;
	@DatabaseField(columnName = "email")
	private String email;
	@DatabaseField(columnName = "fb")
	private String fb;
	@DatabaseField(columnName = "lin")
	private String lin;
	@DatabaseField(columnName = "twitter")
	private String twitter;
	@DatabaseField(columnName = "twitterHandle")
	private String twitterHandle;
	@DatabaseField(columnName = "youtube")
	private String youtube;
	@DatabaseField(columnName = "web")
	private String web;
	@DatabaseField(columnName = "web2")
	private String web2;
	@DatabaseField(columnName = "inst")
	private String inst;
	@DatabaseField(columnName = "pint")
	private String pint;
	@DatabaseField(columnName = "authorList")
	private String authorList;
	@DatabaseField(columnName = "handout")
	private String handout;
	@DatabaseField(columnName = "videoLink")
	private String videoLink;
	@DatabaseField(columnName = "changeToken")
	private String changeToken;
	@DatabaseField(columnName = "synchStamp")
	private String synchStamp;

	/** Bytes of this poster's downloaded files, set by calculateDownloadedFiles. */
	private long filesize;

	/**
	 * ORMLite builds rows through a no-argument constructor, so it must stay.
	 */
	public PosterData() {
	}

	// ---- derived values

	/** The poster has an image on the server ("exists" flag of the feed). */
	public boolean bmpExists() {
		return StringUtils.isTrue(posterExists);
	}

	public boolean hasAudio() {
		return StringUtils.isTrue(posterHasAudio);
	}

	public boolean hasCaptions() {
		// True when any audio asset names a captions file; the audioFile column plays no part.
		return StringUtils.isNotEmpty(getCaptionsFile());
	}

	/** The captions (VTT) URL of the first audio asset that has one, or null. */
	public String getCaptionsFile() {
		if (posterAudio != null) {
			// Assets are scanned in list order and the first non-empty captions value wins; a null
			// or empty list gives null.
			for (Assets asset : posterAudio) {
				if (StringUtils.isNotEmpty(asset.getCaptions())) {
					return asset.getCaptions();
				}
			}
		}
		return null;
	}

	public String getPresenterFullName() {
		return posterPresenterFirstName + " " + posterPresenterLastname;
	}

	public String getCityState() {
		return StringUtils.formatCityState(posterPresenterCity, posterPresenterState);
	}

	private static String posterBaseUrl(ConfigInfo config) {
		// Adds a separator only when missing: a slide URL S and S/ both give S/posters/. With no
		// config or slide URL the result is the relative /posters/.
		String slideUrl = config != null && config.getSlideURL() != null ? config.getSlideURL() : "";
		return (slideUrl.endsWith("/") ? slideUrl : slideUrl + "/") + "posters/";
	}

	private String imageUrl(ConfigInfo config, String width) {
		// The event id comes from the passed config, not from this row's appEventID. Example:
		// event id E, harvester id P and width 0800 give {base}E-P-0800.jpg.
		return posterBaseUrl(config) + config.getAppEventID() + "-" + posterHarvesterPID + "-" + width + ".jpg";
	}

	/** The thumbnail image URL at the given width, e.g. "0300". */
	@Override
	public String getThumbnailURL(String size) {
		// Reads the application-wide config on every call.
		return imageUrl(EventScribeApplication.getConfigInfo(), size);
	}

	/**
	 * The full poster image URL at the given quality; with thumbnail set, at the given size
	 * instead. The account and settings do not change the URL.
	 */
	public String getFilenameURL(AccountDetails account, SettingsInfo settings, String size, String quality,
			boolean thumbnail) {
		// With thumbnail false, size is ignored and may be null, as downloadPoster passes it.
		return imageUrl(EventScribeApplication.getConfigInfo(), thumbnail ? size : quality);
	}

	/** The URL of the poster's audio: the first asset's file, else the feed's audioFile. */
	private String audioUrl(ConfigInfo config) {
		String file = audioFile;
		// A non-empty posterAudio always decides: if its first asset has no file, the result is
		// null even when audioFile is set.
		if (posterAudio != null && !posterAudio.isEmpty()) {
			file = posterAudio.get(0).getAudioFile();
		}
		if (StringUtils.isEmpty(file)) {
			return null;
		}
		// Values starting with http, which includes https, are used as they are; anything else is
		// treated as a file name under the posters/audio/ folder.
		return file.startsWith("http") ? file : posterBaseUrl(config) + "audio/" + file;
	}

	private File mp3File() {
		String url = audioUrl(EventScribeApplication.getConfigInfo());
		if (url == null) {
			return null;
		}
		// The local name comes from StringUtils.getFileName of the audio URL, placed in the
		// posters folder of the app's private files directory; with no audio URL there is no file.
		File dir = new File(EventScribeApplication.getInstance().getFilesDir(), "posters");
		return new File(dir, StringUtils.getFileName(url));
	}

	public boolean isMp3Downloaded() {
		File mp3 = mp3File();
		// Also false when the poster has no audio URL.
		return mp3 != null && mp3.exists();
	}

	/** The downloaded mp3 when there is one, else the audio URL on the server. */
	public String getAudioUri(ConfigInfo config) {
		// The local file is found through the application-wide config, while the fallback URL uses
		// the config passed in.
		File mp3 = mp3File();
		if (mp3 != null && mp3.exists()) {
			return Uri.fromFile(mp3).toString();
		}
		return audioUrl(config);
	}

	public boolean posterDownloaded(ConfigInfo config, String quality) {
		// Only the cached image at this quality counts; the mp3 is not checked.
		return ImageCache.getCachedFile(imageUrl(config, quality)) != null;
	}

	/** Sums the sizes of the cached poster image and the downloaded mp3 into getFilesize. */
	public void calculateDownloadedFiles(ConfigInfo config, String quality) {
		// Example: a 300-byte cached image and a 200-byte mp3 give 500; with neither, 0. Both
		// files are found the same way deleteDownloads finds them.
		long size = 0;
		File image = ImageCache.getCachedFile(imageUrl(config, quality));
		if (image != null) {
			size += image.length();
		}
		File mp3 = mp3File();
		if (mp3 != null && mp3.exists()) {
			size += mp3.length();
		}
		filesize = size;
	}

	/** Deletes the cached poster image and the downloaded mp3; true when anything was deleted. */
	public boolean deleteDownloads(ConfigInfo config, String quality) {
		// Turns true when the image was found in the cache; the mp3's delete result is ORed in, so
		// a failed mp3 delete keeps an earlier true.
		boolean deleted = false;
		String url = imageUrl(config, quality);
		if (ImageCache.getCachedFile(url) != null) {
			ImageCache.remove(url);
			deleted = true;
		}
		File mp3 = mp3File();
		if (mp3 != null && mp3.exists()) {
			deleted |= mp3.delete();
		}
		// Reset whether or not anything was deleted.
		filesize = 0;
		return deleted;
	}

	/** Starts caching the poster image at the account's quality, unless it is cached already. */
	public void downloadPoster(AccountDetails account) {
		// The URL is built at the account's poster quality with thumbnail false; nothing is loaded
		// when the feed says there is no image or the file is already cached.
		String url = getFilenameURL(account, EventScribeApplication.getSettingsInfo(), null, account.getPosterQuality(), false);
		if (bmpExists() && ImageCache.getCachedFile(url) == null) {
			ImageOptions options = new ImageOptions.ImageOptionsBuilder().cacheOnDisk(true).build();
			ImageLoaderFactory.create(1).loadImage(url, options);
		}
	}

	/** Flips the bookmark. */
	public void toggleBookmark(AccountDetails account) {
		// Reads the current flag through StringUtils.isTrue, so any value it does not accept
		// counts as off and turns on.
		toggleBookmark(account, !StringUtils.isTrue(bookmarked));
	}

	/** Sets the bookmark on or off. */
	public void toggleBookmark(AccountDetails account, boolean on) {
		// Changes only this object, and the account is not used; the row must be saved through its
		// DAO for the change to persist.
		bookmarked = on ? "1" : "0";
	}

	/**
	 * Bookmark sync fields joined with "@@@": event, client, account, poster, account key,
	 * bookmark flag, first name, last name, email (read by PosterBookmarkSyncer).
	 */
	public String getSyncPostData(AccountDetails account) {
		// Field order is part of the format: nine fields in the order listed above, with the flag
		// normalised to "1" or "0" whatever value is stored.
		return join(account.getAppEventID(), account.getAppClientID(), account.getAccountID(), posterID,
				account.getAccountKey(), StringUtils.isTrue(bookmarked) ? "1" : "0", account.getAccountFirstName(),
				account.getAccountLastName(), account.getAccountEmail());
	}

	/**
	 * Notes sync fields joined with "@@@": account, first name, last name, account key, email,
	 * client, event, poster, notes (read by PosterNotesPusher).
	 */
	public String getSyncPostNotesData(AccountDetails account) {
		// A null note is sent as an empty field instead of the text null; the other fields are
		// passed as they are.
		return join(account.getAccountID(), account.getAccountFirstName(), account.getAccountLastName(),
				account.getAccountKey(), account.getAccountEmail(), account.getAppClientID(), account.getAppEventID(),
				posterID, notes == null ? "" : notes);
	}

	private static String join(String... fields) {
		// Puts the separator only between fields: join("1", "", "x") gives "1@@@@@@x". A null
		// field is appended as the text null, as StringBuilder does.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < fields.length; i++) {
			if (i > 0) {
				sb.append("@@@");
			}
			sb.append(fields[i]);
		}
		return sb.toString();
	}

	/** Orders by the numeric poster number, then by the poster number text. */
	@Override
	public int compareTo(PosterData other) {
		// Integer.parseInt throws NumberFormatException for null as well as for non-numeric text,
		// so both cases drop to the text comparison.
		try {
			int compare = Integer.compare(Integer.parseInt(posterNumberNumeric), Integer.parseInt(other.posterNumberNumeric));
			// Equal numbers fall through to the text as a tiebreak. Example: numeric 9 and 12
			// order 9 first, whereas the text alone would put 12 before 9.
			if (compare != 0) {
				return compare;
			}
		} catch (NumberFormatException e) {
			// not numbers: the text decides
		}
		// Null numbers compare as empty strings, which sort before any other text; the comparison
		// ignores case.
		String a = posterNumber == null ? "" : posterNumber;
		String b = other.posterNumber == null ? "" : other.posterNumber;
		return a.compareToIgnoreCase(b);
	}

	// ---- getters

	public String getPosterID() { return posterID; }
	public String getAppEventID() { return appEventID; }
	public String getAppClientID() { return appClientID; }
	public String getBookmarked() { return bookmarked; }
	public String getSpeakerBookmarked() { return speakerBookmarked; }
	public String getNotes() { return notes; }
	public String getAddedToContacts() { return addedToContacts; }
	public String getBuildCodeFilter() { return buildCodeFilter; }
	public String getPosterNumber() { return posterNumber; }
	public String getPosterNumberNumeric() { return posterNumberNumeric; }
	public String getPosterTitle() { return posterTitle; }
	public String getPosterTitleSorting() { return posterTitleSorting; }
	/**
	 * Getter names do not always follow the columns: getStartTime, getEndTime and getStartTimeUNIX
	 * return the posterStartTime, posterEndTime and posterStartTimeUNIX columns.
	 */
	public String getStartTime() { return posterStartTime; }
	public String getEndTime() { return posterEndTime; }
	public String getStartTimeUNIX() { return posterStartTimeUNIX; }
	public String getEndUNIX() { return endUNIX; }
	public String getPosterDate() { return posterDate; }
	public String getPosterHarvesterPID() { return posterHarvesterPID; }
	public String getPosterPresenterID() { return posterPresenterID; }
	public String getPosterPresenterName() { return posterPresenterName; }
	public String getPosterPresenterFirstName() { return posterPresenterFirstName; }
	public String getPosterPresenterLastname() { return posterPresenterLastname; }
	public String getPosterPresenterPosition() { return posterPresenterPosition; }
	public String getPosterPresenterOrganization() { return posterPresenterOrganization; }
	public String getPosterPresenterCity() { return posterPresenterCity; }
	public String getPosterPresenterState() { return posterPresenterState; }
	public String getPosterPresenterBiography() { return posterPresenterBiography; }
	/**
	 * Returns the bare posterPresenterPhoto file name; getPresenterPhotoUri builds the full URL.
	 */
	public String getPresenterPhotoFileName() { return posterPresenterPhoto; }
	public String getPosterKeywords() { return posterKeywords; }
	public String getPosterTrack() { return posterTrack; }
	public String getPosterSessionName() { return posterSessionName; }
	public String getPosterAbstract() { return posterAbstract; }
	public String getPosterButtons() { return posterButtons; }
	public String getBadges() { return badges; }
	public String getTopic() { return topic; }
	public String getRoom() { return room; }
	public String getCountry() { return country; }
	public String getPhotoUrl() { return photoUrl; }
	/** The presenter photo's full URL (as PosterSpeakerListItem.getPhotoUri builds it). */
	public String getPresenterPhotoUri() {
		// With photoUrl set a slash is inserted: photoUrl U and photo p.jpg give U/p.jpg.
		// Otherwise the name is appended to PHOTO_URL_BASE with no separator added.
		if (StringUtils.isNotEmpty(photoUrl)) {
			return photoUrl + "/" + posterPresenterPhoto;
		}
		return com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerListItem.PHOTO_URL_BASE + posterPresenterPhoto;
	}
	public String getCellPhone() { return cellPhone; }
	public String getUsername() { return userName; }
	public String getEmail() { return email; }
	public String getFB() { return fb; }
	public String getLin() { return lin; }
	public String getTwitter() { return twitter; }
	public String getWeb() { return web; }
	public String getWeb2() { return web2; }
	public long getFilesize() { return filesize; }

	// ---- setters (feed tags and local state)

	public void setId(String id) { this.posterID = id; }
	public void setAppEventID(String appEventID) { this.appEventID = appEventID; }
	public void setAppClientID(String appClientID) { this.appClientID = appClientID; }
	public void setBookmarked(String bookmarked) { this.bookmarked = bookmarked; }
	public void setSpeakerBookmarked(String speakerBookmarked) { this.speakerBookmarked = speakerBookmarked; }
	public void setNotes(String notes) { this.notes = notes; }
	public void setAddedToContacts(String addedToContacts) { this.addedToContacts = addedToContacts; }
	public void setBuildCodeFilter(String buildCodeFilter) { this.buildCodeFilter = buildCodeFilter; }
	/**
	 * Named after the feed tag, not the column: handleUnknownElement turns tag number into
	 * setNumber, which fills posterNumber; renaming a setter in this block stops such a tag from
	 * being stored.
	 */
	public void setNumber(String number) { this.posterNumber = number; }
	public void setNumberNumeric(String numberNumeric) { this.posterNumberNumeric = numberNumeric; }
	public void setTitle(String title) { this.posterTitle = title; }
	public void setTitleSorting(String titleSorting) { this.posterTitleSorting = titleSorting; }
	/**
	 * Sets the has-audio flag posterHasAudio, not the audio file name.
	 */
	public void setAudio(String audio) { this.posterHasAudio = audio; }
	public void setAudioFile(String audioFile) { this.audioFile = audioFile; }
	/**
	 * Takes a list, so the String-only lookup in handleUnknownElement never reaches it.
	 */
	public void setPosterAudio(ArrayList<Assets> posterAudio) { this.posterAudio = posterAudio; }
	public void setStart(String start) { this.posterStartTime = start; }
	public void setEnd(String end) { this.posterEndTime = end; }
	public void setStartUNIX(String startUNIX) { this.posterStartTimeUNIX = startUNIX; }
	public void setEndUNIX(String endUNIX) { this.endUNIX = endUNIX; }
	public void setDate(String date) { this.posterDate = date; }
	/**
	 * Sets posterExists, the flag bmpExists reads.
	 */
	public void setExists(String exists) { this.posterExists = exists; }
	/**
	 * Sets posterHarvesterPID, which appears in every image URL.
	 */
	public void setHarvPID(String harvPID) { this.posterHarvesterPID = harvPID; }
	/**
	 * Fills posterPresenterID, read back through getPosterPresenterID.
	 */
	public void setHarvPresenterID(String harvPresenterID) { this.posterPresenterID = harvPresenterID; }
	public void setName(String name) { this.posterPresenterName = name; }
	public void setFn(String fn) { this.posterPresenterFirstName = fn; }
	public void setLn(String ln) { this.posterPresenterLastname = ln; }
	public void setPosition(String position) { this.posterPresenterPosition = position; }
	public void setOrg(String org) { this.posterPresenterOrganization = org; }
	public void setCity(String city) { this.posterPresenterCity = city; }
	public void setState(String state) { this.posterPresenterState = state; }
	public void setBiography(String biography) { this.posterPresenterBiography = biography; }
	public void setPhoto(String photo) { this.posterPresenterPhoto = photo; }
	public void setKeywords(String keywords) { this.posterKeywords = keywords; }
	public void setTrack(String track) { this.posterTrack = track; }
	public void setSession(String session) { this.posterSessionName = session; }
	public void setAbstract(String posterAbstract) { this.posterAbstract = posterAbstract; }
	public void setButtons(String buttons) { this.posterButtons = buttons; }
	public void setBadges(String badges) { this.badges = badges; }
	public void setTopic(String topic) { this.topic = topic; }
	public void setRoom(String room) { this.room = room; }
	public void setCountry(String country) { this.country = country; }
	public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
	public void setCellPhone(String cellPhone) { this.cellPhone = cellPhone; }
	public void setUserName(String userName) { this.userName = userName; }
	public void setEmail(String email) { this.email = email; }
	public void setFB(String fb) { this.fb = fb; }
	public void setLin(String lin) { this.lin = lin; }
	public void setTwitter(String twitter) { this.twitter = twitter; }
	public void setTwitterHand(String twitterHandle) { this.twitterHandle = twitterHandle; }
	public void setYouTube(String youtube) { this.youtube = youtube; }
	public void setWeb(String web) { this.web = web; }
	public void setWeb2(String web2) { this.web2 = web2; }
	public void setInst(String inst) { this.inst = inst; }
	public void setPint(String pint) { this.pint = pint; }
	public void setAuthorList(String authorList) { this.authorList = authorList; }
	public void setHandout(String handout) { this.handout = handout; }
	public void setVideoLink(String videoLink) { this.videoLink = videoLink; }
	public void setChangeToken(String changeToken) { this.changeToken = changeToken; }
	public void setSynchStamp(String synchStamp) { this.synchStamp = synchStamp; }
}
