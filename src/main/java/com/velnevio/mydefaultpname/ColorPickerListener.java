/*
 * Shows the colour picker as a focused popup centred on the slide and records it on the activity,
 * so a swatch tap can dismiss it.
 */
package com.velnevio.mydefaultpname;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** Opens the colour picker popup (the full palette) over the slide. */
public final class ColorPickerListener implements View.OnClickListener {

	public final SlideShowActivity activity;

	public ColorPickerListener(final SlideShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// A layout that already has a parent is still showing in a popup, and attaching it a
		// second time would fail, so repeated taps do nothing.
		if (activity.colorSelectLayout.getParent() != null) {
			return;
		}
		PopupWindow popup = new PopupWindow(activity.colorSelectLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Because the popup is focusable, a touch outside it dismisses it.
		popup.setOutsideTouchable(true);
		activity.popupWindow = popup;
		popup.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
}
