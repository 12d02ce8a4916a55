/*
 * Most getters read straight through to the one PresentationData row, and setters such as
 * toggleBookmark write into it, so every holder of that row sees the change. getFilenameURL is the
 * single source of slide URLs: slideUrls, slidesDownloaded, getSlideBitmap,
 * downloadSlidesForAllSpeakers and the downloaded-file methods all look cache entries up by the
 * URLs it builds. Audio file names come from getAudioFilename and serve both as the download URL
 * tail and as the local file name. initPresentationValues refreshes the row's slide, audio and PDF
 * fields from the schedule store. calculateDownloadedFiles and deleteDownloads keep the stored
 * file size in step with the files on disk.
 */
package com.velnevio.mydefaultpname.presentations;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.badges.Badges;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.exceptions.SlideNotDownloadedException;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.ImageOptionsFactory;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.schedules.ScheduleStore;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A presentation of one conference: wraps its stored PresentationData row and works out what the
 * screens need from it (display values, bookmark state, slide, audio and PDF files). Slides live
 * in the image disk cache under their URLs; audio files in the app's files directory.
 * The natural order is by sort title, then title, ignoring case.
 */
public class Presentation implements Comparable<Presentation> {

	/**
	 * The same object getPresentationData returns; it is mutated in place by the bookmark,
	 * calendar and file-size setters.
	 */
	public PresentationData presentation;
	/**
	 * Null only when the wrapper was built from a null row; URL building, slide counts, audio
	 * checks and sync data all read it.
	 */
	private final Conference conference;
	/**
	 * Held only in this wrapper and not written to the row, so a new wrapper always starts at
	 * false.
	 */
	private boolean downloadingData = false;

	public Presentation(PresentationData presentation, Conference conference) {
		this.presentation = presentation;
		this.conference = conference;
	}

	/** The conference is looked up by the row's event id. */
	public Presentation(PresentationData presentation) {
		// A null row gives a null conference instead of a lookup; the row getters below still need
		// a row.
		this(presentation, presentation == null ? null : Conference.getConference(presentation.getAppEventID()));
	}

	public PresentationData getPresentationData() {
		return presentation;
	}

	public Conference getConference() {
		return conference;
	}

	// ------------------------------------------------------------ display values

	public String getId() {
		return presentation.getId();
	}

	public String getAppEventId() {
		return presentation.getAppEventID();
	}

	public String getHarvesterId() {
		return presentation.getHarvPID();
	}

	public String getTitle() {
		return presentation.getTitle();
	}

	public String getTitleSorting() {
		return presentation.getTitleSorting();
	}

	public String getAbstract() {
		return presentation.getAbstract();
	}

	public String getNumber() {
		return presentation.getNumber();
	}

	/** The presentation number, which may hold letters as well as digits. */
	public String getAlphaNum() {
		return presentation.getNumber();
	}

	public String getRoom() {
		return presentation.getRoom();
	}

	public String getDate() {
		return presentation.getDate();
	}

	public String getDisplayDate() {
		return presentation.getDate();
	}

	public String getDateNoYear() {
		return presentation.getDateNoYear();
	}

	public String getStartTime() {
		return presentation.getStart();
	}

	public String getEndTime() {
		return presentation.getEnd();
	}

	/** Start and end in unix seconds, as text. */
	public String getStartUNIX() {
		return presentation.getStartUNIX();
	}

	public String getEndUnix() {
		return presentation.getEndUNIX();
	}

	/** True when the row asks for the length ("45 minutes") to be shown instead of the times. */
	public boolean timeDisplay() {
		return StringUtils.isTrue(presentation.getTimeDisplay());
	}

	public String getTimeLength() {
		return presentation.getTimeLength();
	}

	public boolean isOnDemand() {
		return presentation.isOnDemand();
	}

	public String getNotes() {
		return presentation.getNotes();
	}

	public boolean getHasArs() {
		return presentation.getHasArs();
	}

	public String getSessionId() {
		return presentation.getSessionID();
	}

	public String getSessionName() {
		return presentation.getSessionName();
	}

