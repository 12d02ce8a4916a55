/*
 * Routes a scanned QR text to the first thing it names, trying a poster, then a presentation, then
 * a task, and otherwise opening the text as a web page. All three lookups use the id after the
 * last '='. With no '=', lastIndexOf gives -1, so the whole text is the id; "pid=123" gives "123".
 * Poster and presentation matches open their display screens, and a task not yet completed is
 * marked scanned, saved and shown.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity;
import com.velnevio.mydefaultpname.tasks.TaskDao;
import com.velnevio.nagc2018.R;

public class ScanResultRouter implements ScanResultHandler {
    @Override
    public void handle(Context activity, String text, Conference conference) {
        // The id is the part after the last '='
        String id = text.substring(text.lastIndexOf("=") + 1);

        PosterDao posterDao = new PosterDao(activity);
        // The lookup flips a matching poster's bookmark before it is opened; a non-null result
        // means the id named a poster.
        PosterData posterData = posterDao.toggleBookmarkByPid(conference.getAccount(), id, conference);
        if (posterData != null) {
            // Our scanner did a poster bookmark action
            Navigator.openPosterDisplay(activity, posterData);
            return;
        }

        // This is not a poster.  What about a session?
        PresentationManager presentationManager = new PresentationManager(activity, conference);
        Presentation presData = presentationManager.getPresentation(id);
        if (presData != null) {
            Navigator.openPresentationDisplay(activity, presData.getId());
            return;
        }
        TaskDao taskDao = new TaskDao(activity);

        TaskData task = taskDao.findTask(id, conference.getEventId());
        // Task lookup is limited to the conference's event id; with no task the text is treated as
        // a web address.
        if (task == null) {
            // Just pop open the URL in the scanned QR code and move on!
            try {
                if (!text.toLowerCase().startsWith("http://") &&
                        !text.toLowerCase().startsWith("https://")) {

                    text = "http://" + text;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
                // Required when starting an activity from a context that may not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

            } catch (ActivityNotFoundException e) {
                String str = activity.getString(R.string.qr_scan_unknown);
                Toast.makeText(activity, str, Toast.LENGTH_LONG).show();
            }
        } else {
            // A task whose achievement status is already true is left untouched and nothing opens.
            if (task.getAchievement() != null && StringUtils.isTrue(task.getAchievement().getStatus())) {
                // the task has already been completed
            } else {
                task.setScanned("1");
                taskDao.update(task);
                Intent intent = new Intent(activity, TaskDisplayActivity.class);
                intent.putExtra("taskExtra", task);
                activity.startActivity(intent);
            }
        }
    }
}
