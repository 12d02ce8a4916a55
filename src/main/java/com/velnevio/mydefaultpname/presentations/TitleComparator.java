/*
 * Orders presentation data by title with case-sensitive compareTo and puts items with a null title
 * first. Two null titles compare as equal.
 */
package com.velnevio.mydefaultpname.presentations;

import java.util.Comparator;

public class TitleComparator implements Comparator {
	
    public TitleComparator() {
    }
 
    public int compare(Object arg1, Object arg2) {
    	PresentationData obj1 = (PresentationData) arg1;
    	PresentationData obj2 = (PresentationData) arg2;
		if (obj1.getTitle() == null && obj2.getTitle() == null) {
			return 0;
		}
		if (obj1.getTitle() == null) {
			return -1;
		}
		if (obj2.getTitle() == null) {
			return 1;
		}
        return obj1.getTitle().compareTo(obj2.getTitle());
    }

}
