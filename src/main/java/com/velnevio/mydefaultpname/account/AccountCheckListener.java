/*
 * Restores a profile question's label colour whenever its checkbox changes, using the colours the
 * label had when this listener was built.
 */
package com.velnevio.mydefaultpname.account;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Profile question checkbox: a change gives the question's label back the colour it had before
 * the required-answer check marked it red.
 */
public class AccountCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final TextView questionLabel;
	private final ColorStateList labelColors;

	public AccountCheckListener(TextView questionLabel) {
		this.questionLabel = questionLabel;
		// The colours are captured here, so the listener must be made before the label is turned
		// red; if made afterwards, it would keep restoring red.
		this.labelColors = questionLabel.getTextColors();
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		questionLabel.setTextColor(labelColors);
	}
}
