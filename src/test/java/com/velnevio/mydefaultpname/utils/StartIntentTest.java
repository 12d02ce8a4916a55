/*
 * Checks which activity EventHelper.buildStartIntent opens for a given account, config and
 * settings. everyStepDone registers a config and an account with EventScribeApplication where
 * every setup step is already done, so the start lands on a home screen. Each test then undoes
 * steps one at a time, and every newly undone step takes over from the one undone before it, which
 * shows their order of priority. The helper next turns the built intent's component back into a
 * class, so the assertions compare classes.
 */
package com.velnevio.mydefaultpname.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.velnevio.mydefaultpname.CalendarFavsSelectionActivity;
import com.velnevio.mydefaultpname.ContentDetailsActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ShareInfoActivity;
import com.velnevio.mydefaultpname.SlideQualityActivity;
import com.velnevio.mydefaultpname.WifiRequiredActivity;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.account.BasicProfileActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.gdpr.GdprActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.posters.PosterQualitySelectionActivity;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** EventHelper.buildStartIntent: each setup step in its order, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartIntentTest {

	/**
	 * The Robolectric application; onNetwork changes its ConnectivityManager.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();
	private AccountDetails account;
	private ConfigInfo config;
	private SettingsInfo settings;

	@Before
	public void everyStepDone() {
		account = new AccountDetails();
		account.setAppEventID("8136");
		account.setAccountID("1");
		account.setAccountFirstName("Ada");
		account.setAccountLastName("Byron");
		account.setAccountEmail("ada@example.org");
		account.setPrivacySigned(true);
		account.setFrontMatterSigned(true);
		account.setPosterQualitySet(true);
		account.setShareProfileEntered(true);
		config = new ConfigInfo();
		config.setEventJson("{}");
		config.setHomeScreenVersion(2);
		// buildStartIntent receives the account and settings but not the config, so the config is
		// read from EventScribeApplication; changes the tests make to this same object are
		// therefore seen by next.
		EventScribeApplication.setConfigInfo(config);
		EventScribeApplication.setAccountDetails(account);
		EventScribeApplication.setAppInfo(new AppInfo());
		settings = new SettingsInfo();
		settings.setWifiDownloadSet(true);
		settings.setCalendarOptionSet(true);
		settings.setRetinaSlidesOptionSet(true);
	}

	/**
	 * Makes the active network report the given transport, so the Wi-Fi download step can tell
	 * Wi-Fi from cellular.
	 */
	private void onNetwork(int transport) {
		ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
		NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
		shadowOf(caps).addTransportType(transport);
		shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
	}

	private Class<?> next() {
		// Both flags stay false here; sharedProfileAndForcedEdit sets the last one to true to
		// force the profile screen.
		Intent i = EventHelper.buildStartIntent(ctx, account, settings, false, false);
		try {
			return Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// A component naming a class that cannot be loaded fails the test instead of returning
			// null.
			throw new AssertionError(e);
		}
	}

	@Test
	public void homeScreenByVersion() {
		// Home screen version 2 from everyStepDone gives BrickWallActivity, and version 1 gives
		// HomeActivity.
		assertEquals(BrickWallActivity.class, next());
		config.setHomeScreenVersion(1);
		assertEquals(HomeActivity.class, next());
	}

	@Test
	public void setupStepsInOrder() {
		config.setHasPosters("1");
		config.setShowPosterImages("1");
		// Poster quality is asked only when the config has posters with images shown; as the
		// lowest-priority step, it is the first to appear.
		account.setPosterQualitySet(false);
		assertEquals(PosterQualitySelectionActivity.class, next());
		config.setSlideDownloads("1");
		settings.setRetinaSlidesOptionSet(false);
		assertEquals(SlideQualityActivity.class, next());
		settings.setCalendarOptionSet(false);
		assertEquals(CalendarFavsSelectionActivity.class, next());
		settings.setWifiDownloadSet(false);
		// While the Wi-Fi choice is unset, the step is skipped on a Wi-Fi network, so the calendar
		// step still shows; on cellular, WifiRequiredActivity comes first.
		onNetwork(NetworkCapabilities.TRANSPORT_WIFI);
		assertEquals(CalendarFavsSelectionActivity.class, next());
		onNetwork(NetworkCapabilities.TRANSPORT_CELLULAR);
		assertEquals(WifiRequiredActivity.class, next());
		config.setRequiresFrontMatterSigned("1");
		account.setFrontMatterSigned(false);
		assertEquals(ContentDetailsActivity.class, next());
		// An empty first name alone sends the user to the basic profile, ahead of the front
		// matter.
		account.setAccountFirstName("");
		assertEquals(BasicProfileActivity.class, next());
		config.setRequiresTermsConditionsSigned("1");
		// Once the config requires terms, unsigned privacy comes before every other step.
		account.setPrivacySigned(false);
		assertEquals(GdprActivity.class, next());
	}

	@Test
	public void sharedProfileAndForcedEdit() {
		config.setHasAppUsers("1");
		// With app users on and no share choice made yet, the share question shows even though
		// every other step is done.
		assertEquals(ShareInfoActivity.class, next());
		account.setAccountShareOptionSet(true);
		account.setAccountShareFlag("1");
		account.setShareProfileEntered(false);
		// Sharing is chosen with "1" but the profile was never entered, so the attendee profile
		// opens.
		assertEquals(AttendeeProfileActivity.class, next());
		account.setShareProfileEntered(true);
		// With the last argument true, the attendee profile opens even though it has been entered.
		Intent forced = EventHelper.buildStartIntent(ctx, account, settings, false, true);
		assertEquals(AttendeeProfileActivity.class.getName(), forced.getComponent().getClassName());
	}
}
