/*
 * Implementations choose how the number and title combine; no behaviour is defined here.
 */
package com.velnevio.mydefaultpname.formatting;

/**
 * Builds the label of a session or presentation row from its number and title.
 */
public interface SessionLabelFormatter {

	String format(String number, String title);
}
