/*
 * A tap on a footer swatch sets that colour for the current tool and swaps the row of choices back
 * for the chosen-colour view.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

/** Picks a footer colour for the pen, then shows the selected colour again instead of the choices. */
public final class FooterSwatchListener implements View.OnClickListener {

	public final SlideShowActivity activity;
	public final String color;

	public FooterSwatchListener(final SlideShowActivity activity, final String color) {
		this.activity = activity;
		this.color = color;
	}

	@Override
	public final void onClick(View view) {
		// Stroke style 1 is the pencil, 3 the pen, as in the tool buttons.
		activity.setDrawColor(color, activity.pencilSelected ? 1 : 3);
		// Unlike ColorSwatchListener, there is no popup to dismiss; only the footer views change.
		activity.moreColorsLayout.setVisibility(View.GONE);
		activity.selectedColorView.setVisibility(View.VISIBLE);
	}
}
