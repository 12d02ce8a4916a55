/*
 * Shows a dialog-style activity that asks for an event unlock code. It takes its title and HTML
 * message from intent extras and forces the soft keyboard open. Continue lowercases the code and
 * looks up the first JanusAppData row with that unlockCode. On a match it enqueues unique
 * containerWork for that row's event id, closes, and posts SettingsChangedEvent. Otherwise it
 * shows an error in the message view and stays open. Cancel hides the keyboard and closes.
 */
package com.velnevio.mydefaultpname.janus.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.container.ContainerWorkService;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppRepository;
import com.velnevio.mydefaultpname.listeners.ButtonTouchListener;
import com.velnevio.mydefaultpname.utils.ui.ViewHelper;
import com.velnevio.nagc2018.R;

import org.greenrobot.eventbus.EventBus;

public class UnlockCodePopup extends Activity {
    public static final int DEFAULT_FLAGS;
    @BindView(R.id.cancel_tv) TextView cancel;
    @BindView(R.id.continue_tv) TextView continueTv;
    @BindView(R.id.message_tv) TextView messageView;
    @BindView(R.id.title_tv) TextView titleView;
    @BindView(R.id.unlock_code) EditText unlockCode;

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ios_unlock_code_dialog);
        ButterKnife.bind(this);
        // These keys match the extras JanusSettingsFragment puts on its intent.
        final CharSequence title = getIntent().getCharSequenceExtra("titleExtra");
        CharSequence message = getIntent().getCharSequenceExtra("messageExtra");
        // With a title, the message goes to the message view. Without one, the message becomes the
        // title and the message view is shrunk to zero size. Both branches call toString on
        // message, so the messageExtra must be present.
        if (StringUtils.isNotEmpty(title)) {
            this.titleView.setText(title);
            this.messageView.setText(Html.fromHtml(message.toString()));
        } else {
            this.titleView.setText(Html.fromHtml(message.toString()));
            ViewHelper.setZeroSize(this.messageView);
        }
        this.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) UnlockCodePopup.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(UnlockCodePopup.this.unlockCode.getWindowToken(), 0);
                UnlockCodePopup.this.finish();
            }
        });
        this.cancel.setOnTouchListener(new ButtonTouchListener());
        this.continueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String unlockCodeText = UnlockCodePopup.this.unlockCode.getText().toString();
                // An empty field skips the lookup and shows the no-code message at the end
                // instead.
                if (StringUtils.isNotEmpty(unlockCodeText)) {
                    BaseDao<JanusAppData, String> janusAppRepository = new JanusAppRepository(UnlockCodePopup.this.getApplicationContext());
                    QueryParams queryParams = new QueryParams();
                    // Lowercasing means typing "ABC" or "abc" queries the same value.
                    queryParams.put("unlockCode", unlockCodeText.toLowerCase());
                    JanusAppData appData = janusAppRepository.findFirst(queryParams);
                    if (appData != null) {
                        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(ContainerWorkService.class).setInputData(new Data.Builder().putString("containerEventIdExtra", appData.getEventId()).build()).build();
                        // Under the unique name containerWork, REPLACE cancels any unfinished run
                        // with that name and enqueues this one, so only the latest unlocked event
                        // is processed.
                        WorkManagerImpl.getInstance(UnlockCodePopup.this).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, workRequest);
                        ((InputMethodManager) UnlockCodePopup.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(UnlockCodePopup.this.unlockCode.getWindowToken(), 0);
                        UnlockCodePopup.this.finish();
                        // finish only schedules the close, so the event is still posted from this
                        // click.
                        EventBus.getDefault().post(new SettingsChangedEvent());
                        return;
                    }
                    // The entered code is shown in the error and the popup stays open for another
                    // try.
                    UnlockCodePopup.this.messageView.setText(UnlockCodePopup.this.getString(R.string.invalid_unlock_code, unlockCodeText));
                    return;
                }
                UnlockCodePopup.this.messageView.setText(UnlockCodePopup.this.getString(R.string.no_event_code_entered));
            }
        });
        this.continueTv.setOnTouchListener(new ButtonTouchListener());
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
