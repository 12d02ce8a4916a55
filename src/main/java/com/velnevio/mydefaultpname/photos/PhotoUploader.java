/*
 * Sync handler that uploads one photo along with its metadata. The post data holds seven
 * "@@@"-separated values: account, event and client IDs, the photo GUID, caption, sharing flag,
 * and the local photo path. It loads the bitmap from that path, compresses it, and posts the six
 * fields plus the image bytes to the photo push path under baseUrl. The sync result is
 * HttpPoster's result.
 */
package com.velnevio.mydefaultpname.photos;

import android.graphics.Bitmap;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHandler;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.mydefaultpname.utils.HttpPoster;

import java.util.HashMap;

public class PhotoUploader implements SyncHandler {

	@Override
	public boolean sync(SyncData data, String baseUrl) {
		String postData = data.getPostData();
		String[] postValues = postData.split("@@@");
		
		HashMap<String, String> postParams = new HashMap<String, String>();

		postParams.put("accountID", postValues[0]);
		postParams.put("eventID", postValues[1]);
		postParams.put("clientID", postValues[2]);
		postParams.put("photoGUID", postValues[3]);
		postParams.put("photoCaption", postValues[4]);
		postParams.put("photoSharing", postValues[5]);
		// The path is used only to load the image and is not sent as a field.
		String photoPath = postValues[6];
		
		ImageLoader imageLoader = ImageLoaderFactory.create(0);
		Bitmap postImage = null; 
		byte[] postImageData = null; 
		try {
			postImage = imageLoader.loadBitmap(photoPath);
			// If the bitmap does not load, the image data stays null and the fields are still
			// posted.
			if (postImage != null)
				postImageData = EventHelper.compressBitmap(postImage, 1000000, 3200);
		
			// The push path and source marker are appended to whatever baseUrl the sync supplies.
			String postingUrl = String.format("%s/app/photos/PhotoPush.asp?source=android", baseUrl);
		
			return HttpPoster.post(postingUrl, postParams, postImageData, 0);
		} catch (OutOfMemoryError e) {
			return false;
		}
	}

}
