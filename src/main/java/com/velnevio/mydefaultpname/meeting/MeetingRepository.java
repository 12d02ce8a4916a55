package com.velnevio.mydefaultpname.meeting;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MeetingRepository extends BaseDao<MeetingData, Integer> {

    private Dao<MeetingData, Integer> dao = null;

    public MeetingRepository(Context context) {
        super(context);
        dao = getHelper().getDao(MeetingData.class);
    }

    @Override
    protected Dao<MeetingData, Integer> getDao() {
        return dao;
    }

    /**
     * Creates or updates all the meetings in one batch. Any failure is rethrown unchecked, with
     * its cause.
     */
    public void saveAll(final Iterable<MeetingData> meetings) {
        try {
            dao.callBatchTasks(new Callable<MeetingData>() {
                @Override
                public MeetingData call() throws Exception {
                    for (MeetingData meeting : meetings) {
                        dao.createOrUpdate(meeting);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            throw new RuntimeException("Failed to save meeting data", e);
        }
    }

    /**
     * Deletes local meetings of the event that have a serverId but whose id is not in the given
     * set, so an empty set deletes them all. Meetings without a serverId are kept.
     */
    public void deleteStale(Iterable<MeetingData> meetings, String appEventId) {
        List<String> meetingIds = new ArrayList<String>();
        for (MeetingData meeting : meetings) {
            meetingIds.add(meeting.getId() + "");
        }
        QueryBuilder<MeetingData, Integer> queryBuilder = dao.queryBuilder();

        try {
            queryBuilder.where().eq("appEventID", appEventId).and().isNotNull("serverId").and().notIn("id", meetingIds);

            List<MeetingData> staleMeetings = dao.query(queryBuilder.prepare());
            dao.delete(staleMeetings);
        } catch (SQLException e) {
            // The SQLException is rethrown unchecked and without its cause.
            throw new RuntimeException("Failed to delete meeting data");
        }
    }

    public MeetingData getMeetingById(int id) {
        return findById(id);
    }

    public void saveMeeting(MeetingData meeting) {
        create(meeting);
    }

    public void updateMeeting(MeetingData meeting) {
        update(meeting);
    }

    public void deleteMeeting(MeetingData meeting) {
        delete(meeting);
    }

    @Override
    protected String getIdColumnName() {
        return "id";
    }

}
