/*
 * Attached as focus listener to an EditText, it works only from the prefix given at construction,
 * so fields sharing one site can share an instance.
 */
package com.velnevio.mydefaultpname.attendees;

import android.view.View;
import android.widget.EditText;

/**
 * Helps typing a social profile URL: an empty field gets the site's URL prefix when it gains
 * focus, and a field left with only the prefix is emptied again when it loses focus.
 */
public class UrlFocusListener implements View.OnFocusChangeListener {

	private final String prefix;

	public UrlFocusListener(String prefix) {
		this.prefix = prefix;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Any other view type throws ClassCastException here.
		EditText field = (EditText) view;
		// Trimming treats whitespace-only text as empty and the prefix plus spaces as prefix-only.
		String text = field.getText().toString().trim();
		if (hasFocus) {
			if (text.length() == 0) {
				field.setText(prefix);
				// Places the cursor after the prefix so typing continues the URL.
				field.setSelection(prefix.length());
			}
		} else if (text.equals(prefix)) {
			field.setText("");
		}
	}
}
