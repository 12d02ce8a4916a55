/*
 * Writes a message to one attendee, who arrives as the "appUser" extra. Sending stores a local
 * copy marked viewed, saves a sync record with an "@@@"-joined payload and asks Navigator to sync
 * the conference. The back button asks for confirmation first. Leaving without that prompt goes
 * through closeWithoutSending, which reaches the base back behavior through superOnBackPressed,
 * since this class's override would only show the dialog again.
 */
package com.velnevio.mydefaultpname.messages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.banners.theme.SendMessageMenu;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SendMessageActivity extends BaseEventActivity {

	@Override
	protected void initContent() {
		navMenuHandler = new SendMessageMenu(getConference());
	}

	EditText messageInput = null;

	/**
	 * Leaves the screen without the cancellation prompt.
	 */
	static void closeWithoutSending(SendMessageActivity activity) {
		activity.superOnBackPressed();
	}

	@Override
	public void onBackPressed() {

		// The dialog cannot be cancelled, so it stays up until Yes or No is chosen. The back press
		// itself is not passed on to the base class here.
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle("Confirm Cancellation");
		dialog
				.setMessage("Do you wish to cancel sending a message?  All entered information will be lost.");
		dialog.setCancelable(false);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new CancelConfirmedListener(this));
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new CancelDeclinedListener(this));
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_message);

		recipientView = (TextView) findViewById(R.id.to_name_txt);

		messageInput = (EditText) findViewById(R.id.message);

		// The recipient must be a serializable AppUser under "appUser". Its names label the screen
		// and its account ID becomes the target.
		recipient = (AppUser) getIntent().getSerializableExtra("appUser");

		recipientView.setText(recipient.getFirstName() + " "
				+ recipient.getLastName());

	}

	TextView recipientView = null;

	private AppUser recipient = null;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.sendMessage:
			// The menu path passes a null View; sendMessage never reads that parameter.
			sendMessage(null);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Builds the local copy of the sent message. The title names the recipient, from is the user's
	 * own account ID, viewed is "1" so it never counts as unread, and the event and client IDs
	 * come from the conference.
	 */
	public void sendMessage(View view) {

		String from = EventScribeApplication.getAccountDetails()
				.getAccountShareFirstName()
				+ " "
				+ EventScribeApplication.getAccountDetails()
						.getAccountShareLastName();

		String msg = messageInput.getText().toString();

		String guid = UUID.randomUUID().toString();

		BaseDao<MessageData, String> msgStore = new MessageStore(this);

		MessageData msg2 = new MessageData();

		msg2.setTitle("Message To " + recipient.getFirstName()
				+ " " + recipient.getLastName());
		msg2.setFrom(EventScribeApplication.getAccountDetails()
				.getAccountID());
		msg2.setGuid(guid);
		msg2.setMsg(msg);
		// Dividing milliseconds by 1000 gives the seconds format that readers extend with "000".
		// For example, 1500000000123 ms is stored as "1500000000".
		msg2.setSentUnixTimeStamp("" + System.currentTimeMillis() / 1000L);
		msg2.setTo(recipient.getAccountID());
		msg2.setType("m");
		msg2.setViewed("1");
		msg2.setImage("");
		msg2.setLink("");
		msg2.setAppEventID(getConference().getEventId());
		msg2.setAppClientID(getConference().getClientId());

		// The local row is created before the sync record is built.
		msgStore.create(msg2);

		SyncManager sm = new SyncManager(getApplicationContext(),
				getConference());

		SyncData sd = new SyncData();
		sd.setDataId(msg2.getId());
		sd.setDataType("MessageData");
		// Uses the same eight-field order as a reply in MessageDetailsActivity but with a "From"
		// title. For example: "acct@@@ev@@@cl@@@rcpt@@@From A B@@@hi@@@@@@uuid".
		List<String> postData = new ArrayList<String>();
		postData.add(EventScribeApplication.getAccountDetails().getAccountID());
		postData.add(EventScribeApplication.getAccountDetails()
				.getAccountEventID());
		postData.add(EventScribeApplication.getAccountDetails()
				.getAccountClientID());
		postData.add(recipient.getAccountID());

		String title = "From "
				+ EventScribeApplication.getAccountDetails()
						.getAccountShareFirstName()
				+ " "
				+ EventScribeApplication.getAccountDetails()
						.getAccountShareLastName();

		postData.add(title);
		postData.add(msg);
		postData.add("");
		// A second random UUID, separate from the local guid generated above.
		postData.add(UUID.randomUUID().toString());

		sd.setPostData(TextUtils.join("@@@", postData));

		sm.save(sd);
		
        	// Asks for a sync of the whole conference, where the reply path runs a background sync
        	// of its single record.
        	Navigator.syncConference(getApplicationContext(), getConference());

	}

	/**
	 * Reaches the base class's back behavior past this class's confirming override, for
	 * closeWithoutSending.
	 */
	private void superOnBackPressed() {
		super.onBackPressed();
	}

}
