/*
 * A LabelProvider2 over the event's label text, with nothing added.
 */
package com.velnevio.mydefaultpname.labels;

/**
 * The event's screen labels (ConfigInfo.getLabels()).
 */
public class LabelProvider extends LabelProvider2 {

	public LabelProvider(String labels) {
		super(labels);
	}
}
