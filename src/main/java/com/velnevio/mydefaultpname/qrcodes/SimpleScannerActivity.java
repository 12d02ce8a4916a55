/*
 * Scans a QR code and hands the text to a handler chosen from its content. Texts containing
 * "badging" go to BadgeScannedQr, and the screen stays open. A QRBadgeScannedEvent from the event
 * bus then shows the progress bar and asks the view model for a result, and the LiveData observer
 * hides the bar, shows the message and finishes. Other texts go to a PresenterQrHandler when a
 * presenterId extra is present, otherwise to the handler from StringUtils.getScanHandler, and the
 * screen finishes at once.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.badges.BadgeScanViewModel;
import com.velnevio.mydefaultpname.badges.BadgeScannedQr;
import com.velnevio.mydefaultpname.badges.QRBadgeResponse;
import com.velnevio.mydefaultpname.badges.QRBadgeScannedEvent;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.event.BackPressedEvent;
import com.velnevio.mydefaultpname.hermes.PresenterQrHandler;
import com.velnevio.nagc2018.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.greenrobot.eventbus.Subscribe;

public class SimpleScannerActivity extends BaseEventActivity implements ZXingScannerView.ResultHandler {

	private ZXingScannerView scannerView;

	private BadgeScanViewModel viewModel;
	private ProgressBar progressBar;

	@Override
	protected void initContent()
	{
		setBannerDisplayer(new BannerBuilder(getAppInfo(), getBannerView(), imageCache, getReportTracker()).build("Home"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrscan);

		viewModel = new ViewModelProvider(this).get(BadgeScanViewModel.class);

		scannerView = (ZXingScannerView)findViewById(R.id.scanner_view);
		scannerView.setFormats(Arrays.asList(BarcodeFormat.QR_CODE));
		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		String titleExtra = this.getIntent().getStringExtra("titleExtra");
		if (titleExtra != null) {
			((TextView)findViewById(R.id.status_view)).setText(titleExtra);
		}

		// Observed with this activity as owner, so showBadgeResult runs only while the activity is
		// started.
		viewModel.getResponseLiveData().observe(this, this::showBadgeResult);
	}

	public void showBadgeResult(final QRBadgeResponse response) {
		progressBar.setVisibility(View.INVISIBLE);
		StringUtils.showToast(this, response.getTransactionMessage());
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Posted after super.onBackPressed, which has already begun finishing the activity.
		org.greenrobot.eventbus.EventBus.getDefault().post(new BackPressedEvent());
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
	public void handleResult(Result result) {
		ScanResultHandler baseScanner = null;

		final String text = result.getText();

		if (text.contains("badging")) {
			new BadgeScannedQr().handle(this, result.getText(), getConference());
		} else {
			final String id = getIntent().getStringExtra("presenterId");

			// A non-empty presenterId extra takes precedence over the content-based handler.
			if (StringUtils.isNotEmpty(id)) {
				baseScanner = new PresenterQrHandler(id);
			} else {
				// Return an object based on the scan
				baseScanner = StringUtils.getScanHandler(text);
			}

			baseScanner.handle(this, result.getText(), getConference());
			finish();
		}
	}

	/**
	 * Priority 1 lets this subscriber receive the event before subscribers at the default
	 * priority.
	 */
	@Subscribe(priority = 1)
	public void onEvent(QRBadgeScannedEvent badgeEvent) {
		progressBar.setVisibility(View.VISIBLE);
		viewModel.requestBadgeScan(badgeEvent);
	}

	@SuppressWarnings("unused")
	@Override
	@Subscribe(priority = 1)
	public void onEvent(ScannedValue sr) {
		// Override this event here to prevent the value from being used
	}
}
