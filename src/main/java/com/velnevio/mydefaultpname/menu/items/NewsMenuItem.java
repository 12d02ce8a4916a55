/*
 * Supplies the news menu entry with its icon and title; a click opens the news search screen
 * through Navigator using the clicked view's context and needs no builder value.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;

import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.nagc2018.R;

public class NewsMenuItem extends BaseMenuButton {

	@Override
	public View.OnClickListener createItemClickListener() {
		return new View.OnClickListener() {
			public void onClick(View v) {
				Navigator.openNewsSearch(v.getContext());
			}
		};
	}

	@Override
	public int getIconResId() {
		return R.drawable.menu2news;
	}

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.news);
	}

}
