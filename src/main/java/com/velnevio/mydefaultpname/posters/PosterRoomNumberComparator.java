/*
 * Orders posters by room text, then by numeric poster number, and falls back to text order when a
 * number doesn't parse.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.attendees.StringUtils;

import java.util.Comparator;

public class PosterRoomNumberComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		PosterData p1 = (PosterData)lhs;
		PosterData p2 = (PosterData)rhs;

		int compare = 0;
		// Room decides only when both rooms are non-empty and differ. If either is empty, the
		// poster number alone orders the pair.
		if (StringUtils.isNotEmpty(p1.getRoom()) && StringUtils.isNotEmpty(p2.getRoom())) {
			int namecomp = p1.getRoom().compareTo(p2.getRoom());
			if (namecomp != 0) {
				return namecomp;
			}
		}
		
		if (StringUtils.isNotEmpty(p1.getPosterNumberNumeric()) && StringUtils.isNotEmpty(p2.getPosterNumberNumeric())) {
			try {
				int val1 = Integer.parseInt(p1.getPosterNumberNumeric());
				int val2 = Integer.parseInt(p2.getPosterNumberNumeric());
				// "9" against "10" gives 9 - 10 = -1, so 9 sorts first, unlike text order. If
				// either number is empty, compare stays 0.
				compare = val1 - val2;
			} catch (NumberFormatException nfe) {
				//Sometimes Poster.getPosterNumberNumeric is not a number
				compare = p1.getPosterNumberNumeric().compareToIgnoreCase(p2.getPosterNumberNumeric());
			}
		}
		
		// 0 here means equal room and number, or too little data to order the pair.
		return compare;
	}

}
