package com.velnevio.mydefaultpname;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velnevio.mydefaultpname.container.ContainerLoadEvent;
import com.velnevio.mydefaultpname.event.IosDialogEvent;
import com.velnevio.mydefaultpname.janus.JanusDownloadService;
import com.velnevio.mydefaultpname.janus.JanusPlaceholder;
import com.velnevio.nagc2018.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The launcher: starts the download of the Janus data and the app's container
 * (JanusDownloadService, which queues ContainerWorkService), then opens what the
 * ContainerLoadEvent names and closes.
 */
public class ContainerLoadActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.container_load);
		EventBus.getDefault().register(this);
		if (savedInstanceState == null) {
			startService(new Intent(this, JanusDownloadService.class));
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void onEvent(final ContainerLoadEvent event) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				event.launchEvent(ContainerLoadActivity.this, false);
				finish();
			}
		});
	}

	@Subscribe
	public void onEvent(final IosDialogEvent event) {
		showMessage(event.getMessage());
	}

	/** Posted by JanusDownloadService when offline: nothing was downloaded or queued. */
	@Subscribe
	public void onEvent(JanusPlaceholder placeholder) {
		showMessage(getString(R.string.no_internet_connection));
	}

	private void showMessage(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					new AlertDialog.Builder(ContainerLoadActivity.this)
							.setMessage(message)
							.setPositiveButton(R.string.button_ok, null)
							.show();
				}
			}
		});
	}
}
