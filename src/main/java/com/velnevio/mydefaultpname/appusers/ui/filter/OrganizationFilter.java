/*
 * Lists the distinct non-empty organization values of the event's app users who have first and
 * last names and share status 1, optionally matched against the typed text. The values are copied
 * from the single selected column into the organizations field, sorted with the locale Collator,
 * and shown grouped alphabetically by createAdapter. Unlike the city, state and country filters,
 * tapping an organization gives filter "0" a new QueryParams holding only that organization, so
 * this filter's own query is left unchanged. The list is not nested and hides the bookmark toggle.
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

public class OrganizationFilter extends FilterBase {

    private List<String> organizations = null;

    public OrganizationFilter(final FilterFactory parent, final Conference conference, final boolean bookmarkedOnly, final AccountSettings accountSettings) {
        super(parent, conference, bookmarkedOnly, accountSettings);
    }

    @Override
    public List search(CharSequence s, BaseDao dao, boolean favoritesOnly) {
        query.clear();
        query.put("appEventID", eventId);
        // Only null skips the organization match; an empty string is still passed to whereLike.
        if (s != null) {
            query.whereLike("organization", s.toString());
        }
        if (bookmarkedOnly) {
            query.put("bookmarked", "1");
        }

        AppUserDao db = (AppUserDao) dao;
        query.exclude("organization", "");
        query.exclude("lastName", "");
        query.exclude("firstName", "");
        // Share status 1 is required here no matter what the account settings allow.
        query.put("shareStatus", "1");
        query.selectColumns("organization");
        query.orderBy(String.format("%s COLLATE NOCASE", "organization"));
        query.distinct(true);
        // Rows carry only the organization column, so only getOrganization is read from them.
        final List<AppUser> results = db.query(query);
        final ArrayList<String> tmp = new ArrayList<>(results.size());

        for (AppUser result : results) {
            tmp.add(result.getOrganization());
        }

        organizations = tmp;

        // Sorting tmp also sorts organizations, since both refer to the same list.
        Collections.sort(tmp, Collator.getInstance());

        return organizations;
    }

    @Override
    public ListAdapter createAdapter(Context context) {
        adapter = new AlphabetGroupAdapter(context, R.layout.menu_list_row, organizations);
        return adapter;
    }

    @Override
    public boolean hasBookmark() {
        return false;
    }

    @Override
    public void openDetails(Context context, int position) {
        String organization = ((String) adapter.getItem(position));
        // New Query.
        ListFilter organizationsFilter = parent.getFilter("0");
        // A new object is built here, so filter "0" and this filter do not share state.
        // FilterBase.search then adds the event and the other rules to it.
        QueryParams q = new QueryParams();
        q.put("organization", organization);
        organizationsFilter.setQuery(q);

        listener.showFilter(organizationsFilter);
    }

    @Override
    public boolean isNested() {
        // Back from the organization list goes to the activity's default handling.
        return false;
    }
}
