/*
 * Flattens the data items into display entries once, in the constructor, and then draws each entry
 * on demand. entries and rows run in parallel: the same index gives an item or header text
 * together with its row item, which is null for a header, and remove keeps the two aligned. For
 * each row, bindRow sets every text, visibility, image and listener again, so nothing from a
 * previously shown row survives in a recycled view. bindRow is public and static, so it can also
 * fill a row view outside this adapter.
 */
package com.velnevio.mydefaultpname.listable;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that shows data items through their {@link ListableItem}s, one row layout for all.
 * The row layout holds any of: R.id.header (section text, shown where the section changes),
 * R.id.title, R.id.subtitle, R.id.detail, R.id.footer, R.id.number, R.id.size, R.id.timestamp,
 * R.id.image and R.id.bookmark (tapping it toggles the bookmark). Given a header layout, section
 * headers are rows of their own (not enabled) and getItem of a header row is its text.
 */
public class ListableAdapter<T> extends BaseAdapter {

	/**
	 * Addresses of the two bookmark drawables, built from their resource ids and shown through the
	 * image loader like any other image.
	 */
	private static final String BOOKMARK_ON = "drawable://" + R.drawable.bookmark_on;
	private static final String BOOKMARK_OFF = "drawable://" + R.drawable.bookmark_off;

	private final LayoutInflater inflater;
	private final int headerLayout;
	private final int layout;
	private final ImageLoader imageLoader;
	private final ImageOptions imageOptions;
	/** Data items and, with a header layout, header texts, in display order. */
	private final List<Object> entries = new ArrayList<>();
	/** The row item of each entry; null for header rows. */
	private final List<ListableItem> rows = new ArrayList<>();

	public ListableAdapter(Context context, int layout, List<T> items, ListableItem.Factory factory,
			ImageLoader imageLoader, ImageOptions imageOptions) {
		this(context, 0, layout, items, factory, imageLoader, imageOptions);
	}

	public ListableAdapter(Context context, int headerLayout, int layout, List<T> items,
			ListableItem.Factory factory, ImageLoader imageLoader, ImageOptions imageOptions) {
		this.inflater = LayoutInflater.from(context);
		this.headerLayout = headerLayout;
		this.layout = layout;
		this.imageLoader = imageLoader;
		this.imageOptions = imageOptions;
		// section holds the last non-empty header seen, and a header entry is inserted only when a
		// non-empty header differs from it. Example with a header layout: headers A, A, (none), A,
		// B give entries A, i1, i2, i3, i4, B, i5, because the empty header leaves section at A.
		String section = null;
		if (items != null) {
			for (T item : items) {
				ListableItem row = factory.create(item);
				String header = row.getHeaderText();
				if (headerLayout != 0 && !TextUtils.isEmpty(header) && !header.equals(section)) {
					entries.add(header);
					rows.add(null);
				}
				if (!TextUtils.isEmpty(header)) {
					section = header;
				}
				entries.add(item);
				rows.add(row);
			}
		}
	}

