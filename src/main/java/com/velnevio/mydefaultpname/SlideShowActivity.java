/*
 * Shows a presentation's slides in a swipeable pager where the user can navigate, draw, erase,
 * highlight, type notes and bookmark each slide, with optional slide audio. onCreate turns intent
 * extras and saved state into shared mode flags and builds the pager, footer and tool bars.
 * SlidePagerAdapter builds one SlideDrawing per page, keyed by 1-based slide number, holding the
 * image, overlay canvas, zoom attacher and NotesData row. Page changes run through goToSlide, and
 * prefetchSlide then saves the strokes of the page that was left. applyZoomPolicy maps the mode
 * flags to touch handling, and audio is driven by EventBus events.
 */
package com.velnevio.mydefaultpname;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.method.ScrollingMovementMethod;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.adapters.SlideAdapter;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.documents2.NavigationFragment;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.drawing.SlideDrawing;
import com.velnevio.mydefaultpname.exceptions.SlideNotDownloadedException;
import com.velnevio.mydefaultpname.footerfilter.FilterFooter;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.listeners.FooterListener;
import com.velnevio.mydefaultpname.popups.PopupMessage;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationArsUrlBuilder;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.presentations.slides.SlideSize;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.presentations.slots.EmptyPresentationList;
import com.velnevio.mydefaultpname.presentations.slots.FullSlot;
import com.velnevio.mydefaultpname.presentations.slots.LargeSlot;
import com.velnevio.mydefaultpname.presentations.slots.PairSlot;
import com.velnevio.mydefaultpname.presentations.slots.SingleSlot;
import com.velnevio.mydefaultpname.presentations.slots.SlideLoadEvent;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.schedules.ScheduleStore;
import com.velnevio.mydefaultpname.transformers.PageTransformer;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.mydefaultpname.utils.TouchUtils;
import com.velnevio.mydefaultpname.views.SlowHackyViewPager;
import com.velnevio.nagc2018.R;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.senab.photoview.PhotoViewAttacher;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Activity that hosts a ViewPager of slide images. The ViewPager displays the
 * slides of the presentation, while PhotoView attachers are used for zooming/
 * navigation of the presentation. This activity also has a slide select
 * popup, which allows users quick access to any slide in the deck.
 */
public class SlideShowActivity extends DrawableSlideActivity implements FooterListener, RadioGroup.OnCheckedChangeListener {
    
    private ImageView arsIcon; // The audience response system button
    ListView slideList = null; // The list view of the slides which can be selected (prior to showing the popup window)
    TextView slideCounter = null; // The text view containing the cur slide index and total number of slides
    ImageView nextButton = null; // The "go to next slide" button
    ImageView previousButton = null; // The "go to prev. slide" button
    SlowHackyViewPager slidePager = null; // The view pager backing the slide presentation
    boolean navigating = true; // True if navigation mode is enabled
    Dao<NotesData, Integer> notesDao = null; // The DAO for the NotesData class
    boolean pencilSelected = false; // True if a pencil was selected
    ImageView audioToggle = null; // Toggle play/pause audio buttons
    Bitmap audioPauseBitmap = null; // The pause bitmap
    Bitmap audioPlayBitmap = null; // The play bitmap
    RelativeLayout dismisserView = null; // The transparent view acting as a 'dismiss' layer
    boolean keyboardVisible = false; // True if the keyboard is currently visible
    SlideAdapter slideListAdapter = null; // The adapter driving the slides list view
    private boolean autoPlayAudio = false; // True if audio should play on autoplay
    private int startOption = 0; // Start option passed in the intent
    private boolean audioPlaying = true; // True if audio is playing
    private int selectedSpeakerId = -1; // The ID of the speaker to only show their presentation for or -1 if the slides are not by a specific speaker
    private int slideVersion = -1; // The version to put in the Version field of slide notes/ideas when saved
    protected PopupWindow slidePopup = null;
    private int bookmarkDebounceMs = 1000; //Debounce time to prevent rapidly toggling bookmark state
    private long lastBookmarkTime = 0L; //Time of the last bookmark toggle
    
    public static final int ZERO_INDEX = 0;
    
    /**
     * Forty-two hex colors, six shades per hue row, each turned into a clickable square in the
     * color grid popup built in onCreate.
     */
    protected String[] paletteColors = {"#000000", "#444444", "#7D7D7D", "#C0BFBF", "#E5E5E5", "#FEFEFE",
		"#D22C1E", "#EB6D68", "#ED8885", "#F0A5A3", "#F4C2C1", "#F8E0DF",
		"#DA7A2D", "#E78738", "#F09A52", "#F2AB6B", "#F4BD8A", "#F7D1AB",
		"#ECEC4D", "#F6F662", "#FBFB75", "#FBFB8B", "#FEFEA7", "#FEFEBF",
		"#6FF048", "#85F762", "#9AFB7C", "#ADFB95", "#BDFCA9", "#D3FCC5",
		"#0003EE", "#3739F4", "#595AF5", "#8686F6", "#A6A6F8", "#CCCCFA",
		"#721378", "#972F9E", "#B050B7", "#CE71D5", "#E799EC", "#F3C6F6"
    };
    
    /**
     * Eight quick-pick colors shown as bordered circles in moreColorsLayout; each click goes to a
     * FooterSwatchListener with its hex string.
     */
    protected String[] baseColors = {"#000000", "#FFFFFF", "#FF0000",  
    						 "#FFA500",  "#FFFF00", "#00CD00", 
    						 "#0000FF","#8000FF"};
    /**
     * Current stroke color as a "#RRGGBB" string; onCreate starts it at "#ff0000", setDrawColor
     * replaces it, and it is saved across recreation under "drawColor".
     */
    protected String  drawColor;
    HorizontalScrollView drawBar = null;
    LinearLayout moreColorsLayout = null;
    LinearLayout colorSelectLayout = null;
    ImageView slideSelect = null;
    CircleImageView selectedColorView = null;
    CircleImageView colorPickerView = null;
    ImageView pencilButton = null;
    ImageView penButton = null;
    ImageView highlighterButton = null;
    ImageView eraserButton = null;
    
    /** Stops the audio and shows the play icon on the audio toggle **/
    private void pauseAudio() {
        // Marks audio as stopped, posts an EmptyPresentationList event and swaps the toggle to the
        // play bitmap; the new drawable is mutated and tinted after every swap so the icon keeps
        // the themed header color.
        audioPlaying = false;
        EventBus.getDefault().post(new EmptyPresentationList());
        audioToggle.setImageBitmap(audioPlayBitmap);

        audioToggle.getDrawable().mutate().setTint(getActionBarForegroundColor());
    }
    
    /**
     * Sets autoPlayAudio rather than audioPlaying; audioPlaying becomes true only when a
     * SingleSlot event reaches markAudioPlaying. It posts a PairSlot with the 1-based current
     * slide and the speaker filter, then shows the pause bitmap.
     */
    private void playAudio() {
        autoPlayAudio = true;
        EventBus.getDefault().post(new PairSlot(currentSlideIndex, selectedSpeakerId));
        audioToggle.setImageBitmap(audioPauseBitmap);

        audioToggle.getDrawable().mutate().setTint(getActionBarForegroundColor());
    }