	public String getCourseName() {
		return presentation.getCourseName();
	}

	public String getTrack() {
		return presentation.getTrackName();
	}

	public boolean hasTrackBackgroundColor() {
		// Tests the raw stored value, before colour() adds a '#'.
		return StringUtils.isNotEmpty(presentation.getTrackBG());
	}

	public String getTrackBackgroundColor() {
		return colour(presentation.getTrackBG());
	}

	public boolean hasTrackForegroundColor() {
		return StringUtils.isNotEmpty(presentation.getTrackFG());
	}

	public String getTrackForegroundColor() {
		return colour(presentation.getTrackFG());
	}

	/** Colours arrive as hex with or without the leading '#'. */
	private static String colour(String value) {
		// "1A2B3C" becomes "#1A2B3C", "#1A2B3C" is returned unchanged, and null stays null.
		if (value == null || value.startsWith("#")) {
			return value;
		}
		return "#" + value;
	}

	public String getScheduleCode() {
		return presentation.getScheduleCode();
	}

	public String getScheduleCode2() {
		return presentation.getScheduleCode2();
	}

	public String getScheduleCode3() {
		return presentation.getScheduleCode3();
	}

	public String getScheduleCodeApp() {
		return presentation.getScheduleCodeApp();
	}

	public String getAuthorsDisplay() {
		return presentation.getAuthorsDisplay();
	}

	public String getButtons() {
		return presentation.getButtons();
	}

	public String getCustomPresValues() {
		return presentation.getCustomPresValues();
	}

	public boolean isPortraitImage() {
		return StringUtils.isTrue(presentation.isPortraitImage());
	}

	public String getEventCalendarId() {
		return presentation.getEventCalendarID();
	}

	public void setEventCalendarID(String eventCalendarID) {
		presentation.setEventCalendarID(eventCalendarID);
	}

	/** The badges as the JSON the feed delivers ({"badges":[...]}). */
	public String getBadgeJson() {
		return presentation.getBadges();
	}

	public boolean hasBadges() {
		// Parses the badge JSON on every call.
		return !getBadges().isEmpty();
	}

	public List<Badge> getBadges() {
		// Missing JSON, malformed JSON or JSON without a badge array all end in the immutable
		// empty list, so callers must not add to the result.
		if (StringUtils.isNotEmpty(presentation.getBadges())) {
			try {
				Badges badges = new Gson().fromJson(presentation.getBadges(), Badges.class);
				if (badges != null && badges.getBadges() != null) {
					return badges.getBadges();
				}
			} catch (JsonSyntaxException e) {
				StringUtils.log("Bad badge json for presentation " + getId());
			}
		}
		return Collections.emptyList();
	}

	public String getThumbnailURL() {
		return presentation.getThumbnailUrl();
	}

	/** True when the presentation has slides, so a thumbnail image exists on the server. */
	public boolean bmpExists() {
		// All three conditions must hold; without a conference the answer is always false.
		return conference != null && presentation.hasSlides(conference) && URLUtil.isValidUrl(getThumbnailURL());
	}

	public void deleteThumbnail() {
		// The thumbnail is stored in the image cache under its URL, so removing that key deletes
		// it.
		ImageCache.remove(getThumbnailURL());
	}

	// ------------------------------------------------------------ bookmarks and access

	public boolean isBookmarked() {
		return presentation.isBookmarked();
	}

	public boolean isExternalFav() {
		return presentation.isExternalFav();
	}

	public boolean isBlockFav() {
		return StringUtils.isTrue(presentation.getBlockFav());
	}

	public void toggleBookmark() {
		toggleBookmark(!isBookmarked());
	}

	public void toggleBookmark(boolean bookmarked) {
		// The row stores the state as "1" or "0" text.
		presentation.setBookmarked(bookmarked ? "1" : "0");
	}

	/** Where a favourite came from ("External" for one made outside the app). */
	public void setBookmarkSource(String source) {
		presentation.setFavSource(source);
	}

