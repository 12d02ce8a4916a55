/*
 * One activity class hosts several login screens by handing its lifecycle to an
 * AbstractActivityDelegate. onCreate picks the delegate after the base setup and then forwards
 * onCreate to it. Resume, pause, menu selection and destroy are forwarded too, and the delegate's
 * pause work runs before the base onPause.
 */
package com.velnevio.mydefaultpname.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.velnevio.mydefaultpname.activities.login.AbstractActivityDelegate;
import com.velnevio.mydefaultpname.activities.login.CreateAccountDelegate;
import com.velnevio.mydefaultpname.activities.login.EventCodeActivity;
import com.velnevio.mydefaultpname.activities.login.ForgotPasswordActivity;
import com.velnevio.mydefaultpname.activities.login.LoginActivity;
import com.velnevio.mydefaultpname.activities.login.LoginEntryScreen;
import com.velnevio.mydefaultpname.activities.login.SkipRegistrationScreen;
import com.velnevio.mydefaultpname.base.BaseEventActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts one of the login screens, chosen by the int extra "activityDelegateExtraId": 0 login
 * entry, 1 login, 2 create account, 3 skip registration, 4 forgot password, 5 event code (see
 * HomeIntentFactory). The delegate builds the content and gets the lifecycle calls.
 */
public class DelegatedActivity extends BaseEventActivity {

	private AbstractActivityDelegate delegate;

	/**
	 * Any id outside 1 to 5, including a missing extra (read as 0), falls back to the login entry
	 * screen.
	 */
	static AbstractActivityDelegate createDelegate(DelegatedActivity activity, int delegateId) {
		switch (delegateId) {
			case 1:
				return new LoginActivity(activity);
			case 2:
				return new CreateAccountDelegate(activity);
			case 3:
				return new SkipRegistrationScreen(activity);
			case 4:
				return new ForgotPasswordActivity(activity);
			case 5:
				return new EventCodeActivity(activity);
			default:
				return new LoginEntryScreen(activity);
		}
	}

	/**
	 * Left empty because the delegate builds the content in its own onCreate.
	 */
	@Override
	protected void initContent() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		delegate = createDelegate(this, getIntent().getIntExtra("activityDelegateExtraId", 0));
		delegate.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		delegate.refreshBanner();
	}

	@Override
	protected void onPause() {
		delegate.onPause();
		// Time on screen is reported after the delegate's own pause and before the base pause.
		delegate.reportElapsedTime();
		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The delegate gets the first chance; the base handling runs only when it returns false.
		return delegate.onMenuItemSelected(this, item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// Delegates that called their base onCreate are on the bus; they leave it with the screen.
		if (EventBus.getDefault().isRegistered(delegate)) {
			EventBus.getDefault().unregister(delegate);
		}
		// The delegate is unregistered before detach, so no bus event is delivered to it during or
		// after detach.
		delegate.detach();
		super.onDestroy();
	}
}