	/** Takes the item's row out of the list (its section header stays). */
	public void remove(T item) {
		// indexOf compares with equals, so only the first equal entry is removed; both lists drop
		// the same index to stay parallel.
		int index = entries.indexOf(item);
		if (index >= 0) {
			entries.remove(index);
			rows.remove(index);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift after remove.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Without a header layout there are no null rows, so type 1 never occurs and one type is
		// enough.
		return headerLayout != 0 ? 2 : 1;
	}

	@Override
	public int getItemViewType(int position) {
		return rows.get(position) == null ? 1 : 0;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Header rows and items that are not selectable are disabled.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		ListableItem row = rows.get(position);
		return row != null && row.isSelectable();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListableItem row = rows.get(position);
		if (row == null) {
			// ListView hands back only a recycled view of the same type, so a convertView here is
			// a header view.
			View view = convertView != null ? convertView : inflater.inflate(headerLayout, parent, false);
			String text = (String) entries.get(position);
			// The text goes to R.id.header, or else to the root when the header layout is a bare
			// TextView; any other layout shows no text.
			TextView headerView = view.findViewById(R.id.header);
			if (headerView != null) {
				headerView.setText(text);
			} else if (view instanceof TextView) {
				((TextView) view).setText(text);
			}
			return view;
		}

		View view = convertView != null ? convertView : inflater.inflate(layout, parent, false);
		String text = row.getHeaderText();
		// Used only without a header layout. A row starts a section when its header is non-empty
		// and differs from the row just above, so headers A, (none), A show A on both A rows.
		boolean startsSection = headerLayout == 0 && !TextUtils.isEmpty(text)
				&& (position == 0 || rows.get(position - 1) == null
				|| !text.equals(rows.get(position - 1).getHeaderText()));
		bindRow(view, row, startsSection, imageLoader, imageOptions);
		return view;
	}

	/**
	 * Fills a row view from its row item; the header text shows only when the row starts a
	 * section.
	 */
	public static void bindRow(View view, ListableItem row, boolean startsSection,
			ImageLoader imageLoader, ImageOptions imageOptions) {
		view.setActivated(row.isHighlighted());
		TextView header = view.findViewById(R.id.header);
		if (header != null) {
			setText(header, startsSection ? row.getHeaderText() : null);
		}
		// Every text view is set, even to null, which hides it, so a recycled view never keeps the
		// previous row's text.
		setText(view.findViewById(R.id.title), row.getTitle());
		TextView subtitle = view.findViewById(R.id.subtitle);
		if (subtitle != null) {
			setText(subtitle, row.showsSubtitle() ? row.getSubtitle() : null);
		}
		setText(view.findViewById(R.id.detail), row.getDetailText());
		setText(view.findViewById(R.id.footer), row.getFooterText());
		TextView number = view.findViewById(R.id.number);
		if (number != null) {
			setText(number, row.showAudioOrNumber() ? row.getNumberLabel() : null);
		}
		setText(view.findViewById(R.id.size), row.getFileSizeLabel());
		setText(view.findViewById(R.id.timestamp), row.getTimestampLabel());

		ImageView image = view.findViewById(R.id.image);
		if (image != null) {
			image.setVisibility(row.getIconVisibility());
			if (row.hasThumbnail()) {
				imageLoader.displayImage(image, row.getPrimaryImageUrl(), imageOptions);
			} else {
				// Cleared so that a recycled view does not keep an earlier row's image.
				image.setImageDrawable(null);
			}
		}

		ImageView bookmark = view.findViewById(R.id.bookmark);
		if (bookmark != null) {
			bindBookmark(bookmark, row, imageLoader);
		}
	}

	private static void bindBookmark(final ImageView bookmark, final ListableItem row,
			final ImageLoader imageLoader) {
		if (!row.isBookmarkable()) {
			bookmark.setVisibility(View.GONE);
			// The listener is removed as well, so a recycled view cannot toggle the bookmark of a
			// row it showed before.
			bookmark.setOnClickListener(null);
			return;
		}
		bookmark.setVisibility(View.VISIBLE);
		imageLoader.displayImage(bookmark, row.isBookmarked() ? BOOKMARK_ON : BOOKMARK_OFF);
		// The listener captures this row and is replaced on every bind, so a tap always toggles
		// the row currently shown.
		bookmark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				row.toggleBookmark();
				imageLoader.displayImage(bookmark, row.isBookmarked() ? BOOKMARK_ON : BOOKMARK_OFF);
			}
		});
	}

	/**
	 * Shows the text, or hides the view when there is none.
	 */
	private static void setText(View view, CharSequence text) {
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			textView.setText(text);
			// Empty and null both count as no text, and the view is set to GONE so it takes no
			// space.
			textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		}
	}
}
