package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.formatting.SessionLabelFormatter;

/**
 * Formats a session label based on a template. Template syntax is NUMBER and TITLE.
 * If the number is missing or either placeholder is missing the title will be returned
 * without formatting.
 *
 */
public class TemplateFormatter implements SessionLabelFormatter {

	/**
	 * Template placeholders are the literal words NUMBER and TITLE.
	 */
	private final String template;
	private boolean hasPlaceholders;

	public TemplateFormatter(String template) {
		this.template = template;
		hasPlaceholders = StringUtils.isNotBlank(template) && template.contains("NUMBER") && template.contains("TITLE");
	}

	@Override
	public String format(String number, String title) {
		if (!StringUtils.isNotBlank(template)) {
			return title;
		}
		// A number of "0" counts as missing. Example: template "NUMBER: TITLE", number "12", title
		// "Intro" gives "12: Intro".
		if (StringUtils.isNotBlank(number) && !"0".equals(number) && hasPlaceholders) {
			return template.replace("NUMBER", number).replace("TITLE", title);
		} else {
			return title;
		}
	}
}
