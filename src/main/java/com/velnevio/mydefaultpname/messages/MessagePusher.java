/*
 * Turns one queued sync record into form parameters, posts them to the message endpoint on the
 * given server and reports HttpPoster's success back to the sync run.
 */
package com.velnevio.mydefaultpname.messages;

import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHandler;
import com.velnevio.mydefaultpname.utils.HttpPoster;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a queued message (MessageDetailsActivity reply, SendMessageActivity, AppUserDetailsActivity:
 * sender account, event, client, recipient account, title, text, an empty field, guid) as a form
 * post. The endpoint and the field names are inferred (the code names none), in the style of the
 * other pushes.
 */
public class MessagePusher implements SyncHandler {

	/**
	 * The %s is replaced with the base URL passed to sync.
	 */
	static final String URL = "%s/app/messages/MessagePush2016-01.asp?source=android";

	@Override
	public boolean sync(SyncData syncData, String baseUrl) {
		// A limit of -1 keeps trailing empty fields, so a record ending in "@@@" with an empty
		// guid still yields eight parts; fewer than eight parts throws
		// ArrayIndexOutOfBoundsException.
		String[] post = syncData.getPostData().split("@@@", -1);
		Map<String, String> params = new HashMap<String, String>();
		params.put("AccountID", post[0]);
		params.put("EventID", post[1]);
		params.put("ClientID", post[2]);
		params.put("ToAccountID", post[3]);
		params.put("Title", post[4]);
		params.put("Message", post[5]);
		params.put("Image", post[6]);
		params.put("guid", post[7]);
		return HttpPoster.post(String.format(URL, baseUrl), params);
	}
}
