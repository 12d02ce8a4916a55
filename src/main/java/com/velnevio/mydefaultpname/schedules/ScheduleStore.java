/*
 * ORMLite-backed store for ScheduleData rows keyed by the scheduleID column. createOrUpdateAll
 * upserts a batch inside one batch task. While doing so it compares each incoming row with the
 * stored one to find schedules whose slide stamps changed, then starts ScheduleUpdaterService with
 * those ids. deleteMissing then removes the event's rows that are absent from the incoming set.
 * ScheduleXmlHandler calls these two methods in that order.
 */
package com.velnevio.mydefaultpname.schedules;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ScheduleStore extends BaseDao<ScheduleData, String> {
    private Dao<ScheduleData, String> scheduleDao = null;

	public ScheduleStore(Context _context) {
        super(_context);
        // The DAO is fetched once here and returned by getDao for the base class queries.
        scheduleDao = getHelper().getDaoFor(ScheduleData.class);
    }

    @Override
    protected String getIdColumnName() {
        return "scheduleID";
    }

    @Override
    protected Dao<ScheduleData, String> getDao() {
        return scheduleDao;
    }

    public void createOrUpdateAll(final Iterable<ScheduleData> _schedules) {
        try {
            // All upserts run as one batch task. An exception thrown inside is logged by the catch
            // below, and the service start at the end of the task is then not reached.
            scheduleDao.callBatchTasks(new Callable<Object>() {

                // Collects schedules whose slides changed and hands them to the updater service
                @Override
                public Object call() throws Exception {
                    ArrayList<String> changedSchedules = new ArrayList<String>();
                    ArrayList<String> changedUpdatedSchedules = new ArrayList<String>();
                    // Ends up holding the last row's event id. Rows built by ScheduleXmlHandler
                    // all carry the conference's event id. An empty input leaves it null, and null
                    // is what the service receives.
                    String eventId = null;
                    for (ScheduleData data : _schedules) {
                    	// The stored row is read before createOrUpdate overwrites it, so the
                    	// comparison sees the old values. A schedule that is new has no stored row
                    	// and is never reported as changed.
                    	ScheduleData prevSchedule = scheduleDao.queryForSameId(data);
                    	if(prevSchedule != null) {
	                    	// A changed slide stamp goes to "scheduleIds", which the service
	                    	// handles with usePresentationDownloader false. A changed pscusu goes
	                    	// to "updatedScheduleIds", handled with true. One schedule can land in
	                    	// both lists.
	                    	if(!prevSchedule.getPresentationSlidesChangeUnixStamp().equals(data.getPresentationSlidesChangeUnixStamp())) {
	                    		changedSchedules.add(prevSchedule.getScheduleID());
	                    	}

	                    	if(!prevSchedule.getPscusu().equals(data.getPscusu())) {
                                changedUpdatedSchedules.add(prevSchedule.getScheduleID());
                            }
                    	}

                        eventId = data.getAppEventID();
                        scheduleDao.createOrUpdate(data);
                    }
                    // The service is started even when both lists are empty.
                    Intent intent = new Intent(EventScribeApplication.getInstance(), ScheduleUpdaterService.class);
                    intent.putExtra("eventId", eventId);
                    intent.putStringArrayListExtra("scheduleIds", changedSchedules);
                    intent.putStringArrayListExtra("updatedScheduleIds", changedUpdatedSchedules);
                    EventScribeApplication.getInstance().startService(intent);
                    return null;
                }
            });
        } catch(Exception e) {
            StringUtils.log("Schedule dao create or update failed: " + e.getMessage());
        }
    }

    public void deleteMissing(Iterable<ScheduleData> _schedules, String eventId){
        try {
            // Ids of the rows to keep, meaning every schedule in the incoming batch.
            ArrayList<String> ids = new ArrayList<String>();
            for (ScheduleData data : _schedules) {
                ids.add(data.getScheduleID());
            }

            QueryBuilder<ScheduleData, String> query = scheduleDao.queryBuilder();
            Where<ScheduleData, String> where = query.where();
            where.eq("appEventID", eventId).and().notIn("scheduleID", ids);
            // Selects every row of this event whose id is not in the kept list, then deletes those
            // rows.
            List<ScheduleData> delete = scheduleDao.query(query.prepare());
            scheduleDao.delete(delete);
        } catch (SQLException e) {
        }
    }
}
