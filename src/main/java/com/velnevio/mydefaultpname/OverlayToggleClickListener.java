package com.velnevio.mydefaultpname;

import android.view.View;

/** Hides the selected color view and shows the color choices. */
public final class OverlayToggleClickListener implements View.OnClickListener {

	public final SlideShowActivity activity;

	public OverlayToggleClickListener(final SlideShowActivity newActivity) {
		activity = newActivity;
	}


	@Override
	public final void onClick(View view) {
		// Hides the current color swatch and shows the full color choices in its place.
		activity.selectedColorView.setVisibility(View.GONE);
		activity.moreColorsLayout.setVisibility(View.VISIBLE);
	}
}
