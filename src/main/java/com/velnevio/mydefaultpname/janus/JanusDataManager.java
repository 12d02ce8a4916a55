/*
 * Keeps one cached Janus configuration in the local database, split over two stores: the JanusJson
 * row and its JanusLabel rows. A download replaces the cache by calling refreshJanusData and then
 * saveJanusJson. loadJanusJson puts the json and its labels back together. buildSearchQuery turns
 * the stored look-ahead and look-back day counts, plus a search text, into an event query.
 */
package com.velnevio.mydefaultpname.janus;

import android.util.Log;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.QueryParams;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class JanusDataManager {

    private final JanusJsonStore jsonStore;
    private final JanusLabelStore labelStore;

    @Inject
    public JanusDataManager(JanusJsonStore jsonStore,
                            JanusLabelStore labelStore) {
        this.jsonStore = jsonStore;
        this.labelStore = labelStore;
    }

    /**
     * Loads full Janus json from the database
     *
     * @return loaded Janus Json from database
     */
    public JanusJson loadJanusJson() {

        QueryParams qp = new QueryParams();

        // The same empty QueryParams is used for both reads, so the labels come back no matter
        // which json is found. They are attached only when a json exists.
        JanusJson json = jsonStore.findFirst(qp);
        List<JanusLabel> labels = labelStore.query(qp);

        if (json != null) {
            json.setLabels(labels);
        }
        return json;
    }

    public void refreshJanusData() {
        JanusJson json = loadJanusJson();
        // Nothing is deleted while no json is stored. Otherwise every label is removed along with
        // the json row, so the next save starts from an empty cache.
        if (json != null) {

            QueryParams qp = new QueryParams();

            labelStore.delete(qp);
            jsonStore.delete(json);
        }
    }

    public void saveJanusJson(JanusJson janusJson) {

        try {
            // convertJsonMenu runs before the json is stored. Any exception from it or from either
            // store is only logged here, so callers get no failure signal.
            janusJson.convertJsonMenu();
            jsonStore.save(janusJson);
            // add extra labels
            for (int i = 0; i < janusJson.getLabels().size(); i++) {

                JanusLabel label = janusJson.getLabels().get(i);
                labelStore.save(label);
            }
        } catch (Exception e) {
            Log.d("convertJsonMenu", e.getMessage());
        }
    }

    /**
     * Builds paramerters in a query params object using the search string
     *
     * @param search String sequence used to match against Janus events
     * @return QueryParams object with corresponding JanusEvents
     */
    public QueryParams buildSearchQuery(CharSequence search) {

        // Both day counts are read from the stored json, so a json must have been saved before
        // this is called.
        int daysInAdvance = loadJanusJson().getDaysLookAhead();
        int daysBack = loadJanusJson().getDaysLookBack();

        QueryParams qp = new QueryParams();

        // exclude sandbox events
        qp.put("isSandbox", "0");

        // Times are compared as whole seconds since the epoch, passed as strings.
        long now = ((System.currentTimeMillis()) / 1000);
        String nowString = "" + now;

        // calculate start date
        long startTime = System.currentTimeMillis() -
                TimeUnit.DAYS.toMillis(daysBack);
        startTime = startTime / 1000;
        String startingString = "" + startTime;

        // check container flag
        qp.put("containerFlag", "0");

        // Together, these two bounds keep only events whose sunrise has passed and whose sunset
        // has not.
        qp.putLessThan("sunrise", nowString);
        qp.putGreaterThan("sunset", nowString);

        // order by start date descending
        qp.orderBy("start" + " desc");

        // The query returns at most 20 events, with the newest start first.
        qp.setLimit(20);

        // put search params
        if (StringUtils.isNotEmpty(search)) {
            String query = search.toString();
            // The same search text is matched against six columns. How the likes combine is up to
            // QueryParams.
            qp.whereLike("event", query);
            qp.whereLike("client", query);
            qp.whereLike("city", query);
            qp.whereLike("state", query);
            qp.whereLike("country", query);
            qp.whereLike("iconText", query);
        }

        // calculate end date
        long end_Time = System.currentTimeMillis() +
                TimeUnit.DAYS.toMillis(daysInAdvance);
        end_Time = end_Time / 1000;
        qp.putLessThan("start", end_Time + "");

        return qp;

    }

}
