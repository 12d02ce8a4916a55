/*
 * Starts a ContactImageTask that fetches the contact's photo and passes it to a ContactCallback,
 * then toasts the outcome of starting it.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.widget.Toast;

import com.velnevio.mydefaultpname.images.ContactImageTask;
import com.velnevio.mydefaultpname.utils.Contact;
import com.velnevio.mydefaultpname.utils.ContactCallback;

/**
 * Adds a staff member to the device contacts; the photo is loaded first, then the contact is
 * written through ContactCallback.
 */
public class StaffContactAction {

	public void perform(Contact contact, Context context) {
		// The toasts report only whether the task could be started; the catch covers exceptions
		// thrown here, not ones raised once the task runs.
		try {
			new ContactImageTask(contact.getPhoto(), new ContactCallback(contact)).execute();
			Toast.makeText(context, "Contact Added", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(context, "Contact could not be added.", Toast.LENGTH_LONG).show();
		}
	}
}
