/*
 * Text view that shows a title above a live countdown number, refreshed once a second. The
 * constructor builds a runnable that takes the seconds from now until endTime, given in epoch
 * seconds, and reduces them to one unit through the given TimeComponent. It then renders title and
 * value in two sizes on separate lines. The runnable reposts itself on the handler after each run,
 * and detaching the view removes it to end the loop.
 */
package com.velnevio.mydefaultpname.views;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.velnevio.mydefaultpname.utils.duration.TimeComponent;
import com.velnevio.nagc2018.R;

/**
 * Countdown mechanism put into a TextView subclass so it can monitor its onDetachFromWindow,
 * and make sure the countdown runnable can be removed when the old view is removed.
 *
 */
public class CountdownTextView extends TextView {

	/**
	 * Created without a Looper argument, so ticks run on the thread that constructs the view.
	 */
	private Handler handler = new Handler();
	private Runnable tickRunnable;
	public CountdownTextView(Context context, final String text, final TimeComponent component, final long endTime) {
		super(context);
		tickRunnable = new Runnable() {
			@Override
			public void run() {
				long currentTime = System.currentTimeMillis() / 1000;
				// Once endTime has passed, this span is negative, and the duration components in
				// this package turn that into 0.
				long span = endTime - currentTime;
				long value = component.component(span);

				TextView label = CountdownTextView.this;
				String title = text;

				String time = value + "";
				int labelSize = label.getResources().getDimensionPixelSize(R.dimen.countdown_label_text_size);
				SpannableString spannableTitle =
						new SpannableString(title);
				spannableTitle.setSpan(new AbsoluteSizeSpan(labelSize),
						0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				int valueSize = label.getResources().getDimensionPixelSize(R.dimen.countdown_text_size);
				SpannableString spannableValue =
						new SpannableString(time);
				spannableValue.setSpan(new AbsoluteSizeSpan(valueSize),
						0, time.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

				label.setText(TextUtils.concat(spannableTitle, "\n", spannableValue));
				handler.postDelayed(CountdownTextView.this.tickRunnable, 1000);
			}
		};
		handler.post(tickRunnable);
	}

	@Override
	protected void onDetachedFromWindow() {
		if (tickRunnable != null) {
			handler.removeCallbacks(tickRunnable);
		}
		super.onDetachedFromWindow();
	}
}
