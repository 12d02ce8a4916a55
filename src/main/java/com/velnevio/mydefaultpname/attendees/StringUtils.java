package com.velnevio.mydefaultpname.attendees;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.reporting.ReportingData;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * Static helpers for text, flags, colours, preferences (the app's default SharedPreferences),
 * connectivity, the screen, files and links, HTML text and short messages.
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

    /** The text itself, or the fallback when the text is null or empty. */
    public static String defaultIfEmpty(String text, String fallback) {
        return isNotEmpty(text) ? text : fallback;
    }

    /** The value when check is not empty, else the fallback. */
    public static String valueIfPresent(String check, String value, String fallback) {
        return isNotEmpty(check) ? value : fallback;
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

    /** The server's explicit "off" values: "0", "false" or "no" (any case). Null or empty is neither. */
    public static boolean isFalse(String flag) {
        return flag != null && ("0".equals(flag.trim()) || "false".equalsIgnoreCase(flag.trim())
                || "no".equalsIgnoreCase(flag.trim()));
    }

    /** True when the text, up to its first space, is a whole number, e.g. "1234" or "1234 B". */
    public static boolean isNumeric(String text) {
        if (isEmpty(text)) {
            return false;
        }
        String number = text.contains(" ") ? text.substring(0, text.indexOf(' ')) : text;
        return number.matches("[0-9]+");
    }

    /** True when the two collections share at least one element. */
    public static boolean containsAny(Collection<?> values, Collection<?> candidates) {
        return values != null && candidates != null && !Collections.disjoint(values, candidates);
    }

    /** The search keyword that lists the items carrying notes. */
    public static boolean isNotesQuery(String query) {
        return query != null && "notes".equalsIgnoreCase(query.trim());
    }

    /** The "ars" keyword search, which lists the ARS items; only for accounts that may see them. */
    public static boolean isArsQuery(String query, com.velnevio.mydefaultpname.account.AccountSettings settings) {
        return query != null && "ars".equalsIgnoreCase(query.trim()) && settings != null && settings.canSeeVip();
    }

    /** The text made safe to use as part of a cache key or file name. */
    public static String encodeForKey(String text) {
        return Uri.encode(text == null ? "" : text);
    }

    /** "City, ST"; only the one that is present when the other is empty; "" when neither is. */
    public static String formatCityState(String city, String state) {
        if (isNotEmpty(city) && isNotEmpty(state)) {
            return city + ", " + state;
        }
        return isNotEmpty(city) ? city : isNotEmpty(state) ? state : "";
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
                    if (parts.length < 3) {
                        return 0;
                    }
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

    /** As parseColor(color), with the default colour for an empty or unreadable one. */
    public static int parseColor(String color, int defaultColor) {
        if (isNotBlank(color)) {
            String value = color.trim();
            try {
                if (value.contains(",")) {
                    String[] parts = value.split(",");
                    if (parts.length < 3) {
                        return defaultColor;
                    }
                    int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * (parts[3].contains(".") ? 255 : 1)) : 255;
                    return Color.argb(alpha, Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                            Integer.parseInt(parts[2].trim()));
                }
                return Color.parseColor(value.startsWith("#") ? value : "#" + value);
            } catch (IllegalArgumentException e) {
                Timber.w("Unreadable colour %s", color);
            }
        }
        return defaultColor;
    }

    /** The hex colour with red, green and blue scaled to 80%, alpha kept: "#FF6496C8" gives "#FF5078A0". */
    public static String darkenColor(String color) {
        int value = parseColor(color);
        return String.format("#%08X", Color.argb(Color.alpha(value), Math.round(Color.red(value) * 0.8f),
                Math.round(Color.green(value) * 0.8f), Math.round(Color.blue(value) * 0.8f)));
    }

    /** The colour with its alpha multiplied by the factor, e.g. 0.8f for 80% of the opacity. */
    public static int adjustAlpha(int color, float factor) {
        return Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color),
                Color.blue(color));
    }

    public static void tintImage(ImageView image, int color) {
        if (image != null) {
            image.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Status and navigation bars in the navigation background colour; their icons dark when the
     * foreground colour is dark.
     */
    public static void applyNavigationColors(Activity activity, int foregroundColor, int backgroundColor) {
        Window window = activity.getWindow();
        window.setStatusBarColor(backgroundColor);
        window.setNavigationBarColor(backgroundColor);
        double luminance = (0.299 * Color.red(foregroundColor) + 0.587 * Color.green(foregroundColor)
                + 0.114 * Color.blue(foregroundColor)) / 255;
        int flags = window.getDecorView().getSystemUiVisibility();
        window.getDecorView().setSystemUiVisibility(luminance < 0.5
                ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The longer side of the screen in pixels (its width in landscape). */
    public static int getLongerDimension() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    /** The shorter side of the screen in pixels (its width in portrait). */
    public static int getShorterDimension() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /** Tablets: a smallest screen width of 600 dp or more. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * The ScaleType of a server fit mode: 0 stretch to fill, 1 fit inside, 4 centre unscaled, any
     * other fill and crop (modes 2 and 3 are drawn by the rounded image view itself).
     */
    public static ImageView.ScaleType getScaleType(int fitMode) {
        switch (fitMode) {
            case 0:
                return ImageView.ScaleType.FIT_XY;
            case 1:
                return ImageView.ScaleType.FIT_CENTER;
            case 4:
                return ImageView.ScaleType.CENTER;
            default:
                return ImageView.ScaleType.CENTER_CROP;
        }
    }

    /** The app's default SharedPreferences, where every preference here is kept. */
    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(EventScribeApplication.getInstance());
    }

    /** A stored preference, "-1" when unset. */
    public static String getPreference(String key) {
        return getPreferences().getString(key, "-1");
    }

    /** A preference kept per event: the key followed by the event id. */
    public static String getPreference(String key, String eventId) {
        return getPreference(key + eventId);
    }

    public static void savePreference(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void savePreference(String key, String value, String eventId) {
        savePreference(key + eventId, value);
    }

    /** True when the event's preference holds a value ("-1" marks a deleted or unset one). */
    public static boolean hasAppUserValue(String key, String eventId) {
        String value = getPreference(key, eventId);
        return isNotEmpty(value) && !"-1".equals(value);
    }

    /** True when the event's preference is on (see isTrue). */
    public static boolean isFlagSet(String key, String eventId) {
        return isTrue(getPreference(key, eventId));
    }

    /**
     * Keeps the server's answer to a task scan (the badge transaction message) for the loaded
     * event (preference taskResult<event>) and shows it before the scanner closes.
     */
    public static void saveTaskResult(Activity activity, String message) {
        savePreference("taskResult", message, getPreference("loadedEventID"));
        if (isNotEmpty(message)) {
            showToast(activity, message);
        }
    }

    /** Keeps the code scanned for a task for the loaded event (preference taskCode<event>). */
    public static void saveCode(String code) {
        savePreference("taskCode", code, getPreference("loadedEventID"));
    }

    /** Remembers the event that is loaded (loadedEventID, loadedClientID); "-1" for none. */
    public static void saveEventIds(String eventId, String clientId) {
        getPreferences().edit().putString("loadedEventID", eventId).putString("loadedClientID", clientId).apply();
    }

    /** The account's fingerprint for event web pages: Base64 of "accountEventID|accountID". */
    public static String encodeAccount(AccountDetails account) {
        String token = account.getAccountEventID() + "|" + account.getAccountID();
        return Base64.encodeToString(token.getBytes(), Base64.DEFAULT).trim();
    }

    /** The event's fingerprint for event web pages: Base64 of "appEventID|appClientID". */
    public static String getAccountId(AccountDetails account) {
        String token = account.getAppEventID() + "|" + account.getAppClientID();
        return Base64.encodeToString(token.getBytes(), Base64.DEFAULT).trim();
    }

    public static void log(String message) {
        Timber.d(message);
    }

    public static void logError(String message) {
        Timber.e(message);
    }

    /** A log line tagged with the event it belongs to. */
    public static void logForEvent(String message, String eventId) {
        Timber.d("[event %s] %s", eventId, message);
    }

    /** The name of a download type (the numbers DownloadStatusEvent and the services carry). */
    public static String getDownloadTypeName(int downloadType) {
        switch (downloadType) {
            case 1:
                return "Presentations";
            case 2:
                return "Posters";
            case 3:
                return "App Users";
            case 4:
                return "Attendees";
            case 5:
                return "Exhibitors";
            case 6:
                return "Schedules";
            case 8:
                return "Config";
            case 9:
                return "News";
            case 17:
                return "Tasks";
            case 18:
                return "Documents";
            case 21:
                return "Leaderboard";
            case 23:
                return "Home Screen";
            case 24:
                return "Grab Bag";
            case 26:
                return "My Schedule";
            case 29:
                return "To-dos";
            case 32:
                return "Event Info";
            default:
                return "Download type " + downloadType;
        }
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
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

    public static boolean hasCamera() {
        return EventScribeApplication.getInstance().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /** QR codes are read with the camera. */
    public static boolean isQrScannerSupported() {
        return hasCamera();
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

    /** The extension of the file a URL or path names, lower case with its dot (".pdf"); "" for none. */
    public static String getFileExtension(String url) {
        String name = getFileName(url);
        if (name == null || name.lastIndexOf('.') < 0) {
            return "";
        }
        return name.substring(name.lastIndexOf('.')).toLowerCase(Locale.US);
    }

    private static final List<String> DOWNLOADABLE_EXTENSIONS = Arrays.asList(".pdf", ".doc", ".docx", ".xls",
            ".xlsx", ".ppt", ".pptx", ".pps", ".ppsx", ".txt", ".rtf", ".csv", ".zip");

    /** True when the link names a document file, which is kept in the Downloads folder. */
    public static boolean isDownloadable(String url) {
        return isNotEmpty(url) && DOWNLOADABLE_EXTENSIONS.contains(getFileExtension(url));
    }

    /** True for a link another app opens: a scheme other than http(s), file, about, data or javascript. */
    public static boolean isExternalApp(String url) {
        if (isEmpty(url) || !url.contains(":")) {
            return false;
        }
        String scheme = url.substring(0, url.indexOf(':')).toLowerCase(Locale.US);
        return scheme.matches("[a-z][a-z0-9+.-]*") && !Arrays.asList("http", "https", "file", "about", "data",
                "javascript").contains(scheme);
    }

    public static boolean isUrl(String text) {
        return text != null && Patterns.WEB_URL.matcher(text.trim()).matches();
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when every permission of a request was granted (none asked counts as not granted). */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** A dialog with the message and an OK button. */
    public static void showMessage(Context context, String message) {
        showMessage(context, null, message);
    }

    /** A dialog with the title (none when null), the message and an OK button. */
    public static void showMessage(Context context, String title, CharSequence message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** Shows the text, or hides the view (GONE) when check is empty. */
    public static void setTextOrHide(TextView view, String check, CharSequence text) {
        setTextOrHide(view, check, text, View.GONE);
    }

    /** Shows the text, or gives the view the hidden visibility when check is empty. */
    public static void setTextOrHide(TextView view, String check, CharSequence text, int hiddenVisibility) {
        if (isNotEmpty(check)) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(hiddenVisibility);
        }
    }

    /** The CSS of the app's HTML text: the default font, no margins. */
    public static String getDefaultHtmlStyle() {
        return "body{margin:0;padding:0;font-family:sans-serif;font-size:" + getDefaultFontSize() + "px;}";
    }

    /** The default HTML text size: 18, 26 on large screens, 30 on extra-large ones. */
    public static int getDefaultFontSize() {
        int size = EventScribeApplication.getInstance().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size == Configuration.SCREENLAYOUT_SIZE_LARGE ? 26
                : size == Configuration.SCREENLAYOUT_SIZE_XLARGE ? 30 : 18;
    }

    /** Shows the HTML in the web view at the font size (px). */
    public static void loadHtml(WebView view, String html, int fontSize) {
        loadHtml(view, html, "body{font-family:sans-serif;font-size:" + fontSize + "px;}");
    }

    /** Shows the HTML in the web view with the CSS. */
    public static void loadHtml(WebView view, String html, String css) {
        view.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>" + css + "</style></head><body>" + (html == null ? "" : html) + "</body></html>",
                "text/html", "UTF-8", null);
    }

    /**
     * Shows the HTML with the CSS on the background colour and in the text colour, both hex
     * ("ff000000", alpha first, the # may be left out).
     */
    public static void loadHtml(WebView view, String html, String css, String backgroundHex, String textHex) {
        view.setBackgroundColor(parseColor(backgroundHex));
        loadHtml(view, html, css + "body{background-color:" + toCssColor(backgroundHex) + ";color:"
                + toCssColor(textHex) + ";}");
    }

    private static String toCssColor(String hex) {
        int color = parseColor(hex);
        return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", Color.red(color), Color.green(color),
                Color.blue(color), Color.alpha(color) / 255f);
    }

    /** Plain text as HTML: line breaks become {@code <br/>}. Text that already holds tags stays as it is. */
    public static String toHtmlBody(String text) {
        if (text == null) {
            return "";
        }
        if (text.matches("(?s).*<[a-zA-Z/][^>]*>.*")) {
            return text;
        }
        return text.replace("\r\n", "\n").replace("\n", "<br/>");
    }

    private static final Pattern ENTITY = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|[a-zA-Z]+);");

    /** Decodes one level of HTML character references ({@code "&amp;lt;b&amp;gt;"} gives {@code "&lt;b&gt;"}); tags stay. */
    public static String unescapeHtml(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = ENTITY.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String entity = m.group(1);
            String value;
            if (entity.startsWith("#x") || entity.startsWith("#X")) {
                value = new String(Character.toChars(Integer.parseInt(entity.substring(2), 16)));
            } else if (entity.startsWith("#")) {
                value = new String(Character.toChars(Integer.parseInt(entity.substring(1))));
            } else {
                switch (entity) {
                    case "amp": value = "&"; break;
                    case "lt": value = "<"; break;
                    case "gt": value = ">"; break;
                    case "quot": value = "\""; break;
                    case "apos": value = "'"; break;
                    case "nbsp": value = "\u00A0"; break;
                    default: value = m.group(0);
                }
            }
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        m.appendTail(out);
        return out.toString();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The download of one download type for the event: 8 the config (then its sponsor images).
     * Null for a type with no download here.
     */
    /**
     * The download step of a download type (the numbers RetrieveData, the *DownloaderServices and
     * DownloadStatusEvent carry); null for a type without one. Image/file tasks wrap the data
     * download whose rows name their files. Types the code names without a loader in the tree
     * (12, ...) return null.
     */
    public static com.velnevio.mydefaultpname.network.NetworkCallback createNetworkCallback(int downloadType,
            com.velnevio.mydefaultpname.conference.Conference conference) {
        switch (downloadType) {
            case 1:
                return new com.velnevio.mydefaultpname.presentations.PresentationImageDownloader(
                        new com.velnevio.mydefaultpname.presentations.PresentationDownloader(conference), conference);
            case 2:
                return new com.velnevio.mydefaultpname.posters.PosterAssetDownloader(
                        new com.velnevio.mydefaultpname.posters.PosterZipTask(conference), conference);
            case 3:
                return new com.velnevio.mydefaultpname.appusers.AppUserLoader(conference);
            case 4:
                return new com.velnevio.mydefaultpname.attendees.AttendeeXmlLoader(conference);
            case 5:
                return new com.velnevio.mydefaultpname.booths.BoothAssetDownloader(
                        new com.velnevio.mydefaultpname.booths.ExhibitorDataUpdater(conference), conference);
            case 6:
                // Runs after 1 (PresentationDownloaderService): its afterLoad fills the presentations' authors.
                return new com.velnevio.mydefaultpname.schedules.ScheduleDownloader(conference);
            case 8:
                return new com.velnevio.mydefaultpname.config.TutorialImageDownloader(
                        new com.velnevio.mydefaultpname.config.SponsorImageDownloader(
                                new com.velnevio.mydefaultpname.config.ConfigDownloader(conference), conference),
                        conference);
            case 9:
                return new com.velnevio.mydefaultpname.news.NewsXmlLoader(conference);
            case 14:
                // The messages: MessageSearchActivity's refresh asks for 14 and waits for its status.
                return new com.velnevio.mydefaultpname.messages.MessageXmlLoader(conference);
            case 17:
                return new com.velnevio.mydefaultpname.tasks.TaskSyncTask(
                        new com.velnevio.mydefaultpname.tasks.TaskListLoader(conference), conference);
            case 18:
                // The document list, then its PDF and MP3 assets into Downloads: no type in the code names it; 18 is one of RetrieveEventInfoWorkService's unnamed types.
                return new com.velnevio.mydefaultpname.documents.DocumentDownloadTask(conference,
                        new com.velnevio.mydefaultpname.documents.DocumentListLoader(conference));
            case 21:
                return new com.velnevio.mydefaultpname.tasks.players.PlayerLoader(conference);
            case 22:
                // The venue maps: no type in the code names them; 22 is one of RetrieveEventInfoWorkService's unnamed types.
                return new com.velnevio.mydefaultpname.maps.MapListLoader(conference);
            case 23:
                return new com.velnevio.mydefaultpname.home.HomeScreenImageCacheTask(
                        new com.velnevio.mydefaultpname.home.HomeScreenGridDownloadTask(conference), conference);
            case 24:
                // The grab bags' grids, then their images: no type in the code names it; 24 is one of RetrieveEventInfoWorkService's unnamed types.
                return new com.velnevio.mydefaultpname.grabbag.ImageDownloadTask(
                        new com.velnevio.mydefaultpname.grabbag.GrabBagSyncTask(conference), conference);
            case 26:
                return new com.velnevio.mydefaultpname.meeting.MeetingScheduleDockingTask(conference);
            case 27:
                // Who's Who: the unnamed type of PresentationDownloaderService's event information (1, 6, 12, 3, 27).
                return new com.velnevio.mydefaultpname.whoswho.WhoXmlLoader(conference);
            case 28:
                // The user's poster notes, onto the stored posters (walked after 2): no type in the code names them; 28 is one of RetrieveEventInfoWorkService's unnamed types.
                return new com.velnevio.mydefaultpname.posters.notes.PosterNotesDockingFeed(conference);
            case 29:
                return new com.velnevio.mydefaultpname.todos.TodoLoader(conference);
            case 30:
                // The team members: no type in the code names them; 30 is one of RetrieveEventInfoWorkService's unnamed types.
                return new com.velnevio.mydefaultpname.team_members.TeamMemberLoader(conference);
            case 32:
                // The event info pages, first of RetrieveEventInfoWorkService's types.
                return new com.velnevio.mydefaultpname.pages.PageFileDownloader(
                        new com.velnevio.mydefaultpname.config.EventInfoLoader(conference), conference);
            default:
                return null;
        }
    }

    /**
     * The handler for a scanned QR text: a Hermes code ("hermes=") checks the account in, a booth
     * code ("boothID=") opens its booth, anything else goes to the router (poster, session, task,
     * or the link itself); empty text does nothing.
     */
    public static com.velnevio.mydefaultpname.qrcodes.ScanResultHandler getScanHandler(String text) {
        if (isEmpty(text)) {
            return new com.velnevio.mydefaultpname.qrcodes.NoOpScanHandler();
        }
        if (text.contains("hermes=")) {
            return new com.velnevio.mydefaultpname.hermes.AccountQrHandler();
        }
        // Inferred: a booth's code names it as the booth links do (BoothData.getBoothARSLinks).
        if (text.contains("boothID=")) {
            return new com.velnevio.mydefaultpname.booths.BoothQrCodeHandler();
        }
        return new com.velnevio.mydefaultpname.qrcodes.ScanResultRouter();
    }

    /**
     * The attendee list filter of a footer tag: "0" the attendees, else the values of one column
     * ("8" organisation, "4" city, "2" state, "1" country, "16" specialty).
     */
    public static com.velnevio.mydefaultpname.activities.ListFilter createAttendeeFilter(String tag, String eventId,
            com.velnevio.mydefaultpname.conference.Conference conference) {
        switch (tag) {
            case "0":
                return new com.velnevio.mydefaultpname.attendees.AttendeeFilter(eventId, conference);
            case "8":
                return new com.velnevio.mydefaultpname.attendees.AttendeeFieldFilter("company", eventId, conference);
            case "4":
                return new com.velnevio.mydefaultpname.attendees.AttendeeFieldFilter("city", eventId, conference);
            case "2":
                return new com.velnevio.mydefaultpname.attendees.AttendeeFieldFilter("state", eventId, conference);
            case "1":
                return new com.velnevio.mydefaultpname.attendees.AttendeeFieldFilter("country", eventId, conference);
            case "16":
                return new com.velnevio.mydefaultpname.attendees.AttendeeFieldFilter("expertizeArea", eventId, conference);
            default:
                throw new IllegalArgumentException("Unknown attendee filter: " + tag);
        }
    }

    /**
     * The who's-who list presenter of a footer tag: "0" the people, any other tag the values of
     * the column it names (FieldSearchPresenter); label is the screen's title.
     */
    public static com.velnevio.mydefaultpname.activities.ListFilter createPresenter(String type,
            com.velnevio.mydefaultpname.conference.Conference conference, String label) {
        if ("0".equals(type)) {
            return new com.velnevio.mydefaultpname.whoswho.ui.listing.WhoPresenter(conference, label);
        }
        return new com.velnevio.mydefaultpname.whoswho.ui.listing.FieldSearchPresenter(conference, type, label);
    }

    /**
     * The view record of a booth's detail screen (as PosterViewsData for posters).
     */
    public static ReportingData createReportingData(BoothData booth) {
        ReportingData reportingData = new ReportingData();
        reportingData.setAppEventID(booth.getAppEventID());
        reportingData.setDataId(booth.getBoothID());
        reportingData.setDataType("ExhibitorViewsData");
        return reportingData;
    }
}
