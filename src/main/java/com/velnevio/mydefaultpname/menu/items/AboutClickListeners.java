/*
 * Offers one shared listener that opens the about-the-app screen from any clicked view, starting
 * the activity with that view's own context.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.AboutAppActivity;

/**
 * Click listeners shared by every instance of a menu item.
 */
public final class AboutClickListeners {

	/** Opens the about-the-app screen. */
	public static final View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			v.getContext().startActivity(new Intent(v.getContext(), AboutAppActivity.class));
		}
	};

	private AboutClickListeners() {
	}
}
