/*
 * Lists the distinct values of one people column, such as country or organization, chosen in the
 * constructor from a numeric type tag. search builds a distinct, grouped query for that column
 * that leaves out blank values. It turns the rows into a plain string list, which createAdapter
 * shows grouped alphabetically. Picking a value creates a people presenter whose query is filtered
 * to that value and passes it to the listener, which switches to that list.
 */
package com.velnevio.mydefaultpname.whoswho.ui.listing;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.activities.ListFilter;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.adapters.AlphabetGroupAdapter;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.nagc2018.R;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import java.util.ArrayList;
import java.util.List;

public class FieldSearchPresenter extends WhoPresenter {

    private String fieldName = null;
    /**
     * Filled by search and read by createAdapter, so search must run before an adapter is made.
     */
    private List<String> names = null;

    public FieldSearchPresenter(Conference conference, String type, String label) {
        super(conference, label);
        // The filter tag selects the column whose distinct values are listed
        switch (type) {
            case "1":
                fieldName = "country";
                break;
            case "2":
                fieldName = "state";
                break;
            case "4":
                fieldName = "city";
                break;
            case "8":
                fieldName = "organization";
                break;
            case "16":
                fieldName = "credentials";
                break;
            case "32":
                fieldName = "c1";
                break;
            case "64":
                fieldName = "c2";
                break;
            case "128":
                fieldName = "c3";
                break;
            case "256":
                fieldName = "c4";
                break;
            case "512":
                fieldName = "c5";
                break;
            case "1024":
                fieldName = "c6";
                break;
            case "2048":
                fieldName = "c7";
                break;
            case "4096":
                fieldName = "c8";
                break;
            case "8192":
                fieldName = "c9";
                break;
            case "16384":
                fieldName = "c10";
                break;
            // An unmapped tag fails at construction; "3", for example, throws
            // IllegalArgumentException, since the mapped tags are single powers of two from 1 to
            // 16384.
            default:
                throw new IllegalArgumentException(ImageOptionsFactory.concat("Field type not mapped: ", type));
        }
    }

    @Override
    public void openDetails(Context context, int position) {
        // The adapter holds plain string values, so the item is the column value itself.
        String value = (String) adapter.getItem(position);

        ListFilter filter = StringUtils.createPresenter("0", getConference(), getConference()
                .getConfig().getWhosWhoLabel());
        // Reuses this presenter's query object, which the new people presenter receives holding
        // only the chosen column equality, for example country equal to the tapped value.
        query.clear();
        query.put(fieldName, value);
        ((WhoPresenter) filter).query = query;
        listener.showFilter(filter);
    }

    @Override
    public ListAdapter createAdapter(Context context) {
        adapter = new AlphabetGroupAdapter(context, R.layout.menu_list_row, names);
        return adapter;
    }

    @Override
    public List search(CharSequence constraint, BaseDao source, boolean bookmarksOnly) {
        // Starts from an empty query on each call so that an earlier constraint does not persist.
        query.clear();
        query.put("appEventID", getConference().getEventId());

        // A null constraint lists every value; any other constraint, even empty, is passed to
        // whereLike.
        if (constraint != null) {
            query.whereLike(fieldName, constraint.toString());
        }

        query.distinct(true);
        query.selectColumns(fieldName);
        query.groupBy(fieldName);
        // Rows whose column is empty are left out, so no blank entry appears in the list.
        query.exclude(fieldName, "");

        List<WhoData> data = source.query(query);
        names = new ArrayList<>();
        // Each row carries only the selected column, which is read back by name.
        for (WhoData item : data) {
            names.add(item.getCol(fieldName));
        }

        return names;
    }
}
