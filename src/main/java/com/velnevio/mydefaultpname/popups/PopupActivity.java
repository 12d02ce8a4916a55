/*
 * Shows a dialog-style screen with an optional title, an HTML message and an OK control that
 * closes it. createIntent builds the launch Intent, and onCreate reads back the same extras. When
 * there is no title, the message moves into the title view and the message view collapses to zero
 * size.
 */
package com.velnevio.mydefaultpname.popups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.listeners.ButtonTouchListener;
import com.velnevio.mydefaultpname.utils.ui.ViewHelper;
import com.velnevio.nagc2018.R;

public class PopupActivity extends Activity {

	@BindView(R.id.title_tv)
	TextView titleView;
	@BindView(R.id.message_tv)
	TextView messageView;
	@BindView(R.id.ok_tv)
	TextView ok;

	public static final int NO_VALUE = 0;

	public static Intent createIntent(Context context, String message) {
		Intent intent = new Intent(context, PopupActivity.class);
		// The CharSequence casts select the putExtra overload that getCharSequenceExtra reads back
		// in onCreate.
		intent.putExtra("messageExtra", (CharSequence) message);
		// The title is stored as null, so the isNotEmpty check in onCreate decides the layout for
		// screens launched through this method.
		intent.putExtra("titleExtra", (CharSequence) null);
		return intent;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ios_dialog);

        ButterKnife.bind(this);

        CharSequence title = getIntent().getCharSequenceExtra("titleExtra");
        CharSequence message = getIntent().getCharSequenceExtra("messageExtra");

		// With a title, the title text is shown as plain text and the message is parsed as HTML;
		// without one, the parsed message goes into titleView.
		if(StringUtils.isNotEmpty(title)) {

			titleView.setText(title);
			messageView.setText(Html.fromHtml(message.toString()));

		} else {

			titleView.setText(Html.fromHtml(message.toString()));
			ViewHelper.setZeroSize(messageView);
		}

        ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // Tapping OK closes the screen; nothing is returned to the caller.
                finish();
            }
        });

		ok.setOnTouchListener(new ButtonTouchListener());
    }
}
