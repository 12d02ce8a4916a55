package com.velnevio.mydefaultpname.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.mydefaultpname.tasks.players.PlayerDownloadService;
import com.velnevio.mydefaultpname.popups.IosToastActivity;
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.stubs.StandInServer;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A new task opens from the task list; its right answer stores the achievement and sends it to the server, a wrong one locks it; a scan task opens once its code is scanned. */
@RunWith(RobolectricTestRunner.class)
public class TaskSearchActivityTest {

    /** A question task of the event, shown at once (no scan), locked for timer seconds after a wrong answer. */
    private static TaskData task(String timer) {
        TaskData task = new TaskData();
        task.setId("t1");
        task.setAppEventID("8136");
        task.setAppClientID("56");
        task.setTitle("Find the poster hall");
        task.setOrder("1");
        task.setPoints("5");
        task.setQRScanMode("0");
        task.setQuestion("Which hall?");
        // The answers become the radio buttons in this order, so child 0 is "Hall A" (wrong) and
        // child 1 is "Hall B", which matches the correct answer below.
        task.setAnswers("Hall A|Hall B");
        task.setCorrect("Hall B");
        task.setTimer(timer);
        return task;
    }

    @After
    public void forget() throws Exception {
        // Undoes the SampleEvent setup each test begins with, so the next test starts from the
        // same state.
        SampleEvent.forget();
        // The default EventBus is a private static singleton, so it is cleared by reflection and
        // the next getDefault() builds a fresh bus with no leftover subscribers.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null); // a former test's screens, still subscribed, would take the download events (the task screen cancels them)
    }

    @Test
    public void answersTaskAndSendsAchievement() throws Exception {
        SampleEvent.loggedIn();
        // Running AsyncTask work directly on the calling thread makes the list loads and saves
        // finish before the next statement, so assertions see their results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EventScribeApplication app = EventScribeApplication.getInstance();
        new TaskDao(app).save(task(null));
        try (StandInServer server = SampleEvent.server()) {
            // setup() runs the activity through create, start and resume, so the task list has
            // loaded before it is read.
            TaskSearchActivity search = Robolectric.buildActivity(TaskSearchActivity.class,
                    new Intent(app, TaskSearchActivity.class)).setup().get(); // as Navigator.openTaskSearch
            ListView list = search.findViewById(R.id.list);
            assertEquals(2, list.getAdapter().getCount()); // the header and the task
            // Position 0 is the header, so position 1 is the seeded task; a row view is built only
            // to pass to the click.
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
            // Robolectric only records started activities, so the recorded intent is used to build
            // the display screen by hand.
            TaskDisplayActivity display = Robolectric.buildActivity(TaskDisplayActivity.class,
                    shadowOf(search).getNextStartedActivity()).setup().get();
            RadioGroup answers = display.findViewById(R.id.task_answers);
            answers.getChildAt(1).performClick();
            display.findViewById(R.id.task_submit).performClick();
            assertTrue(display.isFinishing());
            // A correct answer stores an achievement with status "1" on the task.
            assertEquals("1", new TaskDao(app).findById("t1").getAchievement().getStatus());

            List<String> sent = server.posted("www.conference-portal.example", "/app/tasks/AchievementPush2014-01.asp"); // sent in the background by the app
            // Polls up to 100 times with 100 ms sleeps, about 10 s in all, and stops as soon as a
            // post arrives; the sleep sits in the update clause, so it runs after each empty
            // check.
            for (int i = 0; i < 100 && sent.isEmpty(); i++, Thread.sleep(100)) sent = server.posted("www.conference-portal.example", "/app/tasks/AchievementPush2014-01.asp");
            // Exactly one post is expected, so a repeated push would fail here.
            assertEquals(1, sent.size());
            assertTrue(sent.get(0).contains("taskID=t1"));
        }
    }

