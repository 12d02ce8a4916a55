/*
 * Checks that the thumbnail grid lists only presentations that have slides, and that tapping one
 * starts the presentation display with its id. The test seeds two presentations and gives only one
 * of them a slide count through PresentationManager. It saves that change and only then builds the
 * screen, so the grid is filled from the saved data.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The slide thumbnails (MenuActivity's thumbnail search): only presentations with slides, and a thumbnail opens its presentation. */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailSearchActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void thumbnailOpensPresentation() throws Exception {
        SampleEvent.loggedIn();
        SampleEvent.presentation("101", "Gene Panels in Practice", "A. Lovelace");
        SampleEvent.presentation("102", "Counselling Families", "C. Babbage");
        // getPresentation("102") below shows that the store for conference 8136 holds the sample
        // presentations.
        PresentationManager store = new PresentationManager(RuntimeEnvironment.getApplication(), Conference.getConference("8136"));
        PresentationData data = store.getPresentation("102").getPresentationData();
        // The slide count is stored as a string; 101 gets none, so of the two only 102 should
        // qualify.
        data.setSlideCount("2");
        store.save(data);
        ThumbnailSearchActivity screen = Robolectric.buildActivity(ThumbnailSearchActivity.class, new Intent()).setup().get();
        GridView grid = screen.findViewById(R.id.thumbnail_grid);
        // A count of 1 shows that 101 was left out, so the one cell, at position 0, must be 102.
        assertEquals(1, grid.getAdapter().getCount());
        // A null view and id 0 are enough, because only the position picks the presentation.
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PresentationDisplayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("presentationID"));
    }
}
