package com.velnevio.mydefaultpname.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.qrcodes.ScannedValue;

import org.greenrobot.eventbus.EventBus;

/**
 * What a screen started for a result left pending: the camera's output file (pendingImageUri) and
 * the value a scan confirms (pendingValue, request code 6).
 */
public class ActivityResultHandler {

	public static Uri pendingImageUri;
	public static String pendingValue;

	/** Request 6: the scan went through, so the stored value is handed on as the scanned value. */
	public static void handleResult(Activity activity, int requestCode, Conference conference, Intent data) {
		if (requestCode == 6 && pendingValue != null) {
			EventBus.getDefault().postSticky(new ScannedValue(pendingValue));
			pendingValue = null;
		}
	}
}
