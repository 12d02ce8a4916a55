package com.velnevio.mydefaultpname.appusers.query;

import com.velnevio.mydefaultpname.account.AccountSettings;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.data.DataSource;

import java.util.List;

/**
 * This is a data source for app users in one event, filtered by optional search text and by
 * whether the account may see unshared users.
 */
public abstract class AppUserQuery implements DataSource<List<AppUser>> {

    private QueryParams queryBuilder;
    private String eventId;
    private AppUserDao appUserDb;
    private CharSequence searchText;
    private AccountSettings accountSettings;

    /**
     * @param builder the settings for the query
     */
    protected AppUserQuery(Builder builder) {
        // Each query owns one QueryParams, which execute() clears and rebuilds on every call.
        queryBuilder = new QueryParams();
        this.appUserDb = builder.appUserDb;
        this.eventId = builder.eventId;
        this.searchText = builder.searchText;
        // All four builder fields are copied as they are. A missing accountSettings or appUserDb
        // only fails later, inside execute().
        this.accountSettings = builder.accountSettings;

    }

    /**
     * Loads the app users matching the builder's settings.
     */
    @Override
    public List<AppUser> execute() {
        // The clear is needed because queryBuilder is reused. Without it, conditions from an
        // earlier search would pile up.
        queryBuilder.clear();

        queryBuilder.put("appEventID", eventId);
        queryBuilder.selectColumns("accountID", "bookmarked", "firstName", "lastName", "photo", "organization");
        // Empty or null search text adds no LIKE terms, so every user in the event who passes the
        // other checks is returned.
        if (StringUtils.isNotEmpty(searchText)) {
            String query = searchText.toString();
            // These LIKE terms are OR'ed together, so a match in any one of the seven fields keeps
            // the row. Bio is searched here but not in FilterBase.
            queryBuilder.whereLike("firstName", query);
            queryBuilder.whereLike("lastName", query);
            queryBuilder.whereLike("organization", query);
            queryBuilder.whereLike("city", query);
            queryBuilder.whereLike("state", query);
            queryBuilder.whereLike("country", query);
            queryBuilder.whereLike("bio", query);
        }

        // Users who have not shared their details are hidden unless the account setting allows
        // viewing them.
        if (!accountSettings.canViewUnsharedUsers()) {
            queryBuilder.put("shareStatus", "1");
        }

        // Rows with an empty first or last name are always left out.
        queryBuilder.exclude("lastName", "");
        queryBuilder.exclude("firstName", "");
        // The order is last name, then first name, both case-insensitive, for example "adams"
        // before "Baker".
        queryBuilder.orderBy(String.format("%s COLLATE NOCASE", "lastName")
                + ", "
                + String.format("%s COLLATE NOCASE", "firstName"));
        return appUserDb.query(queryBuilder);
    }

    /**
     * Builder to set up the {@link AppUserQuery}
     *
     */
    public static class Builder {

        private String eventId;
        private AppUserDao appUserDb;
        private CharSequence searchText;
        private AccountSettings accountSettings;

        /**
         * @param accountSettings the settings of the current user
         * @return builder
         */
        public Builder setAccountSettings(AccountSettings accountSettings) {
            this.accountSettings = accountSettings;
            return this;
        }

        /**
         * @param appUserDb a reference to the {@link AppUserDao}
         * @return builder
         */
        public Builder setAppUserDb(AppUserDao appUserDb) {
            this.appUserDb = appUserDb;
            return this;
        }

        /**
         * @param eventId the event id the app users must belong to
         * @return builder
         */
        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        /**
         * @param searchText a searchField for appUser Search
         * @return builder
         */
        public Builder setSearchText(CharSequence searchText) {
            this.searchText = searchText;
            return this;
        }


    }

}
