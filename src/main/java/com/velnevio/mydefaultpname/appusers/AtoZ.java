/*
 * Sorts app users by last name and breaks ties on first name, using one Collator for the default
 * locale. Null names are treated as empty strings, so they sort first.
 */
package com.velnevio.mydefaultpname.appusers;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders app users by last name, then first name, by the locale's rules.
 */
public class AtoZ implements Comparator<AppUser> {

	private final Collator collator = Collator.getInstance();

	@Override
	public int compare(AppUser a, AppUser b) {
		int result = collator.compare(nonNull(a.getLastName()), nonNull(b.getLastName()));
		return result != 0 ? result : collator.compare(nonNull(a.getFirstName()), nonNull(b.getFirstName()));
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}
