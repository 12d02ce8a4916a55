/*
 * Makes the app's start wait on an update check. A background thread asks the server for update
 * data, then the main thread either shows the update alert or starts JanusDownloadService. Results
 * come back over the default EventBus, which this activity joins in onCreate and leaves in
 * onDestroy, and each handler moves to the main thread before it touches views. The first
 * ContainerLoadEvent launches its target and finishes this activity; IosDialogEvent and
 * JanusPlaceholder only show a message and leave the user here.
 */
package com.velnevio.mydefaultpname;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.velnevio.mydefaultpname.appUpdate.UpdateData;
import com.velnevio.mydefaultpname.appUpdate.UpdateRemoteData;
import com.velnevio.mydefaultpname.container.ContainerLoadEvent;
import com.velnevio.mydefaultpname.data.Result;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.executor.BackgroundExecutors;
import com.velnevio.mydefaultpname.event.IosDialogEvent;
import com.velnevio.mydefaultpname.janus.JanusDownloadService;
import com.velnevio.mydefaultpname.janus.JanusPlaceholder;
import com.velnevio.nagc2018.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The launcher: starts the download of the Janus data and the app's container
 * (JanusDownloadService, which queues ContainerWorkService), then opens what the
 * ContainerLoadEvent names and closes. First the app update check: the server's update info
 * (UpdateRemoteData) naming a newer version than the app's shows its alert; the positive button
 * starts Play's flexible update (its states reach handleUpdateResult through InstallUpdateListener),
 * the negative one, which a critical update lacks, goes on with the start.
 */
public class ContainerLoadActivity extends AppCompatActivity {

	/**
	 * Created only on the update alert's positive button and kept for handleUpdateResult, which
	 * completes the install through this same manager; it is null until then.
	 */
	AppUpdateManager appUpdateManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.container_load);
		EventBus.getDefault().register(this);
		// Only a fresh start runs the check, so a recreated activity does not repeat it or start
		// the service a second time.
		if (savedInstanceState == null) {
			BackgroundExecutors.executor.execute(new Runnable() {
				@Override
				public void run() {
					UpdateData answer = null;
					try {
						// runBlocking makes the suspending Kotlin call wait on this background
						// thread. getData gives null when the Result holds no data, and the start
						// then goes on as if there were no update.
						answer = BuildersKt.<Result<UpdateData>>runBlocking(EmptyCoroutineContext.INSTANCE,
								(scope, continuation) -> new UpdateRemoteData().getUpdateData("android", continuation)).getData();
					} catch (InterruptedException e) {
						// Restores the interrupt flag; answer stays null, so the start goes ahead
						// without an update alert.
						Thread.currentThread().interrupt();
					}
					final UpdateData update = answer;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The app's version name is read as a number. With VERSION_NAME 1.0, a
							// server version of 1.1 shows the alert, while 1.0 or lower starts the
							// download.
							if (update != null && update.getVersion() > Double.parseDouble(BuildConfig.VERSION_NAME)) {
								showUpdate(update);
							} else {
								startService(new Intent(ContainerLoadActivity.this, JanusDownloadService.class));
							}
						}
					});
				}
			});
		}
	}

	private void showUpdate(final UpdateData update) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this).setTitle(update.getAlertTitle())
				.setMessage(update.getAlertMsg()).setCancelable(false)
				.setPositiveButton(update.getPosResponseBtnTitle(), (dialog, which) -> {
					// Registered before the update flow begins, so install states from it reach
					// InstallUpdateListener and then handleUpdateResult.
					appUpdateManager = AppUpdateManagerFactory.create(this);
					appUpdateManager.registerListener(new InstallUpdateListener(this));
					appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
						try {
							// Request code 1 tags the flow's result. When Play cannot start the
							// flow (false) or sending the intent fails, the store page opens
							// instead.
							if (!appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, this, 1)) {
								Navigator.openUrlExternal(this, update.getAppStoreUrl());
							}
						} catch (IntentSender.SendIntentException e) {
							Navigator.openUrlExternal(this, update.getAppStoreUrl());
						}
					});
				});
		// The dialog cannot be cancelled, so a critical update leaves the update as the only way
		// on, and the download never starts from this dialog.
		if (!update.isCritical()) {
			alert.setNegativeButton(update.getNegResponseBtnTitle(),
					(dialog, which) -> startService(new Intent(this, JanusDownloadService.class)));
		}
		alert.show();
	}

	/** Play's update state: a downloaded update is installed (the app restarts). */
	static void handleUpdateResult(ContainerLoadActivity activity, InstallState state) {
		// Other states, such as downloading or installed, are ignored.
		if (state.installStatus() == InstallStatus.DOWNLOADED) {
			activity.appUpdateManager.completeUpdate();
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void onEvent(final ContainerLoadEvent event) {
		// EventBus delivers on the posting thread by default, so launching and finishing are moved
		// to the main thread.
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
				// A message that arrives while the activity is finishing is dropped rather than
				// shown on a closing window.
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
