package com.velnevio.mydefaultpname.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velnevio.mydefaultpname.BannerActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.account.CreateAccountService;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.documents2.HomeIntentFactory;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.nagc2018.R;
import com.velnevio.stubs.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The login screens hosted by DelegatedActivity, on the sample event before its login. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    private StandInServer server;

    @Before
    public void loadedEvent() throws Exception {
        SampleEvent.loggedIn();
        server = SampleEvent.server(); // also answers the screens' internet check
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the screens' tasks in line
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10)); // the double-tap guards take a device's uptime
    }

    /**
     * Static so the static start() can record every screen; it is cleared after each test, so one
     * test's screens never reach the next.
     */
    private static final List<ActivityController<DelegatedActivity>> screens = new ArrayList<>();

    @After
    public void forget() throws Exception {
        for (ActivityController<DelegatedActivity> screen : screens) screen.pause().stop().destroy(); // off the bus
        screens.clear();
        server.close();
        SampleEvent.forget();
    }

    /** The sample event not logged in, with the settings changed by the test. */
    static void app(Consumer<AppInfo> settings) {
        // Reads the cached info; after the update the cache is cleared, so the screens reread the
        // changed row.
        AppInfo app = EventScribeApplication.getAppInfo();
        app.setLoggedIn(false);
        settings.accept(app);
        // Writes the changes to the stored row; without this, clearing the cache below would
        // discard them.
        new AppInfoDao(EventScribeApplication.getInstance()).update(app);
        EventScribeApplication.clearCachedInfo();
    }

    static DelegatedActivity start(Intent intent) {
        ActivityController<DelegatedActivity> screen = Robolectric.buildActivity(DelegatedActivity.class, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /**
     * Idles the main looper after the click so posted work and inline tasks finish, then returns
     * the next started intent, or null if the click started none.
     */
    static Intent click(DelegatedActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void entryOffersWebLoginAndCreateAccount() {
        // Both login styles go in one comma-separated string, along with the alternative login URL
        // and create-account style "1".
        app(a -> { a.setEventLoginStyle("Standard, Create Account"); a.setAltLogInUrl("https://www.conference-portal.example/login.html"); a.setEventCreateAccStyle("1"); });
        DelegatedActivity a = start(HomeIntentFactory.getInstance().createIntent(EventScribeApplication.getInstance()));
        assertEquals("Log In", ((TextView) a.findViewById(R.id.leftBtn)).getText().toString());
        Intent web = click(a, R.id.leftBtn);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        // The left button opens the configured alternative login URL in the web view.
        assertEquals("https://www.conference-portal.example/login.html", web.getStringExtra("webviewUrl"));
        assertEquals("Create Account", ((TextView) a.findViewById(R.id.rightBtn)).getText().toString());
        // The right button's intent asks DelegatedActivity for screen 2; a result of -1 would mean
        // the extra is missing.
        assertEquals(2, click(a, R.id.rightBtn).getIntExtra("activityDelegateExtraId", -1));
    }

    @Test
    public void refusedLoginShowsServerMessage() {
        app(a -> { });
        DelegatedActivity a = start(HomeIntentFactory.getInstance().createLoginIntent(EventScribeApplication.getInstance()));
        ((TextView) a.findViewById(R.id.usernameET)).setText("ada");
        ((TextView) a.findViewById(R.id.passwordET)).setText("wrong");
        Intent popup = click(a, R.id.loginBtn);
        assertEquals(PopupActivity.class.getName(), popup.getComponent().getClassName());
        // The popup shows the server's refusal text, passed in the messageExtra extra.
        assertEquals("The user name or password is not correct.", popup.getCharSequenceExtra("messageExtra").toString());
        assertFalse(EventScribeApplication.getAppInfo().isLoggedIn());
    }

    @Test
    public void loginWithoutNumericAccountIdIsRefused() {
        app(a -> { });
        DelegatedActivity a = start(HomeIntentFactory.getInstance().createLoginIntent(EventScribeApplication.getInstance()));
        ((TextView) a.findViewById(R.id.usernameET)).setText("pat");
        ((TextView) a.findViewById(R.id.passwordET)).setText("secret");
        Intent popup = click(a, R.id.loginBtn); // the answer has no error, but its accountID is "pending"
        assertEquals(PopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("Error logging in.  Please verify your username and password and try again.", popup.getCharSequenceExtra("messageExtra").toString());
        // The screen stays open after the refusal.
        assertFalse(a.isFinishing());
        assertFalse(EventScribeApplication.getAppInfo().isLoggedIn());
    }

    @Test
    public void forgotPasswordSendsReminderRequest() {
        // "1" turns on the forgot-password button clicked below.
        app(a -> a.setShowForgotPassword("1"));
        DelegatedActivity login = start(HomeIntentFactory.getInstance().createLoginIntent(EventScribeApplication.getInstance()));
        // A second DelegatedActivity hosts the intent started by the login screen's button.
        DelegatedActivity a = start(click(login, R.id.forgotPasswordBtn));
        ((TextView) a.findViewById(R.id.emailET)).setText("ada@example.org");
        click(a, R.id.submitForgotPasswordBtn);
        assertEquals("Please check your email.", ShadowToast.getTextOfLatestToast());
        // The first POST to the query path must carry the e-mail form-encoded, with @ as %40.
        assertTrue(server.posted("www.conference-portal.example", "/app/accounts/AccountQuery2019-01.asp").get(0).contains("Email=ada%40example.org"));
    }

    @Test
    public void eventCodeLeadsToRegistration() {
        app(a -> { a.setEventLoginStyle("Create Account, Event Code"); a.setEventCode("ABC"); a.setEventCreateAccStyle("1"); });
        DelegatedActivity entry = start(HomeIntentFactory.getInstance().createIntent(EventScribeApplication.getInstance()));
        DelegatedActivity a = start(click(entry, R.id.leftBtn));
        ((TextView) a.findViewById(R.id.eventCodeET)).setText("abc");
        // The code typed as "abc" matches the configured "ABC", and the next screen asks for
        // delegate 3.
        assertEquals(3, click(a, R.id.submitEventCodeBtn).getIntExtra("activityDelegateExtraId", -1));
    }

    @Test
    public void createdAccountIsLoggedIn() {
        app(a -> { });
        DelegatedActivity a = start(HomeIntentFactory.getInstance().createAccountIntent(EventScribeApplication.getInstance()));
        ((TextView) a.findViewById(R.id.firstNameET)).setText("Grace");
        ((TextView) a.findViewById(R.id.lastNameET)).setText("Hopper");
        ((TextView) a.findViewById(R.id.emailET)).setText("grace@example.org");
        click(a, R.id.createAccountBtn);
        // The create button starts CreateAccountService; runService plays it and returns the home
        // intent.
        assertHome(a, runService(a));
        assertEquals("1002", EventScribeApplication.getAccountDetails().getAccountID());
        // the new account's profile opens, its share names empty
        AttendeeProfileActivity profile = Robolectric.buildActivity(AttendeeProfileActivity.class).setup().get();
        // Built without an intent; the new account's first-name field starts empty.
        assertEquals("", ((TextView) profile.findViewById(R.id.first_name_et)).getText().toString());
    }

    @Test
    public void skippedRegistrationCreatesPlaceholderAccount() {
        app(a -> { });
        DelegatedActivity a = start(HomeIntentFactory.getInstance().createRegistrationIntent(EventScribeApplication.getInstance()));
        // The left button skips registration, and as runService shows, it still starts account
        // creation.
        click(a, R.id.leftBtn);
        assertHome(a, runService(a));
        // The skip is recorded as "1" under the skippedRegistration preference for event 8136.
        assertEquals("1", StringUtils.getPreference("skippedRegistration", "8136"));
    }

    @Test
    public void skipScreensOtherButtonOpensAccountCreation() {
        app(a -> { });
        DelegatedActivity a = start(HomeIntentFactory.getInstance().createRegistrationIntent(EventScribeApplication.getInstance()));
        assertEquals(2, click(a, R.id.rightBtn).getIntExtra("activityDelegateExtraId", -1)); // no web login: the app's own form
    }

    /** Runs the service the screen started (CreateAccountService), as Android would. */
    static Intent runService(DelegatedActivity a) {
        // Fails if the screen started any other service.
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(CreateAccountService.class.getName(), service.getComponent().getClassName());
        // Runs the service's handleIntent on this thread, then idles the main looper for the work
        // it posts.
        Robolectric.buildIntentService(CreateAccountService.class, service).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    static void assertHome(DelegatedActivity a, Intent home) {
        // Home is BannerActivity, and the login screen finishes behind it.
        assertEquals(BannerActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(a.isFinishing());
        EventScribeApplication.clearCachedInfo(); // the stored rows
        // Read from the stored row, so the service itself must have marked the event logged in.
        assertTrue(EventScribeApplication.getAppInfo().isLoggedIn());
    }
}
