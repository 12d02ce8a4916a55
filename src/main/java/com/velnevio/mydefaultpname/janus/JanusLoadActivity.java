/*
 * Hosts the event-finding screens as fragments picked by string id, and styles them with colours
 * and labels from a JanusJson loaded in onCreate. It starts WorkManager jobs to load an event
 * container and to check connectivity. A progress dialog stays up until EventBus events from that
 * work dismiss it. currentFragmentId and isProgressShowing are saved and restored across
 * recreation. onCreate must load janusJson before the options menu or onResume read it, and
 * onResume builds the secondary menu that onMenuAction and selectSecondaryMenuItem use.
 */
package com.velnevio.mydefaultpname.janus;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import butterknife.BindView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.container.ContainerEvent;
import com.velnevio.mydefaultpname.container.ContainerLoadEvent;
import com.velnevio.mydefaultpname.container.ContainerWorkService;
import com.velnevio.mydefaultpname.event.AccountErrorEvent;
import com.velnevio.mydefaultpname.event.ConfigChangedEvent2;
import com.velnevio.mydefaultpname.event.NoInternetEvent;
import com.velnevio.mydefaultpname.janus.apps.JanusAppsSearchFragment;
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment;
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment;
import com.velnevio.mydefaultpname.janus.settings.SettingsChangedEvent;
import com.velnevio.mydefaultpname.menu.MenuActionListener;
import com.velnevio.mydefaultpname.menu.SecondaryMenu;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.mydefaultpname.network.NetworkBroadcastReceiver;
import com.velnevio.mydefaultpname.permissions.JanusQrScanRequest;
import com.velnevio.mydefaultpname.service.CheckInternetWorkService;
import com.velnevio.nagc2018.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.Locale;

import javax.inject.Inject;

