/*
 * Supplies the expo hall menu entry, whose click either reports action "60" to the callback or
 * opens the booth map directly.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;

import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.nagc2018.R;

public class ExpoHallMenuItem extends BaseMenuButton {

	@Override
	public View.OnClickListener createItemClickListener() {
		return new View.OnClickListener() {
			public void onClick(View v) {
				// Without a callback, badgeText from setBadgeText must be set; the value "ExpoHub"
				// makes the click do nothing.
				if (callback != null) {
					callback.onMenuAction("60");
				} else if (!badgeText.equals("ExpoHub")) {
					Navigator.openBoothMap(v.getContext());
				}
			}
		};
	}

	@Override
	public int getIconResId() {
		return R.drawable.menu2expohall;
	}

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.expo_hall);
	}
}
