/*
 * openSlides seeds a presentation with two slides, saves their images from the stub data folder
 * into the image loader's disk cache, opens the presentation page and follows its thumbnail into
 * SlideShowActivity, then forces a 480×800 layout. strokeFirstSlide sends one down-move-up gesture
 * to slide 1 and moves to the next slide. The tests count the CoordsData rows stored under that
 * slide's notes id to see what was kept or cleared. AsyncTask work runs inline in each test, and
 * SampleEvent.forget resets shared state afterwards.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.nagc2018.R;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A stroke drawn with the pen is stored when the slide is left; "Clear drawing?" Yes deletes it; the colour swatch opens the colour choices. */
@RunWith(RobolectricTestRunner.class)
public class DrawableSlideActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    /** Presentation 101 (harvPID 5001) with its two slides in the image cache; its page's thumbnail opens the slide show. */
    public static SlideShowActivity openSlides(Consumer<PresentationData> change) throws Exception {
        SampleEvent.loggedIn();
        SampleEvent.presentation("101", "Gene Panels in Practice", "A. Lovelace");
        PresentationManager store = new PresentationManager(RuntimeEnvironment.getApplication(), Conference.getConference("8136"));
        PresentationData data = store.getPresentation("101").getPresentationData();
        data.setHarvPID("5001");
        data.setSlideCount("2");
        // The hook runs after harvPID and slide count are set but before save, so whatever the
        // caller changes is what gets persisted; both tests here pass a no-op.
        change.accept(data);
        store.save(data);
        // ImageCache.init runs before the disk-cache writes below, which go through the
        // ImageLoader singleton.
        ImageCache.init();
        for (int i = 1; i <= 2; i++) {
            // For i = 1 and 2 the names end in 001 and 002 after the event id 8136 and harvPID
            // 5001 set above; the path is relative to the directory the tests run in.
            try (InputStream in = Files.newInputStream(Paths.get("stubs/data/www.conference-portal.example/upload/app/8136/slides/8136-5001-00" + i + ".jpg"))) {
                // Each image is stored under the URL the presentation gives for slide i, so the
                // slide show finds it in the cache without a network fetch.
                ImageLoader.getInstance().getDiskCache().save(store.getPresentation("101").getFilenameURL("" + i, false), in, null);
            }
        }
        Intent page = new Intent(RuntimeEnvironment.getApplication(), PresentationDisplayActivity.class).putExtra("presentationID", "101");
        PresentationDisplayActivity caller = Robolectric.buildActivity(PresentationDisplayActivity.class, page).setup().get();
        caller.findViewById(R.id.img_slides).performClick();
        // The intent the thumbnail click started is replayed to build the slide show, so its
        // extras are exactly what the page produced.
        SlideShowActivity slides = Robolectric.buildActivity(SlideShowActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        View root = slides.findViewById(R.id.slide_show_layout);
        // Robolectric lays out nothing by itself, so the root is measured and laid out at 480×800
        // by hand, giving the slide views a nonzero size to receive touches.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        return slides;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same uptime value; the three calls in strokeFirstSlide
        // form one gesture because they arrive in down, move, up order.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** One finger stroke on slide 1, then Next (leaving the slide stores its strokes); the slide's notes id. */
    private static int strokeFirstSlide(SlideShowActivity slides) {
        // The touches go to the ImageView behind the PhotoViewAttacher of drawing 1, the same
        // drawing whose notes id is returned at the end.
        View slide = slides.slideDrawings.get(1).getPhotoViewAttacher().getImageView();
        touch(slide, MotionEvent.ACTION_DOWN, 10, 10);
        touch(slide, MotionEvent.ACTION_MOVE, 40, 30);
        touch(slide, MotionEvent.ACTION_UP, 60, 50);
        // Leaving the slide is what triggers the save of its strokes; idling then lets the posted
        // work finish before the id is read.
        slides.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return slides.slideDrawings.get(1).getNotesData().getId();
    }

    @Test
    public void drawsSavesAndClears() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SlideShowActivity slides = openSlides(data -> { });
        slides.findViewById(R.id.drawPen).performClick();
        int notesId = strokeFirstSlide(slides);
        // One pen stroke is expected to leave two CoordsData rows under that notes id.
        assertEquals(2, DatabaseHelper.getHelper(slides).getDaoFor(CoordsData.class).queryForEq("notesData_id", notesId).size());

        // Going back returns to slide 1, so the long press on the eraser clears the drawing that
        // holds the stored stroke.
        slides.previousButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        slides.findViewById(R.id.drawEraser).performLongClick();
        // The positive button of the confirm dialog is Yes; after the idle no rows remain for that
        // notes id.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, DatabaseHelper.getHelper(slides).getDaoFor(CoordsData.class).queryForEq("notesData_id", notesId).size());

        // Tapping the swatch swaps it for the expanded colour row: moreColorsLayout becomes
        // visible and selectedColor goes.
        slides.findViewById(R.id.selectedColor).performClick();
        assertEquals(View.VISIBLE, slides.findViewById(R.id.moreColorsLayout).getVisibility());
        assertEquals(View.GONE, slides.findViewById(R.id.selectedColor).getVisibility());
    }

    @Test
    public void erasingStoresNoStroke() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SlideShowActivity slides = openSlides(data -> { });
        // With the eraser chosen instead of the pen, the same gesture and slide change leave no
        // rows under the notes id.
        slides.findViewById(R.id.drawEraser).performClick();
        int notesId = strokeFirstSlide(slides);
        assertEquals(0, DatabaseHelper.getHelper(slides).getDaoFor(CoordsData.class).queryForEq("notesData_id", notesId).size());
    }
}
