/*
 * Orders presentations by start time, then end time, then alphanumeric code, sort title or plain
 * title. All of these are case-insensitive string comparisons.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.attendees.StringUtils;

import java.util.Comparator;

public class PresentationEndTimeComparator implements Comparator {
	
    public PresentationEndTimeComparator() {
    }
 
    public int compare(Object arg1, Object arg2) {

    	Presentation obj1 = (Presentation) arg1;
    	Presentation obj2 = (Presentation) arg2;

        if (obj1.getStartUNIX().equals(obj2.getStartUNIX())) {
        	// Among presentations with the same start, the one with the earlier end string comes
        	// first. With equal-length times, the shorter presentation comes first.
        	if (!obj1.getEndUnix().equals(obj2.getEndUnix())) {
        		return obj1.getEndUnix().compareToIgnoreCase(obj2.getEndUnix());
        	} else {
        		// A key is used only when both sides have it. If one side lacks an alphanumeric
        		// code, both sides fall back to the title keys.
        		if (StringUtils.isNotEmpty(obj1.getAlphaNum())&&StringUtils.isNotEmpty(obj2.getAlphaNum())) {
	        		return obj1.getAlphaNum().compareToIgnoreCase(obj2.getAlphaNum());
	        	} else if (StringUtils.isNotEmpty(obj1.getTitleSorting())&&StringUtils.isNotEmpty(obj2.getTitleSorting())) {
	        		return obj1.getTitleSorting().compareToIgnoreCase(obj2.getTitleSorting());
	        	} else {
	        		return obj1.getTitle().compareToIgnoreCase(obj2.getTitle());
	        	}
        	}
        } else {
        	return obj1.getStartUNIX().compareToIgnoreCase(obj2.getStartUNIX());
        }
    }
}