    /**
     * Writes the note editor's text back only when it differs from the stored text, so switching
     * slides without edits costs no database write. It stamps slideVersion as the version, passes
     * the row to the inherited saveNotes(NotesData) overload and then updates it through notesDao;
     * an SQLException is printed and otherwise ignored. Nothing happens when the current slide has
     * no SlideDrawing yet.
     */
    private void saveNotes() {
        // Save the currently edited notes
        if (slideDrawings.get(currentSlideIndex) != null) {
            NotesData notes = slideDrawings.get(currentSlideIndex).getNotesData();

            if (!noteEditText.getText().toString().equals(notes.getNotesText())) {
                notes.setNotesText(noteEditText.getText().toString());
                notes.setVersion(Integer.toString(slideVersion));
                saveNotes(notes);
                try {
                    notesDao.update(notes);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }


	/**
	 * Starts a SaveCoordsTask for slide slideNum when that slide has a drawing with a coordinate
	 * list, handing it a copy of the list and the slide's NotesData. Copying means strokes added
	 * later to the live list do not change what the task receives. The method is synchronized on
	 * the activity, so two callers cannot start tasks at the same moment.
	 */
	private synchronized void prefetchSlide(int slideNum){
        SlideDrawing drawing = slideDrawings.get(slideNum);
        if(drawing != null && drawing.getCoords() != null){
            new SaveCoordsTask(new ArrayList<>(drawing.getCoords()), 
                    drawing.getNotesData()).execute();
        }
    }
    
    /**
     * Resets all four tool buttons to their inactive icons, then gives only the chosen one its
     * active icon so exactly one tool looks selected, and makes sure the draw bar is showing.
     */
    private void selectTool(ImageView tool, int iconId){

        penButton.setImageResource(R.drawable.ic_pen_inactive);
        pencilButton.setImageResource(R.drawable.ic_pencil_inactive);
        eraserButton.setImageResource(R.drawable.ic_eraser_inactive);
        highlighterButton.setImageResource(R.drawable.ic_highlighter_inactive);

        drawBar.setVisibility(View.VISIBLE);
        tool.setImageResource(iconId);

    }

    /**
     * The editor is cleared first so a slide whose notes text is null shows an empty box instead
     * of the previous slide's notes. Needs a SlideDrawing for currentSlideIndex in slideDrawings,
     * since SparseArray.get returns null for a missing key.
     */
    private void loadNotesIntoEditor() {
        noteEditText.setText("");
        NotesData notes = slideDrawings.get(currentSlideIndex).getNotesData();

        if (notes.getNotesText() != null) {
            noteEditText.setText(notes.getNotesText());
        }

    }

    /**
     * Apply the pager swipe and touch state for the current mode.
     */
    private void applyZoomPolicy(PhotoViewAttacher attacher) {
        // Cases are checked in priority order: no access, drawing or erasing, highlighting
        // (notesVisible), then navigating or note taking (coordsChanged). Every locked branch
        // turns off pager swipe, zoom and parent edge interception so a stroke across the slide is
        // not taken as a page swipe. If no branch matches, for example when note taking is entered
        // while coordsChanged is still false, the pager and attacher keep the settings they
        // already had.
        boolean hasAccess = EventHelper.canAccessSlides(presentation)
                && presentation.userHasCorrectUnlockCode();

        // No slide access: disable pager swipe and touch forwarding
        if (!hasAccess) {
            slidePager.setSwipeEnabled(false);
            attacher.getImageView().setOnTouchListener(attacher);
            attacher.setZoomable(false);
            attacher.setAllowParentInterceptOnEdge(false);
            return;
        }

        if (drawingEnabled || eraseMode) {
            // Drawing or erasing: forward touches to the drawing listener
            slidePager.setSwipeEnabled(false);
            attacher.getImageView().setOnTouchListener(drawTouchListener);
            attacher.setZoomable(false);
            attacher.setAllowParentInterceptOnEdge(false);
        } else if (notesVisible) {
            // Highlighting
            slidePager.setSwipeEnabled(false);
            attacher.getImageView().setOnTouchListener(eraseTouchListener);
            attacher.setZoomable(false);
            attacher.setAllowParentInterceptOnEdge(false);
        } else if (navigating || coordsChanged) {
            // Navigation + notetaking: pager swipe allowed
            slidePager.setSwipeEnabled(true);
            // Handing touches back to the attacher restores PhotoView gestures, and allowing
            // parent interception at the image edge lets a drag past the edge of a zoomed slide
            // become a pager swipe.
            attacher.getImageView().setOnTouchListener(attacher);
            attacher.setZoomable(true);
            attacher.setAllowParentInterceptOnEdge(true);
        }
    }
    
    /**
     * Takes the activity as a parameter and tints the bookmark icon yellow_es when the slide's
     * bookmark string is true for StringUtils.isTrue, white otherwise. Needs a SlideDrawing stored
     * under the 1-based slide number id.
     */
    static void updateBookmarkIcon(SlideShowActivity c, int id){

        NotesData notes = c.slideDrawings.get(id).getNotesData();

        if (StringUtils.isTrue(notes.getNotesBookmark())) {
            c.firstImageView.setColorFilter(c.getColor(R.color.yellow_es));
        } else {
            c.firstImageView.setColorFilter(c.getColor(R.color.white));
        }
    }

    /**
     * Themes only the direct children of header: TextViews get the text color, and ImageViews get
     * their drawable mutated before tinting so the tint does not spread to other views sharing
     * that drawable's state. Nested layouts and other view types are left alone, and the header
     * background becomes a plain color.
     */
    private void applyHeaderTheme(ViewGroup header, int textTint, int backgroundColor) {
        for (int i = 0; i < header.getChildCount(); i++) {
            View child = header.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(textTint);
            } else if (child instanceof ImageView) {
                ((ImageView) child).getDrawable().mutate().setTint(textTint);
            }
        }
        header.setBackground(new android.graphics.drawable.ColorDrawable(backgroundColor));
    }

    /**
     * The configured nav background color is used only when the config reports a next-gen version;
     * otherwise, and as the second argument to StringUtils.parseColor, the actionbar_background
     * resource color is used.
     */
    private int getActionBarBackgroundColor() {
        String bgColor = getConfigInfo().getNavBgColor();
        int color = getColor(R.color.actionbar_background);
        return getConfigInfo().hasNextGenVersion()
                ? StringUtils.parseColor(bgColor, color) : color;
    }

    /**
     * Same rule as the background color, using the nav foreground color and ios_actionbar_button
     * as the resource color.
     */
    private int getActionBarForegroundColor() {
        String fgColor = getConfigInfo().getNavFgColor();
        int color = getColor(R.color.ios_actionbar_button);
        return getConfigInfo().hasNextGenVersion()
                ? StringUtils.parseColor(fgColor, color) : color;
    }

    /**
     * Loads the notes for the given slide, creating them if none exist yet.
     *
     * @param id   Slide number to get or create notes for
     * @param spkr The speaker id of the selected speaker (-1 if not filtering by speaker)
     */
    private NotesData getOrCreateNotes(int id, int spkr) {
        // Looks up one NotesData row matching presentation, slide number, client, event and
        // speaker id. With no match, a row with empty text is built from the same presentation,
        // slide, client and event values, with the speaker id stored via setPresenterID, and
        // inserted. On SQLException the error is logged and the result is whatever was reached:
        // null if the query failed, or the new unsaved row if create failed. Example: slide 3 with
        // no speaker filter queries notesSlideNumber "3" and notesSpeakerID -1.
        NotesData notes = null;
        QueryBuilder<NotesData, Integer> qb = notesDao.queryBuilder();

        try {

            Where<NotesData, Integer> w = qb.where();
            // The slide number is compared as a string, matching how setNotesSlideNumber stores it
            // below.
            w.eq("notesPresentationID", presentation.getId()).and().eq("notesSlideNumber", "" + id)
                    .and().eq("appClientID", EventScribeApplication.getAccountDetails().getAppClientID())
                    .and().eq("appEventID", EventScribeApplication.getAccountDetails().getAppEventID())
                    .and().eq("notesSpeakerID", spkr);

            // notesU is "1" for the updated-slides set and "0" otherwise, so each slide set keeps
            // its own notes.
            if (shareWithNotes) {
                w.and().eq("notesU", "1");
            } else {
                w.and().eq("notesU", "0");
            }

            PreparedQuery<NotesData> pq = qb.prepare();
            // queryForFirst returns null when no row matches, which sends control into the create
            // branch.
            notes = notesDao.queryForFirst(pq);

            if (notes == null) {
                notes = new NotesData();
                notes.setNotesPresentationID(presentation.getId());
                notes.setNotesSlideNumber("" + id);
                notes.setPresenterID(java.lang.Integer.toString(spkr));
                notes.setAppClientID(EventScribeApplication.getAccountDetails().getAppClientID());
                notes.setAppEventID(EventScribeApplication.getAccountDetails().getAppEventID());
                notes.setNotesText("");

                if (shareWithNotes) {
                    notes.setNotesU("1");
                } else {
                    notes.setNotesU("0");
                }

                // Inserting the row means the next lookup for this slide finds it instead of
                // building another one.
                notesDao.create(notes);
            }
        } catch (java.sql.SQLException ex) {
            timber.log.Timber.e(ex);
        }

        return notes;
    }

    /**
     * Clearing keyboardVisible lets the next showNoteTakingMode call open the keyboard again.
     */
    private void hideKeyboard() {
        // Hide keyboard
        keyboardVisible = false;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(noteEditText.getWindowToken(), 0);
    }
    
    
    /**
     * Called when the user selects the drawing mode - enables drawing
     */
    public void showDrawingMode() {
    	
    	// Shows the tool bar and sets drawingEnabled as the only mode flag. In landscape the slide
    	// goes back to FIT_CENTER, since note taking switches it to CENTER_CROP. The flags must be
    	// set before applyZoomPolicy, which reads them to route touches; then the keyboard and
    	// editor are hidden and the line paint is rebuilt with stroke style 1 for the pencil or 3
    	// otherwise, keeping drawColor.
    	drawBar.setVisibility(View.VISIBLE);
    	notesVisible = false;
        drawingEnabled = true;
        coordsChanged = false;
        eraseMode = false;
        
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            slideDrawings.get(currentSlideIndex).getPhotoViewAttacher().setScaleType(ImageView.ScaleType.FIT_CENTER); 
        }
        
        navigating = false;
        applyZoomPolicy(slideDrawings.get(currentSlideIndex).getPhotoViewAttacher());

        hideKeyboard();

        // Hide the notes if they were showing
        noteEditText.setVisibility(View.GONE);
        if(pencilSelected) setDrawColor(drawColor, 1);
        else setDrawColor(drawColor, 3);
    }

    /**
     * Method called when the user selects the erase mode - completely erases a stroke with a single touch
     */
    public void showErasingMode() {

    	// Same sequence as showDrawingMode but with eraseMode as the only flag set; the stroke
    	// paint is left unchanged.
    	drawBar.setVisibility(View.VISIBLE);
        notesVisible = false;
        drawingEnabled = false;
        coordsChanged = false;
        eraseMode =  true;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            slideDrawings.get(currentSlideIndex).getPhotoViewAttacher().setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        navigating = false;
        applyZoomPolicy(slideDrawings.get(currentSlideIndex).getPhotoViewAttacher());

        hideKeyboard();

        // Hide the notes if they were showing
        noteEditText.setVisibility(View.GONE);
    }

    /**
     * Method called when the highlighter tool is selected - enables highlighting
     */
    public void showHighlightingMode() {
        // Sets notesVisible, which this class saves and restores as the highlighting flag, so
        // applyZoomPolicy hands touches to eraseTouchListener. Unlike the draw and erase modes, it
        // leaves the draw bar's visibility as it was.
        notesVisible = true;
        drawingEnabled = false;
        coordsChanged = false;
        eraseMode = false;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            slideDrawings.get(currentSlideIndex).getPhotoViewAttacher().setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        navigating = false;
        applyZoomPolicy(slideDrawings.get(currentSlideIndex).getPhotoViewAttacher());

        hideKeyboard();

        noteEditText.setVisibility(View.GONE);
    }

    /**
     * Method that's called when the user selects the "navigate" choice from
     * the draw/notetake/navigate toggle menu - disables all drawing interfaces
     * and allows scrolling / scaling / zooming via pinch and dragging.
     */
    public void showNavigationMode() {

        // Hide the drawbar
    	drawBar.setVisibility(View.GONE);
        // Clears all other mode flags and sets navigating, so applyZoomPolicy re-enables swipe,
        // zoom and edge handoff to the pager. Every flag is reset before the policy runs, since a
        // leftover drawingEnabled or eraseMode would win over navigating there.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            slideDrawings.get(currentSlideIndex).getPhotoViewAttacher().setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        navigating = true;
        drawingEnabled = false;
        notesVisible = false;
        coordsChanged = false;
        eraseMode = false;
        applyZoomPolicy(slideDrawings.get(currentSlideIndex).getPhotoViewAttacher());

        hideKeyboard();

        // Hide the notes if they were showing
        noteEditText.setVisibility(View.GONE);
    }

    /**
     * Method called when the user selects the "notetaking" button from the mode
     * select button, enabling a EditText field and disabling drawing / navigating.
     */
    public void showNoteTakingMode() {

        // Hide the drawbar
    	drawBar.setVisibility(View.GONE);

        // navigating is cleared before applyZoomPolicy while coordsChanged still holds its old
        // value: entering from another mode matches no policy branch and keeps the previous touch
        // setup, while a repeat call with coordsChanged already true matches the
        // navigating-or-note-taking branch and enables swipe.
        navigating = false;
        applyZoomPolicy(slideDrawings.get(currentSlideIndex).getPhotoViewAttacher());

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Note taking uses CENTER_CROP in landscape; every other mode switches back to
            // FIT_CENTER.
            slideDrawings.get(currentSlideIndex).getPhotoViewAttacher().setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        noteEditText.setVisibility(View.VISIBLE);

        // Fill the screen when there are no slides, else take part of it
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) noteEditText.getLayoutParams();

        if (presentation.getSlidesCount(shareWithNotes, selectedSpeakerId) == 0){
            ll.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            ll.weight = 7F;

        }
        noteEditText.setLayoutParams(ll);

        // Align the next slide button with the note view
        RelativeLayout.LayoutParams pars =
            (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
        pars.addRule(RelativeLayout.ALIGN_LEFT, noteEditText.getId());

        // Pop up the soft keyboard
        if (!keyboardVisible) {
            // toggleSoftInput toggles rather than shows, so the keyboardVisible guard stops a
            // second call from closing a keyboard that is already open; hideKeyboard clears the
            // flag again.
            keyboardVisible = true;
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            if(noteEditText.requestFocus()) {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }

        // Re-load in the notes
        if(!coordsChanged) loadNotesIntoEditor();

        // coordsChanged is set only after the load check above, so notes are read from NotesData
        // when note taking is first entered, while a repeat call keeps whatever the user has
        // typed. It then stays the only mode flag set, which onSaveInstanceState stores under
        // "noteTaking".
        coordsChanged = true;
        notesVisible = false;
        drawingEnabled = false;
        eraseMode = false;

    }
    
    /**
     * The first true flag wins in the order highlighting, drawing, note taking, erasing,
     * navigation, so if several were set only the earliest is applied. It is called whenever a
     * page becomes current, because each page has its own PhotoViewAttacher that must receive the
     * touch policy.
     */
    protected void refreshToolMode(){
        if(notesVisible){
            showHighlightingMode();
        }else if(drawingEnabled){
            showDrawingMode();
        }else if(coordsChanged){
            showNoteTakingMode();
        }else if(eraseMode) {
            showErasingMode();
        }else {
            showNavigationMode();
        }
    }

    /**
     * Go to the slide at index <code>slideNum</code>.
     *
     * @param slideNum The 1-indexed slide number to go to.
     */
    public void goToSlide(final int slideNum) {

        // Numbers outside 1..slide count are ignored, so previousSlide on slide 1 (asking for 0)
        // does nothing here, and with zero slides every call is ignored. The pager is moved only
        // when it is not already on the page, and notes are saved first while currentSlideIndex
        // still names the slide being left. onPageSelected also calls this method with the page's
        // number; the pager is already there then, so no second move or save happens.
        if (slideNum >= 1 && slideNum <= presentation.getSlidesCount(shareWithNotes, selectedSpeakerId)) {

            // Go to the selected slide
            if ((slidePager.getCurrentItem() != slideNum-1)) {
                saveNotes();
                slidePager.setCurrentItem(slideNum - 1);
            }

            // Dismiss the popup if it's showing
            if (popupWindow != null) {
                popupWindow.dismiss();
            }

            // Start playing the slide audio if it exists/is set to play

            if (presentation.hasAudio(shareWithNotes, presentation.getPresentationData())) {
                // LargeSlot carries the zero-based slide index (slide 4 posts 3), the same index
                // that FullSlot values are compared against in onSlideAudioFinished.
                EventBus.getDefault().post(new LargeSlot(slideNum - 1));

                // When audio was playing, autoPlayAudio decides whether the new slide starts its
                // audio through playAudio or the audio is stopped through pauseAudio.
                if (audioPlaying) {
                    if (autoPlayAudio) {
                        playAudio();
                    } else {
                        pauseAudio();
                    }
                }
            }

            // From here on currentSlideIndex is the 1-based slide number, which is also the key
            // into slideDrawings.
            currentSlideIndex = slideNum;

            if (EventHelper.canAccessSlides(presentation) && presentation.userHasCorrectUnlockCode()) {
                // Example: slide 3 of 12 reads "3/12"; without slide access the counter always
                // reads "1/1".
                slideCounter.setText(currentSlideIndex + "/" + presentation.getSlidesCount(shareWithNotes, selectedSpeakerId));
            } else {
                slideCounter.setText("1" + "/" + "1");
            }

            // If the slide is the first slide, hide the "prev" button
            if (presentation.hasPdfAccess() && EventHelper.canAccessSlides(presentation)) {
                // The previous button is hidden on slide 1. The next button is hidden on the last
                // slide only when no speaker is selected; with a speaker filter it stays visible
                // so nextSlide can close the activity with the end-of-slides message.
                if (currentSlideIndex == 1) {
                    previousButton.setVisibility(View.INVISIBLE);
                } else {
                    previousButton.setVisibility(View.VISIBLE);
                }

                // If the slide is the last slide, hide the "next" button
                if (currentSlideIndex == presentation.getSlidesCount(shareWithNotes, selectedSpeakerId) && selectedSpeakerId == -1) {
                    nextButton.setVisibility(View.INVISIBLE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                }
            } else {
                // Without PDF access or slide access both arrows are hidden, swiping is stopped
                // and an insufficient-access PopupMessage is posted with the nav colors.
                previousButton.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
                slidePager.setSwipeEnabled(false);
                EventBus.getDefault().post(new PopupMessage(getConference().getConfig().getInsuffienctAccessMessage(),
                        2500L, getConference().getConfig().getNavBgColor(), getConference().getConfig().getNavFgColor()));

            }

            // Report this slide view
            if (slideDrawings.get(currentSlideIndex) != null) {
                // A SlideViewsData report with the notes row id as data id is submitted only when
                // the slide's page has been built; slides without a drawing are not reported.
                NotesData notes = slideDrawings.get(currentSlideIndex).getNotesData();
                ReportingData report = new ReportingData();
                report.setAppEventID(notes.getAppEventID());
                report.setDataId("" + notes.getId());
                report.setDataType("SlideViewsData");
                Navigator.submitReport(report);
            }
        }
    }
    

    /**
     * Builds the audience response link from account details, the presentation, its first schedule
     * row for this event and presentation, a page number derived from currentSlideIndex, and the
     * server and ARS base urls, then opens it through Navigator.
     */
    public void arsClicked(View view){

        AccountDetails aDetails =  EventScribeApplication.getAccountDetails();
        Presentation pres = presentation;
        Context context = getApplicationContext();
        BaseDao<ScheduleData, String> scheduleDao = new ScheduleStore(context);
        QueryParams params = new QueryParams();
        params.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
        params.put("schedulePresentationID", presentation.getId());
        ScheduleData schedData = scheduleDao.findFirst(params);
        String pageNumber = "" + (currentSlideIndex + 1);
        String serverUrl = getAppInfo().getServerUrl();
        String arsUrl = getConfigInfo().getArsUrl();

        PresentationArsUrlBuilder arsUrlBuilder = new PresentationArsUrlBuilder(aDetails, pres, schedData, pageNumber, serverUrl, arsUrl);
        String theUrl = arsUrlBuilder.buildUrl();
        Navigator.openLinkOrPdf(view.getContext(), theUrl);
    }

    /**
     * Bound to the full-screen dismisser layer: closes the slide popup if it is showing and hides
     * the layer again, undoing what showSlideSelect shows.
     */
    @Override
    public void dismiss(View v) {

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        dismisserView.setVisibility(View.GONE);

    }
    
    /** {@inheritDoc} */
    @Override
	protected NotesData getNotesData(){
    	// Notes for the current slide under the active speaker filter, created in the database on
    	// first request.
    	return getOrCreateNotes(currentSlideIndex, selectedSpeakerId);
    }

    /**
     * With a speaker filter, reaching or passing that speaker's last slide finishes the activity
     * and shows the end-of-slides message. goToSlide is still called afterwards, but the number is
     * past the count and its range check ignores it; with 5 slides on slide 5 it asks for 6.
     */
    public void nextSlide(View v) {
        boolean finishSlideshow = false;
        if (selectedSpeakerId != -1 && currentSlideIndex >= presentation.getSlidesCount(shareWithNotes, selectedSpeakerId)) {
            this.finish();
            StringUtils.showMessage(SlideShowActivity.this,
                    "You've reached the end of this speakers' slides. Please select a new slide deck");
            finishSlideshow = true;
        }

        if(finishSlideshow) this.finish();

        goToSlide(currentSlideIndex + 1);
    }

    /**
     * The chosen mode is found by comparing the clicked view's tag with the same string resources
     * the footer items were built from. If note taking was active, the typed text is first copied
     * into the slide's in-memory NotesData, since leaving note taking and coming back reloads the
     * editor from that object.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        View view = group.findViewById(checkedId);
        String tagName = (String)view.getTag();
        String navigateName = getString(R.string.navigate);
        String drawName = getString(R.string.draw);
        String highlightName = getString(R.string.highlight);
        String notesName = getString(R.string.notes);

        if(coordsChanged) {
            NotesData data = slideDrawings.get(currentSlideIndex).getNotesData();
            data.setNotesText(noteEditText.getText().toString());
        }

        if(tagName.equals(navigateName)) {
            showNavigationMode();
        } else if(tagName.equals(drawName)) {
            showDrawingMode();
        } else if(tagName.equals(highlightName)){
            showHighlightingMode();
        } else if(tagName.equals(notesName)) {
            // Going through navigation first clears coordsChanged, so showNoteTakingMode reloads
            // the editor from NotesData and keeps navigation's touch setup.
            showNavigationMode();
            showNoteTakingMode();
        }

    }

    /**
     * Intent extras and the presentation are read, and the landscape request made, before
     * super.onCreate, so they are set before the base class runs. A saved state restores slide
     * number, mode flags and color; otherwise startOption 1 opens straight into note taking. The
     * view setup that follows needs its order: audioToggle and selectedColorView are looked up
     * before the audio setup and setDrawColor use them.
     */
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        this.shareWithNotes = getIntent().getBooleanExtra("updatedSlides", false);
        selectedSpeakerId = getIntent().getIntExtra("selectedSpeakerIDExtra", -1);
        slideVersion = getIntent().getIntExtra("slideVersionExtra", -1);
        startOption = getIntent().getIntExtra("optionExtra",0);

        // A SlideLoadEvent is posted only on a fresh start; after recreation only the audio state
        // is restored, defaulting to not playing.
        if(savedInstanceState == null) {
            // first time loading the activity
            EventBus.getDefault().post(new SlideLoadEvent(shareWithNotes, selectedSpeakerId));
        }
        else{
            audioPlaying = savedInstanceState.getBoolean("isAudioPlayingState", false);
        }

        presentationSettings = new PresentationManager(getApplicationContext(), getConference());
        presentation = presentationSettings.getPresentation(getIntent().getStringExtra("presentationID"));
        
        //Force slide-views into landscape if the slides are portrait
        if(presentation.isPortraitImage()){
        	    // Portrait slide images force a landscape screen; onResume then rotates and moves
        	    // the arrow buttons for this case.
        	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_show);


        // Check slide access
        boolean hasSlideAccess = EventHelper.canAccessSlides(presentation) && presentation.userHasCorrectUnlockCode();

        if (!hasSlideAccess) {
            if (presentation.getPresentationData().getSlideSpeakerData() != null) {
                // Without access the selected speaker's slide count is forced to 1; requireNonNull
                // throws when there is no speaker data for selectedSpeakerId.
                SlideSpeakerData spkrData = presentation.getPresentationData().getSlideSpeakerDataForSpeaker(selectedSpeakerId);
                Objects.requireNonNull(spkrData);
                spkrData.setSlideCount(1);
            }


            EventBus.getDefault().post(new PopupMessage(getConfigInfo().getInsuffienctAccessMessage(),
                    2500L, getConfigInfo().getNavBgColor(), getConfigInfo().getNavFgColor()));

        } else {
            if (EventHelper.canAccessPresentationData(presentation) && presentation.userHasCorrectAudioUnlockCode()) {
                // Auto play is on only if the account allows it and audio was playing;
                // audioPlaying starts true on a fresh start and comes from saved state after
                // recreation.
                autoPlayAudio = EventScribeApplication.getAccountDetails().isAutoPlayAudio() && audioPlaying;
            }

        }

        // Initialize DAO field
        this.notesDao = DatabaseHelper.getHelper(this).getDaoFor(NotesData.class);

        // Initialize the slide drawings
        int noSlides = presentation.getSlidesCount(shareWithNotes, selectedSpeakerId);
        // The size is only a capacity hint; entries are added by the pager adapter under 1-based
        // slide numbers as pages are built.
        slideDrawings =  new SparseArray<>(noSlides);
        drawColor = "#ff0000";
        // Keys read here must match those written in onSaveInstanceState; the saved drawColor
        // overrides the red default set just above.
        if(savedInstanceState != null) {
            currentSlideIndex = savedInstanceState.getInt("curSlideIndex");
            drawingEnabled = savedInstanceState.getBoolean("drawing");
            notesVisible = savedInstanceState.getBoolean("highlighting");
            navigating = savedInstanceState.getBoolean("navigating");
            coordsChanged = savedInstanceState.getBoolean("noteTaking");
            eraseMode = savedInstanceState.getBoolean("erasing");
            drawColor = savedInstanceState.getString("drawColor");
        }
        else if (startOption == 1) {
            coordsChanged = true;
        }

        // Configure slide pager and the associated viewpager
        applyHeaderTheme((ViewGroup) findViewById(R.id.slide_show_header), getActionBarForegroundColor(), getActionBarBackgroundColor());
        noteEditText = (EditText) findViewById(R.id.slide_notes);
        slidePager = (SlowHackyViewPager) findViewById(R.id.slide_pager);

        if (EventHelper.canAccessSlides(presentation) && presentation.userHasCorrectUnlockCode()) {
            // Swiping starts enabled only with slide access; goToSlide and applyZoomPolicy change
            // it later per slide and mode.
            slidePager.setSwipeEnabled(true);
        } else {
            slidePager.setSwipeEnabled(false);
        }


        slidePager.addOnPageChangeListener(pageChangeListener);
        currentSlide = new SlidePagerAdapter(presentation, selectedSpeakerId);
        slidePager.setAdapter(currentSlide);

        slidePager.setOffscreenPageLimit(penWidth);
        slidePager.setPageTransformer(false, new PageTransformer());
        // The pager gets a SlideShowPagerListener for this activity, and onPageSelected tells it
        // through setEndOfDeck when the speaker's last slide is showing.
        slidePager.setEndListener(new SlideShowPagerListener(this));

        slideSelect = (ImageView)findViewById(R.id.slide_select);
        secondImageView = (ImageView)findViewById(R.id.slide_share);
        thirdImageView = (ImageView)findViewById(R.id.nav_menu);
        if (EventScribeApplication.getConfigInfo().supressSharing()) {
            secondImageView.setVisibility(View.GONE);

        }
        thirdImageView.setOnClickListener(this::openNavigationFragment);
        slideCounter = (TextView) findViewById(R.id.txt_slide_counter);
        dismisserView = (RelativeLayout) findViewById(R.id.dismisser);
        
        // A Scroller plus ScrollingMovementMethod lets long notes scroll inside the editor with a
        // vertical scroll bar.
        noteEditText.setScroller(new Scroller(getApplicationContext()));
        noteEditText.setVerticalScrollBarEnabled(true);
        noteEditText.setMovementMethod(new ScrollingMovementMethod());
        
        // Set basic text for the slide counter
        if (presentation.getSlidesCount(shareWithNotes, selectedSpeakerId) == 0) {
            slideCounter.setText(R.string.no_slides_button);
        }

        // Initialize footer view
        Map<String, String> footerNames = new LinkedHashMap<>(4);

        // LinkedHashMap keeps insertion order, so the footer lists Navigate, Draw, then Notes;
        // with zero slides only Notes is offered.
        if (presentation.getSlidesCount(shareWithNotes, selectedSpeakerId) > 0) {
            footerNames.put(getString(R.string.navigate), getString(R.string.navigate));
            footerNames.put(getString(R.string.draw), getString(R.string.draw));
        }
        
        footerNames.put(getString(R.string.notes), getString(R.string.notes));
        
        String selectedValue;

        // The preselected footer item follows the restored or start flags in the order
        // highlighting, drawing, note taking, navigation; erase mode falls through to Navigate.
        if (notesVisible) {
            selectedValue = getString(R.string.highlight);
        } else {
            if (drawingEnabled) {
                selectedValue = getString(R.string.draw);
            } else if (coordsChanged) {
        		selectedValue = getString(R.string.notes);
        	} else {
            	selectedValue = getString(R.string.navigate);
        	}
        }

        FilterFooter.FilterFooterBuilder footerBuilder = new FilterFooter.FilterFooterBuilder(this);

        footerBuilder.setStyle(getConfigInfo().getHomeScreenVersion());
        footerBuilder.setButtonColor(getConfigInfo().getNavFgColor());
        footerBuilder.setBackgroundColor(getConfigInfo().getNavBgColor());

        footerBuilder.setCheckedListener(this);
        footerBuilder.setFooterLayoutRes(R.layout.slide_tools_footer);
        footerBuilder.setItemLayoutRes(R.layout.slide_tools_footer_radio_button);
        footerBuilder.setContainer((ViewGroup) findViewById(R.id.slide_show_layout));
        footerBuilder.setItems(footerNames);
        footerBuilder.setSelectedValue(selectedValue);


        // The footer is anchored to the slide group in landscape and to the next button in
        // portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            footerBuilder.setAnchorView(findViewById(R.id.slide_view_group));
        } else {
            footerBuilder.setAnchorView(findViewById(R.id.slide_next));
        }

        FilterFooter slideFooter = footerBuilder.build();
        slideFooter.addFooter();

        applyHeaderTheme((RelativeLayout) findViewById(R.id.filter_footer), getActionBarForegroundColor(), getActionBarBackgroundColor());

        nextButton = (ImageView) findViewById(R.id.slide_next);
        previousButton = (ImageView) findViewById(R.id.slide_previous);
        drawBar = (HorizontalScrollView) findViewById(R.id.drawbar);
        moreColorsLayout = (LinearLayout) findViewById(R.id.moreColorsLayout);
        selectedColorView = (CircleImageView) findViewById(R.id.selectedColor);
        colorPickerView = (CircleImageView) findViewById(R.id.colorPickerImage);

        penButton = (ImageView) findViewById(R.id.drawPen);
        eraserButton = (ImageView) findViewById(R.id.drawEraser);
        pencilButton  = (ImageView) findViewById(R.id.drawPencil);
        highlighterButton  = (ImageView) findViewById(R.id.drawMarker);

        // Pen and pencil share drawing mode and differ only in pencilSelected, which
        // showDrawingMode turns into stroke style 3 or 1.
        penButton.setOnClickListener(v -> {
            pencilSelected = false;
            showDrawingMode();
            selectTool(penButton, R.drawable.ic_pen);
        });

        pencilButton.setOnClickListener(v -> {
            pencilSelected = true;
            showDrawingMode();
            selectTool(pencilButton, R.drawable.ic_pencil);
        });

        // pencilSelected is cleared so a later return to drawing through refreshToolMode uses the
        // pen stroke.
        highlighterButton.setOnClickListener(v -> {
            pencilSelected = false;
            showHighlightingMode();
            selectTool(highlighterButton, R.drawable.ic_highlighter);
        });

        // The eraser leaves pencilSelected as it was; a long press goes to
        // ClearDrawingLongClickListener instead.
        eraserButton.setOnClickListener(v -> {
            showErasingMode();
            selectTool(eraserButton, R.drawable.ic_eraser);
        });

        eraserButton.setOnLongClickListener(new ClearDrawingLongClickListener(this));

        firstImageView = (ImageView)findViewById(R.id.slide_bookmark);

        audioToggle = (ImageView)findViewById(R.id.audio_toggle);
        arsIcon = (ImageView) findViewById(R.id.ars_iv);

        // The ARS icon shows only when the config enables the audience response system and the
        // presentation's comma-separated button list has an entry equal to "80".
        boolean hasArsData = false;
        if (getConfigInfo().hasAudienceResponseSystem()) {
            if (StringUtils.isNotEmpty(presentation.getButtons())) {
                String [] eventButtons = presentation.getButtons().split(",");
                for (String buttonType: eventButtons) {
                    if (buttonType.equals("80")) {
                        hasArsData = true;
                        break;
                    }
                }
            }
        }

        if (!hasArsData) {
            arsIcon.setVisibility(View.GONE);
        }


        // The audio toggle stays visible only with slide access, presentation data access, the
        // audio unlock code and audio for this slide set; the play and pause bitmaps are decoded
        // only in that case, so they stay null whenever the toggle is hidden.
        if (EventHelper.canAccessSlides(presentation) && presentation.userHasCorrectUnlockCode()) {

            if (EventHelper.canAccessPresentationData(presentation) && presentation.userHasCorrectAudioUnlockCode()) {
                if (presentation.hasAudio(shareWithNotes, presentation.getPresentationData())) {
                    audioPauseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.audiopause);
                    audioPlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.audioplay);

                    audioToggle. setImageBitmap(audioPlayBitmap);
                } else {
                    audioToggle.setVisibility(View.GONE);
                }
            } else {
                audioToggle.setVisibility(View.GONE);
            }

        } else {
            audioToggle.setVisibility(View.GONE);
        }
        
