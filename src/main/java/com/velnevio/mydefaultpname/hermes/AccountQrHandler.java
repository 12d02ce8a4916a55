/*
 * Handles a scanned account QR code: takes the text after the last "hermes=" marker, builds the
 * account query fragment and starts HermesLoginService with both plus the event id. It then posts
 * a ConnectionErrorEvent carrying the contacting-server string.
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
 * A scan is done for the app Account's hermes code.
 *
 */
public class AccountQrHandler implements ScanResultHandler {

	@Override
	public void handle(Context context, String qrString, Conference conference) {
		// The + 7 skips the marker itself, so "a?hermes=X9" yields "X9".
		String hermesCode = qrString.substring(qrString
				.lastIndexOf("hermes=") + 7);

		String whoParam = String.format("AccountID=%s&aal=%s", conference
				.getAccount().getAccountID(), conference.getAccount()
				.getAccountAccessLevel());
		String eventId = conference.getEventId();

		Intent intent = new Intent(context, HermesLoginService.class);
		intent.putExtra("hermesQrCode", hermesCode);
		intent.putExtra("whoParam", whoParam);
		intent.putExtra("eventId", eventId);
		context.startService(intent);

		// Posted right after the service is started; the service posts its own result as separate
		// events later.
		EventBus.getDefault().post(
				new ConnectionErrorEvent(context.getResources().getString(
						R.string.contacting_server)));
	}

}
