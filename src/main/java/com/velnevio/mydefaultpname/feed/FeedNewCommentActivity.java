/*
 * Collects a comment's text for the post whose id came in as "feedIdExtra". Tapping post returns
 * RESULT_OK with that id and the text as "feedTextExtra", which FeedSearchActivity saves as a
 * comment under that post.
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
 * Takes the text of a comment on one feed post and hands it back to the caller with the post id.
 */
public class FeedNewCommentActivity extends BaseActivity {

	EditText text;
	Button post;

	public static Intent createIntent(Context context, String feedId) {
		return new Intent(context, FeedNewCommentActivity.class).putExtra("feedIdExtra", feedId);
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
		post.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id is copied from the launching intent into a fresh result intent; an empty
				// text is still returned, and the caller drops it.
				setResult(RESULT_OK, new Intent()
						.putExtra("feedIdExtra", getIntent().getStringExtra("feedIdExtra"))
						.putExtra("feedTextExtra", text.getText().toString()));
				finish();
			}
		});
	}
}
