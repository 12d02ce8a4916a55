/*
 * Default people filter. Its search builds on whatever QueryParams it holds without clearing it,
 * so criteria placed through setQuery, such as a city chosen on a value list, stay in force. The
 * bookmark and search-text entries are added or removed each time, and the event, name and share
 * rules are added. The matched AppUsers are kept in results and later wrapped by createAdapter.
 * Tapping a row opens that person's details. The subclasses in this package replace search,
 * createAdapter and openDetails to list single column values instead.
 */
package com.velnevio.mydefaultpname.appusers.ui.filter;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.account.AccountSettings;
import com.velnevio.mydefaultpname.activities.FilterListener;
import com.velnevio.mydefaultpname.activities.ListFilter;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserAdapter;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.appusers.AtoZ;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.labels.LabelProvider2;
import com.velnevio.mydefaultpname.documents2.Navigator;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * This is the default people-list filter, with key "0" in the factory. Subclasses replace search
 * and openDetails to list field values instead.
 */
public class FilterBase implements ListFilter {

    protected Conference conference = null;
    protected FilterFactory parent;
    protected String eventId = null;
    protected boolean bookmarkedOnly;

    /**
     * Set by createAdapter and read by openDetails, so a tap is only handled after an adapter has
     * been built.
     */
    ListAdapter adapter = null;
    /**
     * Set by the activity and cleared by reset; the subclasses call it from openDetails to switch
     * the activity to filter "0".
     */
    FilterListener listener = null;
    /**
     * This can be replaced through setQuery, and may then be the same object another filter holds.
     */
    QueryParams query = null;
    private List<AppUser> results = null;
    private final AccountSettings accountSettings;

    public FilterBase(FilterFactory parent, Conference conference, boolean bookmarkedOnly, AccountSettings accountSettings) {
        query = new QueryParams();
        this.parent = parent;
        this.conference = conference;
        this.bookmarkedOnly = bookmarkedOnly;
        this.accountSettings = accountSettings;
        this.eventId = conference.getEventId();
    }

    private ImageOptions imageLoader = ImageOptionsFactory.create(true, true, true);

    @Override
    public List search(CharSequence s, BaseDao dao, boolean favoritesOnly) {
        // With either flag the query keeps bookmarked = 1. Otherwise any earlier bookmarked entry,
        // including one set through setQuery, is removed.
        if (favoritesOnly || bookmarkedOnly) {
            query.put("bookmarked", "1");
        } else {
            query.getFilters().remove("bookmarked");
        }
        if (StringUtils.isNotEmpty(s)) {
            String query = s.toString();
            final QueryParams queryParams = this.query;
            queryParams.whereLike("firstName", query);
            queryParams.whereLike("lastName", query);
            queryParams.whereLike("organization", query);
            queryParams.whereLike("city", query);
            queryParams.whereLike("state", query);
            queryParams.whereLike("country", query);
        } else {
            // Empty text removes the six column keys from the OR-like map, the counterpart of the
            // whereLike calls above, so an earlier search term stops narrowing the list.
            final Map<String, String> queryMap = this.query.getOrLikes();
            queryMap.remove("firstName");
            queryMap.remove("lastName");
            queryMap.remove("organization");
            queryMap.remove("city");
            queryMap.remove("state");
            queryMap.remove("country");
        }

        query.put("appEventID", eventId);
        query.orderBy(String.format("%s COLLATE NOCASE", "lastName")
                + ", "
                + String.format("%s COLLATE NOCASE", "firstName"));

        query.exclude("lastName", "");
        query.exclude("firstName", "");

        // Users without share status 1 are listed only when the account settings allow viewing
        // unshared users.
        if (!accountSettings.canViewUnsharedUsers()) {
            query.put("shareStatus", "1");
        }

        results = ((AppUserDao) dao).query(query);

        // The list is sorted again with AtoZ after the database ordering, and this sorted list is
        // what createAdapter shows.
        Collections.sort(results, new AtoZ());

        return results;
    }

    @Override
    public void setQuery(QueryParams q) {
        // The object is stored as given, with no copy, so later changes made by the caller also
        // affect this filter.
        query = q;
    }

    @Override
    public ListAdapter createAdapter(Context context) {
        adapter = new AppUserAdapter(context, results, imageLoader, conference);
        return adapter;
    }

    @Override
    public void reset() {
        // The query is emptied completely, including criteria placed through setQuery, and the
        // listener is dropped.
        query.clear();
        listener = null;
    }

    @Override
    public void setListener(FilterListener l) {
        listener = l;
    }

    @Override
    public String getLabel(LabelProvider2 labels) {
        // Not supported by this filter.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasBookmark() {
        // The bookmark toggle is offered only when the factory did not already restrict this
        // filter to bookmarks.
        return !bookmarkedOnly;
    }

    @Override
    public boolean isNested() {
        // This is true for this class and for subclasses that do not override it. Among the
        // subclasses, only CityFilter relies on it to return false.
        return !(this instanceof CityFilter);
    }

    @Override
    public void openDetails(Context context, int position) {
        AppUser c = (AppUser) adapter.getItem(position);

        Navigator.openAppUserDetails(context, c);
    }


}
