/*
 * Runs the username and password login screen inside the host Activity. Submitting by button or
 * keyboard first rejects a password equal to the event's wifi password, then starts LoginTask. The
 * task posts the credentials as a form to the launchpad URL and fills an AccountLoginCallback with
 * the reply. A reply with no error and an all-digit account ID counts as a login: the account is
 * stored app-wide, AppInfo is marked logged in and saved, and a Janus event id is stored when a
 * matching app record exists. Success opens the home screen and finishes this one; any other
 * result is shown in a popup.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountLoginCallback;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.documents2.HomeIntentFactory;
import com.velnevio.mydefaultpname.event.AccountErrorEvent;
import com.velnevio.mydefaultpname.janus.JanusEventId;
import com.velnevio.mydefaultpname.janus.JanusEventIdStore;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppRepository;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.mydefaultpname.labels.LabelProvider2;
import com.velnevio.mydefaultpname.labels.LoginLabelSourceImpl;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.mydefaultpname.utils.ui.DarkenOnTouchListener;
import com.velnevio.mydefaultpname.utils.ui.ViewHelper;
import com.velnevio.nagc2018.R;

import org.greenrobot.eventbus.EventBus;

import java.sql.SQLException;

import okhttp3.FormBody;
import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

public class LoginActivity extends AbstractActivityDelegate {


    /**
     * Created once by showProgress and reused for later attempts; hideProgress dismisses it.
     */
    private ProgressDialog progressDialog = null;

    private EditText passwordField = null;
    private EditText usernameField = null;
    /**
     * Package-visible so LoginCancelListener can cancel it; replaced on each attempt.
     */
    LoginTask loginTask = null;
    private TextView loginButton = null;
    private LoginLabelSourceImpl labels = null;
    private int savedOrientation;
    /**
     * Installed on the login button by showNoInternet in place of the normal login click.
     */
    private View.OnClickListener retryListener = new RefreshClickListener(this);

    public LoginActivity(Activity targetActivity) {
        super(targetActivity);
        hasBanner = true;
    }

    /**
     * The red fill requires the login button background to be a GradientDrawable; refreshLabels
     * puts the normal label and click back.
     */
    @Override
    protected void showNoInternet() {
        
        loginButton.setText(activity.getString(R.string.no_internet_connection));
        loginButton.setOnClickListener(retryListener);
        ((GradientDrawable) loginButton.getBackground()).setColor(activity.getResources().getColor(R.color.red));
        loginButton.setOnTouchListener(new DarkenOnTouchListener("#ff0000"));
    }

    static void restoreOrientation(LoginActivity activity) {
        activity.activity.setRequestedOrientation(activity.savedOrientation);
    }
    
    /**
     * Saves the current requested orientation before locking, so restoreOrientation can return to
     * it after the task.
     */
    static void lockOrientation(LoginActivity activity) {
        final Activity delegate = activity.activity;
        activity.savedOrientation = delegate.getRequestedOrientation();
        delegate.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    static void showProgress(LoginActivity activity) {
        // The dialog and its cancel listener are built only on the first call; later calls just
        // show the same dialog again.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity.activity);
            ProgressDialog progressDialog = activity.progressDialog;
            progressDialog.setMessage(activity.activity.getString(R.string.connecting_prompt));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new LoginCancelListener(activity));
        }
        activity.progressDialog.show();
    }

    static void hideProgress(LoginActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    private void setupLoginButton(LoginLabelSourceImpl labels) {
        loginButton = (TextView) activity.findViewById(R.id.loginBtn);
        loginButton.setText(labels.getLabel(12));
        // The click goes through attemptLogin so the wifi-password check runs before any task
        // starts.
        loginButton.setOnClickListener(view -> attemptLogin());

        if (getAppInfo().hasLoginButtonColor()) {
            ((GradientDrawable) loginButton.getBackground()).setColor(getAppInfo().getLoginBtnColor());
            loginButton.setOnTouchListener(new DarkenOnTouchListener(getAppInfo().getLoginBtnColor()));
        }
    }

    private void attemptLogin() {
        final String wifiPassword = getAppInfo().getWifiPassword();
        final Editable pwField = passwordField.getEditableText();
        // Login is blocked when a non-empty wifi password is configured and the typed password
        // equals it ignoring case; configured "HallNet" with typed "hallnet" posts an
        // AccountErrorEvent instead of contacting the server.
        boolean wifiLogin = StringUtils.isNotEmpty(wifiPassword) && pwField != null && wifiPassword.equalsIgnoreCase(pwField.toString());
        if (wifiLogin) {
            // The error goes out on the default EventBus, so it reaches the user only through a
            // subscriber registered for AccountErrorEvent.
            EventBus.getDefault().post(new AccountErrorEvent(String.format(activity.getString(R.string.wifi_password_error), passwordField.getEditableText().toString())));
        } else {
            // A new task per attempt, since an AsyncTask instance runs only once.
            loginTask = new LoginTask();
            loginTask.execute();
        }
    }

    /**
     * Returns null for a successful login, or else the message to show in a popup.
     */
    class LoginTask extends AsyncTask<Void, Void, String>{

        @Override
        protected void onPreExecute() {
            lockOrientation(LoginActivity.this);
            showProgress(LoginActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            if(!NetworkUtils.isNetworkAvailable(activity)) {
                return "Internet Connection is down.  Please check internet and try again later.";
            }

            // All whitespace is stripped from the password, so " ab c " is sent as "abc"; the
            // username is sent exactly as typed.
            String password = passwordField.getText().toString().replaceAll("\\s+", "");
            String username = usernameField.getText().toString();

            // Both values must pass StringUtils.isNotEmpty, the password after stripping, before
            // any request is built.
            if (!StringUtils.isNotEmpty(password) || !StringUtils.isNotEmpty(username)) {
                return "Please fill out both fields to login.";
            }

            AccountLoginCallback accountRetrieve = new AccountLoginCallback(
                    activity, getConference());
            FileDownloader fileDownloader = new FileDownloader(activity, getConference());
            try {
                // These form field names are what the launchpad endpoint receives; the event and
                // client IDs come from AppInfo.
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("password", password);
                builder.add("eventID", getAppInfo().getEventID());
                builder.add("clientID", getAppInfo().getClientID());
                builder.add("username", username);
                FormBody body = builder.build();
                // post fills accountRetrieve with the response; any exception here is reported
                // as a login error.
                fileDownloader.post(
                        getAppInfo().getLaunchpadUrl(),
                        body,
                        accountRetrieve);
            } catch (Exception e) {
                // String.valueOf turns a missing exception message into the text "null" for the
                // log.
                Log.e("Login Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
                return "Error logging in.  Please make sure you have an internet connection by opening your browser.  If you have an internet connection, verify your username and password and try again.";
            }
            // With no account details the callback has nothing to log in with, so a connection
            // hint is returned.
            if (accountRetrieve.getAccountDetails() == null) {
                return "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again.";
            } else {
                // Success needs no error message and an account ID made only of digits: "1042"
                // passes, while "" or "A1042" falls through to the error branch.
                if (accountRetrieve.getErrorMessage() == null
                        && accountRetrieve.getAccountDetails().getAccountID().matches("^[0-9]+$")) {
                    AccountDetails accountDetails = accountRetrieve.getAccountDetails();
                    EventScribeApplication.setAccountDetails(accountDetails);
                    AppInfo appInfo = getAppInfo();
                    appInfo.setLoggedIn(true);
                    StringUtils.saveEventIds(appInfo.getEventID(), appInfo.getClientID());
                    // A failed AppInfo update shows a database error but does not stop this login
                    // from returning success.
                    try {
                        getDatabaseHelper().getDaoFor(AppInfo.class).update(appInfo);
                    } catch (SQLException e) {
                        showDatabaseError();
                    }
                    BaseDao<JanusEventId, String> janusEventIdStore = new JanusEventIdStore(activity);
                    BaseDao<JanusAppData, String> janusAppRepository = new JanusAppRepository(activity);
                    // Looks up the first Janus app record whose appEventID equals this event's ID;
                    // when none is found, no Janus event id is saved.
                    QueryParams query = new QueryParams();
                    query.put("appEventID", appInfo.getEventID());
                    JanusAppData appData = janusAppRepository.findFirst(query);
                    JanusEventId janusEventId = new JanusEventId();
                    if (appData != null) {
                        janusEventId.setJanusEventId(appData.getEventId());
                        System.currentTimeMillis();
                        janusEventIdStore.save(janusEventId);
                    }
                    return null;    // Login successful
                } else {
                    String errorMessage = accountRetrieve.getErrorMessage();
                    // Prefers the server's error text and falls back to a generic credentials
                    // message.
                    return errorMessage != null ? errorMessage : "Error logging in.  Please verify your username and password and try again.";
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // A cancelled attempt neither navigates nor shows a popup.
            if (this.isCancelled()) {
                return;
            }

            hideProgress(LoginActivity.this);
            restoreOrientation(LoginActivity.this);
            if (result == null) {
                // finish() removes the login screen after the home screen is started, so it is not
                // left behind it.
                Intent intent = HomeIntentFactory.getInstance().createHomeIntent(activity);
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.startActivity(PopupActivity.createIntent(activity, result));
            }
        }
    }

    @Override
    public void onPause() {
        // cancel(true) allows interrupting the background thread, and a cancelled task's result is
        // not acted on.
        if (loginTask != null) {
            loginTask.cancel(true);
        }
    }

    @Override
    public void refreshBanner() {
        super.refreshBanner();
        // Once the stored app info says the user is logged in, the login screen closes itself
        // after the base banner refresh.
        if (this.loadAppInfo().isLoggedIn()) {
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity.setContentView(R.layout.login_info);

        labels = new LoginLabelSourceImpl(getAppInfo().getLoginLabels());
        setupLoginButton(labels);

        LabelProvider2 labelSource = labels;
        TextView forgotPasswordBtn = (TextView) activity.findViewById(R.id.forgotPasswordBtn);

        // When forgot-password is disabled the button stays in the layout but is given zero width.
        if (getAppInfo().showForgotPassword()) {
            forgotPasswordBtn.setText(labelSource.getLabel(23));
            forgotPasswordBtn.setOnClickListener(new ForgotPasswordClickListener(this));
            forgotPasswordBtn.setTextColor(getAppInfo().getNavFgColor());
        } else {
            ViewHelper.setWidth(forgotPasswordBtn, 0);
        }

        labelSource = labels;
        WebView loginDetails = (WebView) activity.findViewById(R.id.loginDetailsTV);
        
        String labelStr24 = labelSource.getLabel(11);
        
        // Detail text size is 18 by default, 26 when the islarge flag is set, and 30 only when
        // isxl is set without islarge, because islarge is checked first.
        boolean isPhone = EventScribeApplication.getInstance().getResources().getBoolean(R.bool.islarge);
        boolean isTablet = EventScribeApplication.getInstance().getResources().getBoolean(R.bool.isxl);
        
        //set user name details text size
        int detailSize = 18;

        if(isPhone) {
            detailSize = 26;
        } else if(isTablet) {
            detailSize = 30;
        } 
                                
        StringUtils.loadHtml(loginDetails, labelStr24, detailSize);
        
        labelSource = labels;
        passwordField = (EditText) activity.findViewById(R.id.passwordET);
        
        //if password is case sensitive
        if(StringUtils.isTrue(getAppInfo().getLoginPWcase())) {
            // The plain text class replaces the layout's whole input type; it is set before the
            // transformation below, because setInputType can change the transformation method, and
            // applying the masking afterwards keeps it.
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT);
        } 
        
        // Masking applies on large devices, or whenever the app's hide-password setting is true.
        if (NetworkUtils.isLargeDevice() || StringUtils.isTrue(getAppInfo().getLoginPWhide())) {
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        
        TextView passwordLabel = (TextView) activity.findViewById(R.id.passwordTV);
        passwordLabel.setText(labelSource.getLabel(10));
        passwordField.setOnEditorActionListener((textView, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_GO
                    || (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                // Only a field that ImageOptionsFactory.isFilled accepts submits; otherwise false
                // lets the keyboard handle the action normally.
                if (ImageOptionsFactory.isFilled(passwordField)) {
                    attemptLogin();
                    handled = true;
                }
            }
            return handled;
        });

        labelSource = labels;
        usernameField = (EditText) activity.findViewById(R.id.usernameET);
        TextView usernameLabel = (TextView) activity.findViewById(R.id.usernameTV);
        usernameLabel.setText(labelSource.getLabel(9));

        TextView technicalSupport = (TextView) activity.findViewById(R.id.technical_support);
        technicalSupport.setOnClickListener(new SupportLinkClickListener(this));
        
        ImageView scanQR = (ImageView) activity.findViewById(R.id.scanQR);
        
        // Without QR support the scan icon is removed from the layout, but the header below is
        // still coloured with the nav colours.
        if (getAppInfo().hasLoginQr() && StringUtils.isQrScannerSupported()) {
            scanQR.setOnClickListener(new QrScanClickListener(this));
        } else {
            scanQR.setVisibility(View.GONE);
        }
       
        activity.findViewById(R.id.header).setBackgroundColor(getAppInfo().getNavBgColor());
        scanQR.setColorFilter(getAppInfo().getNavFgColor());
    }

    @Override
    protected void refreshLabels() {
        // Rebuilding the button restores its label and login click after showNoInternet changed
        // them.
        setupLoginButton(labels);
    }

    @Override
    public boolean onMenuItemSelected(Activity activity, MenuItem item) {
        return false;
    }
}
