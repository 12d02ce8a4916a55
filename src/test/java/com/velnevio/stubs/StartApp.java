/*
 * Runs the app inside a single Robolectric test, as a device would host it. startServer opens a
 * StandInServer on the data folder before the test; start then launches the manifest's launcher
 * activity and performs each step of start.steps in turn. After the launch and after every step,
 * settle repeatedly idles the main looper and calls follow, which starts queued activities and
 * services and closes finished ones on the stack of Screen records. It also watches other threads
 * through busyThread, then moves the clock on and prints the top screen. perform turns each step
 * into a view lookup through find and into taps, gestures, text, or answers to permission,
 * scanner, push and pick requests. The stack, services, start ids and the pending outside request
 * are the state these parts share.
 */
package com.velnevio.stubs;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The start command (the host's part, no more): under Robolectric, with the stand-in server on a data
 * folder, the Application of the manifest, then its MAIN/LAUNCHER activity; runs the looper and the
 * background work, starts each activity and service the app starts, and prints each screen reached
 * (activity, title, visible texts). Steps walk on from there:
 *
 *   mvn test -Dtest=StartApp [-Dstandin.data=DIR] [-Dstart.steps='tap:Sessions;type:search=heart;back']
 *
 * Steps, ';' between: tap:X (a view whose id name or text is X, or an options-menu item titled X;
 * its touch listener gets a finger's down and up first; X#N: the Nth of the views X names; X may be
 * the class of a view printed with neither id nor text), tap:X@X,Y (a finger's down and up at that
 * point of the view, in its pixels, dispatched by the view), swipe:X@X1,Y1,X2,Y2[,...] (a finger down
 * at the first point, moving through the others, up at the last), type:ID=TEXT (into the field with
 * id name, or hint, ID, or the field after the label ID; on a spinner, picks the entry TEXT), back,
 * allow / deny (answers the pending permission request), scan:TEXT (the camera's stand-in: hands
 * TEXT to the scanner view's result handler), push:KEY=VALUE,... (the push service's stand-in: a
 * data message to the app's messaging service), pick:FILE (answers the pending request to another
 * app with FILE of the data folder; on the camera's screen, FILE is the picture taken).
 * The host has a camera and Google Play services. Also start.timeout (s, 60: longest wait for
 * background work per step) and start.clock (s, 10: how far the app's clock, the looper's and
 * SystemClock, moves on per step; in the background timers' package System.currentTimeMillis reads
 * SystemClock, elsewhere it is the machine's). Not a test of the build: surefire runs it only when named.
 */
@RunWith(StartApp.Runner.class)
@Config(shadows = {StartApp.PlayServices.class, StartApp.Spinner.class}, instrumentedPackages = "com.velnevio.mydefaultpname.background.")
public class StartApp {

    /** The device has Google Play services. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            // Always reports success, so the app's Play services checks pass.
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * A device's spinner tells its listener only of a position in its list (AdapterView.fireOnSelected):
     * setSelection(-1) selects nothing, where Robolectric's spinner hands -1 to the listener.
     */
    @Implements(AbsSpinner.class)
    public static class Spinner extends ShadowAbsSpinner {
        @RealObject
        private AbsSpinner real;

        @Implementation
        @Override
        protected void setSelection(int position) {
            reflector(SpinnerReflector.class, real).setSelection(position);
            if (position >= 0) {
                super.setSelection(position);
            }
        }

        @ForType(AbsSpinner.class)
        interface SpinnerReflector {
            @Direct
            void setSelection(int position);
        }
    }

    /** Starts with android.app.Application when the manifest's Application class is not compiled yet. */
    public static class Runner extends RobolectricTestRunner {
        static {
            // Runs once when the runner class loads, before any Runner is built from its
            // configuration.
            String name = manifestApplication();
            try {
                // Passing false to initialize only checks that the class can be loaded, without
                // running its static code; a null name skips the check and leaves the
                // configuration alone.
                if (name != null) Class.forName(name, false, StartApp.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                System.out.println("start: the manifest's Application " + name + " is not compiled (yet); using android.app.Application");
                try {
                    // Robolectric's global defaults, under the project's robolectric.properties and @Config.
                    java.lang.reflect.Field f = Class.forName("org.robolectric.RobolectricTestRunner$DeprecatedTestRunnerDefaultConfigProvider")
                            .getDeclaredField("globalConfig");
                    f.setAccessible(true);
                    // The private field globalConfig is replaced reflectively; if it cannot be
                    // reached, the catch prints why and nothing else changes.
                    f.set(null, new Config.Builder().setApplication(Application.class).build());
                } catch (ReflectiveOperationException r) {
                    System.out.println("start: can't set that (" + r + ")");
                }
            }
        }

        public Runner(Class<?> c) throws InitializationError {
            super(c);
        }

        /**
         * Finds the merged manifest through the android_merged_manifest entry of
         * test_config.properties on the classpath and takes the first android:name inside an
         * application tag. A name beginning with "." gets the manifest's package in front, so
         * ".App" in package "a.b" becomes "a.b.App". Any failure, including a missing resource,
         * returns null.
         */
        private static String manifestApplication() {
            try (InputStream in = StartApp.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
                Properties p = new Properties();
                p.load(in);
                String xml = new String(Files.readAllBytes(Paths.get(p.getProperty("android_merged_manifest"))), StandardCharsets.UTF_8);
                // The lazy [^>]*? keeps the match inside the opening application tag, so a later
                // element's android:name cannot be taken.
                Matcher m = Pattern.compile("<application[^>]*?android:name=\"([^\"]+)\"", Pattern.DOTALL).matcher(xml);
                if (!m.find()) return null;
                String name = m.group(1);
                if (name.startsWith(".")) {
                    Matcher pkg = Pattern.compile("<manifest[^>]*?package=\"([^\"]+)\"", Pattern.DOTALL).matcher(xml);
                    if (pkg.find()) name = pkg.group(1) + name;
                }
                return name;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /** Packages whose frames on a running thread mean the app's background work is not done. */
    private static final String[] WORK = {"com.velnevio.", "okhttp3.", "okio.", "retrofit2.", "androidx.", "android.", "com.android.",
            "com.google.", "com.j256.", "com.nostra13.", "com.bumptech.", "io.reactivex.", "rx.", "kotlinx.coroutines.",
            "org.greenrobot.", "sun.net.www.", "dagger."};
    /** How long no work may show before a screen counts as settled (on a loaded machine work passes between threads slowly). */
    private static final long QUIET_MS = 1000;
    /** The app's own classes: their frames on a waiting thread mean work in progress. */
    private static final String APP = "com.velnevio.mydefaultpname.";
    /** A step's target with points: X@X,Y,... */
    private static final Pattern POINTS = Pattern.compile("(.*)@(-?[0-9.]+(?:,-?[0-9.]+)+)");
    /** The Nth of the views a target matches: X#N. */
    private static final Pattern NTH = Pattern.compile("(.*)#([0-9]+)");
    /** Moves of a finger between two points of a swipe. */
    private static final int MOVES = 10;

    // Shared by the whole class: opened in startServer and closed in stopServer.
    private static StandInServer server;
    // The data folder; pick resolves its FILE names against it.
    private static String data;

    // One entry of the activity stack. The controller drives the activity's lifecycle, while
    // intent and requestCode are kept so a result can go to the screen below when this one
    // finishes; a negative requestCode means no result is delivered.
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        /**
         * Always the controller's activity, so a Screen built on the same controller, as outside
         * is, refers to the same activity.
         */
        Activity activity() {
            return controller.get();
        }
    }

    // The head is the visible screen; push, peek and pop all work at the head.
    private final Deque<Screen> stack = new ArrayDeque<>();
    // Keyed by service class name, so starting a running service again reuses its controller and
    // only delivers another start command.
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** The start id last given to each running service; ids rise across all starts, as Android's do. */
    private final Map<String, Integer> lastStartIds = new HashMap<>();
    // One counter for all services that only grows, so one service's latest start can be told
    // apart from its earlier ones.
    private int startIds;
    private Application app;
    // The number of screens printed, used in each header and in the closing line.
    private int screens;
    // ShadowToast's count at the last print; a higher count means a new toast to report.
    private int toastsSeen;
    // Notifications already printed; Set.add returning false keeps a notification from being
    // printed twice.
    private final Set<Notification> notified = new HashSet<>();
    /** The last request for a result that left the app (to another app), until answered. */
    private Screen outside;
    // The activity last printed; printIfNew compares against it so a screen is not printed twice
    // before it is left.
    private Activity printed;
    // The properties are given in seconds and converted to milliseconds here, with defaults of 60
    // and 10.
    private final long timeoutMs = 1000L * Long.getLong("start.timeout", 60);
    private final long clockMs = 1000L * Long.getLong("start.clock", 10);

    @BeforeClass
    public static void startServer() throws Exception {
        // standin.log defaults to true when it is not given.
        if (System.getProperty("standin.log") == null) System.setProperty("standin.log", "true");
        data = System.getProperty("standin.data", "stubs/data");
        String posted = System.getProperty("standin.posted");
        // standin.posted is optional; without it, the server receives null for that path.
        server = new StandInServer(Paths.get(data), posted == null ? null : Paths.get(posted)).start();
        say("start: stand-in server on " + System.getProperty("standin.address", "127.0.0.1") + " (http " + server.httpPort() + ", https " + server.httpsPort() + "), data " + data
                + (posted == null ? "" : ", sends kept in " + posted));
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.close();
    }

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        say("start: application " + app.getClass().getName());
        // Declaring the camera feature lets the app's camera checks pass.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // the device's storage: one root with Downloads under it, as FileProvider's external-path reads it
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // This first settle runs what the Application posted while being created, before any
        // activity exists; with no top screen, only toasts and notifications are printed.
        settle();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new AssertionError("start: no launcher: src/main/AndroidManifest.xml declares no activity with action "
                    + "android.intent.action.MAIN and category android.intent.category.LAUNCHER");
        }
        // A requestCode of -1 means the launcher expects no result.
        if (!startActivity(launch, -1)) throw new AssertionError("start: the launcher activity can't be started (see above)");
        settle();
        String steps = System.getProperty("start.steps", "");
        int n = 0;
        // Steps may be separated by ";" or by newlines; blank ones are skipped and not counted.
        for (String step : steps.split("[;\n]")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            say("\n> step " + (++n) + ": " + step);
            perform(step);
            // Every step is followed by a settle, which also prints the screen it led to.
            settle();
        }
        say("\nstart: done, " + screens + " screen(s) printed");
    }

    // ---- steps ----

    @SuppressWarnings("unchecked")
    private void perform(String step) throws Exception {
        // Every step needs a top activity, and a shown dialog gets the first chance at the step.
        Activity top = top();
        if (top == null) throw new AssertionError("no activity left to take the step");
        Dialog dialog = shownDialog();
        if (step.equals("back")) {
            // When a dialog shows, back goes to the dialog; otherwise it goes to the activity.
            if (dialog != null) dialog.onBackPressed();
            else top.onBackPressed();
            return;
        }
        // A step without ":" is a bare verb with an empty argument, as "back", "allow" and "deny"
        // are.
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        if (verb.equals("tap") || verb.equals("swipe")) {
            Matcher at = POINTS.matcher(arg);
            // For "tap:Login@10,20", POINTS gives the target "Login" and the points "10,20";
            // without "@", the whole argument is the target.
            String target = at.matches() ? at.group(1) : arg;
            View v = null;
            // The dialog is searched first, so its views win over views of the same name behind
            // it.
            if (dialog != null) v = find(dialog.getWindow().getDecorView(), target, false);
            if (v == null) v = find(top.getWindow().getDecorView(), target, false);
            if (verb.equals("swipe")) {
                if (v == null || !at.matches()) throw new AssertionError("swipe: give X@X1,Y1,X2,Y2 of a view X on this screen");
                finger(v, at.group(2));
                return;
            }
            if (v != null) {
                if (at.matches()) finger(v, at.group(2));
                else click(v);
                return;
            }
            // Menu items are tried only when no view matched, and they are compared with the whole
            // argument.
            if (tapMenuItem(top, arg)) return;
            throw new AssertionError("tap: no view or menu item '" + arg + "' on this screen");
        }
        if (verb.equals("type")) {
            // Only the first "=" splits the argument, so TEXT may itself contain "=".
            int eq = arg.indexOf('=');
            if (eq < 0) throw new AssertionError("type: give ID=TEXT");
            String id = arg.substring(0, eq);
            View v = null;
            if (dialog != null) v = find(dialog.getWindow().getDecorView(), id, true);
            if (v == null) v = find(top.getWindow().getDecorView(), id, true);
            // With field set to true, find returns an EditText or an AdapterView; for an
            // AdapterView, the entry whose string form equals TEXT, ignoring case, is selected.
            if (v instanceof AdapterView) {
                AdapterView<?> spinner = (AdapterView<?>) v;
                for (int i = 0; i < spinner.getCount(); i++) {
                    if (String.valueOf(spinner.getItemAtPosition(i)).equalsIgnoreCase(arg.substring(eq + 1))) {
                        spinner.setSelection(i);
                        return;
                    }
                }
                throw new AssertionError("type: no entry '" + arg.substring(eq + 1) + "' in '" + id + "'");
            }
            // A missing view, or any other view that is not a TextView, fails the step.
            if (!(v instanceof TextView)) throw new AssertionError("type: no field '" + id + "' on this screen");
            // Focus is requested before the text is set, so focus listeners run before the text
            // changes.
            v.requestFocus();
            ((TextView) v).setText(arg.substring(eq + 1));
            return;
        }
        if (verb.equals("allow") || verb.equals("deny")) {
            ShadowActivity sa = shadowOf(top);
            ShadowActivity.PermissionsRequest r = sa.getLastRequestedPermission();
            if (r == null) throw new AssertionError(verb + ": no permission request pending");
            // The request is cleared on the shadow, so the same request cannot be answered twice.
            ReflectionHelpers.setField(sa, "lastRequestedPermission", null);
            // Answering the permission also drops any pending outside request, so a later pick
            // cannot answer that instead.
            outside = null;
            int[] results = new int[r.requestedPermissions.length];
            // Every permission in the request gets the same answer; allow also grants them on the
            // application, so later permission checks see them.
            Arrays.fill(results, verb.equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (verb.equals("allow")) shadowOf(app).grantPermissions(r.requestedPermissions);
            // The answer carries the permission names and results under the platform's extra keys,
            // in the form dispatchRequestPermissionsResult reads.
            Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", r.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
            // dispatchRequestPermissionsResult is not in the public API, hence the reflective
            // call; it passes the request code and the results on to the activity.
            ReflectionHelpers.callInstanceMethod(Activity.class, top, "dispatchRequestPermissionsResult",
                    ClassParameter.from(int.class, r.requestCode), ClassParameter.from(Intent.class, answer));
            return;
        }
        if (verb.equals("scan")) {
            List<View> views = new ArrayList<>();
            collect(top.getWindow().getDecorView(), views);
            for (View v : views) {
                // Only a ZXingScannerView that still has a result handler is waiting for a result.
                ZXingScannerView.ResultHandler h = v instanceof ZXingScannerView ? ReflectionHelpers.getField(v, "mResultHandler") : null;
                if (h == null) continue;
                // as the camera view does with a decoded frame
                ReflectionHelpers.setField(v, "mResultHandler", null);
                ((ZXingScannerView) v).stopCameraPreview();
                // The handler gets TEXT as a QR code result with no raw bytes and no points.
                h.handleResult(new Result(arg, null, null, BarcodeFormat.QR_CODE));
                return;
            }
            throw new AssertionError("scan: no scanner view waiting for a result on this screen");
        }
        if (verb.equals("push")) {
            Bundle message = new Bundle();
            // Each entry is split at its first "=", so a value may contain "=" but not ",".
            for (String kv : arg.split(",")) message.putString(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
            // The messaging service is found by the messaging event action, limited to the app's
            // own package.
            ResolveInfo ri = app.getPackageManager().resolveService(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
            if (ri == null) throw new AssertionError("push: the app declares no messaging service");
            say("start: push to " + ri.serviceInfo.name);
            // A fresh instance handles just this one message and is destroyed afterwards, apart
            // from the services map.
            ServiceController<? extends Service> c = Robolectric.buildService((Class<? extends Service>) Class.forName(ri.serviceInfo.name)).create();
            ((FirebaseMessagingService) c.get()).onMessageReceived(new RemoteMessage(message));
            c.destroy();
            return;
        }
        if (verb.equals("pick")) {
            // A top activity whose intent has MediaStore.EXTRA_OUTPUT is treated as the camera
            // screen when nothing outside the app is pending.
            Uri output = top() == null ? null : top().getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (outside == null && output != null) {
                // the camera's shutter: its picture is FILE, written where the caller asked
                Files.copy(new File(data, arg).toPath(), Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
                // The screen finishes with RESULT_OK, and follow later delivers that result to the
                // screen below if this one was started for a result.
                top().setResult(Activity.RESULT_OK);
                top().finish();
                return;
            }
            if (outside == null) throw new AssertionError("pick: no request to another app pending");
            // Otherwise, the request that left the app is answered with a file uri holding FILE's
            // absolute path in the data folder.
            Intent picked = new Intent().setData(Uri.fromFile(new File(data, arg).getAbsoluteFile()));
            // The result goes to the activity that made the request, matched by the intent it
            // started.
            shadowOf(outside.activity()).receiveResult(outside.intent, Activity.RESULT_OK, picked);
            // The request is cleared so that it is answered only once.
            outside = null;
            return;
        }
        throw new AssertionError("unknown step '" + step + "' (tap:X, tap:X@X,Y, swipe:X@X1,Y1,X2,Y2, type:ID=TEXT, back, allow, deny, scan:TEXT, push:KEY=VALUE,..., pick:FILE)");
    }

    /**
     * A shown view by id name, else by text (equal, then contained), or for fields by hint, else by the class a
     * view with neither id nor text is printed with (tap), or by the label printed before it (type); of those the
     * screen prints, if any; X#N: the Nth of them, in the printed order.
     */
    private static View find(View root, String target, boolean field) {
        // "Save#2" asks for the second match; without "#N", the first match is taken.
        Matcher nth = NTH.matcher(target);
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
        if (nth.matches()) target = nth.group(1);
        List<View> views = new ArrayList<>();
        collect(root, views);
        List<View> found = new ArrayList<>();
        // The first pass matches by resource id name; for fields, only an EditText or an
        // AdapterView counts.
        for (View v : views) if (target.equals(idName(v)) && (!field || v instanceof EditText || v instanceof AdapterView)) found.add(v);
        // Text passes run only when no id matched. Pass 0 needs equal text ignoring case, and pass
        // 1 needs contained text, so "sess" finds "Sessions" only on pass 1. Fields match on their
        // hint instead of their text, and an empty target never matches by containment.
        for (int pass = 0; pass < 2 && found.isEmpty(); pass++) {
            for (View v : views) {
                if (!(v instanceof TextView) || (field && !(v instanceof EditText))) continue;
                CharSequence cs = field ? ((TextView) v).getHint() : ((TextView) v).getText();
                String t = cs == null ? "" : cs.toString().trim();
                if (pass == 0 ? t.equalsIgnoreCase(target) : t.toLowerCase().contains(target.toLowerCase()) && !target.isEmpty()) found.add(v);
            }
        }
        if (found.isEmpty() && !field) {
            // A tap can name an unnamed clickable view by its class's simple name, the same name
            // texts prints for it.
            for (View v : views) if (unnamed(v) && v.getClass().getSimpleName().equals(target)) found.add(v);
        }
        if (found.isEmpty() && field) {
            // For type, a TextView whose text equals the target marks the next EditText or spinner
            // in tree order as the field; each label claims at most one field.
            boolean label = false;
            for (View v : views) {
                if (label && (v instanceof EditText || v instanceof AdapterView)) {
                    found.add(v);
                    label = false;
                } else if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().toString().trim().equalsIgnoreCase(target)) {
                    label = true;
                }
            }
        }
        List<View> printed = new ArrayList<>();
        // Matches the screen would print are preferred: TextViews with text, any EditText, and
        // other views that listed accepts. If none of the matches is printable, all of them stay.
        for (View v : found) if (v instanceof TextView ? ((TextView) v).getText().toString().trim().length() > 0 || v instanceof EditText : listed(v)) printed.add(v);
        if (!printed.isEmpty()) found = printed;
        // An n beyond the number of matches gives null, which the callers report as no such view.
        return found.size() < n ? null : found.get(n - 1);
    }

    /** A view the printed screen lists as tappable: with an id, a leaf a tap reaches or a view a touch reaches; else unnamed. */
    private static boolean listed(View v) {
        // A view with an id counts when it is clickable and has no children, or when it has a
        // touch listener; a view without an id counts only when it is unnamed.
        return idName(v) != null && ((v.isClickable() || v.hasOnClickListeners()) && !(v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0)
                || touchListener(v) != null) || unnamed(v);
    }

    /** A view a tap reaches (a click listener) with neither id nor text in it: printed, and named, by its class. */
    private static boolean unnamed(View v) {
        // TextViews, views with an id and views without a click listener are never unnamed; a
        // visible descendant with text also rules the view out, since that text names it.
        if (v instanceof TextView || idName(v) != null || !v.hasOnClickListeners()) return false;
        List<View> inside = new ArrayList<>();
        collect(v, inside);
        for (View c : inside) if (c instanceof TextView && ((TextView) c).getText().toString().trim().length() > 0) return false;
        return true;
    }

    /**
     * A finger on the view at POINTS (X,Y,... in the view's pixels): down at the first point, moving through the
     * others, up at the last; the view dispatches it (its children under the finger, its touch listener, its own
     * handling), as a touch on the view goes.
     */
    private static void finger(View v, String points) {
        // Numbers are read in x,y pairs, and a trailing odd number is ignored.
        String[] p = points.split(",");
        say("start: " + v.getClass().getSimpleName() + (idName(v) == null ? "" : "#" + idName(v)) + " is " + v.getWidth() + "x" + v.getHeight() + " px");
        List<float[]> path = new ArrayList<>();
        for (int i = 0; i + 1 < p.length; i += 2) {
            float x = Float.parseFloat(p[i]);
            float y = Float.parseFloat(p[i + 1]);
            float[] from = path.isEmpty() ? null : path.get(path.size() - 1);
            // MOVES - 1 = 9 points are added between each point and the one before it, so going
            // from 0,0 to 100,0 passes through x = 10, 20, …, 90 before reaching 100.
            for (int s = 1; from != null && s < MOVES; s++) path.add(new float[] {from[0] + (x - from[0]) * s / MOVES, from[1] + (y - from[1]) * s / MOVES});
            path.add(new float[] {x, y});
        }
        long down = SystemClock.uptimeMillis();
        int last = path.size() - 1;
        // Index 0 is DOWN, 1 to last are MOVE, and last + 1 is an UP that repeats the final point;
        // a single point therefore gives DOWN and then UP at the same place.
        for (int i = 0; i <= last + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float[] xy = path.get(Math.min(i, last));
            // All events share one down time and are spaced 10 ms apart on their timestamps only;
            // no clock is moved here.
            MotionEvent e = MotionEvent.obtain(down, down + 10L * i, action, xy[0], xy[1], 0);
            e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        // Once the gesture is over, the animations it started on any view of the window are
        // wrapped, so their end also reaches their views.
        endsToViews(v.getRootView());
    }

    /**
     * Robolectric runs a view's animation without drawing frames, so the view never hears its end, which a device's
     * drawing tells it (a pull to refresh starts the refresh so): the animations a finger started tell their views too.
     */
    private static void endsToViews(View window) {
        List<View> views = new ArrayList<>();
        collect(window, views);
        for (View v : views) {
            // Only the latest animation of each visible view is wrapped, and a listener that is
            // already an EndToView is not wrapped a second time.
            List<Animation> shown = shadowOf(v).getAnimations();
            Animation animation = shown.isEmpty() ? null : shown.get(shown.size() - 1);
            // The current listener is read from its field and kept inside the wrapper, so it still
            // hears every event.
            Animation.AnimationListener listener = animation == null ? null : ReflectionHelpers.getField(animation, "mListener");
            if (animation != null && !(listener instanceof EndToView)) animation.setAnimationListener(new EndToView(v, listener));
        }
    }

    /** An animation's listener that at the end tells the view too, and gives the animation its own listener back. */
    private static final class EndToView implements Animation.AnimationListener {
        final View view;
        final Animation.AnimationListener listener;

        EndToView(View view, Animation.AnimationListener listener) {
            this.view = view;
            this.listener = listener;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (listener != null) listener.onAnimationStart(animation);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The original listener is put back first, so the wrapper serves for one end only and
            // a later endsToViews call can wrap the animation again.
            animation.setAnimationListener(listener);
            if (listener != null) listener.onAnimationEnd(animation);
            // View.onAnimationEnd is protected, hence the reflective call.
            ReflectionHelpers.callInstanceMethod(View.class, view, "onAnimationEnd");
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (listener != null) listener.onAnimationRepeat(animation);
        }
    }

    private static void click(View v) {
        // Walks from the view up through its ancestors, giving each one touch first. The first
        // ancestor that is clickable, has a click listener, or is an item of an AdapterView takes
        // the click. If the walk reaches the root with no taker, the view's own performClick runs.
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            touch(c);
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                // Inside an AdapterView, a clickable child handles its own click; otherwise, the
                // list's item click gets the child's position and item id. A child with no valid
                // position gets no click, and the walk still ends here.
                int pos = list.getPositionForView(c);
                if (c.isClickable()) {
                    c.performClick();
                } else if (pos != AdapterView.INVALID_POSITION) {
                    list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                }
                return;
            }
            if (c.isClickable() || c.hasOnClickListeners()) {
                c.performClick();
                return;
            }
        }
        v.performClick();
    }

    /** A finger's down and up to the view's touch listener, which a touch reaches before the click. */
    private static void touch(View v) {
        View.OnTouchListener listener = touchListener(v);
        if (listener == null) return;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events sit at point 0,0 with the current time; the listener's return value is
            // ignored, so the click runs whatever the listener returns.
            listener.onTouch(v, MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0));
        }
    }

    private static View.OnTouchListener touchListener(View v) {
        // A null mListenerInfo means the view has no listener of any kind, so there is no touch
        // listener either.
        Object info = ReflectionHelpers.getField(v, "mListenerInfo");
        return info == null ? null : ReflectionHelpers.getField(info, "mOnTouchListener");
    }

    private static boolean tapMenuItem(Activity a, String title) {
        ShadowActivity sa = shadowOf(a);
        Menu menu = sa.getOptionsMenu();
        // Without an options menu, no item can match, and the tap fails with its error.
        if (menu == null) return false;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.getTitle() != null && item.getTitle().toString().trim().equalsIgnoreCase(title)) {
                // The first visible item whose trimmed title equals the argument, ignoring case,
                // is clicked, and the shadow's result becomes the tap's result.
                return sa.clickMenuItem(item.getItemId());
            }
        }
        return false;
    }

    // ---- the host: looper, background work, started activities and services ----

    private void settle() throws Exception {
        // Loops until the app is quiet. Pending main-looper tasks and anything follow starts come
        // first, and each of them restarts the quiet period.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long start = System.currentTimeMillis();
        long lastWork = start;
        long clockUsed = 0;
        long lastAdvance = 0;
        while (true) {
            boolean worked = false;
            if (!main.isIdle()) {
                main.idle();
                worked = true;
            }
            if (follow()) worked = true;
            long now = System.currentTimeMillis();
            if (worked) {
                lastWork = now;
                continue;
            }
            String busy = busyThread();
            // While a thread is busy or less than QUIET_MS of real time has passed since the last
            // work, the loop waits in 5 ms sleeps. After timeoutMs from the start of settle it
            // stops waiting, and the screen is printed anyway.
            if (busy != null || now - lastWork < QUIET_MS) {
                if (now - start > timeoutMs) {
                    say("start: still busy after " + timeoutMs / 1000 + " s (thread " + busy + "); going on");
                    break;
                }
                Thread.sleep(5);
                continue;
            }
            // the clock moves on by start.clock per step, up to the next task while one is due in that time
            Duration next = main.getNextScheduledTaskTime();
            // With start.clock at 10 s, 3 s already used and the next task due 2 s ahead, the
            // delay is min(2000, 7000) = 2000 ms; with no task scheduled (a zero Duration) it is
            // the 7000 ms left. A delay of zero or less means the budget is used up or a task is
            // already due.
            long delay = Math.min(next.isZero() ? clockMs : Math.max(0, next.toMillis() - SystemClock.uptimeMillis()), clockMs - clockUsed);
            if (delay <= 0) {
                // Right after a clock move, the loop waits QUIET_MS, so work the move woke on
                // other threads can show up before settle ends.
                if (now - lastAdvance < QUIET_MS) {
                    Thread.sleep(5);
                    continue;
                }
                break;
            }
            // idleFor moves the looper's clock and SystemClock together, running every task due by
            // then.
            main.idleFor(Duration.ofMillis(delay));
            clockUsed += delay;
            lastAdvance = System.currentTimeMillis();
        }
        // The screen is printed once per settle, whether the loop ended quiet or by timeout.
        printScreen();
    }

    private static String busyThread() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            StackTraceElement[] stack = e.getValue();
            // A thread inside Thread.sleep is TIMED_WAITING, yet it still counts as carrying out
            // its caller's work.
            boolean sleeping = t.getState() == Thread.State.TIMED_WAITING && stack.length > 0
                    && stack[0].getClassName().equals("java.lang.Thread") && stack[0].getMethodName().startsWith("sleep");
            // The calling thread is skipped, since its own stack always holds app frames.
            if (t == Thread.currentThread()) continue;
            // A waiting thread is busy only when its stack holds an app frame; a running, blocked
            // or sleeping thread is busy with any frame from the WORK packages.
            if (t.getState() != Thread.State.RUNNABLE && t.getState() != Thread.State.BLOCKED && !sleeping) {
                // app work waiting on a lock, a future or the database is not done either
                for (StackTraceElement f : stack) if (f.getClassName().startsWith(APP)) return t.getName();
                continue;
            }
            for (StackTraceElement f : stack) {
                for (String p : WORK) if (f.getClassName().startsWith(p)) return t.getName();
            }
        }
        // Null means no thread shows work, and settle then treats the app as quiet.
        return null;
    }

    /** Starts what the app asked to start, and closes the activities that finished. True when something happened. */
    private boolean follow() throws Exception {
        boolean any = false;
        // Started services are drained first, each start delivered to its service as a start
        // command.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            startService(i);
            any = true;
        }
        for (Iterator<Map.Entry<String, ServiceController<? extends Service>>> it = services.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, ServiceController<? extends Service>> e = it.next();
            ServiceController<? extends Service> c = e.getValue();
            ShadowService s = shadowOf(c.get());
            if (s.isStoppedBySelf()) {
                // stopSelf(id) stops the service only when id is the last start's (stopSelf() always)
                int id = Math.max(s.getStopSelfId(), s.getStopSelfResultId());
                if (id != 0 && id < lastStartIds.get(e.getKey())) {
                    // The self-stop flags are reset, so a later stopSelf is judged afresh.
                    ReflectionHelpers.setField(s, "selfStopped", false);
                    ReflectionHelpers.setField(s, "stopSelfId", 0);
                    ReflectionHelpers.setField(s, "stopSelfResultId", 0);
                    continue;
                }
                c.destroy();
                it.remove();
                any = true;
            }
        }
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        // add(0, …) reverses the order in which the instrumentation hands the starts back, before
        // they are started.
        for (ShadowActivity.IntentForResult r; (r = nextStartedActivity()) != null; ) started.add(0, r);
        // The application's shadow keeps its own queue of these starts; it is emptied without
        // being used, so they are not seen again.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the same starts, listed twice by Robolectric
        }
        // Each start pushes a Screen, so the last one started ends up on top.
        for (ShadowActivity.IntentForResult r : started) {
            startActivity(r.intent, r.requestCode);
            any = true;
        }
        for (Iterator<Screen> it = stack.iterator(); it.hasNext(); ) {
            Screen s = it.next();
            // Finished screens below the top are removed without any resume; the top is handled
            // separately because its finish brings the screen below forward and may carry a
            // result.
            if (s != stack.peek() && (s.activity().isFinishing() || s.activity().isDestroyed())) {
                it.remove();
                if (!s.activity().isDestroyed()) s.controller.stop().destroy();
                any = true;
            }
        }
        Screen top = stack.peek();
        if (top != null && (top.activity().isFinishing() || top.activity().isDestroyed())) {
            // The finishing top is printed first if it has not been printed yet, so a screen that
            // closes at once still shows in the output.
            printIfNew();
            stack.pop();
            if (!top.activity().isDestroyed()) top.controller.pause().stop().destroy();
            say("start: " + name(top.activity()) + " finished");
            Screen below = stack.peek();
            if (below != null) {
                // A result goes down only from a screen started for one, meaning a requestCode of
                // 0 or more.
                if (top.requestCode >= 0) {
                    ShadowActivity st = shadowOf(top.activity());
                    shadowOf(below.activity()).receiveResult(top.intent, st.getResultCode(), st.getResultIntent());
                }
                // restart then resume brings the screen below back to the foreground.
                below.controller.restart().resume();
            } else {
                say("start: no activity left");
            }
            any = true;
        }
        return any;
    }

    private static ShadowActivity.IntentForResult nextStartedActivity() throws Exception {
        Object si = Shadow.extract(ShadowInstrumentation.getInstrumentation());
        // getNextStartedActivityForResult is reached reflectively; unlike the application's queue
        // of plain intents, it keeps the request code.
        Method m = ShadowInstrumentation.class.getDeclaredMethod("getNextStartedActivityForResult");
        m.setAccessible(true);
        return (ShadowActivity.IntentForResult) m.invoke(si);
    }

    @SuppressWarnings("unchecked")
    private boolean startActivity(Intent intent, int requestCode) {
        String cls = null;
        ComponentName c = intent.getComponent();
        if (c != null) {
            cls = c.getClassName();
        } else {
            // An implicit intent is resolved through the package manager and accepted only when it
            // leads to an activity of this app; anything else leaves the app.
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            ActivityInfo ai = ri == null ? null : ri.activityInfo;
            if (ai != null && app.getPackageName().equals(ai.packageName)) cls = ai.name;
        }
        if (cls == null) {
            say("start: leaves the app (no activity of the app for it): " + intent);
            // A result request that leaves the app is stored against the current top, so pick can
            // answer it; when no result was asked for, or there is no screen, nothing is stored.
            if (requestCode >= 0 && !stack.isEmpty()) outside = new Screen(stack.peek().controller, intent, requestCode);
            return false;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(cls);
        } catch (ClassNotFoundException e) {
            say("start: activity " + cls + " is not compiled (yet); stays on the screen it was started from");
            // False tells the caller that nothing was started; start turns that into a failure for
            // the launcher.
            return false;
        }
        // The current screen is printed before it is covered, unless it was already printed.
        printIfNew();
        int flags = intent.getFlags();
        // NEW_TASK together with CLEAR_TASK closes the whole stack. CLEAR_TOP closes screens from
        // the top down through the first one of the same class, and only when such a screen
        // exists: with A, B, C and CLEAR_TOP for B, C and B close and a new B starts over A.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!stack.isEmpty()) close(stack.pop());
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            boolean present = false;
            for (Screen s : stack) present |= s.activity().getClass().getName().equals(cls);
            while (present && !stack.isEmpty()) {
                Screen s = stack.pop();
                close(s);
                if (s.activity().getClass().getName().equals(cls)) break;
            }
        }
        Screen under = stack.peek();
        // The covered screen is paused before the new one is created and stopped only after the
        // new one is resumed, the lifecycle order Android uses.
        if (under != null) under.controller.pause();
        say("start: " + cls + (requestCode >= 0 ? " (for result " + requestCode + ")" : ""));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // The screen is pushed before create, so an activity that finishes or starts others during
        // onCreate is already on top when follow looks at the stack.
        stack.push(new Screen(controller, intent, requestCode));
        // an activity that finishes in onCreate is destroyed at once, neither started nor resumed
        if (controller.create().get().isFinishing()) controller.destroy();
        else controller.start().postCreate(null).resume().visible().topActivityResumed(true);
        // The stop is skipped when the covered screen was destroyed in the meantime.
        if (under != null && !under.activity().isDestroyed()) under.controller.stop();
        return true;
    }

    private static void close(Screen s) {
        Activity a = s.activity();
        // Screens that are already destroyed are left as they are.
        if (a.isDestroyed()) return;
        a.finish();
        s.controller.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        String cls = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (cls == null) {
            ResolveInfo ri = app.getPackageManager().resolveService(intent, 0);
            if (ri != null && ri.serviceInfo != null) cls = ri.serviceInfo.name;
        }
        if (cls == null) {
            say("start: no service of the app for " + intent);
            return;
        }
        // There is one controller per class, so a service is created only on its first start, and
        // every start draws a new id from the shared counter.
        ServiceController<? extends Service> c = services.get(cls);
        if (c == null) {
            Class<? extends Service> type;
            try {
                type = (Class<? extends Service>) Class.forName(cls);
            } catch (ClassNotFoundException e) {
                say("start: service " + cls + " is not compiled (yet); not started");
                return;
            }
            say("start: service " + cls);
            c = Robolectric.buildService(type, intent).create();
            services.put(cls, c);
        }
        // The id is recorded before the command runs, so follow can compare it with any stopSelf
        // id the command leads to.
        lastStartIds.put(cls, ++startIds);
        c.withIntent(intent).startCommand(0, startIds);
    }

    // ---- printing ----

    private Activity top() {
        Screen s = stack.peek();
        return s == null ? null : s.activity();
    }

    private void printIfNew() {
        if (top() != null && top() != printed) printScreen();
    }

    private void printScreen() {
        Activity a = top();
        // Only the latest toast's text is printed, even when several were shown since the last
        // print.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            say("toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // Each Notification object is printed once, with its title, text and sub-text.
            if (notified.add(n)) say("notification: " + n.extras.get(Notification.EXTRA_TITLE) + " | " + n.extras.get(Notification.EXTRA_TEXT) + " | " + n.extras.get(Notification.EXTRA_SUB_TEXT));
        }
        // With no activity left, toasts and notifications are still printed, but no screen is
        // counted.
        if (a == null) return;
        printed = a;
        screens++;
        StringBuilder sb = new StringBuilder();
        sb.append("\n== screen ").append(screens).append(": ").append(a.getClass().getName()).append('\n');
        CharSequence title = a.getTitle();
        // The support action bar's title, when it has one, replaces the activity's title.
        if (a instanceof AppCompatActivity && ((AppCompatActivity) a).getSupportActionBar() != null) {
            CharSequence t = ((AppCompatActivity) a).getSupportActionBar().getTitle();
            if (t != null) title = t;
        }
        sb.append("   title: ").append(title).append('\n');
        texts(a.getWindow().getDecorView(), sb, "   ");
        Menu menu = shadowOf(a).getOptionsMenu();
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (item.isVisible() && item.getTitle() != null && item.getTitle().length() > 0) sb.append("   menu \"").append(item.getTitle()).append("\"\n");
            }
        }
        Dialog d = shownDialog();
        if (d != null) {
            sb.append("   dialog ").append(d.getClass().getSimpleName()).append(":\n");
            texts(d.getWindow().getDecorView(), sb, "     ");
        }
        System.out.print(sb);
    }

    private static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private static void texts(View root, StringBuilder sb, String indent) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View v : views) {
            String id = idName(v);
            String what = v.getClass().getSimpleName() + (id == null ? "" : "#" + id);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                CharSequence text = tv.getText();
                // Compound buttons add their checked state as [on] or [off].
                String extra = v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? " [on]" : " [off]") : "";
                if (text != null && text.toString().trim().length() > 0) {
                    sb.append(indent).append(what).append(" \"").append(text.toString().trim().replace("\n", "\\n")).append('"').append(extra).append('\n');
                } else if (v instanceof EditText) {
                    sb.append(indent).append(what).append(" (empty").append(tv.getHint() == null ? "" : ", hint \"" + tv.getHint() + "\"").append(")\n");
                }
            } else if (listed(v)) {
                sb.append(indent).append(what).append(" (tappable)\n");
            }
        }
    }

    private static void collect(View v, List<View> out) {
        // Views that are not VISIBLE are skipped together with everything under them, so find and
        // texts see only what shows; the order is depth-first, with each parent before its
        // children.
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    private static String idName(View v) {
        int id = v.getId();
        // An id whose top byte is zero is not treated as a resource id, and a failed lookup also
        // gives null, so such views count as having no id.
        if (id == View.NO_ID || (id >>> 24) == 0) return null;
        try {
            return v.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String name(Activity a) {
        return a.getClass().getName();
    }

    private static void say(String s) {
        System.out.println(s);
    }
}
