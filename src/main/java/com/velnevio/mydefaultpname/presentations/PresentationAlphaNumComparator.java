/*
 * Orders presentations by start time, then by alphanumeric code, sort title or plain title. All of
 * these are case-insensitive string comparisons.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.attendees.StringUtils;

import java.util.Comparator;

public class PresentationAlphaNumComparator implements Comparator {
	
    public PresentationAlphaNumComparator() {
    }
    
    public int compare(Object arg1, Object arg2) {
    	Presentation obj1 = (Presentation) arg1;
    	Presentation obj2 = (Presentation) arg2;
        // Start times are compared as strings, so the order is chronological only when values have
        // the same length. For example, "900" sorts after "1000".
        if (obj1.getStartUNIX().equals(obj2.getStartUNIX())) {
        	// The alphanumeric code is used only when both sides have one. If one side lacks it,
        	// both sides fall back to the title keys.
        	if (StringUtils.isNotEmpty(obj1.getAlphaNum())&&StringUtils.isNotEmpty(obj2.getAlphaNum())) {
	            return obj1.getAlphaNum().compareToIgnoreCase(obj2.getAlphaNum());
	        } else if (StringUtils.isNotEmpty(obj1.getTitleSorting())&&StringUtils.isNotEmpty(obj2.getTitleSorting())) {
        		return obj1.getTitleSorting().compareToIgnoreCase(obj2.getTitleSorting());
        	} else {
        		return obj1.getTitle().compareToIgnoreCase(obj2.getTitle());
        	}
        } else {
        	return obj1.getStartUNIX().compareToIgnoreCase(obj2.getStartUNIX());
        }
    }
}
