/*
 * Screens store what they wait for in the two static fields before starting the camera or the
 * scanner. handleResult consumes the matching field and clears it, so repeated calls for the same
 * request do nothing. The Intent is never read; the photo's location comes from pendingImageUri.
 */
package com.velnevio.mydefaultpname.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.photos.PhotoData;
import com.velnevio.mydefaultpname.photos.PhotoRepository;
import com.velnevio.mydefaultpname.qrcodes.ScannedValue;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * What a screen started for a result left pending: the camera's output file (pendingImageUri,
 * request code 5) and the value a scan confirms (pendingValue, request code 6).
 */
public class ActivityResultHandler {

	/**
	 * Static, so the value survives from the screen that started the request until its result
	 * comes back, and every screen shares it.
	 */
	public static Uri pendingImageUri;
	public static String pendingValue;

	/**
	 * Request 5: the camera wrote its photo to pendingImageUri (CameraCaptureRequest), so the photo
	 * is stored for the event's photo list and its upload (PhotoUploader's fields: account, event,
	 * client, GUID, caption, sharing, path; no caption, not shared) is queued. Request 6: the scan
	 * went through, so the stored value is handed on as the scanned value.
	 */
	public static void handleResult(Activity activity, int requestCode, Conference conference, Intent data) {
		if (requestCode == 5 && pendingImageUri != null) {
			PhotoData photo = new PhotoData();
			photo.setAppEventID(conference.getEventId());
			photo.setAppClientID(conference.getClientId());
			photo.setGuid(UUID.randomUUID().toString());
			photo.setFilename(pendingImageUri.toString());
			photo.setCaption("");
			photo.setSharing("0");
			// The US locale keeps the AM/PM marker in English on any device; month and day are not
			// zero-padded.
			photo.setTimestamp(new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US).format(new Date()));
			photo.setBookmarked("0");
			new PhotoRepository(activity).save(photo);
			SyncData upload = new SyncData();
			upload.setDataId(photo.getGuid());
			upload.setDataType("PhotoData");
			// The fields are joined with "@@@" in a fixed order. The empty caption leaves two
			// separators side by side, as in "guid@@@@@@0@@@path".
			upload.setPostData(TextUtils.join("@@@", new String[]{conference.getAccount().getAccountID(),
					photo.getAppEventID(), photo.getAppClientID(), photo.getGuid(), photo.getCaption(),
					photo.getSharing(), photo.getFilename()}));
			new SyncManager(activity, conference).save(upload);
			Navigator.syncEventInBackground(activity, conference.getEventId());
			pendingImageUri = null;
		}
		if (requestCode == 6 && pendingValue != null) {
			// Posted sticky, so a subscriber that registers after this post still receives the
			// value.
			EventBus.getDefault().postSticky(new ScannedValue(pendingValue));
			pendingValue = null;
		}
	}
}
