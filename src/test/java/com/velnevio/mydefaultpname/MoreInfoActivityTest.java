/*
 * Checks that a more-info screen, fed a config menu with one html element and one action element,
 * lists both rows and that tapping the action row starts the menu screen. The config is set
 * straight on the cached ConfigInfo after login. AsyncTasks are made to run inline, so the list is
 * filled during setup().
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A more-info menu of the config (tile action 81, MENUID): its elements are listed; an action element runs its widget's action. */
@RunWith(RobolectricTestRunner.class)
public class MoreInfoActivityTest {

    /**
     * Runs after each test so the next one starts with a fresh database helper and empty caches.
     */
    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void actionElementOpensItsScreen() throws Exception {
        SampleEvent.loggedIn();
        EventScribeApplication.getConfigInfo().setMoreInfo("{\"menus\":[{\"id\":5,\"title\":\"More\",\"elements\":["
                + "{\"type\":\"html\",\"title\":\"FAQ\",\"text\":\"<p>Ask us.</p>\"},"
                + "{\"type\":\"action\",\"title\":\"Program\",\"widget\":{\"action\":1}}]}]}");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // MENUID is passed as the string "5" to match the menu's id in the JSON.
        Intent in = new Intent(EventScribeApplication.getInstance(), MoreInfoActivity.class).putExtra("MENUID", "5"); // as WidgetActionHandler
        MoreInfoActivity a = Robolectric.buildActivity(MoreInfoActivity.class, in).setup().get();
        ListView list = a.findViewById(com.velnevio.nagc2018.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the action element; with widget action 1 the test expects the started
        // intent to carry menuId 2.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("menuId", -1));
    }
}
