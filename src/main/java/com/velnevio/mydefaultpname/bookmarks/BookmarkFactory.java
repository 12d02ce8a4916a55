/*
 * BookmarkAdapter calls this on every click, and never with a null item.
 */
package com.velnevio.mydefaultpname.bookmarks;

/**
 * Makes the BookmarkCallbacks of a list item (the object a row's bookmark icon carries as tag).
 */
public interface BookmarkFactory {

	BookmarkCallbacks create(Object item);
}
