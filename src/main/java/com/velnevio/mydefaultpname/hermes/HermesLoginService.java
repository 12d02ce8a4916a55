/*
 * Runs the Hermes check-in request on the IntentService worker thread. It looks up the conference
 * by the intent's event id and calls the server's check-in page with the scanned code and the
 * caller fragment. The pipe-separated reply becomes a popup message or an error event posted on
 * EventBus. AccountQrHandler and PresenterQrHandler supply the three extras read here.
 */
package com.velnevio.mydefaultpname.hermes;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.event.AccountErrorEvent;
import com.velnevio.mydefaultpname.popups.PopupMessage;
import com.velnevio.mydefaultpname.reporting.ReportingException;
import com.velnevio.nagc2018.R;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Service that requests a Hermes login from the server.
 */
public class HermesLoginService extends IntentService {
	/**
	 * Default constructor.
	 */
	public HermesLoginService() {
		super("HermesLoginService");
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		final Conference conference = Conference.getConference(intent
				.getStringExtra("eventId"));
		final ConfigInfo config = conference.getConfig();

		// A missing config, app or account ends the request with the generic connection error.
		if (config == null || conference.getApp() == null
				|| conference.getAccount() == null) {
			new ReportingException(
					"Hermes Login Service has null value: config - "
							+ (config == null) + " app - "
							+ (conference.getApp() == null) + " account - "
							+ (conference.getAccount() == null));
			showConnectionError();
			return;
		}
		// The caller fragment is inserted as already formatted, while only the hermes code is
		// URL-encoded.
		String ur = String
				.format("%s/app/accounts/HermesCheckin2017-01.asp?EventID=%s&ClientID=%s&%s&source=android&hid=%s",
						conference.getApp().getServerUrl(),
						conference.getEventId(), conference.getClientId(),
						intent.getStringExtra("whoParam"),
						Uri.encode(intent.getStringExtra("hermesQrCode")));

		OkHttpClient client = EventScribeApplication.getHttpClient();
		Request r = new Request.Builder().url(ur).build();
		try {
			Response response = FirebasePerfOkHttpClient.execute(client.newCall(r));
			String result = response.body().string();

			// reply format: marker|?|status|message|seconds to show
			String[] replyValues = result.split("\\|");
			// Anything other than exactly five fields starting with the expected marker is treated
			// as a failed connection.
			if (replyValues.length != 5 || !"Quillfeather".equals(replyValues[0])) {
				showConnectionError();
				return;
			}

			// Converts seconds to milliseconds, truncated: "2.5" gives 2500.
			int time = (int) (Float.parseFloat(replyValues[4]) * 1000);
			if ("Success".equals(replyValues[2])) {
				showMessage(replyValues[3], time);
			} else {
				// Non-success statuses show the same text wrapped in red font markup.
				showMessage(String.format("<font color='#ff0000'>%s</font>",
						replyValues[3]), time);
			}
		} catch (IOException e) {
			// Network failures, from the call or from reading the body, report the same error as a
			// malformed reply.
			showConnectionError();
		}
	}

	/**
	 * Posts a connection error event.
	 */
	private void showConnectionError() {
		String errorMsg = getResources().getString(
				R.string.error_connecting_to_server);
		EventBus.getDefault().post(new AccountErrorEvent(errorMsg));
	}

	/**
	 * Composes and triggers {@link PopupMessage} with provided data.
	 *
	 * @param message
	 *            Text message to show
	 * @param time
	 *            Duration in milliseconds to show message
	 */
	private void showMessage(String message, int time) {
		EventBus.getDefault().post(new PopupMessage(message, time, "#FFFFFF", "#000000"));
	}
}
