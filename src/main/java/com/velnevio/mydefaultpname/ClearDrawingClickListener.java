/*
 * Confirms clearing the current slide's strokes: the stroke list is emptied in place, the canvas
 * is redrawn, the view is refreshed, and then a copy of the list is saved.
 */
package com.velnevio.mydefaultpname;

import android.content.DialogInterface;

import com.velnevio.mydefaultpname.drawing.SlideDrawing;

import java.util.ArrayList;

/**
 * The Yes button of the "Clear drawing?" dialog: removes every stroke of the current slide,
 * redraws the bare slide and stores the now empty stroke list.
 */
final class ClearDrawingClickListener implements DialogInterface.OnClickListener {

	private final SlideShowActivity activity;

	ClearDrawingClickListener(final SlideShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SlideDrawing drawing = activity.slideDrawings == null ? null : activity.slideDrawings.get(activity.currentSlideIndex);
		// With no drawing loaded for this slide there is nothing to clear or save, so the dialog
		// just closes.
		if (drawing == null || drawing.getCoords() == null) {
			return;
		}
		drawing.getCoords().clear();
		if (drawing.getCanvas() != null) {
			activity.drawCoords(drawing.getCoords(), drawing.getCanvas());
		}
		if (drawing.getView() != null) {
			drawing.getView().invalidate();
		}
		// The task gets a copy, so strokes drawn after the tap never change the list being saved.
		activity.new SaveCoordsTask(new ArrayList<>(drawing.getCoords()), drawing.getNotesData()).execute();
	}
}
