package com.velnevio.mydefaultpname.presentations;

import java.util.Arrays;
import java.util.List;

/**
 * Names of the schedule code and custom presentation fields.
 */
public interface PresentationFieldLists {
	/**
	 * Field names for schedule codes, held in a fixed-size list; add or remove throws
	 * UnsupportedOperationException.
	 */
	List<String> scheduleCodeFields = Arrays.asList(
			"scheduleCode",
			"scheduleCode2",
			"scheduleCode3",
			"scheduleCodeApp");
	
	/**
	 * Custom field names custom1 to custom5; the list is fixed-size.
	 */
	List<String> customFields = Arrays.asList(
			"custom1",
			"custom2",
			"custom3",
			"custom4",
			"custom5");
	
	
}
