/*
 * Robolectric tests of the attendee profile screen. Each test opens the screen through Navigator,
 * edits fields or the photo, and presses send or cancel. It then clears the application's cached
 * info and rereads AccountDetails to see what was stored. The @Before hook logs in, saves known
 * account values and saves an app-user row for account 1001, which send updates as well. The photo
 * path goes through CropImageActivity by handing results back by hand. One test continues into
 * ProfileEditorActivity and a conference sync to check the multipart account post.
 */
package com.velnevio.mydefaultpname.attendees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.canhub.cropper.CropImageActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.service.ConferenceSyncService;
import com.velnevio.stubs.StandInServer;
import com.velnevio.nagc2018.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** My profile: a cropped photo, contact fields, country and state are saved to the account and my app-user row; the editor's pages then send the account's share profile; cancel stops sharing. */
@RunWith(RobolectricTestRunner.class)
public class AttendeeProfileActivityTest {

    /**
     * The launcher for the profile screen; the intent the screen was started with is read back
     * from its shadow.
     */
    private Activity caller;

    @Before
    public void account() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Account values are reset and saved here, so every test begins with sharing on, a first
        // name, an empty photo and the share profile not yet entered.
        AccountDetails account = EventScribeApplication.getAccountDetails();
        account.setAccountShareFirstName("Ada");
        account.setAccountShareFlag("1");
        account.setShareProfileEntered(false); // the database outlives a test
        account.setAccountSharePhoto("");
        new AccountDao(EventScribeApplication.getInstance()).save(account);
        // A bare app-user row for account 1001 in event 8136. The send test reads it back with
        // findById("1001") and expects the new last name in it.
        AppUser me = new AppUser();
        me.setAccountID("1001");
        me.setAppEventID("8136");
        new AppUserDao(EventScribeApplication.getInstance()).save(me);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    /**
     * Opens the screen as the app does and idles the looper, so work posted during setup has run
     * before a test touches the views.
     */
    private AttendeeProfileActivity open() {
        Navigator.openAttendeeProfile(caller, true);
        AttendeeProfileActivity profile = Robolectric.buildActivity(AttendeeProfileActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return profile;
    }

    /** Taps the photo: the cropper picks an image and hands back its square crop. */
    private static void cropPhoto(AttendeeProfileActivity profile) throws Exception {
        // The first tap on the photo starts the cropper for a result. Its request intent is kept
        // so the result can be routed back under the same request later.
        profile.findViewById(R.id.attendeePhotoIV).performClick();
        Intent cropStart = shadowOf(profile).getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropStart).setup().get();
        // The picked image is a 40 by 20 PNG written to the cache directory.
        File picked = new File(profile.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cropper's own picker request is answered with RESULT_OK and the file's Uri.
        shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The cropper's result code and intent are then passed to the profile under its original
        // request, which completes the round trip.
        shadowOf(profile).receiveResult(cropStart, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    @Test
    public void sendSavesProfileThenEditorSyncsAccount() throws Exception {
        AttendeeProfileActivity profile = open();
        cropPhoto(profile);

        ((EditText) profile.findViewById(R.id.last_name_et)).setText("Byron");
        ((EditText) profile.findViewById(R.id.email_et)).setText("ada@example.org");
        Spinner countries = profile.findViewById(R.id.country_spinner);
        countries.setSelection(2); // Canada, after the placeholder and United States
        // Idling lets the country selection refill the state spinner with Canada's states before
        // position 1 is picked.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) profile.findViewById(R.id.state_spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Send stores the account and the app-user row, then starts the profile editor, which is
        // read below as the next started activity.
        profile.findViewById(R.id.send).performClick();

        // Clearing the cached info makes the checks read back the saved account rather than the
        // object held in memory.
        EventScribeApplication.clearCachedInfo();
        AccountDetails saved = EventScribeApplication.getAccountDetails();
        assertEquals("Byron", saved.getAccountShareLastName());
        assertEquals("Canada", saved.getAccountShareCountry());
        assertEquals("Alberta", saved.getAccountShareState()); // the first state: position 0 is the placeholder
        // The cropped photo is stored as a file: Uri string.
        assertTrue(saved.getAccountSharePhoto(), saved.getAccountSharePhoto().startsWith("file:"));
        assertEquals("Byron", new AppUserDao(profile).findById("1001").getLastName());

        // the editor's pages: a category, then the share choice; finish saves and syncs the account
        ProfileEditorActivity editor = Robolectric.buildActivity(ProfileEditorActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        // Pages replace each other inside subpage_container, so views are looked up there after
        // each next.
        ViewGroup subpages = editor.findViewById(R.id.subpage_container);
        ((CheckBox) subpages.findViewWithTag("category0")).setChecked(true);
        editor.findViewById(R.id.next_button).performClick();
        ((Spinner) subpages.findViewById(R.id.single_select_spinner)).setSelection(2); // "No"
        shadowOf(Looper.getMainLooper()).idle();
        // The conference sync is then run by hand with the server open, so the account post it
        // makes is recorded.
        editor.findViewById(R.id.next_button).performClick();
        try (StandInServer server = SampleEvent.server()) {
            // The account profile post for event 8136 is the first one recorded at
            // AccountProfile.asp.
            new ConferenceSyncService(editor).syncConference("8136");
            String sent = server.posted("www.conference-portal.example", "/app/accounts/AccountProfile.asp").get(0);
            // The check matches the multipart body. The shareLastName part carries a
            // Content-Length of 5 for "Byron" followed by the value, and a photo part is named
            // photo.jpg.
            assertTrue(sent, sent.contains("name=\"shareLastName\"\r\nContent-Length: 5\r\n\r\nByron") && sent.contains("filename=\"photo.jpg\""));
        }
    }

    @Test
    public void sendRefusesBadLinkAndMissingLastName() throws Exception {
        // Two failed sends in one test: first with a Facebook value that is not a full link, then
        // with an empty last name. Neither may save the account.
        AttendeeProfileActivity profile = open();
        ((EditText) profile.findViewById(R.id.last_name_et)).setText("Byron");
        ((EditText) profile.findViewById(R.id.facebook_et)).setText("example.org/ada");
        profile.findViewById(R.id.send).performClick();
        ((EditText) profile.findViewById(R.id.facebook_et)).setText("");
        ((EditText) profile.findViewById(R.id.last_name_et)).setText("");
        // getLatestDialog returns the last dialog shown, so only the second send's dialog, titled
        // for the missing last name, is checked.
        profile.findViewById(R.id.send).performClick();
        assertEquals("Last Name Required", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
        EventScribeApplication.clearCachedInfo();
        // The share last name is still empty after both attempts, so neither send wrote the
        // account.
        assertEquals("", EventScribeApplication.getAccountDetails().getAccountShareLastName()); // not saved
    }

    @Test
    public void deletedPhotoIsCleared() throws Exception {
        AttendeeProfileActivity profile = open();
        // A photo must be set first, because only then does the photo tap open the choice dialog
        // instead of the cropper.
        cropPhoto(profile);
        profile.findViewById(R.id.attendeePhotoIV).performClick(); // now the photo dialog
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0); // delete
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) profile.findViewById(R.id.last_name_et)).setText("Byron");
        profile.findViewById(R.id.send).performClick();
        EventScribeApplication.clearCachedInfo();
        assertEquals("", EventScribeApplication.getAccountDetails().getAccountSharePhoto());
        // Deleting also writes "-1" to the appUserImage preference for event 8136.
        assertEquals("-1", StringUtils.getPreference("appUserImage", "8136"));
    }

    @Test
    public void rotationKeepsQuestionAnswerOnce() throws Exception {
        // The event JSON defines one account question bound to field custom1, so the screen adds a
        // field for it that is filled from the saved account.
        EventScribeApplication.getConfigInfo().setEventJson("{\"account\":{\"questions\":[{\"questionText\":\"Lab\",\"questionField\":\"custom1\",\"questionType\":0}]}}");
        AccountDetails account = EventScribeApplication.getAccountDetails();
        account.setAccountCustom1("Genetics");
        new AccountDao(EventScribeApplication.getInstance()).save(account);
        Navigator.openAttendeeProfile(caller, true);
        // recreate() destroys and rebuilds the activity the way a rotation does, before any check
        // is made.
        AttendeeProfileActivity profile = Robolectric.buildActivity(AttendeeProfileActivity.class, shadowOf(caller).getNextStartedActivity()).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup questions = profile.findViewById(R.id.question_holder);
        // After the rebuild, the saved answer is in the EditText at child 1 of question_holder.
        assertEquals("Genetics", ((EditText) questions.getChildAt(1)).getText().toString());
        ((EditText) profile.findViewById(R.id.last_name_et)).setText("Byron");
        profile.findViewById(R.id.send).performClick();
        EventScribeApplication.clearCachedInfo();
        // Sending from the recreated screen keeps custom1 as "Genetics", so the answer is read
        // from the rebuilt field.
        assertEquals("Genetics", EventScribeApplication.getAccountDetails().getAccountCustom1());
    }

    @Test
    public void cancelStopsSharing() throws Exception {
        AttendeeProfileActivity profile = open();
        // Cancel first asks for confirmation. The share flag becomes "0" only after the positive
        // button is pressed and the looper idles.
        profile.findViewById(R.id.cancelProfile).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EventScribeApplication.clearCachedInfo();
        assertEquals("0", EventScribeApplication.getAccountDetails().getAccountShareFlag());
    }
}
