/*
 * The row contract for layouts that vary: each text getter takes the layout type, so one item can
 * show a different title, header or subhead in each layout.
 */
package com.velnevio.mydefaultpname.listable;

/**
 * A list row whose texts depend on the row layout type it is shown in.
 */
public interface ListableItem2 {

	boolean isClickable();

	String getTitle(int layout);

	String getHeader(int layout);

	boolean hasSubhead(int layout);

	String getSubhead(int layout);

	boolean hasTimestamp();

	String getTimestamp();

	boolean hasFilesize();

	String getFilesize();

	boolean hasIcon();

	int getIconVisibility();

	String getIconURL();

	boolean hasBookmark();

	boolean isBookmarked();

	void toggleBookmark(boolean bookmarkValue);

	/**
	 * Whether a tap leads on to a further screen.
	 */
	boolean continuable();
}
