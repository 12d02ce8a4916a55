/*
 * Maps a people-list footer tag to a new filter. Every filter gets the same conference,
 * bookmarked-only switch and account settings, with this factory itself as the first argument.
 */
package com.velnevio.mydefaultpname.appusers.ui.filter;

import com.velnevio.mydefaultpname.account.AccountSettings;
import com.velnevio.mydefaultpname.activities.ListFilter;
import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Makes the people-list filter of a footer tag: "0" people, "1" countries, "2" states, "4"
 * cities, "8" organizations.
 */
public class FilterFactory {

    private final Conference conference;
    private final boolean bookmarkedOnly;
    private final AccountSettings accountSettings;

    public FilterFactory(Conference conference, boolean bookmarkedOnly, AccountSettings accountSettings) {
        this.conference = conference;
        this.bookmarkedOnly = bookmarkedOnly;
        this.accountSettings = accountSettings;
    }

    public ListFilter getFilter(String tag) {
        // Only the five listed strings are accepted. "16", which createAttendeeFilter takes,
        // throws here, and a null tag throws NullPointerException from the string switch.
        switch (tag) {
            case "0":
                // Every call builds a new filter; none is cached.
                return new FilterBase(this, conference, bookmarkedOnly, accountSettings);
            case "1":
                return new CountryFilter(this, conference, bookmarkedOnly, accountSettings);
            case "2":
                return new StateFilter(this, conference, bookmarkedOnly, accountSettings);
            case "4":
                return new CityFilter(this, conference, bookmarkedOnly, accountSettings);
            case "8":
                return new OrganizationFilter(this, conference, bookmarkedOnly, accountSettings);
            default:
                throw new IllegalArgumentException("Unknown people filter: " + tag);
        }
    }
}
