/*
 * Runs the forgot-password screen, where the user enters an email, picks a delivery method from a
 * spinner and taps submit to start ResetPasswordTask. The task URL-encodes the email and sends it
 * to the server as query parameters, together with the event ID and the chosen method ("0" or
 * "1"). Success is reported with a toast and failure with an error dialog. While the request runs,
 * the orientation is locked and a cancelable progress dialog is shown; cancelling the dialog,
 * pausing the screen or finishing the task restores the saved orientation. Without internet the
 * submit button turns into a red retry button until refreshLabels rebuilds it.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.permissions.LoginScannerRequest;
import com.velnevio.mydefaultpname.labels.LabelProvider2;
import com.velnevio.mydefaultpname.labels.LoginLabelSourceImpl;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.mydefaultpname.utils.ui.DarkenOnTouchListener;
import com.velnevio.mydefaultpname.utils.ui.ViewHelper;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ForgotPasswordActivity extends AbstractActivityDelegate {

    /**
     * Recreated on every showProgress call; hideProgress hides whichever one is current.
     */
    private ProgressDialog progressDialog = null;
    
    private EditText emailField = null;
    /**
     * Copied from emailField on the UI thread in startReset, so the background task reads a plain
     * string rather than the view.
     */
    private String email;
    /**
     * Package-visible so ForgotPasswordCancelListener can cancel it; holds the most recently
     * started task.
     */
    ResetPasswordTask resetTask = null;
    private List<String> transmitMethods;
    /**
     * Sent as the transmitmethod parameter; stays "0" until the spinner selects a later entry.
     */
    private String transmitMethod = "0";
    private LoginLabelSourceImpl labels = null;
    private TextView submitButton = null;
    /**
     * Requested orientation saved by lockOrientation and put back by restoreOrientation; it only
     * has meaning after a lock.
     */
    private int savedOrientation;
    
    public ForgotPasswordActivity(Activity targetActivity) {
        super(targetActivity);
        hasBanner = true;
    }
    
    /**
     * Repurposes the submit button as a retry control whose click calls scheduleInternetCheck; the
     * red fill requires the button background to be a GradientDrawable.
     */
    @Override
    protected void showNoInternet() {
        
        submitButton.setText(activity.getString(R.string.no_internet_connection));
        submitButton.setOnClickListener(retryListener);
        ((GradientDrawable) submitButton.getBackground()).setColor(activity.getResources().getColor(R.color.red));
        submitButton.setOnTouchListener(new DarkenOnTouchListener("#ff0000"));        
    }
    
    /**
     * Maps the spinner position to the sent value: position 0 gives "0" and any other position
     * gives "1", so with three entries picking the third still sends "1".
     */
    private AdapterView.OnItemSelectedListener transmitSelectedListener = new AdapterView.OnItemSelectedListener()
    {
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
        {
            // An item was selected. You can retrieve the selected item using
            // parent.getItemAtPosition(pos)
            if(pos == 0)
            {
                transmitMethod = "0";
            }
            else
            {
                transmitMethod = "1";
            }
        }

        public void onNothingSelected(AdapterView<?> parent) 
        {
            // Another interface callback
        }
    };
    
    private View.OnClickListener retryListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            scheduleInternetCheck();
        }
    };
    
    /**
     * Returns null on success or a message string on failure; onPostExecute only checks for null
     * and shows a fixed error text for any failure.
     */
    class ResetPasswordTask extends AsyncTask<Void, Void, String>{
        @Override
        protected void onPreExecute() {
            lockOrientation(ForgotPasswordActivity.this);
            showProgress(ForgotPasswordActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Checked first so no request is built while the device is offline.
            if(!NetworkUtils.isNetworkAvailable(activity)) {
                return "Internet Connection is down.  Please check internet and try again later.";
            }
            
            // Encoding keeps characters such as "+" or "&" in the address from breaking the query
            // string.
            String emailEntered = Uri.encode(email);
            String eventId = getAppInfo().getEventID();

            // The request counts as failed whenever FileDownloader.checkResponse returns false for
            // this URL and "1".
            if (!FileDownloader.checkResponse(String.format(
                    "%s/app/accounts/AccountQuery2019-01.asp?Email=%s&EventID=%s&transmitmethod=%s", getAppInfo().getServerUrl(), emailEntered,
                    eventId, transmitMethod), "1")) {
                return "Error";
            }

            return null;
        }
        
            
        @Override
        protected void onPostExecute(String result) {
            // A cancelled task leaves the dialog and orientation to whoever cancelled it, so
            // nothing is touched here.
            if (this.isCancelled()) {
                return;
            }
            
            hideProgress(ForgotPasswordActivity.this);
            restoreOrientation(ForgotPasswordActivity.this);
            
            if (result == null) {
                Toast.makeText(activity, "Please check your email.", Toast.LENGTH_LONG).show();
            } else {
                // The message from doInBackground is not shown; the dialog uses the
                // retrieve_access_key_error string filled with "Access Key".
                StringUtils.showMessage(activity,
                        null,
                        String.format(activity.getString(R.string.retrieve_access_key_error), "Access Key"));
            }
        }
    }
    
    /**
     * A fresh task is created on every call because an AsyncTask instance can be executed only
     * once.
     */
    static void startReset(ForgotPasswordActivity activity) {
        activity.email = activity.emailField.getText().toString();
        activity.resetTask = activity.new ResetPasswordTask();
        activity.resetTask.execute();
    }
    
    static void restoreOrientation(ForgotPasswordActivity activity) {
        activity.activity.setRequestedOrientation(activity.savedOrientation);
    }
    
    /**
     * SCREEN_ORIENTATION_LOCKED keeps the current rotation, so turning the device does not
     * recreate the Activity while the dialog is up; the previous request is kept for
     * restoreOrientation.
     */
    static void lockOrientation(ForgotPasswordActivity activity) {
        final Activity delegate = activity.activity;
        activity.savedOrientation = delegate.getRequestedOrientation();
        delegate.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }
    
    static void showProgress(ForgotPasswordActivity activity) {
        activity.progressDialog = new ProgressDialog(activity.activity);
        ProgressDialog progressDialog = activity.progressDialog;
        progressDialog.setMessage(activity.activity.getString(R.string.connecting_prompt));
        progressDialog.setIndeterminate(true);
        // Being cancelable lets the user dismiss the dialog, which runs
        // ForgotPasswordCancelListener to restore orientation and cancel the task.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new ForgotPasswordCancelListener(activity));
        progressDialog.show();
    }
    
    static void hideProgress(ForgotPasswordActivity activity) {
        // Does nothing when no dialog has been created yet or it is not showing.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.hide();
        }
    }

    @Override
    public void onPause() {
    
        // cancel(true) returns true only for a task that had not already finished or been
        // cancelled, so the dialog and orientation are reset only when this call actually stopped
        // it.
        if(resetTask != null && resetTask.cancel(true)) {
            hideProgress(this);
            restoreOrientation(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity.setContentView(R.layout.forgot_password);
        
        // Kept in a field because refreshLabels rebuilds the submit button from it.
        labels = new LoginLabelSourceImpl(getAppInfo().getLoginLabels());
        setupSubmitButton(labels);

        WebView forgotPasswordDetails = (WebView) activity.findViewById(R.id.forgotPasswordDetailsTV);
        // Label 15 supplies the HTML shown above the form, label 18 the email caption and label 14
        // the button text.
        String labelStr24 = labels.getLabel(15);
        StringUtils.loadHtml(forgotPasswordDetails, labelStr24, StringUtils.getDefaultFontSize());

        LabelProvider2 labelSource = labels;
        emailField = (EditText) activity.findViewById(R.id.emailET);
        
        TextView emailLabel = (TextView) activity.findViewById(R.id.emailTV);
        emailLabel.setText(labelSource.getLabel(18));
        Spinner spinner = (Spinner) activity.findViewById(R.id.transmit_method_spinner);
               
        // The array resource is copied into a mutable list backing the spinner adapter; its order
        // decides which entry is position 0 and so sends "0".
        transmitMethods = new ArrayList<String>
        (Arrays.asList(activity.getResources().getStringArray(R.array.transmit_methods)));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, R.layout.forgot_password_spinner, transmitMethods);

        dataAdapter.setDropDownViewResource(R.layout.forgot_password_spinner_item);
        spinner.setAdapter(dataAdapter);
        // The listener is attached after the adapter, so every selection change updates
        // transmitMethod.
        spinner.setOnItemSelectedListener(transmitSelectedListener);

        TextView technicalSupport = (TextView) activity.findViewById(R.id.technical_support);
        technicalSupport.setOnClickListener(new SupportClickListener(this));
        
        //load QR scanner
        View header = activity.findViewById(R.id.header);
        
        // The scanner is offered and the header coloured only when login QR is enabled and a
        // scanner is supported; otherwise the header gets zero height.
        if(getAppInfo().hasLoginQr() && StringUtils.isQrScannerSupported()) {
            ImageView scanQR = (ImageView) activity.findViewById(R.id.scanQR);
            scanQR.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    new LoginScannerRequest((BaseEventActivity) activity).request();
                }
            });
            header.setBackgroundColor(getAppInfo().getNavBgColor());
            scanQR.setColorFilter(getAppInfo().getNavFgColor());
        } else {
            ViewHelper.setHeight(header, 0);
        }

        
    }
    
    /**
     * Also called by refreshLabels to undo showNoInternet, putting back the label, the submit
     * click and the configured colour.
     */
    private void setupSubmitButton(LoginLabelSourceImpl labels) {
        submitButton = (TextView) activity.findViewById(R.id.submitForgotPasswordBtn);
        submitButton.setText(labels.getLabel(14));
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startReset(ForgotPasswordActivity.this);
            }
        });

        if (getAppInfo().hasLoginButtonColor()) {
            ((GradientDrawable) submitButton.getBackground()).setColor(getAppInfo().getLoginBtnColor());
            submitButton.setOnTouchListener(new DarkenOnTouchListener(getAppInfo().getLoginBtnColor()));
        }
    }
    
    @Override
    protected void refreshLabels() {
        setupSubmitButton(labels);
    }
    
    @Override
    public boolean onMenuItemSelected(Activity activity, MenuItem item) {
        // No menu items are handled here.
        return false;
    }
}
