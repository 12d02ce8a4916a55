/*
 * Lists the speakers of an event, optionally only those whose column equals one value, sorted by
 * last then first name ignoring case. filter queries PresenterData through the config's
 * repository, then narrows the rows with PresenterFilter using the search text, and stores the
 * result; getIndexEntries and onItemSelected read that stored list. Rows come from the config's
 * adapter builder, and a tap opens the speaker's details by presenter id. A list built with a
 * field comes from SpeakerFieldPresenter and can go back to it.
 */
package com.velnevio.mydefaultpname.presenters.ui.selection;

import android.content.Context;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.account.AccountSettings;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.presenters.PresenterConfig;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterFilter;
import com.velnevio.mydefaultpname.recycler.IndexEntry;
import com.velnevio.mydefaultpname.recycler.ListCallback;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.RecyclerHeaderDecoration;
import com.velnevio.mydefaultpname.recycler.RecyclerListPresenter;
import com.velnevio.mydefaultpname.recycler.SectionIndexer;

import java.util.ArrayList;
import java.util.List;

/**
 * The speakers of the event (optionally those with one field value), by last name with letter
 * sections; a tap opens the speaker.
 */
public class SpeakerListPresenter implements RecyclerListPresenter<PresenterData> {

	private final PresenterConfig config;
	private final AccountSettings settings;
	private final String eventId;
	private final String field;
	private final String value;
	private final String sortFilter;
	private ListCallback callback;
	/**
	 * The last list from filter or createAdapter; tap positions index into it.
	 */
	private List<PresenterData> items = new ArrayList<PresenterData>();

	public SpeakerListPresenter(PresenterConfig config, AccountSettings settings, String eventId,
			String field, String value, String sortFilter) {
		this.config = config;
		this.settings = settings;
		this.eventId = eventId;
		this.field = field;
		this.value = value;
		this.sortFilter = sortFilter;
	}

	@Override
	public void setCallback(ListCallback callback) {
		this.callback = callback;
	}

	@Override
	public List<PresenterData> filter(CharSequence query, BaseDao<?, ?> source, boolean bookmarksOnly) {
		QueryParams params = new QueryParams();
		params.put("appEventID", eventId);
		// With a null field, as for tag "0", no column condition is added and every speaker of the
		// event is listed.
		if (field != null) {
			params.put(field, value);
		}
		if (bookmarksOnly) {
			// Bookmarked speakers are stored with the string "1".
			params.put("bookmarked", "1");
		}
		// Excluding both null and empty last names keeps firstLetter and the sections from
		// grouping nameless rows under an empty header.
		params.exclude("presenterLastName", null);
		params.exclude("presenterLastName", "");
		// Last name first, then first name, so two speakers named Lee are ordered by first name.
		params.orderBy("presenterLastName COLLATE NOCASE");
		params.orderBy("presenterFirstName COLLATE NOCASE");
		// VIP notes take part in the search only when the account can see VIP details. The query
		// is passed both to forQuery and to filter; the filter argument wins whenever it is not
		// null.
		items = new PresenterFilter(settings.canSeeVip()).forQuery(query)
				.filter(config.getRepository().query(params), query);
		return items;
	}

	@Override
	public RecyclerView.Adapter<?> createAdapter(Context context, List<PresenterData> items,
			AdapterView.OnItemClickListener listener) {
		this.items = items;
		// Reuses the config's builder, so its layout and binders apply; this call replaces the
		// items and listener on that shared builder.
		RecyclerAdapterBuilder<PresenterData> builder = config.getAdapterBuilder();
		builder.setItems(items);
		builder.setOnItemClickListener(listener);
		return builder.build(context);
	}

	@Override
	public List<RecyclerHeaderDecoration.HeaderItem> buildSections(List<PresenterData> items) {
		return new SectionIndexer<PresenterData>(items, new SectionIndexer.HeaderTextProvider<PresenterData>() {
			@Override
			public CharSequence call(PresenterData p) {
				// Sections follow the last name, matching the SQL order, so each letter forms one
				// run.
				return firstLetter(p.getLn());
			}
		}).getSections();
	}

	@Override
	public List<IndexEntry> getIndexEntries() {
		List<IndexEntry> entries = new ArrayList<IndexEntry>();
		String last = "";
		for (int i = 0; i < items.size(); i++) {
			// For last names "Adams", "Allen", "Baker" this gives A at 0 and B at 2.
			String letter = firstLetter(items.get(i).getLn());
			if (!letter.equalsIgnoreCase(last)) {
				entries.add(new IndexEntry(letter, i));
				last = letter;
			}
		}
		return entries;
	}

	private static String firstLetter(String text) {
		// Returns an empty string for a null or empty last name instead of throwing.
		return text == null || text.length() == 0 ? "" : text.substring(0, 1).toUpperCase();
	}

	@Override
	public void onItemSelected(Context context, int position) {
		// Uses the stored items, so the list must have been filtered or adapted before a tap.
		Navigator.openPresenterDetails(context, items.get(position).getId());
	}

	@Override
	public boolean hasBookmark() {
		return true;
	}

	@Override
	public boolean canNavigateBack() {
		// Only a list built with a field value, that is one opened from SpeakerFieldPresenter,
		// reports that it can go back.
		return field != null;
	}

	@Override
	public void detach() {
		callback = null;
	}
}
