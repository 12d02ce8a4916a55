/*
 * Checks the browse-by-day screen that has a footer of day buttons. With presentations on two day
 * labels, the footer RadioGroup must hold one button per day. The list first shows the first day's
 * single presentation. Checking the second button must reload the list with that day's two
 * presentations.
 */
package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.PresentationSearchOptionsTest;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Browse by day with the day footer (Navigator.openSessionsByDate with the filter): one button per day; a day's button lists that day's presentations. */
@RunWith(RobolectricTestRunner.class)
public class PresentationBrowseByDateWithFilterActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void dayButtonListsItsDay() throws Exception {
        // Runs AsyncTasks inline so each day's list is loaded by the time it is asserted.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        // Thursday gets one presentation and Friday two, so switching days changes the item count
        // from 1 to 2.
        PresentationSearchOptionsTest.presentationAt("101", "Alpha", "Thursday, March 1, 2018", "1519898400");
        PresentationSearchOptionsTest.presentationAt("102", "Beta", "Friday, March 2, 2018", "1519984800");
        PresentationSearchOptionsTest.presentationAt("103", "Gamma", "Friday, March 2, 2018", "1519988400");
        Intent started = new Intent(RuntimeEnvironment.getApplication(), PresentationBrowseByDateWithFilterActivity.class).putExtra("bundle", new Bundle());
        PresentationBrowseByDateWithFilterActivity screen = Robolectric.buildActivity(PresentationBrowseByDateWithFilterActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RadioGroup days = screen.findViewById(R.id.footer_filter_group);
        // One radio button per distinct day label: 2.
        assertEquals(2, days.getChildCount());
        RecyclerView list = screen.findViewById(R.id.recycler_list);
        // Before any button is touched, the list already shows the first day, which holds only the
        // Thursday presentation.
        assertEquals(1, list.getAdapter().getItemCount());
        // RadioGroup.check takes a view id, so the second button's id is passed to select it as a
        // tap would.
        days.check(days.getChildAt(1).getId());
        // The reload the check triggers is delivered through the main looper, so it is drained
        // before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The Friday button lists both Friday presentations.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
