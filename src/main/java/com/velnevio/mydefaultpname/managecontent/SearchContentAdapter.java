package com.velnevio.mydefaultpname.managecontent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.listable.ListableAdapter;
import com.velnevio.mydefaultpname.listable.ListableItem;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterListItem;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationListItem;
import com.velnevio.mydefaultpname.search.SearchSection;

import java.util.List;
import java.util.Map;

/**
 * The downloaded content of an event: one group per {@link SearchSection} (its label, which holds
 * the section's total size, as the group row), the section's presentations (type 1) or posters
 * (type 3) as children, each in the section's row layout with the section's mode flags.
 */
public class SearchContentAdapter extends BaseExpandableListAdapter {

	private final LayoutInflater inflater;
	private final List<SearchSection> sections;
	private final Map<SearchSection, List> sectionItems;
	private final ImageLoader imageLoader;
	private final Conference conference;
	private final ImageOptions imageOptions;

	public SearchContentAdapter(Context context, List<SearchSection> sections,
			Map<SearchSection, List> sectionItems, ImageLoader imageLoader, Conference conference,
			ImageOptions imageOptions) {
		this.inflater = LayoutInflater.from(context);
		this.sections = sections;
		this.sectionItems = sectionItems;
		this.imageLoader = imageLoader;
		this.conference = conference;
		this.imageOptions = imageOptions;
	}

	private List items(int groupPosition) {
		return sectionItems.get(sections.get(groupPosition));
	}

	@Override
	public int getGroupCount() {
		return sections == null ? 0 : sections.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List items = items(groupPosition);
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return sections.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return items(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		((TextView) view.findViewById(android.R.id.text1)).setText(sections.get(groupPosition).getLabel());
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		SearchSection section = sections.get(groupPosition);
		View view = convertView;
		if (view == null || !Integer.valueOf(section.getLayout()).equals(view.getTag())) {
			view = inflater.inflate(section.getLayout(), parent, false);
			view.setTag(section.getLayout());
		}
		Object item = items(groupPosition).get(childPosition);
		ListableAdapter.bindRow(view, rowFor(section, item), false, imageLoader, imageOptions);
		return view;
	}

	private ListableItem rowFor(SearchSection section, Object item) {
		if (section.getType() == 3) {
			return new PosterListItem((PosterData) item, conference, section.getFlags());
		}
		return new PresentationListItem((PresentationData) item, conference, section.getFlags());
	}
}
