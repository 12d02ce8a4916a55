/*
 * Lists the distinct non-empty state values of the event's app users who have first and last names
 * and share status 1, optionally matched against the typed text. The query selects and groups only
 * the state column. The values are copied into the states field, sorted with the locale Collator,
 * and shown grouped alphabetically by createAdapter. Tapping a state clears this filter's query,
 * sets it to that state and passes the same object to filter "0", which then lists the people in
 * that state. The list is not nested and hides the bookmark toggle.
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

public class StateFilter extends FilterBase {

    private List<String> states = null;

    public StateFilter(FilterFactory parent, Conference conference, boolean bookmarkedOnly, AccountSettings accountSettings) {
        super(parent, conference, bookmarkedOnly, accountSettings);
    }

    @Override
    public List search(CharSequence s, BaseDao dao, boolean favoritesOnly) {
        query.clear();
        query.put("appEventID", eventId);
        // Only a null text skips the match; an empty string still reaches whereLike.
        if (s != null) {
            query.whereLike("state", s.toString());
        }
        if (bookmarkedOnly) {
            query.put("bookmarked", "1");
        }

        AppUserDao db = (AppUserDao) dao;
        query.exclude("state", "");
        query.exclude("lastName", "");
        query.exclude("firstName", "");
        query.put("shareStatus", "1");
        query.selectColumns("state");
        // Grouping, distinct and the single selected column together give one row per state value.
        query.groupBy("state");
        query.orderBy(String.format("%s COLLATE NOCASE", "state"));
        query.distinct(true);
        final List<AppUser> results = db.query(query);
        ArrayList<String> tmp = new ArrayList<String>(results.size());

        for (AppUser result : results) {
            tmp.add(result.getState());
        }

        states = tmp;

        // tmp is the states list itself, so createAdapter shows it in Collator order.
        Collections.sort(tmp, Collator.getInstance());

        return states;
    }

    @Override
    public ListAdapter createAdapter(Context context) {
        // This must be called after search, because states is null until then.
        adapter = new AlphabetGroupAdapter(context, R.layout.menu_list_row, states);
        return adapter;
    }

    @Override
    public boolean isNested() {
        return false;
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
        // The QueryParams is shared with filter "0" rather than copied. It is left holding only
        // the state until the next search here clears it.
        QueryParams q = query;
        q.clear();
        q.put("state", region);
        stateFilter.setQuery(q);

        listener.showFilter(stateFilter);
    }

}
