package com.velnevio.mydefaultpname.todos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.stubs.StandInServer;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The to-do tile starts TodoIntentService and the to-do list; the downloaded to-dos fill the list. */
@RunWith(RobolectricTestRunner.class)
public class TodoSearchActivityTest {

    /**
     * Runs after every test, so one test's login and stored rows cannot carry over into the next.
     */
    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void listsDownloadedTodos() throws Exception {
        SampleEvent.loggedIn();
        // Runnable::run executes each AsyncTask's work on the test thread, so a load finishes
        // inside the call that starts it and not on a thread the test never waits for.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EventScribeApplication app = EventScribeApplication.getInstance();
        Intent download = new Intent(app, TodoIntentService.class).putExtra("eventId", "8136"); // as TileActionHandler2 (tile 50)
        TodoSearchActivity todos = Robolectric.buildActivity(TodoSearchActivity.class,
                new Intent(app, TodoSearchActivity.class)).setup().get();
        ListView list = todos.findViewById(R.id.list);
        // The list is built before any download, so it starts empty; the count of two below can
        // only come from a reload after the download.
        assertEquals(0, list.getAdapter().getCount());
        try (StandInServer server = SampleEvent.server()) {
            // The server closes at the end of the try, so the download itself must complete inside
            // handleIntent; only the main-looper work it posted is left for the idle below.
            Robolectric.buildIntentService(TodoIntentService.class, download).create().handleIntent();
        }
        shadowOf(Looper.getMainLooper()).idle(); // DownloadStatusEvent(29) reloads the list
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Pick up your badge", ((TodoData) list.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void tickedTodoStaysTickedAfterNewDownload() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EventScribeApplication app = EventScribeApplication.getInstance();
        Intent download = new Intent(app, TodoIntentService.class).putExtra("eventId", "8136");
        try (StandInServer server = SampleEvent.server()) {
            Robolectric.buildIntentService(TodoIntentService.class, download).create().handleIntent();
            TodoSearchActivity todos = Robolectric.buildActivity(TodoSearchActivity.class,
                    new Intent(app, TodoSearchActivity.class)).setup().get();
            ListView list = todos.findViewById(R.id.list);
            // Position 0 is the row the first test finds titled "Pick up your badge"; the
            // assertions below expect the row with id 1 to be the one ticked.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0); // ticks "Pick up your badge" off
            Robolectric.buildIntentService(TodoIntentService.class, download).create().handleIntent(); // the next tap on the tile
        }
        // Both rows are read back from the database after the second download: the ticked one
        // keeps its completed flag and the other stays open, so a fresh download must not reset a
        // tick made on the device.
        assertTrue(new TodoDao(app).findById("1").isCompleted());
        assertFalse(new TodoDao(app).findById("2").isCompleted());
    }
}
