/*
 * Adapts one PosterData to the ListableItem shape the list UI reads. Display flags tested through
 * hasFlag choose the form of the subtitle and the title. The number label adds a colored " (has
 * audio)" suffix. toggleBookmark is the only method that writes: it reloads the row, flips its
 * bookmark, saves it, and then records and sends a sync entry.
 */
package com.velnevio.mydefaultpname.posters;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.listable.ListableItem;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.nagc2018.R;

public class PosterListItem extends ListableItem {

	private SpannableStringBuilder audioSuffix = new SpannableStringBuilder(" (has audio)");
	/**
	 * Reused by each getNumberLabel call and emptied at its start.
	 */
	private StringBuilder numberBuilder = new StringBuilder(10);
	/**
	 * The color is read from the has_audio_color resource once, when the item is constructed.
	 */
	private ForegroundColorSpan audioSpan = new ForegroundColorSpan(EventScribeApplication.getInstance().getResources().getColor(R.color.has_audio_color));
	
	private PosterData poster = null;
	
	public PosterListItem(PosterData poster, Conference conference, int mode) {
		super(conference, mode);
		this.poster = poster;
	}
	
	@Override
	public void toggleBookmark() {
		//Update Bookmarks in real time
		BaseDao<PosterData, String> dao = new PosterDao(EventScribeApplication.getInstance());
		// Reloading first makes the flip act on the stored bookmark state rather than on this
		// item's copy.
		dao.refresh(poster);
		
		if (StringUtils.isTrue(poster.getBookmarked())) {
			//Turn it off
			poster.toggleBookmark(sessionManager.getAccount(), false);
		} else {
			//Turn it on
			poster.toggleBookmark(sessionManager.getAccount(), true);
		}
		
		dao.update(poster);
		
		//sync data
		SyncData sd = new SyncData();
		// After the local save, a sync entry keyed by poster ID with type "PosterData" carries the
		// account's post data. It is saved through SyncManager and then sent in the background.
		SyncManager sm = new SyncManager(EventScribeApplication.getInstance(), sessionManager);
		sd.setDataId(poster.getPosterID());
		sd.setDataType("PosterData");
		sd.setPostData(poster.getSyncPostData(sessionManager.getAccount()));
		sm.save(sd);
		Navigator.syncDataInBackground(EventScribeApplication.getInstance(), sd, null, null);	
	}
	
	public boolean deleteDownloads() {
		// The account's poster quality is passed so that PosterData can choose which downloads to
		// delete; its result is returned unchanged.
		return poster.deleteDownloads(sessionManager.getConfig(), sessionManager.getAccount().getPosterQuality());
	}

	@Override
	public String getFileSizeLabel() {
		return Formatter.formatFileSize(EventScribeApplication.getInstance(), poster.getFilesize());
	}

	@Override
	public String getSubtitle() {
		// Flags are tested in this order and the first one set wins, so with 2 and 4 both set the
		// date form is used. With flag 16 and an empty last name, control falls to the final
		// return null and does not try the other flags.
		if (hasFlag(16)) {
			if (StringUtils.isNotEmpty(poster.getPosterPresenterLastname())) {
				return poster.getPosterPresenterLastname().substring(0, 1);
			}
		} else if (hasFlag(2)) {
			return poster.getPosterDate()+" "+poster.getStartTime();
		} else if (hasFlag(4)) {
			String title = poster.getPosterTitleSorting().substring(0, 1)
					.toUpperCase();
			// Any first character outside A to Z after upper-casing gets "@"; "3D models" gives
			// "@", while "brain" gives "B".
			if (title.charAt(0) > 'Z' || title.charAt(0) < 'A') {
				return "@";
			} else {
				return title;
			}
		} else if (hasFlag(8)) {
			return poster.getPosterTrack();
		} else if (hasFlag(32)) {
			String title = poster.getStartTime() + " - " + poster.getEndTime();
			// Empty start and end times leave exactly " - ", which becomes the "@" header.
			if (" - ".equals(title)) {
				return "@";
			} else {
				return title;
			}
		}

		return null;
	}

	@Override
	public String getPrimaryImageUrl() {
		String res = EventScribeApplication.getInstance().getResources().getString(R.string.thumbnail_poster_size);
		return poster.getThumbnailURL(res);
	}

	@Override
	public int getIconVisibility() {
		if (poster.bmpExists()) {
			// 0 and 8 are the values of Android's View.VISIBLE and View.GONE.
			return 0;
		} else {
			return 8;
		}
	}
	
	@Override
	public CharSequence getNumberLabel() {
		audioSuffix.clearSpans();
		// Clears text left over from the previous call.
		numberBuilder.setLength(0);
		if (StringUtils.isNotEmpty(poster.getPosterNumber())) {
			numberBuilder.append(poster.getPosterNumber());
		}
		
		if (poster.hasAudio()) {
			numberBuilder.append(" (has audio)");
		}
			
		SpannableString str = new SpannableString(numberBuilder.toString());
		if (poster.hasAudio()) {
			// The span covers the last 12 characters, which are the suffix. For number "A12" with
			// audio the text is "A12 (has audio)" and the span runs from 3 to 15.
			str.setSpan(audioSpan, numberBuilder.length() - " (has audio)".length(), numberBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		
		return str;
	}

	@Override
	public String getTitle() {
		// Number "12" with title "Sleep" gives "(12) Sleep". With no number, control falls through
		// to the plain title.
		if (hasFlag(32768)) {
			if (StringUtils.isNotEmpty(poster.getPosterNumber())) {
				return new StringBuilder("(")
					.append(poster.getPosterNumber())
					.append(") ")
					.append(poster.getPosterTitle())
					.toString();
			}
		} else if (hasFlag(2048)) {
			return poster.getPosterPresenterLastname() + ", " + poster.getPosterPresenterFirstName();
		}
				
		return poster.getPosterTitle();
	}

	@Override
	public boolean isBookmarked() {
		return StringUtils.isTrue(poster.getBookmarked());
	}
	
	@Override
	public boolean isSelectable() {
		return !hasFlag(536870912);
	}
	
	@Override
	public boolean isHighlighted() {
		return hasFlag(268435456);
	}

	@Override
	public boolean hasThumbnail() {
		return poster.bmpExists();
	}

	@Override
	public boolean showAudioOrNumber() {
		// True only when flag 134217728 is set and there is a number or audio to show.
		return (hasFlag(134217728) && (StringUtils.isNotEmpty(poster.getPosterNumber()) || poster.hasAudio()));
	}
}
