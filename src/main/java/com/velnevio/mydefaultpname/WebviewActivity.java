/*
 * Shows a web page in a WebView and lets the page's script start a sign-in by passing a payload
 * through a JavaScript bridge named "Android". The bridge checks that the current page has the
 * same scheme and authority as the URL the activity opened. It then stores the payload and starts
 * LoginTask, which posts it with the event and client IDs. On success the account is saved, the
 * app is marked logged in, a matching Janus event ID is recorded, an account-update job is queued
 * and the home screen opens. While the task runs, the orientation is locked and a cancelable
 * progress dialog is shown.
 */
package com.velnevio.mydefaultpname;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountLoginCallback;
import com.velnevio.mydefaultpname.account.AccountUpdaterWorkService;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.banners.theme.WebViewMenuV2;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.documents2.HomeIntentFactory;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.janus.JanusEventId;
import com.velnevio.mydefaultpname.janus.JanusEventIdStore;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppRepository;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.nagc2018.R;

import java.sql.SQLException;

import okhttp3.FormBody;

public class WebviewActivity extends BaseEventActivity
{
	public static final int MISSING_VALUE = 0;
	
	/**
	 * Read from the "webviewUrl" extra; it is both the page loaded and the origin the bridge
	 * compares the current page against.
	 */
	protected String pageUrl;
	/**
	 * Created on the first showProgress call and reused afterwards.
	 */
	private ProgressDialog progressDialog = null;
	/**
	 * Requested orientation saved by lockOrientation and put back by restoreOrientation.
	 */
	private int savedOrientation;
	/**
	 * Replaced by the bridge on each sendData that passes the origin check; the dialog's cancel
	 * listener cancels whichever task it holds.
	 */
	WebviewActivity.LoginTask loginTask = null;
	/**
	 * Login payload from the page, posted as the "aid" form field.
	 */
	private String jsPayload;

	/**
	 * Fetched on first need in saveAccountAndLoad and then kept.
	 */
	private DatabaseHelper	databaseHelper2	= null;



	/**
	 * doInBackground returns null on success or the message to show, and onPostExecute branches on
	 * that value.
	 */
	private class LoginTask extends AsyncTask<Void, Void, String>
	{
		@Override
		protected void onPreExecute()
		{
			// Runs on the main thread before the background work starts, so the dialog is up for
			// the whole request.
			lockOrientation(WebviewActivity.this);
			showProgress(WebviewActivity.this);
		}

		@Override
		protected String doInBackground(Void... params)
		{
			// Default result, kept when the post throws or when the callback ends with no account
			// details.
			String errorMessage = "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again.";

			// With no network, no request is sent and only the connection message is returned.
			if(!NetworkUtils.isNetworkAvailable(EventScribeApplication.getInstance()))
			{
				errorMessage = "Internet Connection is down.  Please check internet and try again later.";
			}
			else
			{
				final AccountLoginCallback loginCallback = new AccountLoginCallback(WebviewActivity.this, getConference());
				FileDownloader downloader = new FileDownloader(WebviewActivity.this, getConference());
				FormBody.Builder builder = new FormBody.Builder();

				builder.add("aid", WebviewActivity.this.jsPayload);
				builder.add("eventID", getAppInfo().getEventID());
				builder.add("clientID", getAppInfo().getClientID());
				FormBody body = builder.build();

				try
				{
					// Results are read from loginCallback once post returns.
					downloader.post(getAppInfo().getLaunchpadUrl(), body, loginCallback);
				}

				catch(Exception exception)
				{
					exception.printStackTrace();
					// Any exception from the post ends the task with the generic message.
					return errorMessage;
				}

				// Success needs account details and no error message; details plus an error
				// returns that error, and no details keeps the generic message.
				if(loginCallback.getAccountDetails() != null)
				{
					if(loginCallback.getErrorMessage() == null)
					{
						// Saving happens here on the background thread, before onPostExecute runs.
						saveAccountAndLoad(WebviewActivity.this, loginCallback.getAccountDetails());
						errorMessage = null;
					}
					else
					{
						errorMessage = loginCallback.getErrorMessage();
					}
				}
			}
			return errorMessage;
		}

