package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.velnevio.mydefaultpname.messages.MessageData;
import com.velnevio.mydefaultpname.messages.MessageDetailsActivity;

/**
 * Opens the details screen of a message when clicked.
 */
class MessageClickListener implements View.OnClickListener {

	/**
	 * The layout supplies the context for the launch, and the owning tile passed to the
	 * constructor is not kept.
	 */
	final LinearLayout layout;
	final MessageData data;

	/**
	 * Instantiates a new MessageClickListener.
	 * @param messageTile the owning tile
	 * @param mainLayout the layout containing the view hierarchy
	 * @param data the MessageData
	 */
	MessageClickListener(MessageTile messageTile, LinearLayout mainLayout, 
			MessageData data) {
		this.layout = mainLayout;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		Context context = layout.getContext();
		MessageData messageData = data;
		Intent messageDetailsIntent = 
				new Intent(context, MessageDetailsActivity.class);
		// The details screen reads the message by its "messageId" extra, which holds the message
		// GUID.
		messageDetailsIntent.putExtra("messageId", messageData.getGuid());
		context.startActivity(messageDetailsIntent);
	}

}
