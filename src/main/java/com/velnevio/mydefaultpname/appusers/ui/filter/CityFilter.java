/*
 * Lists the distinct non-empty city values of the event's app users who have a first and last name
 * and share status 1, optionally narrowed to cities that match the typed text. The database rows
 * only carry the city column. Their values are copied into the cities field and sorted with the
 * locale Collator, and createAdapter later shows that list grouped alphabetically. Tapping a city
 * hands this filter's own QueryParams, reduced to that city, to filter "0", which then lists the
 * people there. isNested in FilterBase is false for this class, so Back from the city list leaves
 * the screen.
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

public class CityFilter extends FilterBase {

    /**
     * Filled by search and read by createAdapter, so it stays null until the first search.
     */
    private List<String> cities = null;

    public CityFilter(FilterFactory parent, Conference conference, boolean bookmarkedOnly, AccountSettings accountSettings) {
        super(parent, conference, bookmarkedOnly, accountSettings);
    }

    @Override
    public List search(CharSequence s, BaseDao dao, boolean favoritesOnly) {
        query.clear();
        query.put("appEventID", eventId);
        // The match is skipped only when the text is null; an empty string is still passed to
        // whereLike.
        if (s != null) {
            query.whereLike("city", s.toString());
        }
        if (bookmarkedOnly) {
            query.put("bookmarked", "1");
        }
        AppUserDao db = (AppUserDao) dao;
        query.exclude("city", "");
        query.selectColumns("city");
        query.exclude("lastName", "");
        query.exclude("firstName", "");
        // Share status 1 is required here whatever accountSettings allows, unlike the people list
        // in FilterBase.
        query.put("shareStatus", "1");
        // Orders by city, then case-insensitively; the Collator sort below decides the final order.
        query.orderBy("city");
        query.orderBy(String.format("%s COLLATE NOCASE", "city"));
        query.distinct(true);
        final List<AppUser> results = db.query(query);
        ArrayList<String> tmp = new ArrayList<String>(results.size());

        // Each row is an AppUser with only the city column selected, so only getCity is read from
        // it.
        for (AppUser result : results) {
            tmp.add(result.getCity());
        }

        cities = tmp;

        // tmp and cities are the same list, so this sort changes the list that createAdapter uses.
        Collections.sort(tmp, Collator.getInstance());

        return cities;
    }

    @Override
    public ListAdapter createAdapter(Context context) {
        adapter = new AlphabetGroupAdapter(context, R.layout.menu_list_row, cities);
        return adapter;
    }

    @Override
    public boolean hasBookmark() {
        return false;
    }

    @Override
    public void openDetails(Context context, int position) {
        String region = ((String) adapter.getItem(position));
        // New Query.
        ListFilter stateFilter = parent.getFilter("0");
        // No copy is made: filter "0" and this filter now hold the same QueryParams. It contains
        // only the city, and FilterBase.search adds the event, name and share rules to it without
        // clearing it. The next search here clears it again.
        QueryParams q = query;
        q.clear();
        q.put("city", region);
        stateFilter.setQuery(q);

        // The activity's showFilter makes filter "0" current and keeps this filter as
        // previousFilter.
        listener.showFilter(stateFilter);
    }

}
