/*
 * Restores a question label's saved colour after any edit that leaves text in the field.
 */
package com.velnevio.mydefaultpname.account;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Profile text question: once text is typed, the question's label gets back the colour it had
 * before the required-answer check marked it red.
 */
public class AccountTextWatcher implements TextWatcher {

	private final TextView questionLabel;
	private final ColorStateList labelColors;

	public AccountTextWatcher(TextView questionLabel) {
		this.questionLabel = questionLabel;
		// The colours are captured at construction, so the watcher must be attached before the
		// label is marked red.
		this.labelColors = questionLabel.getTextColors();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clearing the field does not mark the label red again; only the required-answer check
		// does that.
		if (s.length() > 0) {
			questionLabel.setTextColor(labelColors);
		}
	}
}
