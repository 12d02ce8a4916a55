/*
 * Builds the intents for entering an event and is used through one shared instance. Every native
 * login screen targets DelegatedActivity and differs only in the integer delegate id. When the
 * event's AppInfo carries an alternative login URL, logging in and creating an account open
 * WebviewActivity on that URL instead. After login, createHomeIntent starts the event.
 */
package com.velnevio.mydefaultpname.documents2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velnevio.mydefaultpname.BannerActivity;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;

/**
 * Intents for an event's entry: the login screens (hosted by DelegatedActivity, chosen by
 * "activityDelegateExtraId") and, once logged in, the event start (BannerActivity).
 */
public class HomeIntentFactory {

	/** Delegate ids of DelegatedActivity; 4 (forgot password) and 5 (event code) are set by the login screens. */
	public static final int LOGIN_ENTRY = 0;
	public static final int LOGIN = 1;
	public static final int CREATE_ACCOUNT = 2;
	public static final int SKIP_REGISTRATION = 3;

	/**
	 * Created eagerly. The class has no fields, so one instance serves every caller.
	 */
	private static final HomeIntentFactory INSTANCE = new HomeIntentFactory();

	public static HomeIntentFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * Each delegated intent differs only in this integer extra.
	 */
	private Intent delegated(Context context, int delegateId) {
		Intent intent = new Intent(context, DelegatedActivity.class);
		intent.putExtra("activityDelegateExtraId", delegateId);
		return intent;
	}

	/** The login entry screen: log in, create an account or skip. */
	public Intent createIntent(Context context) {
		return delegated(context, LOGIN_ENTRY);
	}

	/** The single-screen login (user name and password). */
	public Intent createLoginIntent(Context context) {
		return delegated(context, LOGIN);
	}

	/** The event's login: its alternative login page when it has one, else the login screen. */
	public Intent createLoginIntent(Context context, AppInfo appInfo) {
		// A null AppInfo, or a null or empty alternative URL, falls back to the native login
		// screen with delegate id 1.
		if (appInfo == null || TextUtils.isEmpty(appInfo.getAltLogInUrl())) {
			return createLoginIntent(context);
		}
		Intent intent = new Intent(context, WebviewActivity.class);
		intent.putExtra("webviewUrl", appInfo.getAltLogInUrl());
		intent.putExtra("compasseOnlyExtra", false);
		intent.putExtra("isLogin", true);
		return intent;
	}

	public Intent createAccountIntent(Context context) {
		return delegated(context, CREATE_ACCOUNT);
	}

	/**
	 * Account creation on the web: the event's login page (its JS bridge logs the new account in),
	 * else the native create-account screen when the event has no such page.
	 */
	public Intent createAccountWebIntent(Context context, AppInfo appInfo) {
		// Uses the same test as createLoginIntent. With a URL the result is exactly the webview
		// login intent, and without one it is delegate id 2.
		if (appInfo == null || TextUtils.isEmpty(appInfo.getAltLogInUrl())) {
			return createAccountIntent(context);
		}
		return createLoginIntent(context, appInfo);
	}

	public Intent createRegistrationIntent(Context context) {
		return delegated(context, SKIP_REGISTRATION);
	}

	/** After a login: the event's start. */
	public Intent createHomeIntent(Context context) {
		// A plain intent with no extras and no flags.
		return new Intent(context, BannerActivity.class);
	}
}
