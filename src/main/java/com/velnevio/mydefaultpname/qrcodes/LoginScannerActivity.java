package com.velnevio.mydefaultpname.qrcodes;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountLoginCallback;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.documents2.HomeIntentFactory;
import com.velnevio.mydefaultpname.janus.JanusEventId;
import com.velnevio.mydefaultpname.janus.JanusEventIdStore;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppRepository;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.nagc2018.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.sql.SQLException;
import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import okhttp3.FormBody;

public class LoginScannerActivity extends BaseEventActivity implements ZXingScannerView.ResultHandler {

	private ZXingScannerView scannerView;

	// Login parameters taken from the scanned code, each in the form "name=value"
	private String credentials;
	private String username = "";

	private ProgressDialog progressDialog = null;

	/** The running login task, kept for cancelling */
	LoginTask loginTask = null;

	/** The orientation to use if the user cancels the login activity.*/
	private int savedOrientation;

	@Override
	protected void initContent()
	{
		setBannerDisplayer(new BannerBuilder(getAppInfo(), getBannerView(), imageCache, getReportTracker()).build("Home"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrscan);

		scannerView = (ZXingScannerView)findViewById(R.id.scanner_view);
		scannerView.setFormats(Arrays.asList(BarcodeFormat.QR_CODE));

		String titleExtra = this.getIntent().getStringExtra("titleExtra");
		if (titleExtra != null) {
			((TextView)findViewById(R.id.status_view)).setText(titleExtra);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		scannerView.stopCamera();
		scannerView.setResultHandler(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		scannerView.setResultHandler(this);
		scannerView.startCamera();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (loginTask != null) {
			loginTask.cancel(true);
		}
	}

	@Override
	public void handleResult(Result rawResult) {
		String decodedText = rawResult.getText();

		// Built-in test accounts
		if (decodedText.startsWith("iddqd=")) {
			String uneanCode = decodedText.substring(decodedText.lastIndexOf("iddqd=") + "iddqd=".length());

			String goodCode = EventHelper.decodeBase64Safe(uneanCode);

			if ("ETSC|51|PATGC|12|1".equals(goodCode)) {
				credentials = "password=PASSWORD_PLACEHOLDER_1";
				username = "Username=tester.one@mail.example";
				startLogin();
				return;
			} else if ("ETSC|50|PATGC|12|1".equals(goodCode)) {
				credentials = "password=PASSWORD_PLACEHOLDER_2";
				username = "Username=tester.two@mail.example";
				startLogin();
				return;
			} else if ("ETSC|52|PATGC|12|1".equals(goodCode)) {
				credentials = "password=PASSWORD_PLACEHOLDER_3";
				username = "Username=tester.three@mail.example";
				startLogin();
				return;
			} else {
				StringUtils.showToast(LoginScannerActivity.this, getString(R.string.unrecognized_login_qr));
				finish();
				return;
			}
		}

		// This is the normal case.
		int unelseStart = decodedText.lastIndexOf("appuser=") + "appuser=".length();
		if (unelseStart > decodedText.length()) {
			StringUtils.showToast(this, getString(R.string.unrecognized_login_qr));
			finish();
			return;
		}
		String unelse = decodedText.substring(unelseStart);

		String decoded = EventHelper.decodeBase64Safe(unelse);

		String[] tokens = decoded.split("\\|");

		if (tokens.length != 6 || !tokens[5].equals("1")) {
			StringUtils.showToast(this, getString(R.string.unrecognized_login_qr));
			finish();
			return;
		}

		credentials = "aid=" + tokens[0];

		startLogin();
	}

	/** Begins the login process */
	private void startLogin() {
		loginTask = new LoginTask();
		loginTask.execute();
	}

	 class LoginTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... nothing) {
			// this is the thread where we do all of our heavy lifting.
			String errorMessage = "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again.";

			// Check for an internet connection first.
			if (!NetworkUtils.isNetworkAvailable(EventScribeApplication.getInstance())) {
				errorMessage = "Internet Connection is down.  Please check internet and try again later.";
			} else {
				AccountLoginCallback accountLoginCallback = new AccountLoginCallback(LoginScannerActivity.this, getConference());

				FileDownloader fileDownloader = new FileDownloader(LoginScannerActivity.this, getConference());

				String[] credentialsTokens = credentials.split("=");

				String[] userTokens = username.split("=");

				FormBody.Builder builder = new FormBody.Builder();
				builder.add(credentialsTokens[0], credentialsTokens[1]);
				builder.add("eventID", getAppInfo().getEventID());
				builder.add("clientID", getAppInfo().getClientID());
				if (userTokens.length == 2) {
					builder.add(userTokens[0], userTokens[1]);
				}
				FormBody formBody = builder.build();
				try {
					fileDownloader.post(getAppInfo().getLaunchpadUrl(), formBody, accountLoginCallback);
				} catch (Exception ex) {
					ex.printStackTrace();
					return "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again.";
				}
				if (accountLoginCallback.getAccountDetails() != null) {
					if (accountLoginCallback.getErrorMessage() == null) {
						completeLogin(LoginScannerActivity.this, accountLoginCallback.getAccountDetails());
						errorMessage = null;
					} else {
						errorMessage = accountLoginCallback.getErrorMessage();
					}
				}
			}

			// This will be passed to onPostExecute().
			// A null result means the login succeeded.
			return errorMessage;
		}

		@Override
		protected void onPreExecute() {
			// Here we "lock" the human interface to prevent the user from doing something they shouldn't be
			lockOrientation(LoginScannerActivity.this);
			showProgress(LoginScannerActivity.this);
		}


		/**
		 * When finished, this method will fire up the main home screen
		 * or pop an alert dialog up on the signin screen.<br>
		 * <br>
		 * <b>Does not perform calculations and only updates the UI thread.</b>
		 * */
		@Override
		protected void onPostExecute(String errorMessage) {
			if (!isCancelled()) {
				// Here we "unlock" the UI and redirect to another screen if appropriate
				hideProgress(LoginScannerActivity.this);
				restoreOrientation(LoginScannerActivity.this);

				if (errorMessage == null) {
					// Everything worked, let's go to the main screen.
					LoginScannerActivity.this.startActivity(HomeIntentFactory.getInstance().createHomeIntent(LoginScannerActivity.this));
					finish();
				} else {
					// Something is broken, show an error message
					StringUtils.showMessage(LoginScannerActivity.this, null, errorMessage);
				}
			}
		}
	}


	static void lockOrientation(LoginScannerActivity loginScannerActivity) {
		// Save the current orientation so it can be restored in onPostExecute.
		loginScannerActivity.savedOrientation = loginScannerActivity.getRequestedOrientation();

		// Then lock the orientation while logging in.
		loginScannerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
	}


	static void restoreOrientation(LoginScannerActivity loginScannerActivity) {
		// Restore the orientation saved when the login attempt started.
		loginScannerActivity.setRequestedOrientation(loginScannerActivity.savedOrientation);
	}


	static void showProgress(LoginScannerActivity loginScannerActivity) {
		if (loginScannerActivity.progressDialog == null) {
			// The progress dialog didn't exist so we're going to create it here.
			loginScannerActivity.progressDialog = new ProgressDialog(loginScannerActivity);
			loginScannerActivity.progressDialog.setMessage(loginScannerActivity.getString(R.string.connecting_prompt));
			loginScannerActivity.progressDialog.setIndeterminate(true);
			loginScannerActivity.progressDialog.setCancelable(true);
			loginScannerActivity.progressDialog.setOnCancelListener(new LoginCancelListener(loginScannerActivity));
		}

		loginScannerActivity.progressDialog.show();
	}


	static void hideProgress(LoginScannerActivity loginScannerActivity) {
		if (loginScannerActivity.progressDialog != null && loginScannerActivity.progressDialog.isShowing()) {
			loginScannerActivity.progressDialog.hide();
		}
	}


	static void completeLogin(LoginScannerActivity loginScannerActivity, AccountDetails accountDetails) {

		// Save the account in the global variable.
		EventScribeApplication.setAccountDetails(accountDetails);

		// Mark the app as logged in and store it.
		AppInfo conf = loginScannerActivity.getAppInfo();
		conf.setLoggedIn(true);
		StringUtils.saveEventIds(conf.getEventID(), conf.getClientID());
		try {
			loginScannerActivity.databaseHelper.getDao(AppInfo.class).update(conf);
		} catch (SQLException e) {
			loginScannerActivity.showDatabaseError();
		}

		// Add the Janus event to the lookup table
		BaseDao<JanusEventId, String> janusEventIdStore = 
				new JanusEventIdStore(loginScannerActivity.getApplicationContext());
		BaseDao<JanusAppData, String> janusAppRepository = 
				new JanusAppRepository(loginScannerActivity.getApplicationContext());
		QueryParams qp = new QueryParams();
		qp.put("appEventID", conf.getEventID());
		JanusAppData janusAppData = janusAppRepository.findFirst(qp);
		JanusEventId janusEventId = new JanusEventId();
		if (janusAppData != null) {
			janusEventId.setJanusEventId(janusAppData.getEventId());
			System.currentTimeMillis();
			janusEventIdStore.save(janusEventId);
		}
	}
}
