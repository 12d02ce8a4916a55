/*
 * A case-blind comparator with an explicit null rule: two nulls are equal, and a single null sorts
 * before any text.
 */
package com.velnevio.mydefaultpname.utils;

import java.util.Comparator;

/**
 * Orders texts alphabetically, ignoring case (e.g. booth keywords); null sorts first.
 */
public class StringComparator implements Comparator<String> {

	@Override
	public int compare(String a, String b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		return a.compareToIgnoreCase(b);
	}
}