		/** Displays the results to the user */
		@Override
		protected void onPostExecute(String errorMessage)
		{
			// The cancel listener already restores the orientation, so a cancelled task skips this
			// cleanup.
			if(!isCancelled())
			{
				hideProgress(WebviewActivity.this);
				restoreOrientation(WebviewActivity.this);

				if(errorMessage == null)
				{
					// Set a one-time work request to fetch the latest user data.
					WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> workRequestBuilder = new OneTimeWorkRequest.Builder(AccountUpdaterWorkService.class);
					Data.Builder dataBuilder = new Data.Builder();
					// These IDs come from the account just stored by saveAccountAndLoad.
					dataBuilder.putString("accountClientID", EventScribeApplication.getAccountDetails().getAccountClientID());
					dataBuilder.putString("accountEventID", EventScribeApplication.getAccountDetails().getAccountEventID());
					dataBuilder.putString("accountID", EventScribeApplication.getAccountDetails().getAccountID());
					OneTimeWorkRequest studentUpdaterWorkRequest = workRequestBuilder.setInputData(dataBuilder.build()).build();
					// REPLACE under the name "AccountUpdater" means a later login replaces any
					// pending update job of that name.
					WorkManagerImpl.getInstance(getApplicationContext()).enqueueUniqueWork("AccountUpdater", ExistingWorkPolicy.REPLACE, studentUpdaterWorkRequest);

					// The activity is finished after opening home, so Back does not return to the
					// login page.
					startActivity(HomeIntentFactory.getInstance().createHomeIntent(WebviewActivity.this));
					finish();
				}
				else
				{
					// On failure the page stays open so the user can try again.
					StringUtils.showMessage(WebviewActivity.this, null ,errorMessage);
				}
			}
		}
	}

	/**
	 * Without config info, the menu comes from MenuFactory type 0 and the action bar takes the
	 * app's nav colour. From home screen version 2 up, the "compasseOnlyExtra" flag chooses
	 * between WebViewMenuV2 for pageUrl and MenuFactory type 16. Below version 2, nothing is set
	 * here.
	 */
	@Override
    protected void initContent()
	{
		if(getConfigInfo() == null)
		{
			navMenuHandler = MenuFactory.create(0, getConference());
			ColorDrawable bg = new ColorDrawable(getAppInfo().getNavBgColor());
			getSupportActionBar().setBackgroundDrawable(bg);
		}
		else if(getConfigInfo().getHomeScreenVersion() >= 2)
		{
			// A missing extra counts as true, so WebViewMenuV2 is the default.
			boolean isCompasseOnly = getIntent().getBooleanExtra("compasseOnlyExtra", true);
			if(isCompasseOnly)
			{
				navMenuHandler = new WebViewMenuV2(getConference(), pageUrl);
			}
			else
			{
				navMenuHandler = MenuFactory.create(16, getConference());
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Read before super.onCreate so pageUrl is already set during the base class's setup.
		pageUrl = getIntent().getStringExtra("webviewUrl");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.webviewer);

		WebView webview = (WebView)findViewById(R.id.social_webview);
		webview.clearCache(true);
		webview.getSettings().setJavaScriptEnabled(true); //required for interaction
		// Page scripts reach JavascriptBridge.sendData as Android.sendData.
		webview.addJavascriptInterface(new JavascriptBridge(this), "Android"); // required for login callbacks

		// Login mode wipes form data, history and every cookie so no earlier session carries into
		// the sign-in; other pages get zoom controls instead.
		if(this.getIntent().getBooleanExtra("isLogin", false))
		{
			webview.clearFormData();
			webview.clearHistory();

			Log.d("Webview Activity", "Using clearCookies code for API >=" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
			CookieManager cookieManager = CookieManager.getInstance();
			// With a null callback the removal is not awaited; flush then writes the cookie store
			// out.
			cookieManager.removeAllCookies(null);
			cookieManager.flush();
		}
		else
		{
			webview.getSettings().setBuiltInZoomControls(true);
			webview.getSettings().setSupportZoom(true);
		}

		// Settings
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Scale 1 together with wide viewport and overview mode shows the page zoomed out to fit
		// the screen width.
		webview.setInitialScale(1); // content will be scaled to fit screen
		// 0 is fully transparent, so the layout behind shows until content draws.
		webview.setBackgroundColor(0);
		webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

		// Load
		webview.loadUrl(pageUrl);

		// Returning true keeps a URL out of the WebView; returning false lets the WebView load it.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Phone links open the dialer and are not loaded.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse(url));
					startActivity(intent);
					return true;
				} else if (url.startsWith("mailto:")) {
					// The mail link is split into recipient, body, subject and cc and sent through
					// a chooser-capable send intent.
					final Activity context = WebviewActivity.this;
					// Parse the url into routable parts
					final MailTo emailParts = MailTo.parse(url);

					// Delegate the sending of the email to the application
					// chooser
					final Intent emailIntent = new Intent(Intent.ACTION_SEND);
					emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailParts.getTo()});
					emailIntent.putExtra(Intent.EXTRA_TEXT, emailParts.getBody());
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailParts.getSubject());
					emailIntent.putExtra(Intent.EXTRA_CC, emailParts.getCc());
					emailIntent.setType("message/rfc822");
					context.startActivity(emailIntent);

