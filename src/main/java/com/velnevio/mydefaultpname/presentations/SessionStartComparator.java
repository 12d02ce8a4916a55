/*
 * Orders presentations by start time string, then by session name ignoring case. This groups the
 * sessions of each time slot alphabetically.
 */
package com.velnevio.mydefaultpname.presentations;

import java.util.Comparator;

public class SessionStartComparator implements Comparator {
	
    public SessionStartComparator() {
    }
 
    public int compare(Object arg1, Object arg2) {
    	Presentation obj1 = (Presentation) arg1;
    	Presentation obj2 = (Presentation) arg2;
        // Start times are compared as strings, so the order is chronological only for values of
        // equal width.
        if (obj1.getStartUNIX().equals(obj2.getStartUNIX())) {
            return obj1.getSessionName().compareToIgnoreCase(obj2.getSessionName());
        } else {
        	return obj1.getStartUNIX().compareToIgnoreCase(obj2.getStartUNIX());
        }
    }
}
