/*
 * Lists the event's news rows from NewsDataLoader, narrows them by search text and orders them by
 * parsed newsDate, newest first. The base list activity calls loadItems for the rows and hands
 * them to showResults, which binds titles; a tap shows the item's HTML text as plain text. Every
 * resume stores the current time as the event's last-read time.
 */
package com.velnevio.mydefaultpname.news;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.database.QueryParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The event's news, newest first, searchable by title and text; a tapped item shows its text.
 * Opening the list marks every item as read (see NewsData.isNew).
 */
public class NewsSearchActivity extends BaseListActivity {
	private NewsDataLoader newsLoader;

	@Override
	protected void initViews() {
		navMenuHandler = MenuFactory.create(16, getConference());
		newsLoader = new NewsDataLoader(getApplicationContext());
		setNavTitle("News");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Uses the same pattern as loadItems parses newsDate with, so the stored time has the
		// feed's form; the US locale keeps AM/PM markers in English on any device.
		SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US);
		StringUtils.savePreference(NewsData.LAST_READ_KEY, format.format(new Date()), getConference().getEventId());
	}

	@Override
	public List loadItems(CharSequence searchText) {
		QueryParams params = new QueryParams();
		// Rows are always limited to the conference's event; the title and text conditions are
		// added only for non-empty search text.
		params.put("appEventID", getConference().getEventId());
		if (StringUtils.isNotEmpty(searchText)) {
			params.whereLike("newsTitle", searchText.toString());
			params.whereLike("newsText", searchText.toString());
		}
		List<NewsData> news = newsLoader.query(params);
		final SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US);
		// Sorts descending by comparing b before a: with times 1000 for a and 2000 for b the
		// result is positive, so b comes first.
		Collections.sort(news, new Comparator<NewsData>() {
			@Override
			public int compare(NewsData a, NewsData b) {
				return Long.compare(time(b, format), time(a, format));
			}
		});
		return news;
	}

	/**
	 * A null or unparseable newsDate yields 0, placing the item after all items dated after the
	 * epoch.
	 */
	private static long time(NewsData news, SimpleDateFormat format) {
		try {
			return format.parse(news.getNewsDate()).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void showResults(List results) {
		// A null result becomes an empty list; getView replaces the row text with the title
		// instead of the adapter's default toString text.
		setResultsAdapter(new ArrayAdapter<NewsData>(this, android.R.layout.simple_list_item_1,
				results == null ? new ArrayList<NewsData>() : (List<NewsData>) results) {
			@Override
			public View getView(int position, View convertView, android.view.ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				((android.widget.TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
				return view;
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NewsData news = (NewsData) parent.getItemAtPosition(position);
		// Converts the HTML to plain text for the dialog; a null text passes a null message.
		showAlertDialog(news.getTitle(), news.getText() == null ? null : Html.fromHtml(news.getText()).toString());
	}
}
