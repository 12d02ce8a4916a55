/*
 * Maps each row to its number with indexOf, ranks rows that have a number ahead of rows that
 * don't, and leaves the rest to NaturalOrder. Rows of any other type get null and so count as
 * having no number.
 */
package com.velnevio.mydefaultpname.utils;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import java.util.Comparator;

/**
 * Orders the rows of a list by their index number, read naturally ("9" before "10", "12A" after
 * "12"): booths by booth number, posters by poster number, presentations by presentation
 * number. Rows without a number go last; equal numbers keep their order (Collections.sort is
 * stable).
 */
public class BoothIndexComparator implements Comparator<Object> {

	@Override
	public int compare(Object lhs, Object rhs) {
		String a = indexOf(lhs);
		String b = indexOf(rhs);
		// A whitespace-only number counts as no number: "12" against " " gives -1, so the blank
		// row goes after.
		boolean hasA = a != null && a.trim().length() > 0;
		boolean hasB = b != null && b.trim().length() > 0;
		if (hasA != hasB) {
			return hasA ? -1 : 1;
		}
		return NaturalOrder.compare(a, b);
	}

	private static String indexOf(Object item) {
		if (item instanceof BoothData) {
			return ((BoothData) item).getCompanyBoothNumber();
		} else if (item instanceof PosterData) {
			return ((PosterData) item).getPosterNumber();
		} else if (item instanceof Presentation) {
			return ((Presentation) item).getNumber();
		} else if (item instanceof PresentationData) {
			return ((PresentationData) item).getNumber();
		}
		return null;
	}
}
