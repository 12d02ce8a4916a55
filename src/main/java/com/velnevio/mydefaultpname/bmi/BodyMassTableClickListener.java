package com.velnevio.mydefaultpname.bmi;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.SingleImageActivity;
import com.velnevio.nagc2018.R;

/**
 * Opens the BMI reference image in SingleImageActivity, passed as a drawable URI under "uriExtra".
 */
class BodyMassTableClickListener implements View.OnClickListener {
	final BodyMassIndexActivity activity;
	
	BodyMassTableClickListener(BodyMassIndexActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SingleImageActivity.class);
		intent.putExtra("uriExtra", "drawable://" + R.drawable.bmi_table);
		activity.startActivity(intent);
	}

}
