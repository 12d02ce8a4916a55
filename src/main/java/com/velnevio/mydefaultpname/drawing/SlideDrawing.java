/*
 * Groups the objects that one shown slide page uses, as plain settable fields with no checks.
 * Other code fills them while the page is on screen. release frees the zoom attacher and drops the
 * canvas and the view, but leaves coords and notesData in place.
 */
package com.velnevio.mydefaultpname.drawing;

import android.graphics.Canvas;
import android.view.View;

import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * What belongs to one shown slide page: its page view, the zoom attacher, the canvas drawn on,
 * the strokes and the notes row they are saved under.
 */
public class SlideDrawing {

    private Canvas canvas;
    /**
     * The page's strokes. This is null until set, and the list is stored as given, not copied.
     */
    private ArrayList<CoordsData> coords;
    private NotesData notesData;
    private PhotoViewAttacher photoViewAttacher;
    private View view;

    public Canvas getCanvas() {
        return canvas;
    }

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    public ArrayList<CoordsData> getCoords() {
        return coords;
    }

    public void setCoords(ArrayList<CoordsData> coords) {
        this.coords = coords;
    }

    public NotesData getNotesData() {
        return notesData;
    }

    public void setNotesData(NotesData notesData) {
        this.notesData = notesData;
    }

    public PhotoViewAttacher getPhotoViewAttacher() {
        return photoViewAttacher;
    }

    public void setPhotoViewAttacher(PhotoViewAttacher photoViewAttacher) {
        this.photoViewAttacher = photoViewAttacher;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    /** Lets go of the page: the attacher's listeners, the canvas and the view. */
    public void release() {
        // The field is checked and then nulled, so a second release skips cleanup.
        if (photoViewAttacher != null) {
            photoViewAttacher.cleanup();
            photoViewAttacher = null;
        }
        // coords and notesData are not cleared, so the strokes and their notes row stay readable
        // after release.
        canvas = null;
        view = null;
    }
}
