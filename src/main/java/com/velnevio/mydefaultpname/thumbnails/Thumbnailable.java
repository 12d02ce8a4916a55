package com.velnevio.mydefaultpname.thumbnails;

/**
 * An item with a thumbnail image, shown in the thumbnail grid (ThumbnailSearchActivity).
 */
public interface Thumbnailable {

	/**
	 * The URL of the item's thumbnail; size is the width the image server is asked for, where
	 * the item's images come in several widths.
	 */
	String getThumbnailURL(String size);
}
