/*
 * Adapts one stored presentation row to the generic list row contract. Every getter reads the
 * Presentation built in the constructor and checks the mode flags held by ListableItem, so one row
 * type serves lists that show different fields.
 */
package com.velnevio.mydefaultpname.presentations;

import android.text.format.Formatter;
import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableItem;

/**
 * List row for one presentation (the search and content manager lists); what it shows depends on
 * the mode flags, as for posters (PosterListItem): 1024 or 2048 show the presentation number,
 * 32768 puts it before the title; subtitle 2 date and time, 4 title initial, 8 track; 0x400000
 * the authors as detail, 0x800000 date and time as footer; 0x40000000 the size of the downloaded
 * files; 0x10000000 highlighted, 0x20000000 not selectable.
 */
public class PresentationListItem extends ListableItem {

	private final Presentation presentation;

	public PresentationListItem(PresentationData data, Conference conference, int flags) {
		super(conference, flags);
		this.presentation = new Presentation(data, conference);
	}

	/** Deletes the presentation's downloaded slides, audio and thumbnail. */
	public void deleteDownloads() {
		presentation.deleteDownloads();
	}

	@Override
	public String getTitle() {
		// The number prefix appears only when the number is non-empty; for example, number "12"
		// and title "Keynote" give "(12) Keynote".
		if (hasFlag(32768) && StringUtils.isNotEmpty(presentation.getNumber())) {
			return "(" + presentation.getNumber() + ") " + presentation.getTitle();
		}
		return presentation.getTitle();
	}

	@Override
	public String getSubtitle() {
		// Flags are tried in the order 2, 4, 8, so when several are set only the first one counts.
		if (hasFlag(2)) {
			return dateAndTime();
		} else if (hasFlag(4)) {
			// The sort title wins when set, so a title sorted under another word is grouped by
			// that word's initial.
			String sorting = StringUtils.isNotEmpty(presentation.getTitleSorting())
					? presentation.getTitleSorting() : presentation.getTitle();
			if (StringUtils.isEmpty(sorting)) {
				return null;
			}
			char initial = Character.toUpperCase(sorting.charAt(0));
			// Anything outside A–Z after upper-casing, such as the digit in "3D imaging" or an
			// accented letter, groups under "@".
			return initial < 'A' || initial > 'Z' ? "@" : String.valueOf(initial);
		} else if (hasFlag(8)) {
			return presentation.getTrack();
		}
		return null;
	}

	@Override
	public String getDetailText() {
		return hasFlag(0x400000) ? presentation.getAuthorsDisplay() : null;
	}

	@Override
	public String getFooterText() {
		return hasFlag(0x800000) ? dateAndTime() : null;
	}

	@Override
	public CharSequence getNumberLabel() {
		return presentation.getNumber();
	}

	@Override
	public boolean showAudioOrNumber() {
		// Either number flag shows the number, but never for an empty number.
		return (hasFlag(1024) || hasFlag(2048)) && StringUtils.isNotEmpty(presentation.getNumber());
	}

	@Override
	public String getFileSizeLabel() {
		if (!hasFlag(0x40000000)) {
			return null;
		}
		return Formatter.formatFileSize(EventScribeApplication.getInstance(),
				presentation.getPresentationData().getFilesize());
	}

	@Override
	public String getPrimaryImageUrl() {
		return presentation.getThumbnailURL();
	}

	@Override
	public boolean hasThumbnail() {
		return presentation.bmpExists();
	}

	@Override
	public int getIconVisibility() {
		// GONE rather than INVISIBLE, so the icon takes no space when the thumbnail bitmap is
		// absent.
		return presentation.bmpExists() ? View.VISIBLE : View.GONE;
	}

	@Override
	public boolean isBookmarked() {
		return presentation.isBookmarked();
	}

	@Override
	public boolean isSelectable() {
		return !hasFlag(0x20000000);
	}

	@Override
	public boolean isHighlighted() {
		return hasFlag(0x10000000);
	}

	private String dateAndTime() {
		// Joins date and time with one space and falls back to whichever is non-empty; when the
		// date is empty the time is returned as it stands, possibly null.
		String date = presentation.getDisplayDate();
		String time = presentation.getStartTime();
		if (StringUtils.isEmpty(date)) {
			return time;
		}
		return StringUtils.isEmpty(time) ? date : date + " " + time;
	}
}
