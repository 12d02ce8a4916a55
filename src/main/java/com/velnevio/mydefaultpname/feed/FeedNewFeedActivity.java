/*
 * Collects the text of a new post. The launching extras (channel, image URI, keyboard flag) go
 * back unchanged in the result, together with the typed text under "feedTextExtra".
 */
package com.velnevio.mydefaultpname.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.nagc2018.R;

/**
 * Takes the text of a new post for one feed channel ("General" from the menu), optionally with an
 * image, and hands it back to the caller.
 */
public class FeedNewFeedActivity extends BaseActivity {

	EditText text;
	Button post;

	public static Intent createIntent(Context context, String channel, String imageUri, Boolean showKeyboard) {
		return new Intent(context, FeedNewFeedActivity.class)
				.putExtra("channelExtra", channel)
				.putExtra("imageUriExtra", imageUri)
				.putExtra("showKeyboardExtra", showKeyboard);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.feed_new_post;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		text = (EditText) findViewById(R.id.feed_text);
		post = (Button) findViewById(R.id.feed_post);
		// Focus on the text field is requested only when the caller asked for the keyboard;
		// FeedSearchActivity always passes TRUE.
		if (getIntent().getBooleanExtra("showKeyboardExtra", false)) {
			text.requestFocus();
		}
		post.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copying the launching intent keeps channelExtra and imageUriExtra in the result,
				// which is how FeedSearchActivity gets the image URI back.
				setResult(RESULT_OK, new Intent(getIntent())
						.putExtra("feedTextExtra", text.getText().toString()));
				finish();
			}
		});
	}
}
