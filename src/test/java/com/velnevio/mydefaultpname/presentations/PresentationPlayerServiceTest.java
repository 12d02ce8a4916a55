/*
 * Plays slide audio through PresentationPlayerService and checks that the slide show moves on. Two
 * slide mp3 sources are registered with ShadowMediaPlayer at 3000 ms each. The slide show is
 * opened with audio segments on, and the player service is located among the started services and
 * run by hand. The play button must keep slide 0 showing at first. After 4 seconds of looper time
 * the first clip has ended and the pager shows slide 1.
 */
package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.velnevio.mydefaultpname.DrawableSlideActivityTest;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.nagc2018.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A presentation with slide audio: its page starts the player service; the slide show's play button plays slide 1's audio, and at its end the show moves on to slide 2. */
@RunWith(RobolectricTestRunner.class)
public class PresentationPlayerServiceTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void playsSlideAudioThenMovesOn() throws Exception {
        String slides = "https://www.conference-portal.example/upload/app/8136/slides/";
        // ShadowMediaPlayer prepares only data sources registered with MediaInfo; here each clip
        // is 3000 ms long with no preparation delay, and the file names follow the slide name
        // pattern that PresentationSlideRulesTest checks.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(slides + "8136-5001-001.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(slides + "8136-5001-002.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The callback edits the presentation data before the show opens, so the show builds with
        // audio segments enabled.
        SlideShowActivity show = DrawableSlideActivityTest.openSlides(data -> { data.setMp3Segs("1"); data.setAal("Basic"); });
        // Robolectric records started services without running them, so the intent is taken from
        // the queue.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Other services may be started first; each call pops the next one until the player
        // service's intent is reached.
        while (!PresentationPlayerService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // Creates the service from its own intent and delivers one start command, since
        // Robolectric does not run services on startService.
        Robolectric.buildService(PresentationPlayerService.class, started).create().startCommand(0, 1);

        show.findViewById(R.id.audio_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Right after play starts, the pager is still on slide 0.
        assertEquals(0, ((ViewPager) show.findViewById(R.id.slide_pager)).getCurrentItem());
        // Advancing the looper 4 seconds passes the 3000 ms clip, so its completion fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The completion moved the show to slide 1.
        assertEquals(1, ((ViewPager) show.findViewById(R.id.slide_pager)).getCurrentItem());
    }
}
