/*
 * Image view whose height is forced to its measured width times aspectRatio, which defaults to
 * 1.77.
 */
package com.velnevio.mydefaultpname.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AspectRatioImageView extends AppCompatImageView {

	private float aspectRatio=1.77f;

	public AspectRatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAspectRatio(float aspectRatio){
		this.aspectRatio = aspectRatio;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is EXACTLY width times ratio, so a 1000 px width gives a 1770 px height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int)(MeasureSpec.getSize(widthMeasureSpec)*aspectRatio), MeasureSpec.EXACTLY));
	}
}
