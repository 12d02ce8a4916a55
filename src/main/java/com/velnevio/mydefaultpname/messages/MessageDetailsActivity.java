/*
 * Shows one stored message, chosen by the "messageId" intent extra, and lets the user bookmark it
 * and reply to its sender. onCreate binds the views, the date format and the store once.
 * loadMessage runs on every onResume and onNewIntent: it refreshes the views, marks the message
 * viewed and offers a reply only when the message has a sender and the account's share flag is
 * true. A reply is not stored as a message row. It is saved as a sync record and then pushed in
 * the background through Navigator.
 */
package com.velnevio.mydefaultpname.messages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.nagc2018.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class MessageDetailsActivity extends BaseEventActivity {

	@Override
	protected void initContent() {
		navMenuHandler = MenuFactory.create(16, getConference());

		BannerBuilder bb = new BannerBuilder(getAppInfo(), getBannerView(), imageCache, getReportTracker());
		setBannerDisplayer(bb.build("Default"));
	}

	/**
	 * The formatted sent line from the last loadMessage. reply quotes it, so reply relies on
	 * loadMessage having run first.
	 */
	private String sentLabel;

	/**
	 * The message on screen. loadMessage sets it; reply, sendReply and toggleBookmark read it.
	 */
	MessageData message = null;

	ImageView bookmarkImage = null;

	MessageStore messageStore = null;

	SimpleDateFormat dateFormat = null;

	TextView titleView = null;

	TextView dateView = null;

	TextView bodyView = null;

	TextView replyView = null;

	static void sendReply(MessageDetailsActivity ma, String message) {
		SyncManager sm = new SyncManager(ma.getApplicationContext(), ma
				.getConference());

		SyncData sd = new SyncData();
		// No local MessageData row exists for a reply, so the record carries this fixed text as
		// its data id instead of a message id.
		sd.setDataId("No Message Created");
		sd.setDataType("MessageData");
		List<String> postData = new ArrayList<String>();
		postData.add(EventScribeApplication.getAccountDetails().getAccountID());
		postData.add(EventScribeApplication.getAccountDetails()
				.getAccountEventID());
		postData.add(EventScribeApplication.getAccountDetails()
				.getAccountClientID());
		postData.add(ma.message.getFrom());

		String title = "Message From "
				+ EventScribeApplication.getAccountDetails()
						.getAccountShareFirstName()
				+ " "
				+ EventScribeApplication.getAccountDetails()
						.getAccountShareLastName();

		postData.add(title);
		postData.add(message);
		postData.add("");
		postData.add(UUID.randomUUID().toString());

		sd.setPostData(TextUtils.join("@@@", postData));

		// The record is saved before the background attempt starts. This matches the failure text
		// below, which tells the user the message will be sent automatically later.
		sm.save(sd);

		Toast.makeText(ma.getApplicationContext(), "Sending...",
				Toast.LENGTH_SHORT).show();
		Navigator.syncDataInBackground(ma.getApplicationContext(), sd,
				"Message Sent",
				"There was an issue contacting the server.  Message will be sent automatically later.");
	}

	/**
	 * Looks the message up by the guid passed as "messageId", since guid is the store's id column,
	 * and rebinds every view. It writes "1" to viewed only when the message is not yet viewed, so
	 * reopening a read message does no database write.
	 */
	private void loadMessage(Intent i) {

		String messageId = i.getStringExtra("messageId");

		message = messageStore.findById(messageId);

		titleView.setText(message.getTitle());

		// Stored timestamps are whole seconds held in a string. Appending "000" turns them into
		// milliseconds as text, so "1500000000" becomes 1500000000000 for Date.
		sentLabel = getString(R.string.message_sent, dateFormat.format(new Date(
				Long.valueOf(message.getSentUnixTimeStamp() + "000"))));

		dateView.setText(sentLabel);

		bodyView.setText(message.getMsg());

		// The first drawable reference is shown for a bookmarked message and the second otherwise.
		// toggleBookmark and the list adapter use the same pair.
		if (StringUtils.isTrue(message.getBookmarked())) {
			imageCache.displayImage(bookmarkImage,
					"drawable://2131230999");

		} else {
			imageCache.displayImage(bookmarkImage,
					"drawable://2131230998");
		}

		if (!StringUtils.isTrue(message.getViewed())) {
			message.setViewed("1");
			messageStore.update(message);
		}

		// When reply is not offered, the link is hidden but keeps its space, and its listener is
		// cleared so the hidden view cannot start a reply.
		if (StringUtils.isNotEmpty(message.getFrom())
				&& StringUtils.isTrue(EventScribeApplication.getAccountDetails()
						.getAccountShareFlag())) {
			replyView.setVisibility(View.VISIBLE);

			replyView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					reply(v);

				}
			});

		} else {
			replyView.setVisibility(View.INVISIBLE);
			replyView.setOnClickListener(null);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_view);

		bookmarkImage = (ImageView) findViewById(R.id.bookmark_iv);

		titleView = (TextView) findViewById(R.id.title_txt);

		dateView = (TextView) findViewById(R.id.date_txt);

		bodyView = (TextView) findViewById(R.id.message);

		// Screens not flagged large get the short month name (MMM) and large ones the full name
		// (MMMM). Both formats keep the weekday and 12-hour time.
		if (!getResources().getBoolean(R.bool.islarge)) {
			dateFormat = new SimpleDateFormat("EEEE, MMM dd - h:mma");
		} else {
			dateFormat = new SimpleDateFormat("EEEE, MMMM dd - h:mma");
		}

		// The store and the reply view must be ready here, because onResume then calls
		// loadMessage, which uses both.
		messageStore = new MessageStore(this);
		replyView = (TextView) findViewById(R.id.reply);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes the new intent the one onResume reloads, so the next resume shows the
		// new message and not the first one.
		setIntent(intent);
		loadMessage(intent);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloading from the store on each resume brings in bookmark or viewed changes that were
		// written while this screen was in the background.
		loadMessage(this.getIntent());
	}

	/**
	 * Opens a multi-line editor prefilled with three blank lines for the new text, then the sent
	 * label and the original body as a quote. Send passes the whole text, quote included, to
	 * sendReply; Cancel only closes the dialog.
	 */
	public void reply(View v) {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Send Message");

		final EditText input = new EditText(this);
		input.setSingleLine(false);
		input.setMinLines(3);
		input.setGravity(Gravity.TOP);
		input.setText(new StringBuilder(
				"\n\n\n"
				).append(sentLabel)
				.append(":\n")
				.append(message.getMsg())
				.toString());
		alert.setView(input);

		alert.setPositiveButton("Send", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				sendReply(MessageDetailsActivity.this, input.getText()
						.toString());
			}
		});

		alert.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});

		alert.show();

	}

	/**
	 * Flips the stored flag between "1" and "0", swaps the icon to match and writes the row back
	 * at once.
	 */
	public void toggleBookmark(View v) {
		if (StringUtils.isTrue(message.getBookmarked())) {
			message.setBookmarked("0");

			imageCache.displayImage(bookmarkImage,
					"drawable://2131230998");
		} else {
			message.setBookmarked("1");

			imageCache.displayImage(bookmarkImage,
					"drawable://2131230999");
		}
		messageStore.update(message);

	}

	public static final int INITIAL_VALUE;

	static {
		INITIAL_VALUE = 0;
	}
}