	/**
	 * The bookmark state as SyncData post data: eventID, accountID, accountKey, presentationID,
	 * time in seconds, bookmarked, joined by "@@@".
	 */
	public String getSyncPostData() {
		ArrayList<String> array = new ArrayList<String>();
		// Needs a conference with an account. A bookmarked presentation gives a string of the form
		// "12@@@34@@@key@@@56@@@<seconds>@@@1".
		array.add(conference.getAccount().getAppEventID());
		array.add(conference.getAccount().getAccountID());
		array.add(conference.getAccount().getAccountKey());
		array.add(getId());
		// Integer division turns milliseconds into whole seconds.
		array.add("" + System.currentTimeMillis() / 1000);
		array.add(isBookmarked() ? "1" : "0");
		return TextUtils.join("@@@", array);
	}

	public boolean userHasCorrectUnlockCode() {
		return presentation.userHasCorrectUnlockCode();
	}

	public boolean userHasCorrectAudioUnlockCode() {
		return presentation.userHasCorrectAudioUnlockCode();
	}

	public void setDownloadingData(boolean downloadingData) {
		this.downloadingData = downloadingData;
	}

	public boolean isDownloadingData() {
		return downloadingData;
	}

	/**
	 * Copies the slide, audio and PDF state of the presentation's schedule row into the
	 * PresentationData; values the schedule leaves empty keep what the row holds.
	 */
	public void initPresentationValues() {
		// The schedule row is matched on both the presentation id and the event id, and only the
		// first match is used.
		QueryParams params = new QueryParams();
		params.put("schedulePresentationID", getId());
		params.put("appEventID", presentation.getAppEventID());
		ScheduleData schedule = new ScheduleStore(EventScribeApplication.getInstance()).findFirst(params);
		// Without a schedule row the presentation row is left exactly as it was.
		if (schedule == null) {
			return;
		}
		if (StringUtils.isNotEmpty(schedule.getPresentationSlideCount())) {
			presentation.setSlideCount(schedule.getPresentationSlideCount());
		}
		if (StringUtils.isNotEmpty(schedule.getPresentationSlideCountUpdated())) {
			presentation.setUpdatedSlideCount(schedule.getPresentationSlideCountUpdated());
		}
		if (StringUtils.isNotEmpty(schedule.getPresentationSlidesChangeToken())) {
			presentation.setSlidesChangeToken(schedule.getPresentationSlidesChangeToken());
		}
		if (StringUtils.isNotEmpty(schedule.getPresentationSlidesChangeUnixStamp())) {
			presentation.setSlidesUnixStamp(schedule.getPresentationSlidesChangeUnixStamp());
		}
		if (StringUtils.isNotEmpty(schedule.getPresentation2xSize())) {
			presentation.setSize(schedule.getPresentation2xSize());
		}
		if (StringUtils.isNotEmpty(schedule.getP2xu())) {
			presentation.setUpdatedSize(schedule.getP2xu());
		}
		if (StringUtils.isNotEmpty(schedule.getPresentationAudioMP3Segments())) {
			presentation.setMp3Segs(schedule.getPresentationAudioMP3Segments());
		}
		if (StringUtils.isNotEmpty(schedule.getPamsu())) {
			presentation.setUpdatedMp3Segs(schedule.getPamsu());
		}
		if (StringUtils.isNotEmpty(schedule.getPresentationPDF())) {
			presentation.setPdf(schedule.getPresentationPDF());
		}
		if (StringUtils.isNotEmpty(schedule.getPresentationSlideAccessLevel())) {
			presentation.setAal(schedule.getPresentationSlideAccessLevel());
		}
	}

	// ------------------------------------------------------------ slides

	public int getSlidesCount(boolean updatedSlides) {
		// The count depends on the conference as well as the row, so a null conference reaches the
		// row method.
		return presentation.getSlidesCount(updatedSlides, conference);
	}

	public int getSlidesCount(boolean updatedSlides, int speakerId) {
		return presentation.getSlidesCount(updatedSlides, speakerId, conference);
	}

