/*
 * Asks the user whether to share their info and records the answer. Both buttons set the account's
 * share flag to "1" or "0" and copy it to the stored app user record for the account id, if one
 * exists. They then mark the share option as set, save the account details, start the start screen
 * and finish. onCreate binds the views, adds a middle divider between the buttons and tints the
 * image when the config has a tint. initContent swaps in a custom action bar whose title uses the
 * navigation foreground color.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.nagc2018.R;

public class ShareInfoActivity extends BaseEventActivity {
	@BindView(R.id.button_holder)
	LinearLayout buttonHolder;
	@BindView(R.id.share_info_iv)
	ImageView shareInfoImage;

	@Override
	protected void initContent() {
		// The custom layout replaces the standard bar, and its title view is then set with text
		// and color.
		getSupportActionBar().setDisplayOptions(16);
		getSupportActionBar().setCustomView(R.layout.action_bar);
		TextView t = (TextView)findViewById(com.facebook.stetho.R.id.action_bar_title);
		t.setText(R.string.sharing);
		t.setTextColor(getConfigInfo().getNavigationForegroundColor());
	}
	
	
	
	/*****************************************************
	 * Click methods
	 *****************************************************/

	/**
	 * Sets shared status to YES and starts the start screen
	 */
	public void shareBtnPressed(View v){

		// The flag is set on the shared account details object, and that same object is saved
		// below.
		EventScribeApplication.getAccountDetails().setAccountShareFlag("1");

		BaseDao<AppUser, String> uo = new AppUserDao(this.getApplicationContext());

		// When no user exists for the account id, the user update is skipped, but the account is
		// still saved.
		AppUser au = uo.findById(EventScribeApplication.getAccountDetails().getAccountID());
		if (au != null) {
			au.setShareStatus("1");
			uo.update(au);
		}
		BaseDao<AccountDetails, Integer> ua = new AccountDao(this);

		// This marks the question as answered whatever the choice, and it is saved together with
		// the flag.
		EventScribeApplication.getAccountDetails().setAccountShareOptionSet(true);
		ua.update(EventScribeApplication.getAccountDetails());
		
		// The start intent is built from the account and settings; finish removes this screen so
		// Back does not return to it.
		Intent i = EventHelper.getStartIntent(this,
				EventScribeApplication.getAccountDetails(), getSettingsInfo());
		startActivity(i);
		finish();
	}



	/**
	 * Sets shared status to NO and starts the start screen
	 */
	public void noShareBtnPressed(View v){

		// Same steps as shareBtnPressed but with "0", so the two methods need to stay in step.
		EventScribeApplication.getAccountDetails().setAccountShareFlag("0");

		BaseDao<AppUser, String> uo = new AppUserDao(this.getApplicationContext());

		AppUser au = uo.findById(EventScribeApplication.getAccountDetails().getAccountID());
		if (au != null) {
			au.setShareStatus("0");
			uo.update(au);
		}

		BaseDao<AccountDetails, Integer> ua = new AccountDao(this);

		EventScribeApplication.getAccountDetails().setAccountShareOptionSet(true);
		ua.update(EventScribeApplication.getAccountDetails());

		Intent i = EventHelper.getStartIntent(this,
				EventScribeApplication.getAccountDetails(), getSettingsInfo());
		startActivity(i);
		finish();

	}


	

	/*****************************************************
	 * Overriding methods
	 *****************************************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// View set up
		setContentView(R.layout.share_info);
		// Binding runs after setContentView so the annotated views exist when they are looked up.
		ButterKnife.bind(this);

		// divider in the button holder
		buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		buttonHolder.setDividerDrawable(this.getResources().getDrawable(
				R.drawable.separator));

		// The image is tinted only when the config supplies a tint.
		if(getConfigInfo().hasQuestionImageTint()) {
			com.velnevio.mydefaultpname.attendees.StringUtils.tintImage(shareInfoImage, getConfigInfo().getQuestionImageTint());
		}
	}



}
