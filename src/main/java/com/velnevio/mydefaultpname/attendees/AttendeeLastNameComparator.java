/*
 * Orders attendee records by last name using the default locale's Collator, so the order follows
 * locale rules rather than raw character codes. Both arguments must be AttendeeData or the cast
 * throws.
 */
package com.velnevio.mydefaultpname.attendees;

import java.text.Collator;
import java.util.Comparator;

/**
 * Sorts attendees by last name
 */
public class AttendeeLastNameComparator implements Comparator
{
	private Collator collator;

	public AttendeeLastNameComparator()
	{
		collator = Collator.getInstance();
	}

	@Override
	public int compare(final Object o1, final Object o2)
	{
		AttendeeData s1 = (AttendeeData)o1;
		AttendeeData s2 = (AttendeeData)o2;

		return collator.compare(s1.getLastName(), s2.getLastName());
	}
}
