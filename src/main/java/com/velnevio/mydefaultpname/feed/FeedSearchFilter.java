/*
 * Filters in memory, lowercasing both the query and each field with the default locale. An empty
 * query returns the input list itself, and a null field never matches.
 */
package com.velnevio.mydefaultpname.feed;

import com.velnevio.mydefaultpname.attendees.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the feed posts whose text or author name contains the search text, ignoring case.
 */
public class FeedSearchFilter {

	public List<FeedData> filter(List<FeedData> feeds, String searchText) {
		if (StringUtils.isEmpty(searchText)) {
			return feeds;
		}
		// The query is lowercased once, so each comparison only has to lowercase the field.
		String text = searchText.toLowerCase(Locale.getDefault());
		List<FeedData> matches = new ArrayList<FeedData>();
		for (FeedData feed : feeds) {
			if (contains(feed.getText(), text) || contains(feed.getAuthorName(), text)) {
				matches.add(feed);
			}
		}
		return matches;
	}

	private static boolean contains(String value, String text) {
		return value != null && value.toLowerCase(Locale.getDefault()).contains(text);
	}
}
