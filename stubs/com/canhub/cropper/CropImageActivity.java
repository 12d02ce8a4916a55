/*
 * Stand-in for the CanHub Android Image Cropper's crop screen (com.canhub.cropper): without a
 * source image it asks the system for one (ACTION_GET_CONTENT, image/*), cuts the largest centred
 * part of the requested aspect ratio out of it, writes that to the cache folder and returns its
 * URI as the crop result (CropImage.getActivityResult). Cancelled or unreadable: RESULT_CANCELED.
 */
package com.canhub.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

	static final int PICK_IMAGE_REQUEST_CODE = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			return;
		}
		Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
		if (source != null) {
			// Cropping runs at once with no crop window, unlike the library, where the user moves
			// and sizes the window first; with no aspect ratio set this stub returns the whole
			// image.
			crop(source);
		} else {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			pick.addCategory(Intent.CATEGORY_OPENABLE);
			startActivityForResult(pick, PICK_IMAGE_REQUEST_CODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_IMAGE_REQUEST_CODE) {
			return;
		}
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			crop(data.getData());
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	private void crop(Uri source) {
		Bitmap picked = null;
		try (InputStream in = getContentResolver().openInputStream(source)) {
			picked = in != null ? BitmapFactory.decodeStream(in) : null;
		} catch (IOException | SecurityException e) {
			picked = null;
		}
		if (picked == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		Bitmap cropped = cutToAspect(picked,
				getIntent().getIntExtra(CropImage.EXTRA_ASPECT_X, 0),
				getIntent().getIntExtra(CropImage.EXTRA_ASPECT_Y, 0));
		File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
		try (OutputStream os = new FileOutputStream(out)) {
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
		} catch (IOException e) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		Intent result = new Intent();
		result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(out));
		setResult(RESULT_OK, result);
		finish();
	}

	/** The largest centred part of the bitmap with aspect x:y; the whole bitmap when no ratio is set. */
	static Bitmap cutToAspect(Bitmap bitmap, int x, int y) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if (x <= 0 || y <= 0) {
			return bitmap;
		}
		int cw = w;
		int ch = (int) ((long) w * y / x);
		if (ch > h) {
			ch = h;
			cw = (int) ((long) h * x / y);
		}
		return Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
	}
}
