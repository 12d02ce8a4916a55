/*
 * Runs a new StaffContactAction when tapped, passing the held action item's contact and the tapped
 * view's context.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.view.View;

import com.velnevio.mydefaultpname.menu.items.StaffContactAction;
import com.velnevio.mydefaultpname.actions.ActionItem;

public final class StaffContactClickListener implements View.OnClickListener {
	public final ActionItem staff;

	public StaffContactClickListener(ActionItem staff) {
		this.staff = staff;
	}

	@Override
	public final void onClick(View v) {
		(new StaffContactAction()).perform(this.staff.getContact(), v.getContext());
	}
}
