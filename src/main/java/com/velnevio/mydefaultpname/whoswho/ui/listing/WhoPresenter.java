/*
 * Serves as the default people presenter. It keeps a QueryParams between searches, adds the event
 * id, the bookmark filter and name matches, and loads WhoData rows from a WhoDataSource. The rows
 * are stored in results so that createAdapter can bind them to list rows with photos. A tapped row
 * opens the details screen with its id. The query may arrive pre-filled, through setQuery or from
 * the field presenter, and search keeps those extra filters while it updates its own keys.
 */
package com.velnevio.mydefaultpname.whoswho.ui.listing;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.activities.FilterListener;
import com.velnevio.mydefaultpname.activities.ListFilter;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.labels.LabelProvider2;
import com.velnevio.mydefaultpname.listable.ListableAdapter;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.mydefaultpname.whoswho.WhoDataSource;
import com.velnevio.mydefaultpname.whoswho.WhoListItem;
import com.velnevio.mydefaultpname.whoswho.ui.WhoDetailsActivity;
import com.velnevio.nagc2018.R;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import java.util.List;
import java.util.Map;

public class WhoPresenter implements ListFilter {

    FilterListener listener = null;
    /**
     * Package-visible so that FieldSearchPresenter can hand a pre-filtered query to a new
     * presenter.
     */
    QueryParams query = new QueryParams();
    ListAdapter adapter = null;
    /**
     * Stored by search and bound by createAdapter, so search must run before an adapter is
     * created.
     */
    private List<WhoData> results = null;

    private ImageOptions imageLoader = ImageOptionsFactory.create(true, true, true);

    private Conference conference = null;
    private String label = null;

    public WhoPresenter(Conference conference, String label) {
        this.conference = conference;
        this.label = label;
    }

    protected Conference getConference() {
        return conference;
    }

    @Override
    public ListAdapter createAdapter(Context context) {
        adapter = new ListableAdapter<>(context, R.layout.presenter_row, results,
                new WhoListItem(conference, 33554434), ImageLoaderFactory.create(0),
                imageLoader);
        return adapter;
    }

    @Override
    public String getLabel(LabelProvider2 provider) {
        return label;
    }

    @Override
    public void openDetails(Context context, int position) {
        // Assumes the adapter holds WhoData rows, as createAdapter builds it from results.
        String whoId = ((WhoData) adapter.getItem(position)).getWhoID();
        ImageOptionsFactory.launchActivity(context, WhoDetailsActivity.class, "whoId", whoId);
    }

    @Override
    public void reset() {
        // Dropping the listener here keeps a replaced presenter from calling back into the
        // activity.
        query.clear();
        listener = null;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public List search(CharSequence constraint, BaseDao source, boolean bookmarksOnly) {
        query.put("appEventID", conference.getEventId());
        // The bookmark key is added or removed on every call, because the kept query would
        // otherwise remember the previous setting.
        if (bookmarksOnly) {
            query.put("bookmarked", "1");
        } else {
            query.getFilters().remove("bookmarked");
        }
        // With no text, name matches left from an earlier search are removed from the or-like map,
        // while other like filters stay.
        if (StringUtils.isNotEmpty(constraint)) {
            query.whereLike("firstName", constraint.toString());
            query.whereLike("lastName", constraint.toString());
        } else {
            Map<String, String> values = query.getOrLikes();
            values.remove("firstName");
            values.remove("lastName");
        }
        // An order set beforehand is kept; otherwise rows sort case-insensitively by last name,
        // then first name.
        if (query.getOrderBy() == null) {
            query.orderBy("lastName COLLATE NOCASE, firstName COLLATE NOCASE");
        }
        // The source is typed BaseDao but must be a WhoDataSource, or this cast throws
        // ClassCastException.
        results = ((WhoDataSource)source).query(query);
        return results;
    }

    @Override
    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    public void setQuery(QueryParams query) {
        this.query = query;
    }

    @Override
    public boolean isNested() {
        // Value lists are top level and the people lists they open are nested, so back returns
        // from a filtered people list to the values.
        return !(this instanceof FieldSearchPresenter);
    }

    @Override
    public boolean hasBookmark() {
        // Bookmark filtering applies only to lists of people, not to lists of column values.
        return !(this instanceof FieldSearchPresenter);
    }
}
