/*
 * An immutable value holding one person's contact details, built by ActionFactory. getContact
 * converts it into the Contact used to add the person to the device.
 */
package com.velnevio.mydefaultpname.actions;

import com.velnevio.mydefaultpname.utils.Contact;

/**
 * The person a menu's contact actions (request info, question, e-mail, add to contacts) are aimed
 * at. Details the viewer may not see are left empty by ActionFactory.
 */
public class ActionItem {

	private final String id;
	private final String name;
	private final String emailAddress;
	private final String cellPhone;
	private final String workPhone;
	private final String photo;
	private final String cityState;
	private final String organization;
	private final String position;

	public ActionItem(String id, String name, String emailAddress, String cellPhone, String workPhone,
			String photo, String cityState, String organization, String position) {
		this.id = id;
		this.name = name;
		this.emailAddress = emailAddress;
		this.cellPhone = cellPhone;
		this.workPhone = workPhone;
		this.photo = photo;
		this.cityState = cityState;
		this.organization = organization;
		this.position = position;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	/** The person as a device contact. */
	public Contact getContact() {
		// The name, photo, city/state and organization become empty strings when null, while the
		// phones, e-mail and position are passed on as they are, nulls included.
		return new Contact(orEmpty(name), cellPhone, workPhone, orEmpty(photo), emailAddress,
				orEmpty(cityState), orEmpty(organization), position);
	}

	private static String orEmpty(String s) {
		return s != null ? s : "";
	}
}
