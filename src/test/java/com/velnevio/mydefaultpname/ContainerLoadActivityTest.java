/*
 * Writes a canned update-check reply into a temporary folder, serves that folder through
 * StandInServer and launches ContainerLoadActivity against it. The test polls the main looper
 * until an alert appears, checks its buttons and presses Update. The fake Play update manager held
 * by the activity shows whether the flexible update reached its completed state, and the lack of a
 * started service shows the normal start was held back.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.velnevio.stubs.StandInServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The launcher's update check (the sample names the app's own version, so its start goes on). */
@RunWith(RobolectricTestRunner.class)
public class ContainerLoadActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A server naming a newer, critical version: its alert without "Later"; "Update" runs Play's flexible update, whose downloaded state has the update completed (Play's install screen), and the start waits. */
    @Test
    public void criticalUpdate() throws Exception {
        // StandInServer serves the folder root, so this file under it is the reply the launcher's
        // update check receives.
        Path file = folder.getRoot().toPath().resolve("portal.example/live/app/appStore/appStore2021-01.asp@os=android");
        Files.createDirectories(file.getParent());
        // The version 2.0 is above the app's own, and isCritical true is what the hidden negative
        // button checked below depends on.
        Files.write(file, ("{\"version\": 2.0, \"isCritical\": true, \"alertTitle\": \"Update required\", \"alertMsg\": \"Please update.\","
                + " \"posResponseBtnTitle\": \"Update\", \"negResponseBtnTitle\": \"Later\", \"appStoreUrl\": \"https://store.example/app\"}")
                .getBytes(StandardCharsets.UTF_8));
        // try-with-resources shuts the server when the block ends, even when an assertion inside
        // fails.
        try (StandInServer server = new StandInServer(folder.getRoot().toPath(), null).start()) {
            ContainerLoadActivity launcher = Robolectric.buildActivity(ContainerLoadActivity.class).setup().get();
            // The check completes off the main thread, so the loop waits up to 300 × 100 ms = 30
            // s, idling the main looper on each pass so posted results reach the UI, and stops as
            // soon as a dialog exists.
            for (int i = 0; i < 300 && ShadowDialog.getLatestDialog() == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Update required", shadowOf(alert).getTitle().toString());
            // For a critical update the Later button is hidden rather than removed, so its
            // visibility is what is checked.
            assertEquals(View.GONE, alert.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
            alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(((FakeAppUpdateManager) launcher.appUpdateManager).isInstallSplashScreenVisible());
            assertNull(shadowOf(launcher).getNextStartedService());
        }
    }
}
