/*
 * Lists the distinct non-empty values of one PresenterData column for an event, sorted for
 * display, and opens a speaker list when one is tapped. filter runs the SQL, narrows the values by
 * the search text and stores the result in items; createAdapter, getIndexEntries and
 * onItemSelected all read that stored list, so positions only line up after filter or
 * createAdapter has run. A tap hands the screen a SpeakerListPresenter for the column and value
 * through the callback. Sections and side index group values by their upper-cased first letter.
 */
package com.velnevio.mydefaultpname.presenters.ui.selection;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.account.AccountSettings;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.presenters.PresenterConfig;
import com.velnevio.mydefaultpname.recycler.IndexEntry;
import com.velnevio.mydefaultpname.recycler.ListCallback;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.RecyclerHeaderDecoration;
import com.velnevio.mydefaultpname.recycler.RecyclerListPresenter;
import com.velnevio.mydefaultpname.recycler.SectionIndexer;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.nagc2018.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The distinct values of one speaker field (country, state, city, organization) in the event; a
 * tap lists the speakers with that value.
 */
public class SpeakerFieldPresenter implements RecyclerListPresenter<String> {

	/**
	 * The three %s slots all take the column name; only the event id is a bound parameter. Null
	 * and empty values are excluded, and so are speakers with an empty last name, matching the
	 * speaker list, which drops those too.
	 */
	private static final String VALUES =
			"SELECT DISTINCT %s FROM PresenterData WHERE appEventID = ? AND %s IS NOT NULL AND %s <> ''"
			+ " AND presenterLastName <> ''";

	private final PresenterConfig config;
	private final AccountSettings settings;
	private final String eventId;
	private final String field;
	private final String sortFilter;
	private ListCallback callback;
	/**
	 * The last list given to or returned from this presenter; tap positions and index entries
	 * refer to it.
	 */
	private List<String> items = new ArrayList<String>();

	public SpeakerFieldPresenter(PresenterConfig config, AccountSettings settings, String eventId,
			String field, String sortFilter) {
		this.config = config;
		this.settings = settings;
		this.eventId = eventId;
		this.field = field;
		this.sortFilter = sortFilter;
	}

	@Override
	public void setCallback(ListCallback callback) {
		this.callback = callback;
	}

	@Override
	public List<String> filter(CharSequence query, BaseDao<?, ?> source, boolean bookmarksOnly) {
		// The column name is pasted into the SQL, so it must come from a fixed set such as
		// PresenterSelector's constants.
		String sql = String.format(VALUES, field, field, field);
		List<String> values = new ArrayList<String>();
		// Search is a case-insensitive substring test; a null or blank query keeps every value.
		String text = query == null ? "" : query.toString().trim().toLowerCase(Locale.getDefault());
		// The source and bookmarksOnly arguments are not used; values always come from the
		// config's repository.
		for (String[] row : config.getRepository().rawQuery(sql, eventId)) {
			if (text.length() == 0 || row[0].toLowerCase(Locale.getDefault()).contains(text)) {
				values.add(row[0]);
			}
		}
		// Collator uses the default locale's order, so accented values sort among their base
		// letters instead of after "Z".
		Collections.sort(values, Collator.getInstance());
		items = values;
		return items;
	}

	@Override
	public RecyclerView.Adapter<?> createAdapter(Context context, List<String> items,
			AdapterView.OnItemClickListener listener) {
		// Keeping the adapter's list here makes onItemSelected look up the row that was tapped.
		this.items = items;
		RecyclerAdapterBuilder<String> builder = new RecyclerAdapterBuilder<String>();
		builder.setLayout(R.layout.people_value_row);
		builder.setTitleBinder(new ViewBinder<String, TextView>() {
			@Override
			public void bind(String value, TextView view, int position) {
				view.setText(value);
			}

			@Override
			public void bound(TextView view) {
			}
		});
		builder.setItems(items);
		builder.setOnItemClickListener(listener);
		return builder.build(context);
	}

	@Override
	public List<RecyclerHeaderDecoration.HeaderItem> buildSections(List<String> items) {
		return new SectionIndexer<String>(items, new SectionIndexer.HeaderTextProvider<String>() {
			@Override
			public CharSequence call(String s) {
				// Values are never empty, since the SQL excludes empty ones, so substring(0, 1)
				// always has a character.
				return s.substring(0, 1).toUpperCase();
			}
		}).getSections();
	}

	@Override
	public List<IndexEntry> getIndexEntries() {
		List<IndexEntry> entries = new ArrayList<IndexEntry>();
		String last = "";
		// Values are sorted, so each letter appears in one run: ["Canada", "Chile", "Denmark"]
		// gives C at 0 and D at 2.
		for (int i = 0; i < items.size(); i++) {
			String letter = items.get(i).substring(0, 1).toUpperCase();
			if (!letter.equalsIgnoreCase(last)) {
				entries.add(new IndexEntry(letter, i));
				last = letter;
			}
		}
		return entries;
	}

	@Override
	public void onItemSelected(Context context, int position) {
		// After detach the callback is null and taps do nothing.
		if (callback != null) {
			callback.switchPresenter(new SpeakerListPresenter(config, settings, eventId, field,
					items.get(position), sortFilter));
		}
	}

	@Override
	public boolean hasBookmark() {
		// Values carry no bookmark state.
		return false;
	}

	@Override
	public boolean canNavigateBack() {
		// This list is reached from the footer tags, not from another list.
		return false;
	}

	@Override
	public void detach() {
		callback = null;
	}
}
