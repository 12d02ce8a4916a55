/*
 * Restores a question label's saved colour whenever a radio choice is made.
 */
package com.velnevio.mydefaultpname.account;

import android.content.res.ColorStateList;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Profile multiple-choice question: a choice gives the question's label back the colour it had
 * before the required-answer check marked it red.
 */
public class AccountRadioListener implements RadioGroup.OnCheckedChangeListener {

	private final TextView questionLabel;
	private final ColorStateList labelColors;

	public AccountRadioListener(TextView questionLabel) {
		this.questionLabel = questionLabel;
		// The colours are captured at construction, so the listener must be created before the
		// label is marked red; otherwise it would restore red.
		this.labelColors = questionLabel.getTextColors();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		questionLabel.setTextColor(labelColors);
	}
}
