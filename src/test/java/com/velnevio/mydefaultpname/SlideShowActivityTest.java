/*
 * Robolectric tests for the slide show screen, each built by DrawableSlideActivityTest.openSlides
 * with a lambda that edits the presentation data before the screen opens. Each test clicks views
 * by id and then reads the result: the intent the ARS icon starts, the icon's visibility, or the
 * slide counter and notes panel after footer clicks. The @After hook resets the sample event, so
 * every test starts from the same stored state.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The event has an audience response system (config hasAudienceResponseSystem): with the presentation's ARS button (80) the slide show's ARS icon opens the event server's ARS page for that presentation in the web view; without it the icon is hidden. */
@RunWith(RobolectricTestRunner.class)
public class SlideShowActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void arsIconOpensArsPage() throws Exception {
        // The ARS code 80 sits in the second of the five comma-separated button slots; the other
        // slots hold 3 and zeros.
        SlideShowActivity slides = DrawableSlideActivityTest.openSlides(data -> data.setButtons("3,80,0,0,0"));
        slides.findViewById(R.id.ars_iv).performClick();
        Intent web = shadowOf(slides).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        // Only scheme, host and path are compared here, so the query can be checked on its own
        // below.
        Uri ars = Uri.parse(web.getStringExtra("webviewUrl"));
        assertEquals("https://www.conference-portal.example/app/ars/index.asp", ars.getScheme() + "://" + ars.getHost() + ars.getPath());
        // The efp value is Base64; once decoded it must begin with the pipe-separated fields 8136
        // and 5001, and what follows them is not checked.
        assertTrue(new String(Base64.decode(ars.getQueryParameter("efp"), Base64.DEFAULT)).startsWith("8136|5001|"));
    }

    /** Without the ARS button (80) in the presentation's buttons the icon is hidden. */
    @Test
    public void noArsWithoutButton() throws Exception {
        // An empty lambda leaves the buttons as the sample data has them, and they hold no 80.
        SlideShowActivity slides = DrawableSlideActivityTest.openSlides(data -> { });
        assertEquals(android.view.View.GONE, slides.findViewById(R.id.ars_iv).getVisibility());
    }

    /** The speaker's slides (the slide feed's speaker data) open from the page; Previous moves the counter back; Notes opens the editor. */
    @Test
    public void speakerSlidesPreviousAndNotes() throws Exception {
        SlideShowActivity slides = DrawableSlideActivityTest.openSlides(data -> data.setSlideSpeakerData(
                new ArrayList<>(Collections.singletonList(new SlideSpeakerData(7001, 0, 2, 0, "", "", 0)))));
        TextView counter = slides.findViewById(R.id.txt_slide_counter);
        // The counter reads current/total, so "2/2" after one Next shows that the single speaker
        // entry yields a two-slide show.
        slides.findViewById(R.id.slide_next).performClick();
        assertEquals("2/2", counter.getText().toString());
        slides.findViewById(R.id.slide_previous).performClick();
        assertEquals("1/2", counter.getText().toString());
        ((RadioGroup) slides.findViewById(R.id.footer_filter_group)).getChildAt(2).performClick();
        // The third footer option, index 2, opens the notes editor, which shows as the slide_notes
        // view turning visible.
        assertEquals(View.VISIBLE, slides.findViewById(R.id.slide_notes).getVisibility());
    }
}
