/*
 * Copies each loaded bitmap onto a new ARGB_8888 bitmap of the same size through a paint with a
 * fixed alpha, so the loader shows a faded copy. The source bitmap is not drawn on. An alpha of
 * 128, for instance, draws every pixel at about half its own opacity.
 */
package com.velnevio.mydefaultpname.images;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Draws a loaded icon with the given alpha (0 to 255), so it looks disabled (locked items).
 */
public class AlphaIconLoader implements BitmapProcessor {

	private final int alpha;

	public AlphaIconLoader(int alpha) {
		this.alpha = alpha;
	}

	@Override
	public Bitmap process(Bitmap bitmap) {
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAlpha(alpha);
		new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
		return result;
	}
}
