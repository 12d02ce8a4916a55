package com.velnevio.mydefaultpname.presentations;

import java.util.Comparator;

/**
 * Orders by session number when both are present and differ, otherwise by session name.
 */
public class SessionNumberComparator implements Comparator {
	
    public SessionNumberComparator() {
    }
 
    public int compare(Object arg1, Object arg2) {
    	Presentation obj1 = (Presentation) arg1;
    	Presentation obj2 = (Presentation) arg2;
		// If neither session number is null and they aren't equal, use the compare, else use the name compare
    	if ((obj2.getPresentationData().getSessionNumber()!=null&&obj1.getPresentationData().getSessionNumber()!=null)
        	&&!obj1.getPresentationData().getSessionNumber().equals(obj2.getPresentationData().getSessionNumber())) {
    		// Session numbers compare as text, ignoring case, so "10" sorts before "9".
    		return obj1.getPresentationData().getSessionNumber().compareToIgnoreCase(obj2.getPresentationData().getSessionNumber());
    	} else {
    		return obj1.getSessionName().compareToIgnoreCase(obj2.getSessionName());
    	}
	}

}
