/*
 * Orders presentation data by super-session order when both items have a super-session label and
 * their order values differ and parse as numbers. Otherwise it orders by start time, then session
 * start, then session end, then sort title.
 */
package com.velnevio.mydefaultpname.presentations;

import java.util.Comparator;

public class PresentationDataOrderComparator implements Comparator {
	
    public PresentationDataOrderComparator() {
    }
 
    public int compare(Object arg1, Object arg2) {
    	PresentationData obj1 = (PresentationData) arg1;
    	PresentationData obj2 = (PresentationData) arg2;
    	// First compare superSession order. If that is equal there, then continue with regular session order.
    	if (obj1.getSuperSessionLabel()!=null&&obj2.getSuperSessionLabel()!=null) {
    		// Equal order strings go straight to the time keys. Unequal strings that parse to the
    		// same float, such as "2" and "2.0", are ordered by sort title instead.
    		if (!obj1.getSuperSessionOrder().equals(obj2.getSuperSessionOrder())) {
    			try {
	    			float superSessionOrder1 = Float.parseFloat(obj1.getSuperSessionOrder());
	    			float superSessionOrder2 = Float.parseFloat(obj2.getSuperSessionOrder());
	    			if (superSessionOrder1 == superSessionOrder2) {
	    				return obj1.getTitleSorting().compareToIgnoreCase(obj2.getTitleSorting());
	    			} else {
	    				return superSessionOrder1 > superSessionOrder2 ? 1 : -1;
	    			}
    			} catch (NumberFormatException e) {
    				// Fall back to the regular comparison
    			}
    		}
    	}
        // Reached when a label is missing, the order strings match, or an order value is not
        // numeric. Session times and the final title use case-sensitive compareTo, unlike the
        // start-time comparison.
        if (obj1.getStartUNIX().equals(obj2.getStartUNIX())) {
        	if (obj1.getSessionStartUnix().equals(obj2.getSessionStartUnix())) {
        		if (obj1.getSessionEndUnix().equals(obj2.getSessionEndUnix())) {
	                return obj1.getTitleSorting().compareTo(obj2.getTitleSorting());
	        	} else {
	        		return obj1.getSessionEndUnix().compareTo(obj2.getSessionEndUnix());
	        	}
        	} else {
        		return obj1.getSessionStartUnix().compareTo(obj2.getSessionStartUnix());
        	}
        } else {
        	return obj1.getStartUNIX().compareToIgnoreCase(obj2.getStartUNIX());
        }
    }

}
