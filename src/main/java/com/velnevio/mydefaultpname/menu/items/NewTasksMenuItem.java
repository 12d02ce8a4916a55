/*
 * Supplies the new tasks menu entry; its click reports action "76" to the callback, which must be
 * set through setCallback before any click.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;

import com.velnevio.nagc2018.R;

public class NewTasksMenuItem extends BaseMenuButton {

	@Override
	public View.OnClickListener createItemClickListener() {
		return new View.OnClickListener() {
			public void onClick(View v) { callback.onMenuAction("76");}
		};
	}

	@Override
	public int getIconResId() {
		return R.drawable.menu2iconnew;
	}

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.new_tasks);
	}
}