public class JanusLoadActivity extends BaseActivity implements
        MenuActionListener {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Set once in onCreate; every colour, label and menu JSON read by this activity comes from
     * this instance.
     */
    JanusJson janusJson;

    /**
     * Resolved in onCreate from the device language and used in onResume for the events button
     * text.
     */
    private JanusLabel currentLabel;

    /**
     * Key passed to createFragment; saved under "currentFragmentExtra" so the same screen returns
     * after recreation.
     */
    private String currentFragmentId = "100";

    private boolean isProgressShowing;

    private ProgressDialog progressDialog;

    /**
     * Rebuilt on every onResume, so it is null until the first resume.
     */
    private SecondaryMenu secondaryMenuController;

    /**
     * Registered in onResume and unregistered in onPause.
     */
    private BroadcastReceiver connectivityReceiver;

    @BindView(R.id.root_layout)
    View rootView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.secondary_menu_background_iv)
    ImageView secondaryMenuBackground;
    @BindView(R.id.secondary_menu_icons)
    LinearLayout secondaryMenuIconLayout;
    @BindView(R.id.secondary_menu)
    RelativeLayout secondaryMenuLayout;

    @Inject
    JanusDataManager janusJsonProvider;

    @Override
    protected int getLayoutResId() {
        return R.layout.janus;
    }

    private String getToolbarTitle() {
        // Locale.getLanguage gives a code such as "en", matched against each label's language
        // code.
        String language = Locale.getDefault().getLanguage();
        JanusLabel label = janusJson.getLabelForLanguage(language);
        if (StringUtils.isNotEmpty(label.getContainerName())) {
            return label.getContainerName();
        } else {
            return getString(R.string.eventscribe);
        }
    }

    /**
     * Maps a menu id to a new fragment. "101" and "105" both open the apps search, with true and
     * false. Any other id, such as "103", falls through to the find-events fragment.
     */
    private Fragment createFragment(String id) {
        switch (id) {
            case "100": {
                return new JanusFindEventsFragment();
            }
            case "101": {
                return JanusAppsSearchFragment.newInstance(true);
            }
            case "102": {
                return new JanusMyAppsSearchFragment();
            }
            case "105": {
                return JanusAppsSearchFragment.newInstance(false);
            }
            case "104": {
                return new JanusSettingsFragment();
            }

        }
        return new JanusFindEventsFragment();
    }

    @Override
    public void onMenuAction(String id) {
        // Clears the old highlight first; the id is stored so onSaveInstanceState can record the
        // screen now shown.
        secondaryMenuController.removeBackgrounds();
        currentFragmentId = id;
        replaceFragment(createFragment(id));
    }

    void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Takes a button index, not a fragment id string.
     */
    public void selectSecondaryMenuItem(int id) {
        secondaryMenuController.removeBackgrounds();
        secondaryMenuController.highlightButton(id);
    }

    public void setToolbarTitle(String title) {
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        textView.setText(title);
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_holder, fragment, null);
        // Adding to the back stack lets Back return to the earlier fragment; the first fragment in
        // onCreate is committed without it.
        transaction.addToBackStack("Backstack");
        transaction.commit();
    }

    public void showProgressDialog() {

        // Dismisses an earlier dialog before replacing the reference, so only one stays open.
        dismissProgressDialog();
        progressDialog = ProgressDialog.show(this, "",
                getString(R.string.loading_event_information));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().getDataString();
        super.onCreate(savedInstanceState);

        // Every step below that reads colours or labels depends on this load.
        janusJson = janusJsonProvider.loadJanusJson();
        currentLabel = janusJson.getLabelForLanguage(Locale.getDefault().getLanguage());

        connectivityReceiver = new NetworkBroadcastReceiver();

        StringUtils.applyNavigationColors(this, janusJson.getNavigationForegroundColor(),
                janusJson.getNavigationBackgroundColor());
        setSupportActionBar(toolbar);
        rootView.setBackground(new ColorDrawable(janusJson.getBackgroundColor()));

        currentFragmentId = "100";

        // On recreation, only the saved flag and screen are restored, so the event load from the
        // intent is not queued a second time.
        if (savedInstanceState != null) {
            isProgressShowing = savedInstanceState
                    .getBoolean("isProgressShowingExtra");
            currentFragmentId = savedInstanceState.getString(
                    "currentFragmentExtra",
                    "100");
        } else {

            String eventId = getIntent().getStringExtra("eventIdToLoadExtra");

            if (eventId != null) {
                // Unique work named "containerWork" with REPLACE cancels any pending job of that
                // name before queuing this one.
                OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(ContainerWorkService.class)
                        .setInputData(new Data.Builder().putString("containerEventIdExtra", getIntent().getStringExtra
                                ("eventIdToLoadExtra")).build())
                        .build();
                WorkManagerImpl.getInstance(this).enqueueUniqueWork("containerWork"
                        , ExistingWorkPolicy.REPLACE, work);

                isProgressShowing = true;

            }
        }

        if (isProgressShowing) {
            showProgressDialog();
        }

        // Queued on every onCreate; REPLACE keeps at most one pending connectivity check.
        OneTimeWorkRequest checkInternet = new OneTimeWorkRequest.Builder(CheckInternetWorkService.class)
                .build();
        WorkManagerImpl.getInstance(getApplicationContext()).enqueueUniqueWork("CheckInternet", ExistingWorkPolicy.REPLACE, checkInternet);

        // The initial fragment is not put on the back stack, so Back from it does not leave an
        // empty holder.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_holder,
                createFragment(currentFragmentId), null);
        transaction.commit();

        // A stored value of empty or "-1" means no event to reload.
        String eventID = StringUtils.getPreference("loadedEventID");

        supportInvalidateOptionsMenu();

        if (StringUtils.isNotEmpty(eventID) && !eventID.equals("-1")) {

            // Uses the same unique name as the intent job above, so when both ids exist, this job
            // replaces the earlier one.
            OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(ContainerWorkService.class)
                    .setInputData(new Data.Builder().putString("containerEventIdExtra", eventID).build())
                    .build();
            WorkManagerImpl.getInstance(this).enqueueUniqueWork("containerWork"
                    , ExistingWorkPolicy.REPLACE, work);

            showProgressDialog();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The toolbar menu and its title are rebuilt each time supportInvalidateOptionsMenu runs,
        // using the navigation colours.
        JanusTextItem menuItem = new JanusTextItem("", R.menu.janus,
                janusJson.getNavigationForegroundColor(), janusJson.getNavigationBackgroundColor());
        menuItem.inflateMenu(toolbar, menu, getMenuInflater());
        setToolbarTitle(getToolbarTitle());
        return true;
    }

    @Subscribe(priority = 1)
    public void onEvent(ContainerEvent event) {
        // EventBus only allows cancelEventDelivery in POSTING-mode handlers, which run on the
        // posting thread. The cancel stops lower-priority subscribers from getting the event, and
        // runOnUiThread moves the dialog work to the main thread.
        eventBus.cancelEventDelivery(event);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        });
    }

    @Subscribe(priority = 1)
    public void onEvent(final ContainerLoadEvent event) {
        eventBus.cancelEventDelivery(event);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();

                // The dialog is dismissed before the event screen is launched from this activity.
                event.launchEvent(JanusLoadActivity.this, false);
            }
        });
    }

    @Subscribe(priority = 1)
    public void onEvent(final SettingsChangedEvent event) {
        eventBus.cancelEventDelivery(event);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only shows the dialog; a later container event or onPause dismisses it.
                showProgressDialog();
            }
        });
    }

    @Subscribe(priority = 1)
    public void onEvent(final ConfigChangedEvent2 event) {
        eventBus.cancelEventDelivery(event);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Reads the same janusJson loaded in onCreate, which also undoes the red toolbar
                // set by the no-internet handler.
                toolbar.setBackgroundColor(janusJson
                        .getNavigationBackgroundColor());

                setToolbarTitle(getToolbarTitle());
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Finishes and restarts with the new intent so onCreate runs again and reads its extras,
        // such as eventIdToLoadExtra.
        finish();
        startActivity(intent);

    }

    @Subscribe(priority = 1)
    public void onEvent(NoInternetEvent event) {
        eventBus.cancelEventDelivery(event);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toolbar.setBackgroundResource(R.color.red);
                setToolbarTitle(getString(R.string.no_internet_connection));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true for every item, so the system treats each selection as handled.
        if (item.getItemId() == R.id.qr) {

            if (StringUtils.hasCamera()) {
                new JanusQrScanRequest(this).request();
            } else {
                StringUtils.showToast(this, getString(R.string.camera_required));
            }
        }
        return true;
    }

    @Subscribe(priority = 1)
    public void onEvent(AccountErrorEvent event) {
        // This handler does not cancel delivery, so lower-priority subscribers still get the
        // event.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onPause() {
        dismissProgressDialog();
        super.onPause();
        // unregisterReceiver throws when the receiver is not currently registered; that exception
        // is ignored.
        try {
            unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so these values replace those read there, with defaults of false
        // and "100".
        super.onRestoreInstanceState(savedInstanceState);
        isProgressShowing = savedInstanceState.getBoolean("isProgressShowingExtra", false);
        currentFragmentId = savedInstanceState.getString("currentFragmentExtra", "100");
    }

    @Override
    protected void onResume() {
        supportInvalidateOptionsMenu();
        super.onResume();

        BaseMenuButton.Builder menuButtonBuilder = new BaseMenuButton.Builder(this);
        menuButtonBuilder.setCallback(this);

        SecondaryMenu.Builder menuBuilder = new SecondaryMenu.Builder();
        menuBuilder.setActivity(this);
        menuBuilder.setConference(getConference());
        // The JSON string filled by convertJsonMenu describes the buttons that populate builds.
        menuBuilder.setMenuJson(janusJson.getSecondaryMenuJson());
        menuBuilder.setBarImage(secondaryMenuBackground);
        menuBuilder.setBackgroundLayout(secondaryMenuLayout);
        menuBuilder.setButtonContainer(secondaryMenuIconLayout);
        menuBuilder.setBackgroundColor(janusJson.getMenuButtonBackgroundColor());
        menuBuilder.setForegroundColor(janusJson.getMenuButtonForegroundColor());
        menuBuilder.setListener(menuButtonBuilder);
        secondaryMenuController = menuBuilder.build();

        secondaryMenuController.populate();
        // Always highlights the first button after a resume, whichever fragment is showing.
        secondaryMenuController.highlightButton(0);

        // Expects populate to have created at least three button layouts, each with its text view
        // at child index 1; the third button gets the localized events label.
        LinearLayout eventsLayout = (LinearLayout) secondaryMenuIconLayout
                .getChildAt(2);
        TextView eventsText = (TextView) eventsLayout.getChildAt(1);
        eventsText.setText(currentLabel.getLatestEventsMenuLabel());

        // Listens for the system connectivity-change broadcast while the activity is in the
        // foreground.
        registerReceiver(connectivityReceiver, new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {

        super.onSaveInstanceState(bundle);

        // The flag is written only while the dialog is visible; when the key is absent, it reads
        // back as false.
        if (bundle != null) {
            bundle.putString("currentFragmentExtra", currentFragmentId);

            if (progressDialog != null && progressDialog.isShowing()) {
                bundle.putBoolean("isProgressShowingExtra", true);
            }

        }
    }
}
