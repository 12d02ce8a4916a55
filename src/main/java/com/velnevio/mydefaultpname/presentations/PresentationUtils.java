/*
 * Static helpers for presentation screens. buildDayButtonMap builds ordered labels for the days in
 * a date range. The two filter methods drop presentations by their app schedule code, logging how
 * many were removed.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;
import android.util.Log;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.nagc2018.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class PresentationUtils {

    /**
     * Returns keys that are full US-format dates and values that are labels in the configured
     * tablet or phone format, chosen by R.bool.islarge; LinkedHashMap keeps insertion order.
     */
    public static LinkedHashMap buildDayButtonMap(Date from, Date to, ConfigInfo config, Context ctx, Boolean includeAllDays) {
        SimpleDateFormat sdfBar = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
        LinkedHashMap<String, String> kvs = new LinkedHashMap<String, String>();

        // includeAllDays is a boxed Boolean, so a null argument throws NullPointerException when
        // it is unboxed here.
        if (includeAllDays) {
            kvs.put("All", "All");
        }

        SimpleDateFormat sdf;
        PresentationSettings ps = config.getEventJson().getPresentationSettings();

        if (ctx.getResources().getBoolean(R.bool.islarge)) {
            sdf = new SimpleDateFormat(ps.getPresentationDayButtonFormat(), Locale.getDefault());
        } else {
            sdf = new SimpleDateFormat(ps.getPresentationDayButtonPhoneFormat(), Locale.getDefault());
        }

        // Swaps the bounds so iteration runs forward; the variable to itself is not changed and is
        // used again at the end.
        Date end;
        if (from.after(to)) {
            end = from;
            from = to;
        } else {
            end = to;
        }

        ArrayList<Date> dates = new ArrayList<Date>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(from);

        // The start day is always added, even when from equals end. Example: from Mon 09:00 and to
        // Wed 08:00 gives Mon 09:00 and Tue 09:00; Wed 09:00 is not before Wed 08:00, so the loop
        // stops.
        do {
            Date result = calendar.getTime();
            dates.add(result);
            calendar.add(Calendar.DATE, 1);
        } while (calendar.getTime().before(end));
        Collections.sort(dates);

        for(Date d : dates)
        {
            String key = sdfBar.format(d);
            String value = sdf.format(d);
            // When two days format to the same label, only the first is kept.
            if (!kvs.containsValue(sdf.format(d))) {
                kvs.put(key,value);
            }
        }

        String keyTo = sdfBar.format(to);
        // The to date is always added. If its key already exists, LinkedHashMap replaces the value
        // but keeps the original position.
        kvs.put(keyTo,sdf.format(to));

        return kvs;
    }
    
    public static List<PresentationData> filterOutBcfPresentations(List<PresentationData> presentations, List<String> bcfCodes) {
        List<PresentationData> data = new ArrayList<PresentationData>();
        int originalCount = presentations.size();
        for (PresentationData pres : presentations) {
            // Keeps only presentations with a schedule code that is not in bcfCodes, so
            // presentations with a null code are dropped too.
            if (pres.getScheduleCodeApp() != null && !bcfCodes.contains(pres.getScheduleCodeApp())) {
                data.add(pres);
            }
        }

        Log.d("Filter out BCF", String.format("Filtered out %d presentations", originalCount - data.size()));

        return data;
    }

    public static List<PresentationData> filterOutPrivatePresentations(List<PresentationData> presentations,
                                                                       ConfigInfo config, AccountDetails account) {
        List<PresentationData> data = new ArrayList<PresentationData>();
        List<String> attendeeCodes = Arrays.asList(account.getPrivateBuildCodes());
        List<String> configViewableCodes = Arrays.asList(config.getPrivateBuildCode());
        int originalNumberOfPresentations = presentations.size();

        for (PresentationData pres : presentations) {
            if (pres.getScheduleCodeApp() != null) {

                // A presentation is removed when its code is one of the config's private codes and
                // StringUtils.containsAny finds no overlap between the account's codes and the
                // config's codes. That second test does not depend on the presentation, so it
                // gives the same result for every item.
                boolean caught = configViewableCodes.contains(pres.getScheduleCodeApp())
                        && !StringUtils.containsAny(attendeeCodes, configViewableCodes);

                if (caught) {
                    Log.d("Filter Out Private", "Caught " + pres.getTitle());
                } else {
                    data.add(pres);
                }
            }
            else {
                // Presentations without a schedule code are always kept here, unlike in
                // filterOutBcfPresentations.
                data.add(pres);
            }
        }

        Log.d("Filter out Private", String.format("Filtered out %d presentations", originalNumberOfPresentations - data.size()));
        return data;
    }

}