	/** The slide version of a speaker's slides; 0 without speaker data. */
	public int getSlideVersionForSpeaker(int speakerId) {
		SlideSpeakerData speaker = presentation.getSlideSpeakerDataForSpeaker(speakerId);
		return speaker == null ? 0 : speaker.getSlideVersion();
	}

	public String getFilenameURL(String slide, boolean updatedSlides) {
		// -1 stands for "no speaker" throughout the slide methods.
		return getFilenameURL(slide, updatedSlides, -1);
	}

	/**
	 * The URL of one slide image (1-based number): a speaker's versioned PNG when the event has
	 * versioned slides, otherwise the presentation's JPG ("U-" names the updated set of a
	 * presentation without speaker data; a speaker's slides are one set).
	 */
	public String getFilenameURL(String slide, boolean updatedSlides, int speakerId) {
		// The text is trimmed before parsing, so " 7" is slide 7; text that is not a number throws
		// NumberFormatException.
		int slideNum = Integer.parseInt(slide.trim());
		String url = EventHelper.getSlideBaseUrl(conference);
		// With -1 the speaker lookup is skipped, which rules out the versioned branch and allows
		// the "U-" branch.
		SlideSpeakerData speaker = speakerId == -1 ? null : presentation.getSlideSpeakerDataForSpeaker(speakerId);
		// The cases are tried in order: versioned PNG, then slide format "1", then the updated
		// set, then the default deck. For example, harvPID "H1", speaker 12, version 3 and slide 7
		// give "H1-12-003-007.PNG"; %03d pads to three digits, and slide 1234 stays "1234".
		if (conference.getConfig().hasVersionedSlides() && speaker != null && speaker.getSlideVersion() > 0) {
			return url + String.format("%s-%s-%03d-%03d.PNG", presentation.getHarvPID(), speakerId,
					speaker.getSlideVersion(), slideNum);
		}
		// This format ignores both the updated flag and the speaker.
		if ("1".equals(conference.getConfig().getSlideFmt())) {
			return url + String.format("%s-%s-%s-%03d.jpg", presentation.getAppClientID(),
					presentation.getAppEventID(), presentation.getId(), slideNum);
		}
		// A speaker's slides never take the "U-" prefix, because the speaker has only one set.
		if (updatedSlides && speaker == null) {
			return url + String.format("U-%s-%s-%03d.jpg", presentation.getAppEventID(), presentation.getHarvPID(), slideNum);
		}
		return url + String.format("%s-%s-%03d.jpg", presentation.getAppEventID(), presentation.getHarvPID(), slideNum);
	}