					// Reloads the current page after handing the mail off.
					view.reload();
					return true;
				} else if (".pdf".equals(StringUtils.getFileExtension(url))) {
					Navigator.openUrlExternal(WebviewActivity.this, url);
					return false;
				}
				// Only snapchat-scheme links flagged as external apps are swallowed; every other
				// URL loads in place.
				if ((StringUtils.isExternalApp(url) && url.toLowerCase().startsWith("snapchat" + "://"))) {
					return true;
				}
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs after each page load, revealing the WebView and hiding the loading
				// indicator.
				view.setVisibility(View.VISIBLE);
				findViewById(R.id.loading).setVisibility(View.GONE);
			}
		});
	}
	
    /**
     * Locks the screen's orientation.
     * @param context
     */
    static void lockOrientation(WebviewActivity context)
    {
    	//lock the orientation
    	context.savedOrientation = context.getRequestedOrientation();
    	// Stops rotation while the login task and dialog are active.
    	context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }
    
    /**
     * Restores the screen's orientation to what it was before it was locked.
     * @param context
     */
    static void restoreOrientation(WebviewActivity context)
    {
    	//restore the orientation
    	context.setRequestedOrientation(context.savedOrientation);
    }
    
    /**
     * Shows a progress dialog.
     */
	static void showProgress(WebviewActivity context)
	{
		// Only the first call builds the dialog and its listener; later calls just show it again.
		if(context.progressDialog == null)
		{
			context.progressDialog = new ProgressDialog(context);
			context.progressDialog.setMessage(context.getString(R.string.connecting_prompt));
			context.progressDialog.setIndeterminate(true);
			context.progressDialog.setCancelable(true);
			// Back or touching outside cancels the dialog, which restores orientation and cancels
			// the task with interruption.
			DialogInterface.OnCancelListener stopLogin = new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog)
				{
					restoreOrientation(context);
					if(!context.loginTask.isCancelled())
					{
						context.loginTask.cancel(true);						
					}
				}
			};
			context.progressDialog.setOnCancelListener(stopLogin);
		}
		context.progressDialog.show();
	}
	
	/**
	 * Hides the progress dialog.
	 */
	static void hideProgress(WebviewActivity context)
	{
		// Safe to call before any dialog exists.
		if(context.progressDialog != null)
		{
			if(context.progressDialog.isShowing())
			{
				context.progressDialog.dismiss();
			}
		}
	}
	
	/**
	 * WebViews don't have a built-in Javascript interface.  We need to implement one so we can call
	 * Java from JS during Website-Initiated Login.
	 */
	class JavascriptBridge
	{
		/**
		 * The context argument is not kept.
		 */
		JavascriptBridge(Context c)
		{
		}

		/**
		 * Called from page script on a WebView background thread, not the main thread.
		 */
		@JavascriptInterface
		public void sendData(String payload)
		{
			// The bridge runs on its own thread; the login task starts on the main thread, and only
			// for a page on the origin of the page the app opened.
			runOnUiThread(() -> {
				Uri opened = Uri.parse(pageUrl);
				// A null current URL becomes the text "null", which has no scheme or authority and
				// so fails against a page that has them.
				Uri current = Uri.parse(String.valueOf(((WebView) findViewById(R.id.social_webview)).getUrl()));
				// Both scheme and host with port must match, e.g. an "http" page under an "https"
				// start URL returns with no login.
				if(!TextUtils.equals(opened.getScheme(), current.getScheme()) || !TextUtils.equals(opened.getAuthority(), current.getAuthority()))
				{
					return;
				}
				WebviewActivity.this.jsPayload = payload;
				// A fresh task is built each time because an AsyncTask can execute only once.
				WebviewActivity.this.loginTask = new LoginTask();
				WebviewActivity.this.loginTask.execute();
			});
		}

	}

	/**
	 * Runs on the login task's thread: it publishes the account app-wide, marks AppInfo logged in,
	 * saves the IDs and writes AppInfo; an SQL failure shows a database error but the Janus step
	 * still runs.
	 */
	static void saveAccountAndLoad(WebviewActivity context, AccountDetails account)
	{
		EventScribeApplication.setAccountDetails(account);
		AppInfo appInfo = context.getAppInfo();
		appInfo.setLoggedIn(true);
		StringUtils.saveEventIds(appInfo.getEventID(), appInfo.getClientID());
		try{
			if(context.databaseHelper2 == null)
			{
				context.databaseHelper2 = DatabaseHelper.getHelper(context.getApplicationContext());
			}
			context.databaseHelper2.getDao(AppInfo.class).update(appInfo);
		}
		catch(SQLException exception)
		{
			context.showDatabaseError();
		}
		BaseDao<JanusEventId, String> JanusStore = new JanusEventIdStore(context);
		BaseDao<JanusAppData, String> JanusDataDao = new JanusAppRepository(context);
		//Keep track of Janus Event Id if available
		QueryParams queryParams = new QueryParams();
		queryParams.put("appEventID",appInfo.getEventID());
		// Looks up the Janus app whose appEventID equals this app's event ID.
		JanusAppData janusEvent = JanusDataDao.findFirst(queryParams);
		JanusEventId janusEventId =  new JanusEventId();
		// Only a match stores a Janus event ID; with no match nothing is created.
		if(janusEvent!=null)
		{
			janusEventId.setJanusEventId(janusEvent.getEventId());
			System.currentTimeMillis();
			JanusStore.create(janusEventId);
		}

	}
}
