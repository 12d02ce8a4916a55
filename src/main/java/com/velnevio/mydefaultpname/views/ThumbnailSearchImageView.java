/*
 * Overrides measuring only, so the measured height always equals the measured width.
 */
package com.velnevio.mydefaultpname.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A cell of the thumbnail grid: an image as tall as it is wide, so the grid's columns give
 * square thumbnails.
 */
public class ThumbnailSearchImageView extends AppCompatImageView {

	public ThumbnailSearchImageView(Context context) {
		super(context);
	}

	public ThumbnailSearchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThumbnailSearchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super runs first so that getMeasuredWidth holds this pass's width. The height the parent
		// offered is ignored, so a cell 120 px wide is 120 px tall.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
}
