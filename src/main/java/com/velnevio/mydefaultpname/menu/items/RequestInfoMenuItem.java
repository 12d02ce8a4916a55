/*
 * Supplies the menu entry that emails an information request to a contact. On click, the
 * ActionItem stored in imagePrefix, which was set through setContactInfo, is passed with the
 * conference and the view's context to sendInfoRequest.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;

import com.velnevio.mydefaultpname.actions.ActionItem;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.nagc2018.R;

public class RequestInfoMenuItem extends BaseMenuButton {

	@Override
	public View.OnClickListener createItemClickListener() {
		return new View.OnClickListener() {
			public void onClick(View v) {
				sendInfoRequest(imagePrefix, v.getContext(), conference);
			}
		};
	}

	/**
	 * Does nothing for a null contact; otherwise conference2 must be non-null. The event name
	 * fills subject and body, so the name Expo gives "Information Request from the Expo app". The
	 * body lists the account's first and last name and email, separated by HTML line breaks, and
	 * the message goes only to the contact's address.
	 */
	public void sendInfoRequest(ActionItem user, Context _context, Conference conference2) {
		if (user != null) {
			String appName = conference2.getApp().getEventName();
			EventHelper.sendPlainEmail(
					_context, 
					new StringBuilder("Information Request from the ")
							.append(appName).append(" app")
							.toString(),
					new StringBuilder(
								"You have received an information request from the ").append(appName)
							.append(" app").append("<br/><br/>")
							.append("Attendee Name: ").append(conference2.getAccount().getAccountFirstName()).append(" ").append(conference2.getAccount().getAccountLastName()).append("<br/>")
							.append("email: ").append(conference2.getAccount().getAccountEmail())
							.toString(), 
					new String[] {user
							.getEmailAddress() }
							);
		}
	}

	@Override
	public int getIconResId() {
		return R.drawable.menu2iconrequestinfo;
	}

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.request_information_from_exhibitor);
	}

}
