package com.velnevio.mydefaultpname.attendees;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.velnevio.mydefaultpname.EventScribeApplication;

import timber.log.Timber;

/**
 * Static helpers for text, flags, colours, preferences (the app's default SharedPreferences),
 * connectivity and short messages.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }

    public static boolean isEmpty(CharSequence text) {
        return !isNotEmpty(text);
    }

    /** Not empty and not only white space. */
    public static boolean isNotBlank(CharSequence text) {
        return text != null && text.toString().trim().length() > 0;
    }

    /** The server's flags: "1", "true" or "yes" (any case) are on. */
    public static boolean isTrue(String flag) {
        return flag != null && ("1".equals(flag.trim()) || "true".equalsIgnoreCase(flag.trim())
                || "yes".equalsIgnoreCase(flag.trim()));
    }

    /**
     * A colour given as "#RRGGBB", "#AARRGGBB" (the # may be left out) or "r,g,b[,a]" (0-255 each);
     * 0 (transparent) when empty or unreadable.
     */
    public static int parseColor(String color) {
        if (isNotBlank(color)) {
            String value = color.trim();
            try {
                if (value.contains(",")) {
                    String[] parts = value.split(",");
                    int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * (parts[3].contains(".") ? 255 : 1)) : 255;
                    return Color.argb(alpha, Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                            Integer.parseInt(parts[2].trim()));
                }
                return Color.parseColor(value.startsWith("#") ? value : "#" + value);
            } catch (IllegalArgumentException e) {
                Timber.w("Unreadable colour %s", color);
            }
        }
        return 0;
    }

    /** As parseColor(color), with the default colour for an empty or unreadable one. */
    public static int parseColor(String color, String defaultColor) {
        return isNotBlank(color) && parseColor(color) != 0 ? parseColor(color) : parseColor(defaultColor);
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    private static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(EventScribeApplication.getInstance());
    }

    /** A stored preference, "-1" when unset. */
    public static String getPreference(String key) {
        return getPrefs().getString(key, "-1");
    }

    public static void savePreference(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static void log(String message) {
        Timber.d(message);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** True when the device is not on Wi-Fi, so the user is asked how downloads may run. */
    public static boolean requiresWifiCheck() {
        return !isWifiConnected(EventScribeApplication.getInstance());
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The last path segment of a URL or path, without its query. */
    public static String getFileName(String url) {
        if (url == null) {
            return null;
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** A dialog with the message and an OK button. */
    public static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The download of one download type for the event: 8 the config (then its sponsor images).
     * Null for a type with no download here.
     */
    public static com.velnevio.mydefaultpname.network.NetworkCallback createNetworkCallback(int downloadType,
            com.velnevio.mydefaultpname.conference.Conference conference) {
        switch (downloadType) {
            case 8:
                return new com.velnevio.mydefaultpname.config.SponsorImageDownloader(
                        new com.velnevio.mydefaultpname.config.ConfigDownloader(conference), conference);
            default:
                return null;
        }
    }
}
