/*
 * Supplies the menu button for the about-the-app entry: its icon, its localized title, and the
 * click listener held in AboutClickListeners.listener, which it returns instead of creating one.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;

import com.velnevio.nagc2018.R;

public class AboutAppMenuItem extends BaseMenuButton {

	@Override
	public View.OnClickListener createItemClickListener() {
		return AboutClickListeners.listener;
	}

	@Override
	public int getIconResId() {
		return R.drawable.menu2iconaboutapp;
	}

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.about_the_app);
	}
}
