/*
 * Lists the distinct non-empty country values of the event's app users who have first and last
 * names and share status 1, optionally narrowed by the typed text. The query selects and groups
 * only the country column. The values are collected into the countries field, sorted with the
 * locale Collator, and shown by createAdapter as an alphabetically grouped list. Tapping a country
 * empties this filter's query, sets it to that country and hands the same object to filter "0", so
 * the next people list covers that country only. The list is not nested, and it hides the bookmark
 * toggle.
 */
package com.velnevio.mydefaultpname.appusers.ui.filter;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.account.AccountSettings;
import com.velnevio.mydefaultpname.activities.ListFilter;
import com.velnevio.mydefaultpname.adapters.AlphabetGroupAdapter;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.nagc2018.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountryFilter extends FilterBase {

    private List<String> countries = null;

    public CountryFilter(final FilterFactory parent, final Conference conference, final boolean bookmarkedOnly, final AccountSettings accountSettings) {
        super(parent, conference, bookmarkedOnly, accountSettings);
    }

    @Override
    public void openDetails(Context context, int position) {
        // The adapter is the AlphabetGroupAdapter built in createAdapter, so each item is a
        // country string.
        String region = (String) adapter.getItem(position);

        // New Query.
        ListFilter stateFilter = parent.getFilter("0");
        // The same QueryParams object is shared with filter "0" rather than copied. It is cleared
        // to just the country, and this filter's next search clears it again.
        QueryParams q = query;
        q.clear();
        q.put("country", region);
        stateFilter.setQuery(q);

        listener.showFilter(stateFilter);
    }

    @Override
    public List search(CharSequence s, BaseDao dao, boolean favoritesOnly) {
        query.clear();
        query.put("appEventID", eventId);
        // Only a null text skips the match; an empty string still reaches whereLike.
        if (s != null) {
            query.whereLike("country", s.toString());
        }
        if (bookmarkedOnly) {
            query.put("bookmarked", "1");
        }

        final AppUserDao db = (AppUserDao) dao;
        query.exclude("country", "");
        query.exclude("lastName", "");
        query.exclude("firstName", "");
        query.put("shareStatus", "1");
        query.selectColumns("country");
        // Grouping by country together with distinct and the single selected column gives one row
        // per country.
        query.groupBy("country");
        query.orderBy(String.format("%s COLLATE NOCASE", "country"));
        query.distinct(true);
        final List<AppUser> results = db.query(query);
        final ArrayList<String> tmp = new ArrayList<>(results.size());

        for (AppUser result : results) {
            tmp.add(result.getCountry());
        }

        countries = tmp;

        // tmp is the same list as countries, so this sort orders what createAdapter will show.
        Collections.sort(tmp, Collator.getInstance());

        return countries;
    }

    @Override
    public ListAdapter createAdapter(final Context context) {
        // This must run after search; before that, countries is still null.
        adapter = new AlphabetGroupAdapter(context, R.layout.menu_list_row, countries);
        return adapter;
    }

    @Override
    public boolean isNested() {
        // When the country list is current, Back is passed to the activity's default handling
        // rather than to a previous filter.
        return false;
    }

    @Override
    public boolean hasBookmark() {
        return false;
    }

}
