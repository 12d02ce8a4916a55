/*
 * One listener per swatch colour: a tap sets the pen colour in the current tool's style and
 * returns the footer to showing the chosen colour.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

/** Picks a colour of the colour picker popup for the pen and closes the popup. */
public final class ColorSwatchListener implements View.OnClickListener {

	public final SlideShowActivity activity;
	public final String color;

	public ColorSwatchListener(final SlideShowActivity activity, final String color) {
		this.activity = activity;
		this.color = color;
	}

	@Override
	public final void onClick(View view) {
		activity.setDrawColor(color, activity.pencilSelected ? 1 : 3);
		// Skipped while ColorPickerListener has recorded no popup.
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
		activity.moreColorsLayout.setVisibility(View.GONE);
		activity.selectedColorView.setVisibility(View.VISIBLE);
	}
}
