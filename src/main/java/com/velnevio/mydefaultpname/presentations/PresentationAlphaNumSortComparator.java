package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.utils.EventHelper;

import java.util.Comparator;

/**
 * presentations are first sorted by startUnix.
 * If startUNIXes equal, presentations are sorted by presentation number,
 * then by title.
 */
public class PresentationAlphaNumSortComparator implements Comparator {
	
	public PresentationAlphaNumSortComparator() {}
 
    public int compare(Object arg1, Object arg2) {
    	Presentation obj1 = (Presentation) arg1;
    	Presentation obj2 = (Presentation) arg2;
        // Equal start strings fall through to number and title ordering.
        if (obj1.getStartUNIX().equals(obj2.getStartUNIX())) {
        	if (EventHelper.isDifferentNonEmpty(obj1.getAlphaNum(), obj2.getAlphaNum())) {
            	// try to sort in numeric order if possible
        		try {
            		// Numeric parse puts "9" before "10", unlike plain text comparison.
            		int presentationIndex1 = Integer.parseInt(obj1.getAlphaNum());
            		int presentationIndex2 = Integer.parseInt(obj2.getAlphaNum());

            		// Subtraction can overflow for numbers of opposite sign near the int limits.
            		return presentationIndex1 - presentationIndex2;
            	} catch (IllegalArgumentException wha){
            		// not numeric: compared as text
            		return obj1.getAlphaNum().compareToIgnoreCase(obj2.getAlphaNum());
            	}      		
        	} else if (StringUtils.isNotEmpty(obj1.getTitleSorting()) 
        			&& StringUtils.isNotEmpty(obj2.getTitleSorting())) {
        		return obj1.getTitleSorting().compareToIgnoreCase(obj2.getTitleSorting());
        	} else {
        		return obj1.getTitle().compareToIgnoreCase(obj2.getTitle());
        	}
        } else {
        	return obj1.getStartUNIX().compareToIgnoreCase(obj2.getStartUNIX());
        }
    }
    
}
