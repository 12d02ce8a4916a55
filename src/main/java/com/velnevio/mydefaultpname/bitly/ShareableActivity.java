/*
 * Reads the shared item from the intent and wires three buttons to it. Each tap becomes a send:
 * e-mail through EventHelper, or a tweet or Facebook post as a plain-text send intent behind a
 * chooser.
 */
package com.velnevio.mydefaultpname.bitly;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.nagc2018.R;

/**
 * Shares the item given as the "shareable" extra (Navigator.shareItem): by e-mail (subject, HTML
 * body and the item's photo when it has one), as a tweet or as a Facebook post, each through the
 * apps that take that kind of share.
 */
public class ShareableActivity extends BaseEventActivity {

	private Shareable shareable;

	@Override
	protected void initContent() {
		setContentView(R.layout.shareable);
		shareable = (Shareable) getIntent().getSerializableExtra("shareable");
		// Without an item the screen closes before any button gets a listener, so the handlers
		// never see a null shareable.
		if (shareable == null) {
			finish();
			return;
		}
		findViewById(R.id.share_email).setOnClickListener(this::shareByEmail);
		findViewById(R.id.share_tweet).setOnClickListener(this::tweet);
		findViewById(R.id.share_facebook).setOnClickListener(this::postToFacebook);
	}

	private void shareByEmail(View view) {
		// No recipient is given, and the file from getShareFile may be null.
		EventHelper.sendEmail(this, null, shareable.getEmailSubject(), shareable.getEmailBody(),
				shareable.getShareFile());
	}

	private void tweet(View view) {
		sendText(shareable.getTweetExtra(), getString(R.string.share_tweet));
	}

	private void postToFacebook(View view) {
		sendText(shareable.getFacebookExtra(), getString(R.string.share_facebook));
	}

	private void sendText(String text, String title) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		// Both text shares carry the e-mail subject as their subject extra; only the text differs
		// between tweet and Facebook post.
		send.putExtra(Intent.EXTRA_SUBJECT, shareable.getEmailSubject());
		send.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser is titled with the channel's string and lists the apps that accept plain
		// text.
		startActivity(Intent.createChooser(send, title));
	}
}
