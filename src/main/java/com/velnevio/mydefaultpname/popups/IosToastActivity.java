/*
 * Shows a short-lived, toast-like screen whose HTML message, background color, text color and
 * duration all come from Intent extras, then closes itself. onCreate draws the message and posts
 * hideRunnable on a Handler. onSaveInstanceState stores how long the toast has been shown, so a
 * recreated instance waits only for the remaining time. onDestroy removes the pending callback.
 */
package com.velnevio.mydefaultpname.popups;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.nagc2018.R;

public class IosToastActivity extends Activity {

	@BindView(R.id.message_tv)
	TextView messageView;
	@BindView(R.id.toastBackground)
	CardView toastBg;

	/**
	 * Closing the activity is the only way the toast goes away. Keeping this one instance lets
	 * onDestroy remove the exact callback that onCreate posted.
	 */
	private Runnable hideRunnable = () -> finish();

	/**
	 * Wall-clock start time, set in onCreate; onSaveInstanceState subtracts it to get the time
	 * already shown.
	 */
	private long startTime;
	private Handler handler;

	public static final int NO_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ios_toast);

		ButterKnife.bind(this);

		CharSequence message = getIntent().getCharSequenceExtra("messageExtra");

		messageView.setText(Html.fromHtml(message.toString()));

		// Color.parseColor throws IllegalArgumentException for a string it cannot read as a color,
		// so both color extras must be valid.
		int backgroundColor = Color.parseColor(getIntent().getStringExtra("bgExtra"));
		int textColor = Color.parseColor(getIntent().getStringExtra("fgExtra"));

		messageView.setTextColor(textColor);
		toastBg.setCardBackgroundColor(StringUtils.adjustAlpha(backgroundColor, .8f));

		startTime = System.currentTimeMillis();

		long timeElapsed = 0;

		if(savedInstanceState != null) {
			timeElapsed = savedInstanceState.getLong("timeElapsed", NO_VALUE);
		}

		// only show the toast for the time that was left before a recreation
		long timeLeft = getIntent().getLongExtra("durationExtra", 2500L) - timeElapsed;

		handler = new Handler();
		// With the default 2500 ms and a saved elapsed time of 1000 ms, finish is posted 1500 ms
		// from now.
		handler.postDelayed(hideRunnable, timeLeft);
    }

	@Override
	protected void onDestroy() {

		if(handler != null) {

			// Without this removal, the posted finish would still run against an instance that has
			// already been destroyed.
			handler.removeCallbacks(hideRunnable);
			handler = null;
		}

		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		// onCreate reads this value back and subtracts it from the duration extra.
		outState.putLong("timeElapsed", System.currentTimeMillis() - startTime);
	}
}
