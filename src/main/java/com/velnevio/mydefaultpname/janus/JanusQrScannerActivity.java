/*
 * Scans QR codes with the camera and turns two kinds of code into actions. An "appuser=" code
 * carries a Base64 payload of six pipe-separated fields. If its app event is found and is either
 * visible or unlocked by the matching key, LoginService starts and the screen closes. An "afp="
 * code carries three fields. A matching event shows a progress dialog and queues
 * ContainerWorkService, and the resulting ContainerLoadEvent later launches the event.
 */
package com.velnevio.mydefaultpname.janus;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import butterknife.BindView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.container.ContainerEvent;
import com.velnevio.mydefaultpname.container.ContainerLoadEvent;
import com.velnevio.mydefaultpname.container.ContainerWorkService;
import com.velnevio.mydefaultpname.documents2.HomeIntentFactory;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppRepository;
import com.velnevio.mydefaultpname.login.LoginService;
import com.velnevio.mydefaultpname.login.LoginSuccessEvent;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.nagc2018.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Collections;

import javax.inject.Inject;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class JanusQrScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

	private ProgressDialog progressDialog = null;
	/**
	 * These ids are static, so the values from the last scan are shared across instances.
	 * onEvent(ContainerLoadEvent) reads them later for login.
	 */
	private static String accountId;
	private static String eventId;
	private static String clientId;
	/**
	 * Set true only on the afp path. It decides whether a ContainerLoadEvent launches the event or
	 * starts a login.
	 */
	private boolean isLoadingEvent = false;

	@BindView(R.id.scanner_view)
	ZXingScannerView mScannerView;
	@BindView(R.id.logo)
	ImageView logo;
	@BindView(R.id.status_view)
	TextView statusView;
	@Inject
	JanusAppRepository janusAppDataStore;

	@Override
	protected int getLayoutResId()
	{
		return R.layout.janus_qrscan;
	}

	@Override
	public void onCreate(Bundle state) {
		super.applyScreenFlags();
		super.onCreate(state);

		// Only QR codes are reported. Other barcode formats are ignored by the scanner.
		mScannerView.setFormats(Collections.singletonList(com.google.zxing.BarcodeFormat.QR_CODE));

		// set title text of scanner view  
		String titleText = getIntent().getStringExtra("titleExtra");  
		if (titleText != null) {  
		   statusView.setText(titleText);  
		}  

		// The logo is hidden on tablets whose islarge resource is false.
		if(StringUtils.isTablet(this)
				&& !getResources().getBoolean(R.bool.islarge)){
			this.logo.setVisibility(View.GONE);
		}
	}

	@org.greenrobot.eventbus.Subscribe(priority = 1)
	public void onEvent(final ContainerLoadEvent event) {
		// At priority 1 this handler runs before default-priority subscribers, and cancelling
		// stops them from also receiving the event.
		eventBus.cancelEventDelivery(event);

		// EventBus delivers on the posting thread, so the UI work is moved to the main thread.
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (isLoadingEvent) {
		    		// dismiss progress dialog and launch container activity
					dismissProgressDialog(JanusQrScannerActivity.this);
		    		(event).launchEvent(JanusQrScannerActivity.this, false);
					finish();
				} else {
		    		// login
					Intent intent = new Intent(getApplicationContext(), LoginService.class);
					// When no afp scan is pending, the static ids from the last scan go to
					// LoginService instead.
					intent.putExtra("accountIdExtra", accountId);
					intent.putExtra("eventIdExtra", eventId);
					intent.putExtra("clientIdExtra", clientId);
					startService(intent);
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// The camera and result handler are released here and re-attached in onResume, so scan
		// results arrive only while the screen is in the foreground.
		mScannerView.stopCamera();           // Stop camera on pause
		mScannerView.setResultHandler(null);
		if (progressDialog != null) {
			if (progressDialog.isShowing()) progressDialog.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.applyScreenFlags();
		super.onResume();
		mScannerView.setResultHandler(this);
		mScannerView.startCamera();           // Start camera on resume
	}

	@Override
	public void handleResult(Result rawResult) {
		String scanText = rawResult.getText();
		// isLoadingEvent is reset on every scan, so a previous afp scan cannot make a later
		// ContainerLoadEvent launch an event.
		isLoadingEvent = false;
		String accountIdSlice = "", appEventIdSlice = "", eventKeySlice = "", encryptedPassword = "";
		String[] params;
		QueryParams qp = new QueryParams();
		JanusAppData d = null;

		if (scanText.contains("appuser=")) {
			// Adding 8 skips the eight characters of "appuser=". Only the text after the last
			// occurrence is decoded.
			scanText = scanText.substring(scanText.lastIndexOf("appuser=") + 8);
			String decodedString = EventHelper.decodeBase64Safe(scanText);
			params = decodedString.split("\\|");
			// Any count other than six falls through to the unknown-code toast. Field 0 is the
			// account id, field 1 the app event id, and field 4 is compared with the stored event
			// key.
			if (params.length == 6) {

				accountIdSlice = params[0];
				appEventIdSlice = params[1];
				encryptedPassword = params[4];
				accountId = accountIdSlice;

				qp.put("appEventID", appEventIdSlice);
				d = janusAppDataStore.findFirst(qp);

				// A scan is accepted when a row exists, the account id is not empty, and the event
				// is either not hidden or the key equals the row's event key. A hidden event with
				// a wrong key ends in the toast and finish.
				if (d != null && !accountId.isEmpty() && (!d.isHidden() || encryptedPassword.equals(d.getEventKey()))) {

		    		this.eventId = d.getEventId();
		    		this.clientId = d.getClientId();
		    		
		    		// login
					Intent intent = new Intent(getApplicationContext(), LoginService.class);
					intent.putExtra("accountIdExtra", accountId);
					intent.putExtra("eventIdExtra", this.eventId);
					intent.putExtra("clientIdExtra", this.clientId);
					startService(intent);
		    		finish();
					// Returning here skips the unknown-code toast below.
					return;
				}

			}

		} else if (scanText.contains("afp=")) {
			// Adding 4 skips the four characters of "afp=".
			scanText = scanText.substring(scanText.lastIndexOf("afp=") + 4);
			String decodedString = EventHelper.decodeBase64Safe(scanText);
			params = decodedString.split("\\|");
			// The code needs exactly three fields. The app event id and the event key must both
			// match one stored row.
			if (params.length == 3) {

				isLoadingEvent = true;

				appEventIdSlice = params[0];
				eventKeySlice = params[1];

				qp.put("appEventID", appEventIdSlice);
				qp.put("eventKey", eventKeySlice);
				d = janusAppDataStore.findFirst(qp);

				if (d != null) {

					// The dialog stays up until a ContainerLoadEvent, ContainerEvent or
					// LoginSuccessEvent arrives, or until onPause.
					progressDialog = ProgressDialog.show(this, "", getString(R.string.loading_event_information));
					eventId = d.getEventId();
					clientId = d.getClientId();

					// start container work service
					OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(ContainerWorkService.class)
							.setInputData(new Data.Builder()
									.putString("containerEventIdExtra", eventId)
									.build())
							.build();

					// The REPLACE policy under the name "containerWork" cancels any pending
					// container work and queues this request. The activity stays open, waiting for
					// the resulting events.
					WorkManagerImpl.getInstance(getApplicationContext()).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, workRequest);
					return;
				}

			}
		}
		// This is reached for any unrecognised, malformed or unmatched code.
		StringUtils.showToast(this, getString(R.string.qr_scan_unknown));
		finish();

	}

	@org.greenrobot.eventbus.Subscribe(priority = 1)
	public void onEvent(final LoginSuccessEvent event) {
		// A finished login dismisses the dialog, opens the home screen and closes the scanner.
		eventBus.cancelEventDelivery(event);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissProgressDialog(JanusQrScannerActivity.this);
				startActivity(HomeIntentFactory.getInstance().createHomeIntent(JanusQrScannerActivity.this));
				finish();
			}
		});

	}

	@org.greenrobot.eventbus.Subscribe(priority = 1)
	public void onEvent(final ContainerEvent containerEvent) {
		// A ContainerEvent only dismisses the dialog and leaves the scanner open.
		eventBus.cancelEventDelivery(containerEvent);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissProgressDialog(JanusQrScannerActivity.this);
			}
		});

	}

	/**
	 * Both the null check and the isShowing check are needed, so this can be called whether or not
	 * a dialog was ever shown.
	 */
	static void dismissProgressDialog(JanusQrScannerActivity activity) {
		if (activity.progressDialog != null) {
			if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
		}
	}
}
