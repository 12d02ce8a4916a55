/*
 * Base activity for slides the user can draw on and annotate. Two touch listeners turn gestures
 * into CoordsData entries, add them to the SlideDrawing for currentSlideIndex and paint them on
 * its canvas. The eraser removes the segments it crosses and repaints the rest through drawCoords.
 * SaveCoordsTask compares those in-memory entries with the rows loaded for the notes, replaces the
 * stored rows when they differ, syncs the notes through saveNotes and then updates the notes row.
 * Subclasses supply getNotesData and dismiss, and slideDrawings must be filled before any touch
 * arrives.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.drawing.SlideDrawing;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.presentations.slides.SlideShareable;
import com.velnevio.mydefaultpname.presentations.slides.SlideSize;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterList;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.TouchUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DrawableSlideActivity extends BaseEventActivity {

    /**
     * The three paints start as null and are set elsewhere. drawCoords and the touch listeners
     * pass them straight to Canvas calls.
     */
    protected Paint linePaint = null;
    protected Paint roundRectPaint = null;
    protected Paint bitmapPaint = null;
    /**
     * A fresh Matrix is the identity, so the cached blank bitmap is drawn at the canvas origin
     * without scaling.
     */
    protected Matrix bitmapMatrix = new Matrix();

    protected abstract NotesData getNotesData();

    /**
     * This is the SparseArray key for the slide whose drawing receives touches, not a list
     * position, and it starts at 1.
     */
    protected int currentSlideIndex = 1;
    protected ImageView firstImageView = null;
    protected ImageView secondImageView = null;
    protected ImageView thirdImageView = null;
    protected ImageView fourthImageView = null;
    protected LinearLayout bottomBar = null;
    protected PopupWindow popupWindow = null;
    protected EditText noteEditText = null;
    protected boolean drawingEnabled = false;
    protected boolean notesVisible = false;
    protected boolean coordsChanged = false;
    /**
     * drawTouchListener reads eraseMode on every MOVE and UP event, so switching it takes effect
     * in the middle of a gesture.
     */
    protected boolean eraseMode = false;
    /**
     * Every recorded stroke or eraser band stores this id, together with the event and client ids
     * from the account details.
     */
    protected String presentationId = null;
    protected SlideShowActivity.SlidePagerAdapter currentSlide = null;
    protected DisplayMetrics displayMetrics = new DisplayMetrics();
    protected int penWidth = 3;

    /**
     * Each stroke records this value, and it also sizes the eraser band at quality * 15 above and
     * below the touch. onCreate raises it to HIGH_QUALITY when the retina setting is on.
     */
    protected int quality = CoordsData.NORMAL_QUALITY;

    protected SyncManager syncHelper = null;
    protected PresentationManager presentationSettings = null;
    protected boolean shareWithNotes = false;
    Presentation presentation = null;
    /**
     * Both touch listeners look up currentSlideIndex here on every event, so the shown slide must
     * have an entry.
     */
    SparseArray<SlideDrawing> slideDrawings = null;

    public abstract void dismiss(View v);
    /**
     * Collects the presenters linked to the current presentation into a plain list. It then passes
     * them to the share flow with the presentation, the number formatting and share-URL settings
     * from config, the current notes and the shareWithNotes flag. presentation must already be
     * set.
     */
    public void showSlideShare(View v) {
        final PresenterRepository presHelp =
                new PresenterRepository(getApplicationContext(), getConference());
        final PresenterList presenterList = presHelp.findByPresentation(presentation.getId());
        ArrayList<PresenterData> presenters = new ArrayList<>(presenterList.size());
        for (int i = 0; i < presenterList.size(); i++) {
            presenters.add(presenterList.get(i).getPresenterData());
        }

        Navigator.shareItem(this, new SlideShareable(presentation,
                presenters,
                new PresentationNumberFormatter(getConfigInfo().getPresNumberFormat(),
                        getConfigInfo().hasPresentationNumbers()),
                getConfigInfo().suppressShareUrl(),
                getNotesData(), shareWithNotes));

    }

    /**
     * Method for loading any previously saved coordinates
     */
    protected List<CoordsData> loadCoords(NotesData notesToBeDrawnUpon) {
        Dao<CoordsData, Integer> coordsDao = databaseHelper.getDaoFor(CoordsData.class);
        QueryBuilder<CoordsData, Integer> qb = coordsDao.queryBuilder();
        List<CoordsData> coordsList = null;

        try {
            // Rows are filtered by the notes foreign-key column and sorted by ascending id.
            // SaveCoordsTask compares ids position by position, so it depends on this order.
            qb.where().eq("notesData_id", notesToBeDrawnUpon.getId());
            qb.orderBy("id", true);
            coordsList = coordsDao.query(qb.prepare());
            return coordsList;
        } catch (SQLException e) {
            e.printStackTrace();
            // A query failure returns null rather than an empty list.
            return null;
        }
    }

    /**
     * Holds one blank bitmap per canvas size. Each one is created on first request and never
     * removed here, and HashMap matches sizes through SlideSize's equals and hashCode.
     */
    private Map<SlideSize, Bitmap> bitmapCache = new HashMap<>();

    protected Bitmap getSlideBitmap(SlideSize slideSize) {
        Bitmap bitmap;
        if(bitmapCache.containsKey(slideSize)){
            bitmap = bitmapCache.get(slideSize);
        } else {
            // A new ARGB_8888 bitmap starts fully transparent, so drawing it over the cleared
            // canvas leaves the canvas empty.
            bitmap = Bitmap.createBitmap(slideSize.getWidth(), slideSize.getHeight(), Bitmap.Config.ARGB_8888);
            bitmapCache.put(slideSize, bitmap);
        }
        return bitmap;
    }

    /**
     * Method for drawing up saved coordinates for the current slide
     */
    protected void drawCoords(ArrayList coordsList, Canvas canvas) {
        // Rebuilds the canvas from scratch: clear every pixel, draw the blank bitmap of the same
        // size, then replay the given stroke list at the current quality. Any band or line painted
        // since the last replay is wiped this way.
        int alpha = Color.TRANSPARENT;
        // In CLEAR mode pixels are wiped whatever color is passed.
        canvas.drawColor(alpha, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(this.getSlideBitmap(new SlideSize(canvas.getWidth(), canvas.getHeight())), bitmapMatrix, bitmapPaint);
        TouchUtils.drawCoordinates(canvas, coordsList, quality);
    }

    /**
     * Saves the notes and syncs them in the background
     */
    protected void saveNotes(NotesData currentNotes) {
        // Builds a SyncData record whose post data is 14 fields joined by "@@@" in a fixed order.
        // The fields are account key, event id, presentation id, slide number, note text, U value,
        // bookmark, account id, first name, last name, email, client id, version and presenter id.
        // The order must be kept.
        final AccountDetails user = EventScribeApplication.getAccountDetails();

        SyncData sync = new SyncData();
        // Appending "" turns the id into text, so id 42 becomes "42".
        sync.setDataId(currentNotes.getId() + "");
        sync.setDataType("SlideNotesData");
        ArrayList<String> tempArray = new ArrayList<String>();
        tempArray.add(user.getAccountKey());
        tempArray.add(user.getAppEventID());
        tempArray.add(currentNotes.getNotesPresentationID());
        tempArray.add(currentNotes.getNotesSlideNumber());
        tempArray.add(currentNotes.getNotesText());

        // A null U value or bookmark is sent as "0". Other fields are added as they are, and
        // TextUtils.join writes a null element as the text "null".
        if (currentNotes.getNotesU() == null) {
            tempArray.add("0");
        } else {
            tempArray.add(currentNotes.getNotesU());
        }
        if (currentNotes.getNotesBookmark() == null) {
            tempArray.add("0");
        } else {
            tempArray.add(currentNotes.getNotesBookmark());
        }

        tempArray.add(user.getAccountID());
        tempArray.add(user.getAccountFirstName());
        tempArray.add(user.getAccountLastName());
        tempArray.add(user.getAccountEmail());
        tempArray.add(currentNotes.getAppClientID());
        tempArray.add(currentNotes.getVersion());
        tempArray.add(currentNotes.getPresenterID() + "");

        sync.setPostData(TextUtils.join("@@@", tempArray));

        // The record is saved locally first, and then a background sync is requested with both
        // trailing arguments null.
        syncHelper.save(sync);
        Navigator.syncDataInBackground(this.getApplicationContext(), sync, null, null);

    }

    /**
     * Eraser that paints a horizontal band. DOWN records the start point. Each MOVE replays the
     * saved strokes and paints a rounded rectangle from the start x to the finger x, 15 * quality
     * above and below startY. UP paints the final band and stores its corners as a CoordsData
     * whose first flag is true; pen segments use false for that flag.
     */
    protected View.OnTouchListener eraseTouchListener = new View.OnTouchListener() {
        float startX = 0;
        float startY = 0;
        float currentX = 0;
        float currentY = 0;
        float[] points = new float[2];
        SlideDrawing current = null;
        Canvas canvas = null;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // The drawing is looked up on every event, so changing currentSlideIndex sends the
            // next event to that slide's canvas.
            current = slideDrawings.get(currentSlideIndex);
            canvas = current.getCanvas();

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    points = TouchUtils.getImageCoordinates((ImageView) view, motionEvent);
                    startX = points[0];
                    startY = points[1];
                    break;
                case MotionEvent.ACTION_UP:
                    points = TouchUtils.getImageCoordinates((ImageView) view, motionEvent);
                    currentX = points[0];
                    currentY = points[1];

                    // Replaying the saved strokes first removes the band painted by the last MOVE,
                    // so only one band shows.
                    drawCoords(current.getCoords(), current.getCanvas());

                    // For example, quality 2 and startY 100 give a band from y 70 to y 130,
                    // running horizontally from startX to the finger.
                    RectF upRect = new RectF(startX, startY - quality * 15, currentX, startY + quality * 15);

                    // RectF does not sort its edges, so a leftward drag swaps left and right to
                    // keep left below right.
                    if (startX > currentX) {
                        upRect.left = currentX;
                        upRect.right = startX;
                    }

                    canvas.drawRoundRect(upRect,
                            15,
                            15,
                            roundRectPaint);

                    view.invalidate();

                    // Only UP stores the band. Its top and bottom come from startY, which MOVE has
                    // been moving to the last finger y.
                    current.getCoords()
                            .add(new CoordsData(
                                    upRect.left,
                                    upRect.top,
                                    upRect.right,
                                    upRect.bottom,
                                    true,
                                    true,
                                    quality,
                                    EventScribeApplication.getAccountDetails()
                                            .getAppEventID(),
                                    EventScribeApplication.getAccountDetails()
                                            .getAppClientID(),
                                    presentationId));
                    break;
                case MotionEvent.ACTION_MOVE:
                    points = TouchUtils.getImageCoordinates((ImageView) view, motionEvent);
                    currentX = points[0];
                    currentY = points[1];

                    int index = currentSlideIndex;
                    drawCoords(current.getCoords(), current.getCanvas());

                    RectF rect = new RectF(startX, startY - quality * 15, currentX, startY + quality * 15);

                    if (startX > currentX) {
                        rect.left = currentX;
                        rect.right = startX;
                    }

                    canvas.drawRoundRect(rect,
                            15,
                            15,
                            roundRectPaint);

                    view.invalidate();
                    // startY follows the finger while startX stays at the down point. The band
                    // therefore slides up and down with the finger but always starts horizontally
                    // where the touch began.
                    startY = currentY;

                    break;
                default:
                    break;
            }

            // Returning true consumes the gesture, so MOVE and UP events keep arriving after DOWN.
            return true;
        }
    };

    /**
     * Freehand pen. Each MOVE draws and stores a segment from the previous point to the finger,
     * then moves the previous point there, so a stroke is a chain of short segments. UP adds the
     * last segment, the only one whose second flag is true. In eraseMode, MOVE removes crossed
     * segments instead and UP stores nothing.
     */
    protected View.OnTouchListener drawTouchListener = new View.OnTouchListener() {
        float startX = 0;
        float startY = 0;
        float currentX = 0;
        float currentY = 0;
        float[] points = new float[2];
        SlideDrawing current = null;
        Canvas canvas = null;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            current = slideDrawings.get(currentSlideIndex);
            canvas = current.getCanvas();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    points = TouchUtils.getImageCoordinates((ImageView) view, motionEvent);
                    startX = points[0];
                    startY = points[1];
                    break;
                case MotionEvent.ACTION_UP:
                    points = TouchUtils.getImageCoordinates((ImageView) view, motionEvent);
                    currentX = points[0];
                    currentY = points[1];
                    // In erase mode the removal already happened during MOVE, so UP records
                    // nothing.
                    if (eraseMode) {
                        break;
                    }
                    canvas.drawLine(startX, startY, currentX, currentY, linePaint);
                    view.invalidate();

                    // This segment runs from the last MOVE point to the lift point. Its true
                    // second flag marks the end of the gesture in the stored list.
                    current.getCoords()
                            .add(new CoordsData(
                                    startX,
                                    startY,
                                    currentX,
                                    currentY,
                                    false,
                                    true,
                                    quality,
                                    EventScribeApplication.getAccountDetails()
                                            .getAppEventID(),
                                    EventScribeApplication.getAccountDetails()
                                            .getAppClientID(),
                                    presentationId));
                    break;
                case MotionEvent.ACTION_MOVE:
                    points = TouchUtils.getImageCoordinates((ImageView) view, motionEvent);
                    currentX = points[0];
                    currentY = points[1];

                    // The path from the previous point to the finger is either drawn as ink or
                    // used as the eraser line tested against stored segments.
                    if (!eraseMode) {
                        canvas.drawLine(startX, startY, currentX, currentY, linePaint);
                        current.getCoords()
                                .add(new CoordsData(
                                        startX,
                                        startY,
                                        currentX,
                                        currentY,
                                        false,
                                        false,
                                        quality,
                                        EventScribeApplication.getAccountDetails()
                                                .getAppEventID(),
                                        EventScribeApplication.getAccountDetails()
                                                .getAppClientID(),
                                        presentationId));
                    } else {
                        // Remove every stroke crossed by the current movement and redraw
                        for (int x = current.getCoords().size() - 1; x >= 0; x--) {
                            // The loop walks backwards, so remove(x) only shifts entries that have
                            // already been checked and none is skipped. The canvas is rebuilt
                            // after each removal.
                            if (current.getCoords().get(x).doesIntersect(currentX, currentY, startX, startY)) {
                                Log.d("Deleting", startX + " " + startY);
                                current.getCoords().remove(x);

                                drawCoords(current.getCoords(), current.getCanvas());
                            }
                        }
                    }

                    // Moving the previous point to the finger makes the next MOVE cover only the
                    // new distance, for both drawing and the eraser test.
                    view.invalidate();
                    startX = currentX;
                    startY = currentY;

                    break;
                default:
                    break;
            }

            return true;
        }
    };

    /**
     * AsyncTask to persist coordinates to database asynchronously.
     */
    protected class SaveCoordsTask extends AsyncTask<Void, Void, Object> {

        NotesData notesData = null;
        ArrayList<CoordsData> coords = null;
        /**
         * changed is written on the background thread, and volatile makes the latest value visible
         * to other threads that read it.
         */
        volatile boolean changed = false;

        /**
         * The task keeps the caller's list itself, not a copy, so entries added before
         * doInBackground reads it are included.
         */
        public SaveCoordsTask(ArrayList<CoordsData> coords, NotesData n) {
            this.coords = coords;
            this.notesData = n;
        }

        protected Object doInBackground(Void... arg0) {
            Dao<CoordsData, Integer> coordsDao = databaseHelper.getDaoFor(CoordsData.class);
            Dao<NotesData, Integer> notesDataDao = databaseHelper.getDaoFor(NotesData.class);
            // changed decides whether the stored rows are replaced. It becomes true when the
            // counts differ or any position holds a different id. For example, stored ids [4,5]
            // against in-memory [4,5,7] differ in size, and [4,5] against [4,9] differ at position
            // 1.
            changed = false;
            List<CoordsData> coordsData = loadCoords(notesData);
            if (coords.size() == coordsData.size()) {
                for (int x = 0; x < coords.size(); x++) {
                    if (coordsData.get(x).getId() != coords.get(x).getId()) {
                        changed = true;
                        break;
                    }
                }
            } else {
                changed = true;
            }

            if (changed) {
                try {
                    // Old rows are deleted in one batch and new ones inserted in a second. A
                    // delete failure is ignored, so the insert still runs.
                    coordsDao.callBatchTasks(
                            new DeleteCoordsCallable(this, coordsData, coordsDao));
                } catch (Exception e) {
                    // just keep on going
                }

                try {
                    // saveNotes runs only if the insert batch did not throw.
                    coordsDao.callBatchTasks(new CreateCoordsCallable(this,coordsDao));
                    // Notes are only synced when the coordinates changed
                    saveNotes(notesData);
                } catch (SQLException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The note is updated whether or not the coordinates changed
            try {
                notesDataDao.update(notesData);
            } catch (SQLException e) {
                // just keep on going
            }

            // The result is a fresh reload of the stored rows in id order.
            return new ArrayList<CoordsData>(loadCoords(notesData));
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Object result) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // syncHelper is created here, so saveNotes needs onCreate to have run first.
        syncHelper = new SyncManager(this.getApplicationContext(), getConference());

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Fills the shared displayMetrics with the size and density of the default display.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // quality is chosen once here, and every stroke and eraser band recorded later carries
        // this value.
        if(getSettingsInfo().isRetinaSlidesWhenAvailable()) {
            quality = CoordsData.HIGH_QUALITY;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Any open popup is closed on pause, and then a conference sync is requested.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        Navigator.syncConference(this.getApplicationContext(), getConference());
    }
}
