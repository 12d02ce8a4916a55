/*
 * Lets callers read labels by number without knowing how they are stored.
 */
package com.velnevio.mydefaultpname.labels;

/**
 * Configured label texts, looked up by their number.
 */
public interface LabelSource {
	String getLabel(int index);
}
