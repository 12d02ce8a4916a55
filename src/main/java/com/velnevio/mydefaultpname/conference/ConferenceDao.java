/*
 * Abstract BaseDao that also holds one Conference. Subclasses read it through getConference, and
 * nothing here applies it to queries itself.
 */
package com.velnevio.mydefaultpname.conference;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;

/**
 * A DAO whose queries are scoped to one conference.
 */
public abstract class ConferenceDao<T, ID> extends BaseDao<T, ID> {

    private final Conference conference;

    public ConferenceDao(Context context, Conference conference) {
        super(context);
        this.conference = conference;
    }

    protected Conference getConference() {
        return conference;
    }
}
