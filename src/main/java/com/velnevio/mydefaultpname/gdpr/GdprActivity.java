/*
 * Records consent when the accept button is tapped. The current account is flagged privacySigned
 * and saved through AccountDao, then the start intent from EventHelper is launched before this
 * screen finishes.
 */
package com.velnevio.mydefaultpname.gdpr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.nagc2018.R;


/**
 * Asks the signed-in account to accept the privacy agreement; accepting stores the consent and
 * continues to the event's start screen.
 */
public class GdprActivity extends BaseActivity {

	Button accept;

	public static Intent newIntent(Context context) {
		return new Intent(context, GdprActivity.class);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.gdpr;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		accept = findViewById(R.id.gdpr_accept);
		accept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AccountDetails account = EventScribeApplication.getAccountDetails();
				account.setPrivacySigned(true);
				// Saving matters because GdprChecker reads the stored account, not the in-memory
				// one, when deciding whether to ask again.
				new AccountDao(getApplicationContext()).save(account);
				startActivity(EventHelper.buildStartIntent(GdprActivity.this, account,
						EventScribeApplication.getSettingsInfo(), true, false));
				// Finishing removes the consent screen from the back stack, so back does not
				// return to it.
				finish();
			}
		});
	}
}
