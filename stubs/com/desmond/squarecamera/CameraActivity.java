package com.desmond.squarecamera;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for SquareCamera's CameraActivity (com.desmond:squarecamera is not served by Maven
 * Central): this host has no camera, so the capture ends at once as cancelled and the caller's
 * result handling runs with RESULT_CANCELED, as when the user backs out of the real camera.
 */
public class CameraActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
