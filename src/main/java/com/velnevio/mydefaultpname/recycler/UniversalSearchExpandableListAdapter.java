/*
 * Feeds an ExpandableListView from a section list and a map from each section to its items: group
 * calls read the sections list, and child calls look up the section's items in the map through
 * items(). Child rows take one of two paths chosen by section type. Both paths mark their views
 * with tags, so a recycled view handed back across groups and sections is reused only when it
 * fits. Builder-drawn sections keep one RecyclerViewAdapter each in rowAdapters, made lazily. The
 * lists and map are held as given and read on every call, so the caller must notify the adapter
 * after changing them.
 */
package com.velnevio.mydefaultpname.recycler;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velnevio.mydefaultpname.MoreInfoListItem;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserAdapter;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.attendees.AttendeeListItem;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.sponsors.BoothSponsorListItem;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.MoreInfoElement;
import com.velnevio.mydefaultpname.documents.DocumentData;
import com.velnevio.mydefaultpname.documents.DocumentListItem;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.listable.ListableAdapter;
import com.velnevio.mydefaultpname.listable.ListableItem;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterListItem;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerListItem;
import com.velnevio.mydefaultpname.posters.speakers.SpeakerListItem;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationListItem;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.search.SearchSection;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.mydefaultpname.whoswho.WhoListItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The grouped results of the universal search: one group per {@link SearchSection} (its label as
 * the group row), the section's items as children. Speakers (type 2) and activity feed posts
 * (type 11) are drawn by the row builders their own lists use; every other type through its
 * {@link ListableItem} (mode flags: the section's) in the section's row layout.
 * Section types: 1 presentations, 2 speakers, 3 posters, 4 poster speakers, 5 exhibitors, 6 app
 * users, 7 attendees, 8 who's who, 9 documents, 10 team members, 11 feed, 12 sessions, 13 more
 * info elements.
 */
public class UniversalSearchExpandableListAdapter extends BaseExpandableListAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private final List<SearchSection> sections;
	/**
	 * Keyed by the SearchSection instances in sections; a section with no entry counts as having
	 * no children. The lists are raw, and their element class depends on the section type.
	 */
	private final Map<SearchSection, List> sectionItems;
	private final ImageLoader imageLoader;
	private final Conference conference;
	private final ImageOptions imageOptions;
	private final RecyclerAdapterBuilder<PresenterData> presenterBuilder;
	private final RecyclerAdapterBuilder<FeedData> feedBuilder;
	/** The row adapters of the builder-drawn sections, made on first use. */
	private final Map<SearchSection, RecyclerViewAdapter<?>> rowAdapters = new HashMap<>();

	public UniversalSearchExpandableListAdapter(Context context, List<SearchSection> sections,
			Map<SearchSection, List> sectionItems, ImageLoader imageLoader, Conference conference,
			ImageOptions imageOptions, RecyclerAdapterBuilder<PresenterData> presenterBuilder,
			RecyclerAdapterBuilder<FeedData> feedBuilder) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.sections = sections;
		this.sectionItems = sectionItems;
		this.imageLoader = imageLoader;
		this.conference = conference;
		this.imageOptions = imageOptions;
		this.presenterBuilder = presenterBuilder;
		this.feedBuilder = feedBuilder;
	}

	/**
	 * Null when the map has no list for the section at this position.
	 */
	private List items(int groupPosition) {
		return sectionItems.get(sections.get(groupPosition));
	}

	@Override
	public int getGroupCount() {
		// A null sections list yields no groups; the other methods assume it is non-null.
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
		// Ids are just positions, which is why hasStableIds reports false: the same id can name
		// different items after the data changes.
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
		((TextView) view.findViewById(android.R.id.text1)).setText(groupLabel(groupPosition));
		return view;
	}

	/** The group row's text: the section's label and its number of items. */
	protected String groupLabel(int groupPosition) {
		// The count comes from getChildrenCount, so a section missing from the map shows 0; for
		// example, label "Posters" with 3 items reads "Posters (3)".
		return sections.get(groupPosition).getLabel() + " (" + getChildrenCount(groupPosition) + ")";
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		SearchSection section = sections.get(groupPosition);
		// Types 2 and 11 bypass rowFor; every other type, unknown ones included, uses the
		// section's own layout.
		switch (section.getType()) {
			case 2:
				return builtRow(section, presenterBuilder, childPosition, convertView, parent);
			case 11:
				return builtRow(section, feedBuilder, childPosition, convertView, parent);
			default:
				View view = convertView;
				// The tag holds the layout id the view was inflated from. A recycled view of
				// another section's layout, or a builder-made view whose tag is a BuiltRow, fails
				// the equals test, and a fresh view is inflated.
				if (view == null || !Integer.valueOf(section.getLayout()).equals(view.getTag())) {
					view = inflater.inflate(section.getLayout(), parent, false);
					view.setTag(section.getLayout());
				}
				Object item = items(groupPosition).get(childPosition);
				// A fresh ListableItem wraps the item on every bind, built by rowFor from the
				// section's type and flags.
				ListableAdapter.bindRow(view, rowFor(section, item), false, imageLoader, imageOptions);
				return view;
		}
	}

	/** A row drawn by a section's row builder; its view holder travels in the view's tag. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private View builtRow(SearchSection section, RecyclerAdapterBuilder builder, int position,
			View convertView, ViewGroup parent) {
		// One adapter per section, built with the section's item list from the map the first time
		// one of its rows is drawn. Later binds reuse it, so the builder only sees that list on
		// first use.
		RecyclerViewAdapter adapter = rowAdapters.get(section);
		if (adapter == null) {
			adapter = builder.setItems(sectionItems.get(section)).build(context);
			rowAdapters.put(section, adapter);
		}
		// The recycled view is reused only if its tag is a BuiltRow of this very section (identity
		// compare). Otherwise, for instance after a default-path row or a row of the other builder
		// section, a new holder is created with view type 0.
		BuiltRow row = convertView != null && convertView.getTag() instanceof BuiltRow
				? (BuiltRow) convertView.getTag() : null;
		if (row == null || row.section != section) {
			row = new BuiltRow(section, adapter.onCreateViewHolder(parent, 0));
			// Storing the BuiltRow in the item view's tag lets a later call recover the holder and
			// section from convertView alone.
			row.holder.itemView.setTag(row);
		}
		// position is the child position, which the section's adapter uses to index the same list
		// it was built with from the map.
		adapter.onBindViewHolder(row.holder, position);
		return row.holder.itemView;
	}

	/**
	 * Casts each item to the class expected for the section type, so an item of another class
	 * throws ClassCastException. Type 6 ignores the section flags, and type 8 goes through
	 * WhoListItem.create instead of a constructor.
	 */
	private ListableItem rowFor(SearchSection section, Object item) {
		int flags = section.getFlags();
		switch (section.getType()) {
			case 1:
			case 12:
				return new PresentationListItem((PresentationData) item, conference, flags);
			case 3:
				return new PosterListItem((PosterData) item, conference, flags);
			case 4:
				return new SpeakerListItem((PosterSpeakerListItem) item, conference, flags);
			case 5:
				return new BoothSponsorListItem((BoothData) item, conference, flags);
			case 6:
				return new AppUserAdapter.Row((AppUser) item, conference);
			case 7:
				return new AttendeeListItem((AttendeeData) item, conference, flags);
			case 8:
				return new WhoListItem(conference, flags).create((WhoData) item);
			case 9:
				return new DocumentListItem((DocumentData) item, conference, flags);
			case 10:
				return new TeamMemberRow((TeamMember) item, flags);
			case 13:
				return new MoreInfoListItem((MoreInfoElement) item, conference, flags);
			default:
				// Unlisted types show the item's string form; a null item shows "null", since
				// String.valueOf(Object) returns that text.
				return new TextRow(String.valueOf(item));
		}
	}

	/**
	 * Tag object for builder-drawn rows: it pairs the holder with the section it was created for,
	 * so a view is never rebound through another section's adapter.
	 */
	private static final class BuiltRow {
		final SearchSection section;
		final RecyclerViewAdapter.RowHolder holder;

		BuiltRow(SearchSection section, RecyclerViewAdapter.RowHolder holder) {
			this.section = section;
			this.holder = holder;
		}
	}

	/** A team member: "Last, First", the organization, and the photo where there is one. */
	private static final class TeamMemberRow extends ListableItem {
		private final TeamMember member;

		TeamMemberRow(TeamMember member, int flags) {
			super(flags);
			this.member = member;
		}

		@Override
		public String getTitle() {
			// Built by string concatenation, so a missing name part appears as the text "null".
			return member.getLastName() + ", " + member.getFirstName();
		}

		@Override
		public String getSubtitle() {
			return member.getOrganization();
		}

		@Override
		public String getPrimaryImageUrl() {
			return member.getPhoto();
		}

		@Override
		public boolean hasThumbnail() {
			// The thumbnail is shown only when the photo URL is non-empty; TextUtils.isEmpty also
			// treats null as empty.
			return !TextUtils.isEmpty(member.getPhoto());
		}

		@Override
		public boolean isBookmarkable() {
			return false;
		}
	}

	/**
	 * Minimal row with only a title and no mode flags (0), used for section types that rowFor does
	 * not know.
	 */
	private static final class TextRow extends ListableItem {
		private final String text;

		TextRow(String text) {
			super(0);
			this.text = text;
		}

		@Override
		public String getTitle() {
			return text;
		}

		@Override
		public boolean isBookmarkable() {
			return false;
		}
	}
}
