package com.velnevio.mydefaultpname.badges;

import android.content.Context;
import android.widget.LinearLayout;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

/**
 * Creates the renderer for a JSON list of badges
 */
public class BadgeViewFactory {
    private final Context context;
    private Gson gson;
    private final LinearLayout container;
    private final ImageLoader imageLoader;

    public BadgeViewFactory(Context context, Gson gson, LinearLayout container, ImageLoader imageLoader) {
        super();
        this.gson= gson;
        this.context = context;
        this.container = container;
        this.imageLoader = imageLoader;
    }
    /**
     * Creates the renderer for the given badges
     *
     * @param json String
     *
     * @return a renderer for the sorted badges, or an empty renderer when there are none
     */
    public BadgeRenderer createRenderer(String json) {
        // A null or empty string skips parsing and gives the empty renderer.
        if (StringUtils.isNotEmpty(json)) {
            // Gson returns null for some inputs, such as the literal "null". In that case
            // there are no badges.
            Badges parsed = gson.fromJson(json, Badges.class);
            List<Badge> badges = null != parsed ? parsed.getBadges() : null;
            if (null != badges && badges.size() > 0) {
                // Sorts the parsed list in place using Badge's natural ordering, so the display
                // order comes from compareTo.
                Collections.sort(badges);
                return new BadgeListRenderer(context, badges, container, imageLoader);
            }

        }
        return new EmptyBadgeRenderer(container);
    }

}
