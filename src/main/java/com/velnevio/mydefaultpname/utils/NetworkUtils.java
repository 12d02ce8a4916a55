/*
 * Static checks that read system state before network work: connectivity through
 * ConnectivityManager, screen size from the system configuration and the maker from Build; one
 * helper also clears an image view.
 */
package com.velnevio.mydefaultpname.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.ImageView;

/**
 * Connection state and device checks used before network work.
 */
public final class NetworkUtils {

	private NetworkUtils() {
	}

	/** True when the device has a connected network (it may still not reach the internet). */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService can give null, which is read as offline.
		if (cm == null) {
			return false;
		}
		// getActiveNetworkInfo is null when there is no default network, so that counts as not
		// available.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Lets go of the image an image view shows, e.g. when its screen goes away. */
	public static void releaseImage(ImageView imageView) {
		if (imageView != null) {
			imageView.setImageDrawable(null);
		}
	}

	/** Large or extra-large screens (tablets). */
	public static boolean isLargeDevice() {
		// Resources.getSystem reads the system's configuration, not the app's. The mask keeps only
		// the size bits, and the size values rise from small through normal and large to xlarge,
		// so >= LARGE covers both large and xlarge.
		int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** Amazon (Fire) devices, whose store links differ. */
	public static boolean isAmazonDevice() {
		// The constant comes first, so a null manufacturer gives false; case is ignored.
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
