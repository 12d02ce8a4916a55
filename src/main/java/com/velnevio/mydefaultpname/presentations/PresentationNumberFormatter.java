/*
 * Builds a presentation's display label from its number and title, following two config values
 * fixed at construction.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.formatting.SessionLabelFormatter;
import com.velnevio.mydefaultpname.sessions.TemplateFormatter;

/**
 * Presentation titles with their number, as the config asks: when the event shows presentation
 * numbers, by the config's number template (NUMBER and TITLE placeholders), or "number title"
 * without a template; otherwise the bare title.
 */
public class PresentationNumberFormatter implements SessionLabelFormatter {

	private final String numberFormat;
	private final boolean showNumbers;
	private final TemplateFormatter template;

	public PresentationNumberFormatter(String numberFormat, boolean showNumbers) {
		this.numberFormat = numberFormat;
		this.showNumbers = showNumbers;
		// The template is built once, even when numberFormat is empty and the template will never
		// be used.
		this.template = new TemplateFormatter(numberFormat);
	}

	@Override
	public String format(String number, String title) {
		// An empty number always gives the bare title, whatever the config.
		if (!showNumbers || StringUtils.isEmpty(number)) {
			return title;
		}
		if (StringUtils.isEmpty(numberFormat)) {
			// Without a template: number, one space, title; for example, "12 Keynote".
			return number + " " + title;
		}
		return template.format(number, title);
	}
}
