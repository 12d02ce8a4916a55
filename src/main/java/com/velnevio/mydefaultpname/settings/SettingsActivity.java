/*
 * Builds the settings screen in code: a vertical list of switches inside a ScrollView, each
 * writing its choice back as soon as it is toggled. App-wide choices change the shared
 * SettingsInfo object, which is saved to the database and handed back to the application. Account
 * choices change the account object and are saved through a new AccountDao. There is no save
 * button, and nothing is written when the screen closes.
 */
package com.velnevio.mydefaultpname.settings;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.nagc2018.R;

/**
 * The app's settings: downloads over Wi-Fi only and high resolution slides (the SettingsInfo
 * row). Opened from an event (extra settingsOption 0), it also shows the account's audio
 * settings: keep downloaded audio, play audio automatically. Option 1 (the event list) has no
 * loaded event, so only the app settings show.
 */
public class SettingsActivity extends AppCompatActivity {

    private SettingsInfo settings;
    private AccountDetails account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings);
        // A null settings object leaves out both app switches.
        settings = EventScribeApplication.getSettingsInfo();
        int option = getIntent().getIntExtra("settingsOption", 0);
        // A missing extra reads as 0, so an intent without it counts as opened from an event. Any
        // other option leaves the account null and its switches out.
        account = option == 0 ? EventScribeApplication.getAccountDetails() : null;

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = getResources().getDimensionPixelSize(R.dimen.spacer);
        list.setPadding(pad, pad, pad, pad);

        if (settings != null) {
            addSwitch(list, R.string.settings_wifi_only, settings.isWifiOnly(),
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton button, boolean checked) {
                            settings.setWifiOnly(checked);
                            // Marking the choice as made stops the start screens from asking about
                            // it again.
                            settings.setWifiDownloadSet(true);
                            saveSettings();
                        }
                    });
            addSwitch(list, R.string.settings_retina_slides, settings.isRetinaSlidesWhenAvailable(),
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton button, boolean checked) {
                            settings.setRetinaSlidesWhenAvailable(checked);
                            settings.setRetinaSlidesOptionSet(true);
                            saveSettings();
                        }
                    });
        }
        if (account != null) {
            addSwitch(list, R.string.settings_save_audio, account.isSaveAudioFiles(),
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton button, boolean checked) {
                            account.setSaveAudioFiles(checked);
                            // Each toggle is written at once through a new DAO instance.
                            new AccountDao(SettingsActivity.this).update(account);
                        }
                    });
            addSwitch(list, R.string.settings_auto_play_audio, account.isAutoPlayAudio(),
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton button, boolean checked) {
                            account.setAutoPlayAudio(checked);
                            new AccountDao(SettingsActivity.this).update(account);
                        }
                    });
        }
        ScrollView scroll = new ScrollView(this);
        // A ScrollView takes a single child, so all the switches go into the one LinearLayout,
        // which then scrolls when it is taller than the screen.
        scroll.addView(list);
        setContentView(scroll);
    }

    private void addSwitch(LinearLayout list, int label, boolean checked,
            CompoundButton.OnCheckedChangeListener listener) {
        Switch item = new Switch(this);
        item.setText(label);
        // The state is set before the listener is attached, so showing the stored value does not
        // fire a save.
        item.setChecked(checked);
        item.setOnCheckedChangeListener(listener);
        list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void saveSettings() {
        // The database is written first, then the application's held copy, so later
        // getSettingsInfo calls see the change.
        new ActivitySettingsWriter(this).save(settings);
        EventScribeApplication.setSettingsInfo(settings);
    }
}
