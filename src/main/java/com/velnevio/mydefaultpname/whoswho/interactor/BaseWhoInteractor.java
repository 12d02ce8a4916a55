/*
 * Builds and runs a people query against a WhoDataSource. A Builder collects the source, event id
 * and optional keyword, and build picks the concrete interactor subclass from a numeric type. Each
 * execute call rebuilds the shared QueryParams from scratch: it selects the listing columns, adds
 * matches on five fields when a keyword is present, orders by name and passes the params to the
 * source.
 */
package com.velnevio.mydefaultpname.whoswho.interactor;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.data.DataSource;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.mydefaultpname.whoswho.WhoDataSource;

import java.util.List;

public abstract class BaseWhoInteractor implements DataSource<List<WhoData>> {
    private WhoDataSource source;
    private String appEventId;
    private CharSequence keyword;
    /**
     * Reused across calls; execute clears it first so that filters from an earlier run never carry
     * over.
     */
    private QueryParams params = new QueryParams();

    protected BaseWhoInteractor(Builder builder) {
        source = builder.source;
        appEventId = builder.appEventId;
        keyword = builder.keyword;
    }

    @Override
    public List<WhoData> execute() {
        params.clear();
        params.put("appEventID", appEventId);
        params.selectColumns("id", "bookmarked", "firstName", "lastName", "photo");

        // A null or empty keyword adds no match clauses, so every person in the event is returned.
        if (StringUtils.isNotEmpty(keyword)) {
            String text = keyword.toString();
            params.whereLike("firstName", text);
            params.whereLike("lastName", text);
            params.whereLike("organization", text);
            params.whereLike("country", text);
            params.whereLike("specialty", text);
        }
        params.orderBy("lastName, firstName COLLATE NOCASE");
        return source.query(params);
    }

    public static class Builder {
        private String appEventId;
        private WhoDataSource source;
        private CharSequence keyword;

        public Builder setAppEventId(String appEventId) {
            this.appEventId = appEventId;
            return this;
        }

        public Builder setSource(WhoDataSource source) {
            this.source = source;
            return this;
        }

        public Builder setKeyword(CharSequence keyword) {
            this.keyword = keyword;
            return this;
        }

        /**
         * Only type 1 is mapped; build(2), for example, throws a RuntimeException instead of
         * returning an interactor.
         */
        public BaseWhoInteractor build(int dataType) {
            switch (dataType) {
                case 1:
                    return new WhoSearchInteractor(this);

                default:
                    throw new RuntimeException("Illegal interactor request");
            }
        }
    }
}
