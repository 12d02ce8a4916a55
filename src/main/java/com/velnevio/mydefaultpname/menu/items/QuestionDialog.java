/*
 * Shows a text-entry dialog for a contact and, on Send, builds an HTML e-mail body from the typed
 * question and the signed-in account, then hands it to EventHelper.sendPlainEmail.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.EditText;

import com.velnevio.mydefaultpname.actions.ActionItem;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.EventHelper;

/**
 * Asks the user for a question and e-mails it, with the asker's name and e-mail, to the person of
 * the ActionItem (like RequestInfoMenuItem's information request).
 */
public class QuestionDialog {

	public void show(final ActionItem person, final Context context, final Conference conference) {
		// Without a recipient address no dialog is built at all, and the user only sees a toast.
		if (person == null || StringUtils.isEmpty(person.getEmailAddress())) {
			StringUtils.showToast(context, "No e-mail address is available for this contact.");
			return;
		}
		// A multi-line field at least three lines tall, with text starting at the top, so a longer
		// question fits.
		final EditText input = new EditText(context);
		input.setSingleLine(false);
		input.setMinLines(3);
		input.setGravity(Gravity.TOP);

		new AlertDialog.Builder(context)
				.setTitle("Ask a Question")
				.setView(input)
				.setPositiveButton("Send", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// App name and account details are read when Send is pressed, not when the
						// dialog opens, and the parts are joined with <br/> breaks.
						String appName = conference.getApp().getEventName();
						EventHelper.sendPlainEmail(context,
								"Question from the " + appName + " app",
								input.getText().toString() + "<br/><br/>"
										+ "Attendee Name: " + conference.getAccount().getAccountFirstName() + " "
										+ conference.getAccount().getAccountLastName() + "<br/>"
										+ "email: " + conference.getAccount().getAccountEmail(),
								new String[] { person.getEmailAddress() });
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}
}
