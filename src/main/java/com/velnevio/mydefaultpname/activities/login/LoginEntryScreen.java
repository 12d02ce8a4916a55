/*
 * Builds the intro screen shown to users who are not logged in. onCreate loads the layout and
 * login labels, then wires two buttons: alternate login, and create account. Their sides swap when
 * the event login style starts with "Create Account". Alternate login opens either the built-in
 * login intent or a web view at the configured URL. Create account goes to the delegated
 * event-code screen, a native account screen or a web account page. refreshBanner closes the
 * screen once app info reports a logged-in user.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.documents2.HomeIntentFactory;
import com.velnevio.mydefaultpname.labels.LabelProvider2;
import com.velnevio.mydefaultpname.labels.LoginLabelSourceImpl;
import com.velnevio.mydefaultpname.utils.ui.DarkenOnTouchListener;
import com.velnevio.mydefaultpname.utils.ui.ViewHelper;
import com.velnevio.nagc2018.R;

/**
 * Intro screen the user sees if they're not logged in.
 */
public class LoginEntryScreen extends AbstractActivityDelegate {
	
	public LoginEntryScreen(Activity activity){
		super(activity);
		this.hasBanner = true;
	}

	@Override
	protected void showNoInternet() {
	}
	
	@Override
	public void refreshBanner(){
		super.refreshBanner();
	
		// This runs after the base banner refresh, so every banner refresh also checks login state
		// and closes the intro screen as soon as the user counts as logged in.
		AppInfo info = loadAppInfo();
		if(info.isLoggedIn()){
			// User is now logged in, dismiss this activity.
			activity.finish();
		}
	}
	
	/**
	 * Configure the alternate login button.
	 */
	private void setupAltLoginButton(TextView altLoginBtn, String label){
		altLoginBtn.setText(label);
		altLoginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Open a webview to the AltLogin URL
				if (TextUtils.isEmpty(getAppInfo().getAltLogInUrl())){
					// TextUtils.isEmpty is true for both null and "", so a missing alt-login URL
					// falls back to the built-in login screen instead of an empty web view.
					activity.startActivity(HomeIntentFactory.getInstance().createLoginIntent(activity));
				} else {
					Context context = activity;
					Intent intent = new Intent(context, WebviewActivity.class);
					// Intent extras are looked up by exact string key, so these names must match
					// the keys read on the web view side.
					intent.putExtra("webviewUrl", getAppInfo().getAltLogInUrl());
					intent.putExtra("compasseOnlyExtra", false);
					intent.putExtra("isLogin", true);
					context.startActivity(intent);
				}
			}
		});
		
        // The cast requires the button background to be a GradientDrawable. The custom color and
        // the darken-on-touch feedback apply only when a login button color is configured.
        if(getAppInfo().hasLoginButtonColor()) {
            ((GradientDrawable) altLoginBtn.getBackground()).setColor(getAppInfo().getLoginBtnColor());
            altLoginBtn.setOnTouchListener(new DarkenOnTouchListener(getAppInfo().getLoginBtnColor()));
        }
	}
	
	/**
	 * Configure the create account button.
	 */
	private void setupCreateAccountButton(TextView createAccountBtn, String label){
		// contains is used here, while onCreate uses startsWith. A style such as "Event Code,
		// Create Account" shows this button on the right side, and a style without "Create
		// Account" hides it.
		if(getAppInfo().getEventLoginStyle().contains("Create Account")) {
			createAccountBtn.setText(label);
			createAccountBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Collect the event code.
					if(getAppInfo().getEventLoginStyle().contains("Event Code") && StringUtils
							.isNotEmpty(getAppInfo().getEventCode())){
						
						// Tell the delegated activity to get the event code.
						Intent intent = new Intent(activity, DelegatedActivity.class);
						// The event-code route needs both the "Event Code" style and a non-empty
						// event code. Otherwise the else branch picks native or web account
						// creation.
						intent.putExtra("activityDelegateExtraId", 5);
						activity.startActivity(intent);
					}
					
					else{
                        // A non-empty create-account style selects the native account screen, and
                        // an empty or null style selects the web version built from app info.
                        if (StringUtils.isNotEmpty(getAppInfo().getEventCreateAccStyle())) {
                            activity.startActivity(HomeIntentFactory.getInstance().createAccountIntent(activity));
                        } else {
                            activity.startActivity(HomeIntentFactory.getInstance().createAccountWebIntent(activity, getAppInfo()));
                        }
					}
				}
			});
        } else {
        	// Both the spacer and the button are set to GONE, so they take no layout space and
        	// only the alt login button remains.
        	activity.findViewById(R.id.spacer).setVisibility(View.GONE);
        	createAccountBtn.setVisibility(View.GONE);
        }
		
        if(getAppInfo().hasLoginButtonColor()) {
            ((GradientDrawable) createAccountBtn.getBackground()).setColor(getAppInfo().getLoginBtnColor());
            createAccountBtn.setOnTouchListener(new DarkenOnTouchListener(getAppInfo().getLoginBtnColor()));
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity.setContentView(com.velnevio.nagc2018.R.layout.login_entry);
		
        LabelProvider2 labels = new LoginLabelSourceImpl(getAppInfo().getLoginLabels());
        
        final TextView introTV = (TextView) activity.findViewById(com.velnevio.nagc2018.R.id.introTV);
		// Label index 0 supplies the intro text. Indices 1 and 2 below supply the alt login and
		// create account captions on whichever side they land.
		introTV.setText(labels.getLabel(0));

		// Setup login menu type.
		TextView leftBtn = (TextView) activity.findViewById(com.velnevio.nagc2018.R.id.leftBtn);
		TextView rightBtn = (TextView) activity.findViewById(com.velnevio.nagc2018.R.id.rightBtn);
		
		// Login style starts with creating an account.
		if(getAppInfo().getEventLoginStyle().startsWith("Create Account")){
			setupAltLoginButton(rightBtn, labels.getLabel(1));
			setupCreateAccountButton(leftBtn, labels.getLabel(2));
		}
		
		// Default layout.
		else {
			setupAltLoginButton(leftBtn, labels.getLabel(1));
			setupCreateAccountButton(rightBtn, labels.getLabel(2));
		}
		
		View header = activity.findViewById(com.velnevio.nagc2018.R.id.header);
		// The QR button needs both the app's QR login setting and scanner support. Only then is
		// the header tinted with the nav colors.
		if (getAppInfo().hasLoginQr() && StringUtils.isQrScannerSupported()){
			ImageView qrLogin = (ImageView) activity.findViewById(com.velnevio.nagc2018.R.id.scanQR);
			qrLogin.setOnClickListener(new QrScanButtonClickListener(this));
			
			header.setBackgroundColor(getAppInfo().getNavBgColor());
			qrLogin.setColorFilter(getAppInfo().getNavFgColor());
			
		} else {
			// Without QR login, the header stays in the layout but is collapsed to zero height.
			ViewHelper.setHeight(header, 0);
		}
	}
	
	@Override
	public boolean onMenuItemSelected(Activity activity, MenuItem item) {
		// Returning false leaves every menu item unhandled by this screen.
		return false;
	}

	@Override
	protected void refreshLabels() {
	}

	@Override
	public void reportElapsedTime() {
		super.reportElapsedTime();
	}
	
}
