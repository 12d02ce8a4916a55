/*
 * Base of every row model that ListableAdapter draws. By default a row shows only an empty title,
 * with no image or subtitle. Several defaults are derived from other getters, so overriding one
 * getter can change more than one thing. For example, a subclass that overrides getFilePath also
 * gets a primary image, a thumbnail and a visible icon.
 */
package com.velnevio.mydefaultpname.listable;

import android.text.TextUtils;
import android.view.View;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * One row of a {@link ListableAdapter}: wraps a data item and gives the adapter the texts, image
 * and bookmark state of its row. What a row shows can depend on the mode flags given at
 * construction ({@link #hasFlag(int)}). Subclasses override what their rows show; the rest stays
 * empty.
 */
public abstract class ListableItem {

	/**
	 * Makes the row item for each data item of a list.
	 */
	public interface Factory {
		ListableItem create(Object data);
	}

	/**
	 * The event the item belongs to (account, settings), when given.
	 */
	protected Conference sessionManager;
	private final int flags;

	public ListableItem(int flags) {
		this(null, flags);
	}

	public ListableItem(Conference conference, int flags) {
		this.sessionManager = conference;
		this.flags = flags;
	}

	public boolean hasFlag(int flag) {
		// Flags are bits. With flags 5 (binary 101), hasFlag(4) and hasFlag(1) are true and
		// hasFlag(2) is false; hasFlag(0) is always false.
		return (flags & flag) != 0;
	}

	// ---- texts

	public String getTitle() {
		return "";
	}

	/**
	 * The title cut to at most length characters.
	 */
	public String getLabel(int length) {
		String title = getTitle();
		// A null title comes back as null, and "Keynote" with length 3 gives "Key".
		if (title == null || title.length() <= length) {
			return title;
		}
		return title.substring(0, length);
	}

	public String getSubtitle() {
		return null;
	}

	public boolean showsSubtitle() {
		// The adapter shows the subtitle only when this is true, so overriding getSubtitle is
		// enough to show one.
		return !TextUtils.isEmpty(getSubtitle());
	}

	/**
	 * The section the row belongs to; a section header is shown where it changes.
	 */
	public String getHeaderText() {
		return null;
	}

	public String getDetailText() {
		return null;
	}

	public String getFooterText() {
		return null;
	}

	public CharSequence getDescription() {
		return null;
	}

	public CharSequence getNumberLabel() {
		return null;
	}

	public boolean showAudioOrNumber() {
		// The same rule holds for the number view, which shows only while a number label is
		// present.
		return !TextUtils.isEmpty(getNumberLabel());
	}

	public String getFileSizeLabel() {
		return null;
	}

	public String getTimestampLabel() {
		return null;
	}

	public String getFilePath() {
		return null;
	}

	public String getSortKey() {
		// Sorting falls back to the title unless a subclass supplies its own key.
		return getTitle();
	}

	/**
	 * "yes" when the row is to be shown.
	 */
	public String getShowFlag() {
		return "yes";
	}

	// ---- image

	/**
	 * The row's image; by default its file (a photo's).
	 */
	public String getPrimaryImageUrl() {
		return getFilePath();
	}

	public String getSecondaryImageUrl() {
		return null;
	}

	public boolean hasThumbnail() {
		return !TextUtils.isEmpty(getPrimaryImageUrl());
	}

	public int getIconVisibility() {
		// Ties the image view to the thumbnail, so the view is GONE when there is no primary
		// image.
		return hasThumbnail() ? View.VISIBLE : View.GONE;
	}

	// ---- state

	public int getRowType() {
		return 0;
	}

	public boolean isSelectable() {
		return true;
	}

	public boolean isHighlighted() {
		return false;
	}

	public boolean isLocked() {
		return false;
	}

	public boolean hasNotes() {
		return false;
	}

	public boolean canShare() {
		return false;
	}

	public boolean canDelete() {
		return false;
	}

	public boolean isBookmarkable() {
		// True by default, so ListableAdapter shows a bookmark icon for every row whose item does
		// not override this.
		return true;
	}

	public boolean isBookmarked() {
		return false;
	}

	public void toggleBookmark() {
		// not bookmarkable by default
	}

	public void onPrimaryAction() {
		// no action by default
	}

	public void onSecondaryAction() {
		// no action by default
	}

	// ---- kinds of item

	public boolean isTaskPlayer() {
		return false;
	}

	public boolean isBoothItem() {
		return false;
	}

	public boolean isAppItem() {
		return false;
	}
}
