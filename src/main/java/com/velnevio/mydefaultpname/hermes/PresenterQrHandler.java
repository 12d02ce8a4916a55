/*
 * Handles a presenter badge scan the same way as the account handler, except that the caller
 * fragment names the presenter given at construction instead of the current account.
 */
package com.velnevio.mydefaultpname.hermes;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.event.ConnectionErrorEvent;
import com.velnevio.mydefaultpname.qrcodes.ScanResultHandler;
import com.velnevio.nagc2018.R;

import org.greenrobot.eventbus.EventBus;

/**
 * A presenter's name badge is the hermes code.
 *
 */
public class PresenterQrHandler implements ScanResultHandler {

	/**
	 * Sent verbatim as the PresenterID value; the service does not encode this fragment.
	 */
	private final String presenterId;

	/**
	 * Default constructor.
	 *
	 * @param presenterId
	 *            presenter sent to the server as PresenterID
	 */
	public PresenterQrHandler(String presenterId) {
		this.presenterId = presenterId;
	}

	@Override
	public void handle(Context context, String qrString, Conference conference) {
		// Keeps everything after the last "hermes=", so "badge?hermes=77" gives "77".
		String hermesCode = qrString.substring(qrString
				.lastIndexOf("hermes=") + 7);
		String whoParam = String.format("PresenterID=%s", presenterId);
		String eventId = conference.getEventId();

		Intent intent = new Intent(context, HermesLoginService.class);
		intent.putExtra("hermesQrCode", hermesCode);
		intent.putExtra("whoParam", whoParam);
		intent.putExtra("eventId", eventId);
		context.startService(intent);

		// Shown while HermesLoginService runs; its results arrive as separate events.
		EventBus.getDefault().post(
				new ConnectionErrorEvent(context.getResources().getString(
						R.string.contacting_server)));
	}

}
