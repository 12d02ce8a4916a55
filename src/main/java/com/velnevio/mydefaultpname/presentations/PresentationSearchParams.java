/*
 * Holds presentation search criteria taken from an Android Bundle and turns them into either a
 * string map or a QueryParams query. loadFromBundle must be called first; until then every string
 * field is null, searchOption is 0 and isMultiField is false, so both outputs stay empty. In
 * buildQuery, schedule codes joined by "@@@" become IN clauses, while toSearchMap passes them
 * through unchanged.
 */
package com.velnevio.mydefaultpname.presentations;

import android.os.Bundle;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.QueryParams;

import java.util.Arrays;
import java.util.HashMap;

/**
 * This class is responsible for help create a query to retrieve
 * presentations.
 *
 */
public class PresentationSearchParams {
    private String date;
    private String courseName;
    private String sessionId;
    private String trackName;
    private String presenterId;
    private String fieldName;
    private String fieldValue;
    private int searchOption;

    private String scheduleCode2;
    private String scheduleCode3;
    private String scheduleCodeApp;
    private String sessionName;
    /**
     * The bundle is kept but read only by loadFromBundle, so later changes to it are not seen
     * until that method runs again.
     */
    private final Bundle bundle;
    private boolean isMultiField;
    
    public PresentationSearchParams(Bundle b) {
        bundle = b;
    }
    
    public String getCourseName() {
        return courseName;
    }
    public String getDate() {
        return date;
    }
    public String getPresenterId() {
        return presenterId;
    }
    public String getScheduleCode2() {
        return scheduleCode2;
    }
    public String getScheduleCode3() {
        return scheduleCode3;
    }
    public String getScheduleCodeApp() {
        return scheduleCodeApp;
    }
    public int getSearchOption() {
        return searchOption;
    }
    public String getSessionId() {
        return sessionId;
    }
    public String getSessionName() {
        return sessionName;
    }
    public String getTrackName() {
        return trackName;
    }
    
    /**
     * These checks use StringUtils.isNotEmpty, the same test that toSearchMap and buildQuery apply
     * to each field.
     */
    public boolean hasCourseName() {
        return StringUtils.isNotEmpty(courseName);
    }
    
    public boolean hasDate() {
        return StringUtils.isNotEmpty(date);
    }
    
    public boolean hasFieldName() {
        return StringUtils.isNotEmpty(fieldName);
    }
    
    public boolean hasScheduleCode2() {
        return StringUtils.isNotEmpty(scheduleCode2);
    }
    
    public boolean hasScheduleCode3() {
        return StringUtils.isNotEmpty(scheduleCode3);
    }
    
    public boolean hasScheduleCodeApp() {
        return StringUtils.isNotEmpty(scheduleCodeApp);
    }
    
    public boolean hasSessionName() {
        return StringUtils.isNotEmpty(sessionName);
    }
    
    public boolean hasTrackName() {
        return StringUtils.isNotEmpty(trackName);
    }
    
    public void loadFromBundle() {
        // An empty bundle leaves every field at its current value.
        if (!bundle.isEmpty()) {
            // A missing searchOption reads as 0, missing strings read as null and a missing
            // isMultiField reads as false.
            searchOption  = bundle.getInt("searchOption", 0);
                
            date          = bundle.getString("date");
            courseName    = bundle.getString("courseName");
            sessionId     = bundle.getString("sessionId");
            trackName     = bundle.getString("trackName");
            presenterId   = bundle.getString("presenterId");
            
            fieldName     = bundle.getString("fieldName");
            fieldValue    = bundle.getString("fieldValue");
            scheduleCode2 = bundle.getString("scheduleCode2");
            scheduleCode3 = bundle.getString("scheduleCode3");
            scheduleCodeApp = bundle.getString("scheduleCodeApp");
            sessionName   = bundle.getString("sessionName");
            isMultiField  = bundle.getBoolean("isMultiField");
        }
    }
    
