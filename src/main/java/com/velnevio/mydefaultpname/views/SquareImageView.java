/*
 * Image view that makes its height equal to its measured width and sets a bordered background on
 * each measure.
 */
package com.velnevio.mydefaultpname.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.velnevio.nagc2018.R;

public class SquareImageView extends AppCompatImageView {

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A 300 px wide measure yields 300 by 300, whatever the height spec asked for.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
		setBackgroundDrawable(getContext()
				.getDrawable(R.drawable.edittext_border));
	}
	
	public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