	/** The downloaded image of a slide, decoded with the options' decoding settings. */
	public Bitmap getSlideBitmap(int slideNum, boolean updatedSlides, ImageOptions options, int speakerId)
			throws SlideNotDownloadedException {
		String url = getFilenameURL("" + slideNum, updatedSlides, speakerId);
		// Only the cache is read here; this method never starts a download.
		File file = ImageCache.getCachedFile(url);
		if (file == null) {
			throw new SlideNotDownloadedException(url);
		}
		// Without options or display options, decoding falls back to the platform defaults (null).
		BitmapFactory.Options decoding = options == null || options.getDisplayOptions() == null
				? null : options.getDisplayOptions().getDecodingOptions();
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), decoding);
		// A file that fails to decode throws the same exception as a missing one, so callers
		// handle both as "not downloaded".
		if (bitmap == null) {
			throw new SlideNotDownloadedException(url);
		}
		return bitmap;
	}

	/** True when every slide of the set (of one speaker, or -1 for the whole deck) is cached. */
	public boolean slidesDownloaded(boolean updatedSlides, int speakerId) {
		int count = getSlidesCount(updatedSlides, speakerId);
		// A set with no slides counts as not downloaded, so an empty deck is never shown as
		// complete.
		if (count == 0) {
			return false;
		}
		for (int i = 1; i <= count; i++) {
			if (ImageCache.getCachedFile(getFilenameURL("" + i, updatedSlides, speakerId)) == null) {
				return false;
			}
		}
		return true;
	}

	/** The slide URLs of the set: each speaker's slides, or the deck's when there are no speakers. */
	private List<String> slideUrls(boolean updatedSlides) {
		List<String> urls = new ArrayList<String>();
		// Uses every speaker in the row, whereas downloadSlidesForAllSpeakers uses the list passed
		// to it.
		if (presentation.hasSlideSpeakerData()) {
			for (SlideSpeakerData speaker : presentation.getSlideSpeakerData()) {
				int count = getSlidesCount(updatedSlides, speaker.getId());
				for (int i = 1; i <= count; i++) {
					urls.add(getFilenameURL("" + i, updatedSlides, speaker.getId()));
				}
			}
		} else {
			int count = getSlidesCount(updatedSlides, -1);
			for (int i = 1; i <= count; i++) {
				urls.add(getFilenameURL("" + i, updatedSlides, -1));
			}
		}
		return urls;
	}

	/**
	 * Queues the slides of every speaker (or of the whole deck without speaker data) that are not
	 * cached yet on the download loader.
	 */
	public void downloadSlidesForAllSpeakers(boolean updatedSlides, List<SlideSpeakerData> speakers) {
		ImageOptions options = ImageOptionsFactory.create(false, true, false);
		List<String> urls = new ArrayList<String>();
		// A null or empty speaker list falls back to whole-deck numbering with speaker -1.
		if (speakers != null && !speakers.isEmpty()) {
			for (SlideSpeakerData speaker : speakers) {
				int count = getSlidesCount(updatedSlides, speaker.getId());
				for (int i = 1; i <= count; i++) {
					urls.add(getFilenameURL("" + i, updatedSlides, speaker.getId()));
				}
			}
		} else {
			int count = getSlidesCount(updatedSlides, -1);
			for (int i = 1; i <= count; i++) {
				urls.add(getFilenameURL("" + i, updatedSlides, -1));
			}
		}
		for (String url : urls) {
			// Slides already in the cache are skipped, so calling this again only fetches what is
			// still missing.
			if (ImageCache.getCachedFile(url) == null) {
				ImageLoaderFactory.create(1).loadImage(url, options);
			}
		}
	}

	// ------------------------------------------------------------ audio and PDF

	/** Audio for the slide set: the row's flag for that set, and the account's audio access. */
	public boolean hasAudio(boolean updatedSlides, PresentationData data) {
		// Reads the flag from the data passed in but the account from this presentation's
		// conference, which must be non-null; an account-less conference denies audio through
		// AudioPermissions.
		String flag = updatedSlides ? data.getUpdatedMp3Segs() : data.getMp3Segs();
		return StringUtils.isTrue(flag) && data.hasAudio(new AudioPermissions(conference.getAccount()));
	}

	/** The audio file of one slide (1-based), e.g. "123-456-007.mp3", "U-" for the updated set. */
	public String getAudioFilename(int slide, boolean updatedSlides) {
		return String.format("%s%s-%s-%03d.mp3", updatedSlides ? "U-" : "", presentation.getAppEventID(),
				presentation.getHarvPID(), slide);
	}

	public String getAudioFileURL(int slide, boolean updatedSlides) {
		return EventHelper.getSlideBaseUrl(conference) + getAudioFilename(slide, updatedSlides);
	}

	private File audioFile(int slide, boolean updatedSlides) {
		// The local audio file has the same name as the tail of the download URL, which is how the
		// existence, delete and size checks find it.
		return new File(EventScribeApplication.getInstance().getFilesDir(), getAudioFilename(slide, updatedSlides));
	}

	public boolean hasPdf() {
		return StringUtils.isTrue(presentation.getPdf());
	}

	public boolean hasPdfAccess() {
		// Both the unlock code and EventHelper's presentation access check must pass.
		return presentation.userHasCorrectUnlockCode() && EventHelper.canAccessPresentationData(this);
	}

	/** The presentation's slide PDF: the first speaker's file when named, else "event-harvPID.pdf". */
	public String getPDFUrl() {
		String url = EventHelper.getSlideBaseUrl(conference);
		if (presentation.hasSlideSpeakerData()
				&& StringUtils.isNotEmpty(presentation.getSlideSpeakerData().get(0).getSlidePdfFileName())) {
			return url + presentation.getSlideSpeakerData().get(0).getSlidePdfFileName();
		}
		return url + String.format("%s-%s.pdf", presentation.getAppEventID(), presentation.getHarvPID());
	}

	/** A speaker's handout PDF in the given version. */
	public String getPDFUrl(String speakerId, int version) {
		String url = EventHelper.getSlideBaseUrl(conference);
		// The speaker id must be numeric text, or parsing throws. Without a handout name, speaker
		// "12" in version 2 gives "H1-12-002.pdf" for harvPID "H1".
		SlideSpeakerData speaker = presentation.getSlideSpeakerDataForSpeaker(Integer.parseInt(speakerId));
		if (speaker != null && StringUtils.isNotEmpty(speaker.getHandoutPdfFileName())) {
			return url + speaker.getHandoutPdfFileName();
		}
		return url + String.format("%s-%s-%03d.pdf", presentation.getHarvPID(), speakerId, version);
	}

	// ------------------------------------------------------------ downloaded files

	/** True when any slide image or audio file of the set is on the device. */
	public boolean hasDownloadedFiles(boolean updatedSlides) {
		// Slides are checked before audio, and the first file found ends the search.
		for (String url : slideUrls(updatedSlides)) {
			if (ImageCache.getCachedFile(url) != null) {
				return true;
			}
		}
		// Audio is looked up per slide using the whole-deck count, one file per slide number.
		int count = getSlidesCount(updatedSlides);
		for (int i = 1; i <= count; i++) {
			if (audioFile(i, updatedSlides).exists()) {
				return true;
			}
		}
		return false;
	}

	/** Removes the cached slides and the audio files of both slide sets. */
	public void deleteDownloads() {
		// Both the original and the updated set are cleared, whichever one the user is viewing.
		for (boolean updated : new boolean[]{false, true}) {
			for (String url : slideUrls(updated)) {
				ImageCache.remove(url);
			}
			int count = getSlidesCount(updated);
			for (int i = 1; i <= count; i++) {
				File audio = audioFile(i, updated);
				if (audio.exists()) {
					// The boolean result of delete is not checked, so a file that cannot be
					// deleted is passed over silently.
					audio.delete();
				}
			}
		}
		// Resets the stored size so that it agrees with the now empty download state.
		presentation.setFilesize(0);
	}

	/** Adds up the bytes of the downloaded slides and audio files of both sets (getFilesize). */
	public void calculateDownloadedFiles() {
		// A long, so large download totals do not overflow.
		long size = 0;
		for (boolean updated : new boolean[]{false, true}) {
			for (String url : slideUrls(updated)) {
				File file = ImageCache.getCachedFile(url);
				if (file != null) {
					size += file.length();
				}
			}
			int count = getSlidesCount(updated);
			for (int i = 1; i <= count; i++) {
				File audio = audioFile(i, updated);
				if (audio.exists()) {
					size += audio.length();
				}
			}
		}
		// The stored size is what getFilesize returns until this method or deleteDownloads runs
		// again.
		presentation.setFilesize(size);
	}

	public long getFilesize() {
		return presentation.getFilesize();
	}

	@Override
	public int compareTo(Presentation other) {
		// Null titles compare as empty text.
		String title = getTitle() == null ? "" : getTitle();
		String otherTitle = other.getTitle() == null ? "" : other.getTitle();
		// An empty sort title falls back to the title itself. For example, sort title "Alpha"
		// against a row without a sort title and the title "alpha" compares equal here, so the
		// titles decide.
		String sorting = StringUtils.isNotEmpty(getTitleSorting()) ? getTitleSorting() : title;
		String otherSorting = StringUtils.isNotEmpty(other.getTitleSorting()) ? other.getTitleSorting() : otherTitle;
		int result = sorting.compareToIgnoreCase(otherSorting);
		if (result != 0) {
			return result;
		}
		// When both keys tie, the result is 0, so equal titles sort as equal.
		return title.compareToIgnoreCase(otherTitle);
	}
}
