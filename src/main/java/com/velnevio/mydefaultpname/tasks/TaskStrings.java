/*
 * Task screen labels, supplied wholly by LabelProvider2 from the given label text.
 */
package com.velnevio.mydefaultpname.tasks;

import com.velnevio.mydefaultpname.labels.LabelProvider2;

public class TaskStrings extends LabelProvider2 {

	public TaskStrings(String labelText) {
		super(labelText);
	}
}