        //set the active pen color
        if(pencilSelected) setDrawColor(drawColor, 1);
        else setDrawColor(drawColor, 3);
                
        // Set up the slide selector list adapter
        LayoutInflater inflater = LayoutInflater.from(this);
        // The list is built once here and reused by every popup from showSlideSelect; a zero
        // divider and a transparent cache hint draw items without separators.
        slideList = new ListView(this);
        slideList.setDividerHeight(0);
        slideList.setCacheColorHint(0x00000000);
        slideList.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));

        slideListAdapter = new SlideAdapter(this,
                R.layout.list_slides, R.id.list_slide, imageCache, presentation, shareWithNotes, selectedSpeakerId);
        slideList.setAdapter(slideListAdapter);

        colorSelectLayout = (LinearLayout) inflater.inflate(R.layout.color_select_popup, null);
        GridLayout grid = (GridLayout) colorSelectLayout.findViewById(R.id.colorGrid);

        // One square swatch per palette color, sized from color_select_size, each wired to a
        // ColorSwatchListener with its hex string; the grid lives in colorSelectLayout, which is
        // inflated without a parent.
        for(String color : paletteColors){
        	int size = (int) getResources().getDimension(R.dimen.color_select_size);
        	View colorSwatch = new View(this);
        	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        	colorSwatch.setLayoutParams(lp);
        	
        	colorSwatch.setBackgroundColor(Color.parseColor(color));
        	colorSwatch.setOnClickListener(new ColorSwatchListener(this, color));
        	grid.addView(colorSwatch);

        }


        // Check to see if there are no slides
        if (presentation.getSlidesCount(shareWithNotes, selectedSpeakerId) == 0) {
            secondImageView.setVisibility(View.VISIBLE);
            slideSelect.setVisibility(View.GONE);
            firstImageView.setColorFilter(getColor(R.color.white));
            firstImageView.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            previousButton.setVisibility(View.GONE);
        }

        selectedColorView.setOnClickListener(new OverlayToggleClickListener(this));

        colorPickerView.setOnClickListener(new ColorPickerListener(this));

        // Each circle is footer_iv sized with a 2 px gray border and 8 px right and bottom
        // margins.
        for(String color : baseColors){
            CircleImageView circleView = new CircleImageView(this) ;
            int size = (int) getResources().getDimension(R.dimen.footer_iv);
            int border = 2;

            int c = Color.parseColor(color);

            ColorDrawable mColors= new ColorDrawable(c);

            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(size,
                    size);
            layoutparams.setMargins(0, 0, 8, 8);
            circleView.setImageDrawable(mColors);
            circleView.setLayoutParams(layoutparams);
            circleView.setBorderWidth(border);
            circleView.setBorderColor(Color.GRAY);
            circleView.setOnClickListener(new FooterSwatchListener(this,color));

            moreColorsLayout.addView(circleView);
        }
    }

    /**
     * When the activity is really closing rather than being recreated, an EmptyPresentationList
     * event is posted for presentations with audio, as pauseAudio does. Drawings are then
     * released, the array dropped and the conference synced through Navigator.
     */
    @Override
    protected void onDestroy() {

        if(this.isFinishing()) {
            if (presentation.hasAudio(shareWithNotes, presentation.getPresentationData())) {
                EventBus.getDefault().post(new EmptyPresentationList());
            }
        }

        super.onDestroy();
        for (int i = 0; i < slideDrawings.size(); i++) {
            SlideDrawing drawing = slideDrawings.get(i);
            if (drawing != null) {
                drawing.release();
            }
        }
        slideDrawings = null;
        Navigator.syncConference(this, getConference());
    }

    /**
     * With the default thread mode EventBus calls this on the posting thread, so the icon change
     * is moved to the UI thread.
     */
    @Subscribe
    public void onEvent(final SingleSlot event) {

        runOnUiThread(this::markAudioPlaying);

    }

    /**
     * Keeps only one page on each side of the current one and empties ImageCache to give memory
     * back.
     */
    @Override
    public void onLowMemory() {

        super.onLowMemory();
        slidePager.setOffscreenPageLimit(1);
        ImageCache.clear();
    }

    @Override
    protected void initContent() {

    }

    /**
     * Saves typed notes and the current slide's strokes when leaving the screen, and detaches the
     * activity as the slide list's click listener until onResume sets it again.
     */
    @Override
    protected void onPause() {
        super.onPause();

        saveNotes();
        prefetchSlide(currentSlideIndex);

        slideListAdapter.setSlideClickListener(null);
    }

    /**
     * Returns the pager to the stored 1-based slide, whose pager position is one less. For
     * portrait slide images the arrow bitmaps are rotated and the buttons moved: next to the left
     * above the footer, previous below the header. The arrow bitmaps are decoded and rotated again
     * on every resume.
     */
    @Override
    protected void onResume() {

        super.onResume();

        slideListAdapter.setSlideClickListener(this);
        slidePager.setCurrentItem(currentSlideIndex - 1);

        if(presentation.isPortraitImage()){
        	
        	Matrix scaler = new Matrix();

            nextButton.setScaleType(ImageView.ScaleType.MATRIX);
            previousButton.setScaleType(ImageView.ScaleType.MATRIX);
            
            // postRotate(90) turns the arrows a quarter turn clockwise; createBitmap with
            // filtering on smooths the rotated pixels.
            scaler.postRotate(90);

            Bitmap unrotatedNext = BitmapFactory.decodeResource(getResources(), R.drawable.next_arrow);
            Bitmap unrotatedPrev = BitmapFactory.decodeResource(getResources(), R.drawable.prev_arrow);

            // Getting width &height of the  given image.
            int nextWidth = unrotatedNext.getWidth();
            int nextHeight = unrotatedNext.getHeight();
            // Rotating Bitmap
            Bitmap rotatedNext = Bitmap.createBitmap(unrotatedNext, 0, 0, nextWidth, nextHeight, scaler, true); 
            
            // Getting width &height of the  given image.
            int prevWidth = unrotatedPrev.getWidth();
            int prevHeight = unrotatedPrev.getHeight();
            // Rotating Bitmap
            Bitmap rotatedPrev = Bitmap.createBitmap(unrotatedPrev, 0, 0, prevWidth, prevHeight, scaler, true); 

            nextButton.setImageBitmap(rotatedNext);
            previousButton.setImageBitmap(rotatedPrev);
            	
        	RelativeLayout.LayoutParams nextParams = (RelativeLayout.LayoutParams) nextButton
        			.getLayoutParams();
        	
        	// Passing 0 as the anchor removes a rule, so the right and center alignment from the
        	// layout stop applying before the new rules are added.
        	nextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        	nextParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        	nextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        	nextParams.addRule(RelativeLayout.ABOVE, R.id.filter_footer);
        	nextButton.setLayoutParams(nextParams);
        	
        	RelativeLayout.LayoutParams prevParams = (RelativeLayout.LayoutParams) previousButton
        			.getLayoutParams();

        	prevParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        	prevParams.addRule(RelativeLayout.BELOW, R.id.slide_show_header);
        	previousButton.setLayoutParams(prevParams);
        }
    }
    
    /**
     * Keys must match those read in onCreate; notesVisible is saved as "highlighting" and
     * coordsChanged as "noteTaking".
     */
    @Override
    protected void onSaveInstanceState(Bundle state){
        super.onSaveInstanceState(state);
        state.putBoolean("drawing", drawingEnabled);
        state.putBoolean("highlighting", notesVisible);
        state.putBoolean("navigating", navigating);
        state.putBoolean("noteTaking", coordsChanged);
        state.putBoolean("erasing", eraseMode);
        state.putInt("curSlideIndex", currentSlideIndex);
        state.putBoolean("isAudioPlayingState", audioPlaying);
        state.putString("drawColor", drawColor);
    }
    
    /**
     * On slide 1 this asks for slide 0, which goToSlide ignores.
     */
    public void previousSlide(View v) {
        goToSlide(currentSlideIndex - 1);
    }

    /**
     * Rebuilds the stroke paint from quality, colorCode and strokeStyle (1 for pencil, 3 otherwise
     * in this class) and shows the color in the selected-color circle. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse, so colorCode must be a valid color
     * such as "#ff0000".
     */
    public void setDrawColor(String colorCode, int strokeStyle) {
        ColorDrawable mColors= new ColorDrawable(Color.parseColor(colorCode));
       
        drawColor = colorCode;
        roundRectPaint = TouchUtils.createRoundRectPaint(quality);
        presentationId = colorCode;
        linePaint = TouchUtils.createLinePaint(quality, colorCode, strokeStyle);
        bitmapPaint = new Paint();
        selectedColorView.setImageDrawable(mColors);
    }

    /**
     * Tells the viewer that the last slide of the deck is reached.
     */
    public void showEndOfSeminarBtn() {
        // Shows the same message nextSlide shows when the selected speaker's last slide is passed.
        StringUtils.showMessage(this, "You've reached the end of this speakers' slides. Please select a new slide deck");
    }

    /**
     * Creates a new PopupWindow around the shared slideList on each call, full height and as wide
     * as its content, pinned to the left of the pager. The dismisser layer is shown and raised
     * first so a tap outside the list reaches dismiss().
     */
    public void showSlideSelect(View anchor) {
        LinearLayout slideGroup = (LinearLayout) findViewById(R.id.slide_view_group);
        popupWindow = new PopupWindow(slideList);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        dismisserView.setVisibility(View.VISIBLE);
        dismisserView.bringToFront();

        popupWindow.showAtLocation(slidePager, Gravity.LEFT, 0, 0);
    }

    /**
     * Chooses by audioPlaying; after playAudio, audioPlaying stays false until a SingleSlot event
     * confirms playback through markAudioPlaying.
     */
    public void toggleAudio(View v) {
        if (audioPlaying) {
            pauseAudio();
        } else {
            playAudio();
        }
    }

    /**
     * Taps within bookmarkDebounceMs of the last accepted toggle are ignored: with the last toggle
     * at 10000 ms of elapsed time, a tap at 10600 ms is dropped and one at 11000 ms goes through.
     * The flag is stored as "1" or "0", the icon recolored, the version stamped and the row saved
     * through saveNotes(NotesData).
     */
    public void toggleBookmark(View v) {
        if (SystemClock.elapsedRealtime() - lastBookmarkTime < bookmarkDebounceMs) return;

        NotesData data = slideDrawings.get(currentSlideIndex).getNotesData();

        if (StringUtils.isTrue(data.getNotesBookmark())) {
            data.setNotesBookmark("0");
            firstImageView.setColorFilter(getColor(R.color.white));
        } else {
            data.setNotesBookmark("1");
            firstImageView.setColorFilter(getColor(R.color.yellow_es));
        }


        data.setVersion(Integer.toString(slideVersion));
        saveNotes(data);
        lastBookmarkTime = SystemClock.elapsedRealtime();
    }

    /**
     * Adds a NavigationFragment into navContainerId on top of the current content, tagged and
     * back-stacked under the NAVIGATION_FRAG name so Back removes it; the event id is passed under
     * the argument key "eventIdExtra".
     */
    public void openNavigationFragment(View v) {
        BaseEventActivity activity = (BaseEventActivity) v.getContext();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        String eventId = this.getConference().getEventId();

        Fragment conferenceNavigation = new NavigationFragment();
        Bundle b = new Bundle();

        // Pass in the eventIDExtra as an argument to the new fragment
        b.putString("eventIdExtra", eventId);
        conferenceNavigation.setArguments(b);

        FragmentType type = FragmentType.NAVIGATION_FRAG;
        transaction.add(R.id.navContainerId, conferenceNavigation, type.getName());
        transaction.addToBackStack(type.getName());

        transaction.commit();
    }


    /**
     * Runs on the UI thread from the SingleSlot handler and shows the pause icon now that audio is
     * running.
     */
    public void markAudioPlaying() {
        audioPlaying = true;
        audioToggle.setImageBitmap(audioPauseBitmap);

        audioToggle.getDrawable().mutate().setTint(getActionBarForegroundColor());
    }

    /**
     * FullSlot values are zero-based slide indexes, so on slide 4 only an event with value 3
     * counts and events for other slides are ignored. The play icon returns, and the slide
     * advances only in navigation mode with auto play on and the config not set to skip auto play;
     * on the last slide goToSlide ignores the advance.
     */
    public void onSlideAudioFinished(FullSlot event) {

        if (event.getValue() == currentSlideIndex - 1) {
            audioToggle.setImageBitmap(audioPlayBitmap);

            audioToggle.getDrawable().mutate().setTint(getActionBarForegroundColor());


            if (autoPlayAudio && !StringUtils.isTrue(getConfigInfo().getSkipAudioAutoPlay())) {
                if (navigating) {
                    goToSlide(currentSlideIndex + 1);
                }
            }

        }
    }

    /**
     * Delivered on the posting thread by default, so handling is moved to the UI thread.
     */
    @Subscribe
    public void onEvent(final FullSlot event) {
        runOnUiThread(() -> onSlideAudioFinished(event));
    }

    /*
	 * Pager adapter that shows the slides of the presentation
	 */
    public class SlidePagerAdapter extends PagerAdapter {

        /**
         * Slides load with disk caching only; memory caching is off for these images.
         */
        ImageOptions imageOptions = null;
        private Presentation presentation;
        private LayoutInflater inflater;
        
        SlidePagerAdapter(Presentation presentation, int selectedSpeakerId){
            this.presentation = presentation;
            this.inflater = getLayoutInflater();

            ImageOptions.ImageOptionsBuilder b = new ImageOptions.ImageOptionsBuilder();
            b.cacheInMemory(false);
            b.cacheOnDisk(true);
            imageOptions = b.build();
        }
        
        /**
         * Releases the drawing of the page leaving the pager but keeps it in slideDrawings, so its
         * coordinate list can be reused when instantiateItem rebuilds the page.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            int slideNum = position + 1;
            if(slideDrawings.get(slideNum) != null)
                slideDrawings.get(slideNum).release();
            container.removeView((View) object);
        }

        /**
         * With zero slides one page is still reported so the pager has something to show;
         * instantiateItem then builds slide 1.
         */
        @Override
        public int getCount() {
            if(presentation.getSlidesCount(shareWithNotes, selectedSpeakerId) == 0){
                return 1;
            }else return presentation.getSlidesCount(shareWithNotes, selectedSpeakerId);
        }
        
        /**
         * Builds the page for 1-based slide position+1: the slide bitmap sits under an overlay
         * bitmap of the same dimensions in a LayerDrawable, a PhotoViewAttacher handles zoom, and
         * a Canvas is created for drawing. Coordinates come from an earlier drawing of this slide
         * if it has any, otherwise from the stored notes. If the slide is not downloaded,
         * SlideErrorRunnable is run on the UI thread and no drawing is stored.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            int slideNum = position + 1;
            View pageView = inflater.inflate(R.layout.slide_pager_image, container, false);
            final ImageView img = (ImageView) pageView.findViewById(R.id.pager_image);
            SlideDrawing drawing = new SlideDrawing();

            try {

                Drawable[] drawables = new Drawable[2];

                Bitmap slideBitmap = SlideShowActivity.this.presentation.getSlideBitmap(slideNum, shareWithNotes, imageOptions, selectedSpeakerId);
                drawables[0] = new BitmapDrawable(getResources(), slideBitmap);
                SlideSize slideDimensions = new SlideSize(slideBitmap.getWidth(), slideBitmap.getHeight());

                Bitmap secondSlide = getSlideBitmap(slideDimensions);
                Drawable slideDrawable = new BitmapDrawable(getResources(), secondSlide);

                drawables[1] = slideDrawable;
                img.setImageDrawable(new LayerDrawable(drawables));
                PhotoViewAttacher mAttacher = new PhotoViewAttacher(img);
                Canvas canvas = new Canvas(getSlideBitmap(slideDimensions));

                drawing.setCanvas(canvas);
                drawing.setPhotoViewAttacher(mAttacher);
                drawing.setView(pageView);

                NotesData notes = getOrCreateNotes(slideNum, selectedSpeakerId);
                drawing.setNotesData(notes);
                if (slideDrawings.get(slideNum) != null && slideDrawings.get(slideNum).getCoords() != null){
                    drawing.setCoords(slideDrawings.get(slideNum).getCoords());
                }else{
                    // Before stored strokes are loaded, the row's presenter id is set to the
                    // current speaker filter as a string, "-1" with no filter.
                    notes.setPresenterID(String.valueOf(selectedSpeakerId));
                    List lines = loadCoords(notes);        
                    drawing.setCoords(new ArrayList<>(lines));
                }

                // Stored under the 1-based slide number, the same key goToSlide, prefetchSlide and
                // the bookmark code use; any older drawing for this slide is replaced.
                slideDrawings.put(slideNum, drawing);

                // If the load slide is the current slide that the user views, then
                // populate the views with note data...
                if (slideNum == currentSlideIndex) {
                    // Only the page matching the current slide refreshes the shared views:
                    // counter, tool mode, strokes, bookmark icon and editor. This covers the
                    // current page when it is built after creation, before any page change has
                    // happened.
                    goToSlide(slideNum);
                    refreshToolMode();
                    drawCoords(drawing.getCoords(), drawing.getCanvas());
                    updateBookmarkIcon(SlideShowActivity.this, slideNum);

                    // Populate the edittext field with any notes if they exist
                    loadNotesIntoEditor();
                }

                // If there are no slides
                if (SlideShowActivity.this.presentation.getSlidesCount(shareWithNotes, selectedSpeakerId) == 0) {
                    // With zero slides the single page always loads the editor, even when
                    // currentSlideIndex does not match slide 1.
                    loadNotesIntoEditor();
                }

            } catch (SlideNotDownloadedException ne) {
                runOnUiThread(new SlideErrorRunnable(SlideShowActivity.this));
            }

            // The view is added even when loading failed, so the pager still gets a page for this
            // position.
            container.addView(pageView, 0);
            

            return pageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object returned by instantiateItem.
            return view == object;
        }
    }

    // The change listener for the slide pager

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        // The previous slide number is read before goToSlide replaces currentSlideIndex, so its
        // strokes can be saved after the switch. setEndOfDeck is true only with a speaker filter
        // on that speaker's last slide, e.g. position 4 of a 5-slide speaker deck. Views are
        // refreshed only when the page's drawing exists, since slides that failed to load have
        // none.
        @Override
        public void onPageSelected(int position) {

            int prevSlideNum = currentSlideIndex;
            int curSlideNum = position + 1;

            // Go to the slide corresponding to this index
            goToSlide(curSlideNum);

            // Flag whether the selected speaker's last slide is showing
            slidePager.setEndOfDeck(
                    selectedSpeakerId != -1 && curSlideNum == presentation
                            .getSlidesCount(shareWithNotes, selectedSpeakerId)
            );

            //Only do this when the file is actually downloaded
            if(slideDrawings.get(curSlideNum) != null){
                //Set the appropriate drawing mode
                refreshToolMode();
                drawCoords(slideDrawings.get(curSlideNum).getCoords(), slideDrawings.get(curSlideNum).getCanvas());
                updateBookmarkIcon(SlideShowActivity.this,curSlideNum);
                loadNotesIntoEditor();
            }

            prefetchSlide(prevSlideNum); // This is the index of the page we're navigating away from
        }
    };
}