    /**
     * Builds a map of non-empty criteria. date is stored under presentationDate and sessionId
     * under sessionID; the other keys keep their field names.
     */
    public HashMap<String, String> toSearchMap() {
    	HashMap<String, String> params = new HashMap<String, String>(25);
    	
    	if (StringUtils.isNotEmpty(date)) {
    		params.put("presentationDate", date);
    	}
    	if (StringUtils.isNotEmpty(trackName)) {
    		params.put("trackName", trackName);
    	}
    	if (StringUtils.isNotEmpty(courseName)) {
    		params.put("courseName",courseName);
    	}
    	if (StringUtils.isNotEmpty(sessionId)) {
    		params.put("sessionID", sessionId);
    	}
    	if (StringUtils.isNotEmpty(scheduleCode2)) {
    		params.put("scheduleCode2",scheduleCode2);
    	}
    	if (StringUtils.isNotEmpty(scheduleCode3)) {
    		params.put("scheduleCode3",scheduleCode3);
    	}
    	if (StringUtils.isNotEmpty(scheduleCode3)) {
    		params.put("scheduleCode3",scheduleCode3);
    	}
    	if (StringUtils.isNotEmpty(scheduleCodeApp)) {
    		params.put("scheduleCodeApp",scheduleCodeApp);
    	}
		if (isMultiField) { 
    		params.put("isMultiField", "true"); 
		}
    	if (hasFieldName()) { 
    		// fieldName itself becomes the key, so a fieldName such as trackName replaces the
    		// value put earlier under that key; fieldValue is stored even if null.
    		params.put(fieldName, fieldValue); 
    	}
    	
    	return params;
    }

    
    /**
     * Builds a query with the the search parameters.
     * 
     * @return The query with the presentation search parameters filled in.
     */
    public QueryParams buildQuery() {
        // Free-text field first: sessionName is added as an exact match, and any other field name
        // goes through whereLike.
        QueryParams qp = new QueryParams();
        if (hasFieldName()) {
        	
        	if (fieldName.equals("sessionName")) {
        		qp.put(fieldName, fieldValue);
        	} else {
        		qp.whereLike(fieldName, fieldValue);	
        	}
        }

        if (StringUtils.isNotEmpty(date)) {
        	qp.put("presentationDate", date);
        }
        if (StringUtils.isNotEmpty(trackName)) {
        	qp.put("trackName", trackName);
        }
        if (StringUtils.isNotEmpty(courseName)) {
        	qp.put("courseName",courseName);
        }
        if (StringUtils.isNotEmpty(sessionId)) {
        	qp.put("sessionID", sessionId);
        }
        // A value with "@@@" is split into a list for addIn. For example, "A@@@B" gives [A, B].
        // String.split drops trailing empty parts, so "A@@@" gives only [A].
        if (StringUtils.isNotEmpty(scheduleCode2)) {
        	
        	if (scheduleCode2.contains("@@@")) {
        	    qp.addIn("scheduleCode2", Arrays.asList(scheduleCode2.split("@@@")));
        	} else {
        	    qp.put("scheduleCode2",scheduleCode2);
        	}
        }
        if (StringUtils.isNotEmpty(scheduleCode3)) {
        	
        	if (scheduleCode3.contains("@@@")) {
        	    qp.addIn("scheduleCode3", Arrays.asList(scheduleCode3.split("@@@")));
        	} else {
        	    qp.put("scheduleCode3",scheduleCode3);
        	}
    	}

        // scheduleCodeApp follows the same "@@@" rule as the two schedule codes above.
        if (StringUtils.isNotEmpty(scheduleCodeApp)) {
        
        	if (scheduleCodeApp.contains("@@@")) {
        	    qp.addIn("scheduleCodeApp", Arrays.asList(scheduleCodeApp.split("@@@")));
        	} else {
        	    qp.put("scheduleCodeApp",scheduleCodeApp);
        	}
    	}
        
        return qp;
    }
}
