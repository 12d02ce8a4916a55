/*
 * Sectioned list of booths grouped by sponsor level label, with one header per level. The booths
 * are copied, and each is put into the section list for its label in input order. Each section
 * then gets its own BoothListAdapter built with the same display options. Section order follows
 * the key iteration of the sections map set up by SectionedAdapter.
 */
package com.velnevio.mydefaultpname.booths;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velnevio.mydefaultpname.adapters.SectionedAdapter;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SponsorLevelBoothAdapter extends SectionedAdapter {
    protected List<BoothData> boothList = null;

    public SponsorLevelBoothAdapter(Context context,
                                    int layout,
                                    List<BoothData> booths,
                                    BoothDataManager manager,
                                    int displayFormat,
                                    boolean bookmarkingEnabled,
                                    ImageLoader imageLoader,
                                    boolean showBoothNumber,
                                    boolean hideLogos,
                                    Conference conference) {
        super();

        // Grouping works on a copy, so the caller's list is left unchanged.
        boothList = new ArrayList<BoothData>(booths);

        // Header rows use the dark list-header layout.
        this.headers = new ArrayAdapter<>(context, R.layout.list_header_dark);

        for (int i = 0; i < boothList.size(); i++) {
            // Booths with the same label share one list; labels Gold, Silver, Gold give Gold
            // holding the first and third booths and Silver holding the second.
            String section = boothList.get(i).getSponsorLevelLabel();
            if (!this.sections.containsKey(section)) {
                ArrayList<BoothData> booth_list = new ArrayList<BoothData>();
                booth_list.add(boothList.get(i));
                this.sections.put(section, booth_list);
            } else {
                this.sections.get(section)
                        .add(boothList.get(i));
            }
        }

        Set<?> keys = this.sections.keySet();
        Iterator<?> it = keys.iterator();
        while (it.hasNext()) {
            // Keys are the sponsor level labels put in above.
            String key = (String) it.next();
            // Every section adapter gets the same layout, manager, display and logo options.
            BoothListAdapter adapter = new BoothListAdapter(context,
                    layout,
                    this.sections.get(key),
                    manager,
                    displayFormat,
                    bookmarkingEnabled,
                    imageLoader,
                    showBoothNumber,
                    hideLogos,
                    conference);
            this.addSection(key, adapter);
        }

        new ArrayList<BoothData>(boothList);
    }
}
