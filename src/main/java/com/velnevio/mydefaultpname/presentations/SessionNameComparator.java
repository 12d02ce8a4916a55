/*
 * Orders presentations by session name, ignoring case. Presentations in the same session compare
 * as equal, and a stable sort keeps them in input order.
 */
package com.velnevio.mydefaultpname.presentations;

import java.util.Comparator;

public class SessionNameComparator implements Comparator {
	
    public SessionNameComparator() {
    }
 
    public int compare(Object arg1, Object arg2) {
    	Presentation obj1 = (Presentation) arg1;
    	Presentation obj2 = (Presentation) arg2;
		return obj1.getSessionName().compareToIgnoreCase(obj2.getSessionName());
	}

}
