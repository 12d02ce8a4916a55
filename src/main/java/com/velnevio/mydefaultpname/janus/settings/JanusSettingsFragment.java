/*
 * Shows the event settings screen with three buttons and a build label, and reports event-bus
 * results as toasts. onActivityCreated needs repository injected and the views bound. It loads the
 * JanusJson theme and wires the three buttons. Update now starts JanusDownloadService. Unlock
 * event opens UnlockCodePopup with title and message extras. Refresh resets the stored download
 * time. It then colors the root view and buttons. Both onEvent handlers stop further delivery of
 * their event and post a toast to the UI thread.
 */
package com.velnevio.mydefaultpname.janus.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.BaseFragment;
import com.velnevio.mydefaultpname.event.NoInternetEvent;
import com.velnevio.mydefaultpname.janus.EventListUpdatedEvent;
import com.velnevio.mydefaultpname.janus.JanusDataManager;
import com.velnevio.mydefaultpname.janus.JanusDownloadService;
import com.velnevio.mydefaultpname.janus.JanusJson;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.utils.ui.ViewHelper;
import com.velnevio.nagc2018.R;

import org.greenrobot.eventbus.Subscribe;

import javax.inject.Inject;

public class JanusSettingsFragment extends BaseFragment {
    public static final int DEFAULT_CODE;
    private JanusJson janusJson;

    @BindView(R.id.buildNumberTextView) TextView buildNumberView;
    @BindView(R.id.refresh) Button refresh;
    @BindView(R.id.unlock_event) Button unlockEvent;
    @BindView(R.id.update_now) Button updateNow;
    /**
     * Package-private so JanusSettingsInjector, in the same package, can assign it.
     */
    @Inject JanusDataManager repository;

    static {
        DEFAULT_CODE = 0;
    }

    /**
     * Writes 0 to the janusDownloadTime preference with apply, which saves in the background, then
     * shows the refresh message; it starts no download itself.
     */
    static void forceRefresh(JanusSettingsFragment target) {
        SharedPreferences.Editor editor = StringUtils.getPreferences().edit();
        editor.putLong("janusDownloadTime", 0L);
        editor.apply();
        target.showMessage(target.getString(R.string.janus_refresh));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.janus_settings;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must return a non-null JanusJson, since its colors are read further down in this method.
        this.janusJson = repository.loadJanusJson();
        this.updateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(JanusSettingsFragment.this.getActivity(), JanusSettingsFragment.this.getString(R.string.updating_event_list), Toast.LENGTH_LONG).show();
                JanusSettingsFragment.this.getActivity().startService(new Intent(JanusSettingsFragment.this.getActivity(), JanusDownloadService.class));
            }
        });
        this.unlockEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JanusSettingsFragment.this.startActivity(new Intent(JanusSettingsFragment.this.getActivity(), UnlockCodePopup.class).putExtra("messageExtra", JanusSettingsFragment.this.getString(R.string.unlock_code_info)).putExtra("titleExtra", JanusSettingsFragment.this.getString(R.string.unlock_code)));
            }
        });
        this.refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JanusSettingsFragment.forceRefresh(JanusSettingsFragment.this);
            }
        });
        this.rootView.setBackgroundColor(this.janusJson.getBackgroundColor());
        ViewHelper.setRoundedBackground(this.updateNow, this.janusJson.getNavigationBackgroundColor());
        ViewHelper.setRoundedBackground(this.unlockEvent, getResources().getColor(R.color.janus_green));
        ViewHelper.setRoundedBackground(this.refresh, getResources().getColor(R.color.grey));
        // A fixed label, not read from the installed package's version data.
        this.buildNumberView.setText("GM-10-12-2021");
    }

    /**
     * Priority 1 runs this before default-priority subscribers, and cancelling keeps them and any
     * lower-priority ones from receiving the event.
     */
    @Subscribe(priority = 1)
    public void onEvent(EventListUpdatedEvent event) {
        eventBus.cancelEventDelivery(event);
        // The handler runs on whatever thread posted the event, so the toast is handed to the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(JanusSettingsFragment.this.getActivity(), JanusSettingsFragment.this.getString(R.string.event_list_updated), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Marks item 3 in the host's secondary menu on every resume; the cast throws if the host is
     * not a JanusLoadActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((JanusLoadActivity) getActivity()).selectSecondaryMenuItem(3);
    }

    @Subscribe
    public void onEvent(NoInternetEvent event) {
        eventBus.cancelEventDelivery(event);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(JanusSettingsFragment.this.getActivity(), JanusSettingsFragment.this.getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
            }
        });
    }
}