    @Test
    public void wrongAnswerLocksTaskForItsTimer() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EventScribeApplication app = EventScribeApplication.getInstance();
        // A timer of "600" locks the task for 600 seconds after a wrong answer.
        new TaskDao(app).save(task("600"));
        TaskSearchActivity search = Robolectric.buildActivity(TaskSearchActivity.class,
                new Intent(app, TaskSearchActivity.class)).setup().get();
        ListView list = search.findViewById(R.id.list);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        TaskDisplayActivity display = Robolectric.buildActivity(TaskDisplayActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        ((RadioGroup) display.findViewById(R.id.task_answers)).getChildAt(0).performClick();
        display.findViewById(R.id.task_submit).performClick();
        // After a wrong answer the screen stays open and no achievement is stored.
        assertFalse(display.isFinishing());
        assertNull(new TaskDao(app).findById("t1").getAchievement());
        ((RadioGroup) display.findViewById(R.id.task_answers)).getChildAt(1).performClick();
        display.findViewById(R.id.task_submit).performClick(); // the right answer, within the 600 s
        // Even the right answer is refused while the lock lasts, so again nothing is stored.
        assertFalse(display.isFinishing());
        assertNull(new TaskDao(app).findById("t1").getAchievement());

        search.showNewTasks(null); // the list reloads the task with its failed time: locked for 600 s
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertEquals(IosToastActivity.class.getName(), // the "try again later" popup, not the task
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scannedTaskCodeOpensTask() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EventScribeApplication app = EventScribeApplication.getInstance();
        // The camera feature and permission are granted first; the row click is then expected to
        // start the scanner directly.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        TaskData task = task(null);
        task.setQRScanMode("1"); // shown only once its code is scanned
        new TaskDao(app).save(task);
        TaskSearchActivity search = Robolectric.buildActivity(TaskSearchActivity.class,
                new Intent(app, TaskSearchActivity.class)).setup().get();
        ListView list = search.findViewById(R.id.list);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        // Only create() runs, so the scanner never reaches resume and its result is fed in by hand
        // below.
        SimpleScannerActivity scanner = Robolectric.buildActivity(SimpleScannerActivity.class,
                shadowOf(search).getNextStartedActivity()).create().get();
        // The scanned text names the seeded task's id, t1.
        scanner.handleResult(new Result("task=t1", null, null, BarcodeFormat.QR_CODE)); // the camera's part
        Intent open = shadowOf(scanner).getNextStartedActivity();
        assertEquals(TaskDisplayActivity.class.getName(), open.getComponent().getClassName());
        // A scan marks the task as scanned with "1" before it opens.
        assertEquals("1", new TaskDao(app).findById("t1").getScanned());
    }

    @Test
    public void downloadedTaskListFillsList() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EventScribeApplication app = EventScribeApplication.getInstance();
        // Only queues a service intent; the next line takes it from the shadow and runs it
        // synchronously.
        Navigator.startDataRetrieval("8136", 17); // as RetrieveEventInfoWorkService, for the tasks it finds due
        try (StandInServer server = SampleEvent.server()) {
            // The download runs while the server is open, so afterwards the search screen reads
            // tasks only from the local store.
            Robolectric.buildIntentService(RetrieveData.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        }
        TaskSearchActivity search = Robolectric.buildActivity(TaskSearchActivity.class,
                new Intent(app, TaskSearchActivity.class)).setup().get();
        ListView list = search.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount()); // the header and the two tasks, in their order
        // Item 1 is the first task by order, with its pipe-separated answers stored unchanged.
        assertEquals("Find the poster hall", ((TaskData) list.getAdapter().getItem(1)).getTitle());
        assertEquals("Hall A|Hall B", ((TaskData) list.getAdapter().getItem(1)).getAnswers());
    }

    @Test
    public void leaderboardShowsDownloadedPlayers() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EventScribeApplication app = EventScribeApplication.getInstance();
        TaskSearchActivity search = Robolectric.buildActivity(TaskSearchActivity.class,
                new Intent(app, TaskSearchActivity.class)).setup().get(); // the config has a leaderboard: the screen starts its download
        // The leaderboard download intent is only captured here; it is run after the click below.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(PlayerDownloadService.class.getName(), download.getComponent().getClassName());
        // Clicking switches the list to the leaderboard before any player data has arrived.
        search.findViewById(R.id.scavengerhunt_leaderboardlayout).performClick();
        try (StandInServer server = SampleEvent.server()) {
            Robolectric.buildIntentService(PlayerDownloadService.class, download).create().handleIntent();
        }
        shadowOf(Looper.getMainLooper()).idle(); // DownloadStatusEvent(21) reloads the leaderboard
        ListView list = search.findViewById(R.id.list);
        // The count is three, and row 1 is expected to hold the player with the most points.
        assertEquals(3, list.getAdapter().getCount()); // the header and the players, most points first
        TextView first = list.getAdapter().getView(1, null, list).findViewById(R.id.title);
        assertEquals("Bruno Keller", first.getText().toString());
    }

    @Test
    public void failedLeaderboardDownloadShowsError() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EventScribeApplication app = EventScribeApplication.getInstance();
        TaskSearchActivity search = Robolectric.buildActivity(TaskSearchActivity.class,
                new Intent(app, TaskSearchActivity.class)).setup().get();
        // No server is open here, so the request fails.
        Robolectric.buildIntentService(PlayerDownloadService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent(); // no server: DownloadFailedEvent(21)
        // Runs the queued main-thread work so the failure event reaches the screen before the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest toast must show the app's downloading_error string.
        assertEquals(search.getString(R.string.downloading_error), ShadowToast.getTextOfLatestToast());
    }
}
