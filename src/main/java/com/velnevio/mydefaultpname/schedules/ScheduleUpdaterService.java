/*
 * IntentService that refreshes presentations whose schedule rows report changed slides.
 * onHandleIntent reads the event id and two id lists put there by ScheduleStore.createOrUpdateAll.
 * For each schedule id, syncSchedules loads the schedule row and its presentation, refreshes and
 * saves the presentation values, and deletes its thumbnail. If files were downloaded in that mode,
 * it re-downloads slides unless notes with text exist. The first list runs with
 * usePresentationDownloader false and the second with true. IntentService handles intents one at a
 * time on a worker thread.
 */
package com.velnevio.mydefaultpname.schedules;

import android.app.IntentService;
import android.content.Intent;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ScheduleUpdaterService extends IntentService {
    public ScheduleUpdaterService() {
        super("ScheduleUpdateService");
    }

    private void syncSchedules(final Conference conference, List<String> scheduleIds, boolean usePresentationDownloader) {
        // The params object is reused for both lookups. It is cleared before each one so keys from
        // the previous query do not leak into the next.
        QueryParams params = new QueryParams();
        ScheduleStore scheduleStore = new ScheduleStore(getApplicationContext());
        PresentationManager manager = new PresentationManager(getApplicationContext(), conference);
        DatabaseHelper dh = DatabaseHelper.getHelper(getApplicationContext());

        for (String scheduleId : scheduleIds) {
            params.clear();
            params.put("appEventID", conference.getEventId());
            params.put("scheduleID", scheduleId);

            // The schedule is found by event id and schedule id. Its presentation id then selects
            // the presentation within the same event.
            ScheduleData scheduleData = scheduleStore.findFirst(params);
            params.clear();
            params.put("presentationID", scheduleData.getSchedulePresentationID());
            params.put("appEventID", conference.getEventId());
            Presentation presentation = new Presentation(manager.findFirst(params), conference);
            presentation.initPresentationValues();
            // Values are re-initialised and saved before any file decision, so presentations
            // without downloads still get updated data.
            manager.update(presentation.getPresentationData());

            presentation.deleteThumbnail();
            // The thumbnail is deleted first. Presentations with no downloaded files for this mode
            // need nothing more.
            if (!presentation.hasDownloadedFiles(usePresentationDownloader)) {
                continue;
            }

            Dao<NotesData, Integer> notesDao = dh.getDaoFor(NotesData.class);
            QueryBuilder<NotesData, Integer> notesQuery = notesDao.queryBuilder();
            try {
                Where<NotesData, Integer> notesWhere = notesQuery.where();
                notesWhere
                        .eq("notesPresentationID", presentation.getId())
                        .and()
                        .eq("appEventID", conference.getEventId());
                // The notesU value matches the mode: "1" for the updated-slides path and "0" for
                // the plain path.
                if (usePresentationDownloader) {
                    notesWhere.and().eq("notesU", "1");
                } else {
                    notesWhere.and().eq("notesU", "0");
                }
                List<NotesData> notesList = notesQuery.query();
                boolean hasNotes = false;
                // One note with non-empty text is enough to keep the existing slides.
                for (NotesData data : notesList) {
                    if (StringUtils.isNotEmpty(data.getNotesText())) {
                        hasNotes = true;
                        break;
                    }
                }

                // Slides with user notes are kept; otherwise they are downloaded again
                if (!hasNotes) {
                    presentation.deleteDownloads();
                    presentation.downloadSlidesForAllSpeakers(usePresentationDownloader, presentation.getPresentationData().getSlideSpeakerData());
                }

            } catch (SQLException e1) {
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The extras are set by ScheduleStore.createOrUpdateAll, and eventId selects the
        // conference.
        Conference conference = Conference.getConference(intent.getStringExtra("eventId"));
        ArrayList<String> changedSchedules = intent.getStringArrayListExtra("scheduleIds");
        ArrayList<String> updatedSchedules = intent.getStringArrayListExtra("updatedScheduleIds");

        // Each list is optional. The changed list runs before the updated one, so a schedule in
        // both is processed twice, once per mode.
        if (changedSchedules != null) {
            syncSchedules(conference, changedSchedules, false);
        }

        if (updatedSchedules != null) {
            syncSchedules(conference, updatedSchedules, true);
        }
    }
}
