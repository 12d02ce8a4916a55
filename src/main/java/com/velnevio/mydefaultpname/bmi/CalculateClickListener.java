/*
 * Handles the calculate button: it reads the activity's weight and height fields, parses both as
 * doubles, passes them to the activity's current calculator and shows the result.
 */
package com.velnevio.mydefaultpname.bmi;

import android.view.View;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.nagc2018.R;

class CalculateClickListener implements View.OnClickListener{

	final BodyMassIndexActivity activity;
	
	CalculateClickListener(BodyMassIndexActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View view) {
		// Blank or whitespace-only text in either field clears any result and shows the
		// invalid-numbers message without attempting to parse.
		if (activity.height.getText() == null ||
				activity.height.getText().toString().trim().isEmpty() ||
				activity.weight.getText() == null ||
				activity.weight.getText().toString().trim().isEmpty()
				) {
			activity.resetResults();
			StringUtils.showToast(activity, activity.getString(R.string.invalid_bmi_numbers));
			return;
		}
		
		// Text that is not a number, such as 1.2.3, throws NumberFormatException and takes the
		// same reset-and-message path.
		try {
			double grams = Double.parseDouble(
				activity.weight.getText().toString());
			double cm = Double.parseDouble(
					activity.height.getText().toString());
			
			activity.showResult(activity.calculator.calculate(grams, cm));
		} catch (NumberFormatException e) {
			activity.resetResults();
			StringUtils.showToast(activity, activity.getString(R.string.invalid_bmi_numbers));
		}
	}
}
