/*
 * Reuses the universal search's expandable list for managing downloaded content and changes only
 * the text of the group rows. The constructor passes null for the base's last two arguments.
 */
package com.velnevio.mydefaultpname.managecontent;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.UniversalSearchExpandableListAdapter;
import com.velnevio.mydefaultpname.search.SearchSection;

import java.util.List;
import java.util.Map;

/**
 * The downloaded content of an event: one group per {@link SearchSection} (its label, which holds
 * the section's total size, as the group row), the section's presentations (type 1) or posters
 * (type 3) as children, each in the section's row layout with the section's mode flags, drawn as
 * the universal search draws them.
 */
public class SearchContentAdapter extends UniversalSearchExpandableListAdapter {

	public SearchContentAdapter(Context context, List<SearchSection> sections,
			Map<SearchSection, List> sectionItems, ImageLoader imageLoader, Conference conference,
			ImageOptions imageOptions) {
		super(context, sections, sectionItems, imageLoader, conference, imageOptions, null, null);
	}

	/** The label alone: it already holds the section's size. */
	@Override
	protected String groupLabel(int groupPosition) {
		// Each group is cast back to a SearchSection, and its label is returned without any count
		// being appended.
		return ((SearchSection) getGroup(groupPosition)).getLabel();
	}
}
