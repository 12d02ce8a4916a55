/*
 * Redraws a loaded bitmap into a new ARGB_8888 bitmap of the same size through a SRC_IN colour
 * filter, so every visible pixel takes the tint colour while each pixel keeps its own alpha.
 * ImageLoader.displayWithProcessor applies it after decoding.
 */
package com.velnevio.mydefaultpname.images;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Paints a loaded image in one colour, keeping its alpha (icons).
 */
public class TintProcessor implements BitmapProcessor {

	private final int tint;

	public TintProcessor(int tint) {
		this.tint = tint;
	}

	@Override
	public Bitmap process(Bitmap bitmap) {
		// A new bitmap is returned, and the source bitmap is left as it is.
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN));
		new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
		return result;
	}
}
