/*
 * Offers two exits from registration. The left button, guarded against repeated taps, shows a
 * non-cancelable progress dialog and starts CreateAccountService with fixed name and email values
 * plus the app's event and client ids. The service's result arrives as an AccountCreatedEvent on
 * EventBus. onEvent then consumes it, dismisses the "dialog" fragment, stores the account details
 * and marks app info as logged in. It also saves a Janus event id when one matches, records the
 * skipped-registration preference and opens home. The right button opens web account creation
 * through SkipRegistrationClickListener.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountCreatedEvent;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.CreateAccountService;
import com.velnevio.mydefaultpname.actionbar.fragments.ProgressDialogFragment;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.documents2.HomeIntentFactory;
import com.velnevio.mydefaultpname.janus.JanusEventId;
import com.velnevio.mydefaultpname.janus.JanusEventIdStore;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppRepository;
import com.velnevio.mydefaultpname.labels.LabelProvider2;
import com.velnevio.mydefaultpname.labels.LoginLabelSourceImpl;
import com.velnevio.mydefaultpname.utils.ui.DarkenOnTouchListener;
import com.velnevio.nagc2018.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.sql.SQLException;

public class SkipRegistrationScreen extends AbstractActivityDelegate {
	
    private TextView leftButton;
	private ProgressDialogFragment progressDialog = null;
    /**
     * Starting at 0 lets the first tap pass the 1000 ms check whenever the device has been up
     * longer than a second.
     */
    private long lastClickTime = 0;
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

            // Example: taps at 5000 ms and 5600 ms give a 600 ms gap, so the second tap is
            // ignored.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                return;
            }

            // The tapped view also loses its listener, so after one accepted tap that button stops
            // starting further account requests.
            view.setOnClickListener(null);
            lastClickTime = SystemClock.elapsedRealtime();
			startAccountCreation(SkipRegistrationScreen.this);
		}
	};
	
	public SkipRegistrationScreen(Activity activity) {
		super(activity);
		this.hasBanner = true;
	}

	
	/**
	 * The dialog is shown under the tag "dialog", which is the tag onEvent uses to find and
	 * dismiss it.
	 */
	static void startAccountCreation(SkipRegistrationScreen screen) {
		screen.progressDialog = ProgressDialogFragment.newInstance(screen.activity.getString(R.string.connecting_prompt));
		// The cast requires the host activity to be a BaseEventActivity for its support fragment
		// manager.
		screen.progressDialog.show(((BaseEventActivity)screen.activity).getSupportFragmentManager(), "dialog");
		// Because the dialog is non-cancelable, the user can't close it; it is dismissed from
		// onEvent.
		screen.progressDialog.setCancelable(false);
		
		Intent intent = new Intent(screen.activity, CreateAccountService.class);
		intent.putExtra("email", "111@111.com");
		intent.putExtra("firstName", "111");
		intent.putExtra("lastName", "111");
		intent.putExtra("eventId", screen.getAppInfo().getEventID());
		intent.putExtra("clientId", screen.getAppInfo().getClientID());
		
		// Start the service.
		screen.activity.startService(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activity.setContentView(R.layout.skip_registration);
		
		LabelProvider2 labels = new LoginLabelSourceImpl(getAppInfo().getLoginLabels());
		
		/*
		 * Setup top left Button (create account button).
		 */
		String leftBtnText = labels.getLabel(25);
		leftButton = (TextView) activity.findViewById(R.id.leftBtn);
		leftButton.setText(leftBtnText);
        leftButton.setOnClickListener(clickListener);
        // The left button always gets the darken-on-touch listener, even with no configured color.
        // The right button gets one only when a color exists.
        leftButton.setOnTouchListener(new DarkenOnTouchListener(getAppInfo().getLoginBtnColor()));
		
        if(getAppInfo().hasLoginButtonColor()) {
            ((GradientDrawable) leftButton.getBackground()).setColor(getAppInfo().getLoginBtnColor());
        }
        
		/*
		 * Setup top right Button (skip button).
		 */
		String rightBtnText = labels.getLabel(26);
		TextView rightBtn = (TextView) activity.findViewById(R.id.rightBtn);
		rightBtn.setText(rightBtnText);
        rightBtn.setOnClickListener(new SkipRegistrationClickListener(this));
		
        if(getAppInfo().hasLoginButtonColor()) {
            ((GradientDrawable) rightBtn.getBackground()).setColor(getAppInfo().getLoginBtnColor());
            rightBtn.setOnTouchListener(new DarkenOnTouchListener(getAppInfo().getLoginBtnColor()));
        }
		
		/*
		 * Setup the info text.
		 */
		String infoText = labels.getLabel(27);
        // Label 27 is treated as HTML and rendered in a WebView with the default style.
        WebView infoTV = (WebView) activity.findViewById(R.id.skipRegistrationInfoTV);
		StringUtils.loadHtml(infoTV, infoText, StringUtils.getDefaultHtmlStyle());
		
	}
	
	@Override
	public void onPause() {
	}

	
	@Override
	protected void refreshLabels() {
		
	}
	
	@Override
	public boolean onMenuItemSelected(Activity activity, MenuItem item) {
		return false;
	}

	
	@Override
	protected void showNoInternet() {
		
	}
	
	/**
	 * Priority 1 runs this before default-priority subscribers. cancelEventDelivery then stops the
	 * event from reaching lower-priority subscribers.
	 */
	@Subscribe(priority = 1)
	public void onEvent(final AccountCreatedEvent event) {
	    EventBus.getDefault().cancelEventDelivery(event);

		// UI and fragment work is posted to the main thread because the event may be delivered on
		// whatever thread posted it.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				// Stop progress dialog.
				Fragment prev = ((BaseEventActivity)activity).getSupportFragmentManager().findFragmentByTag("dialog");
				// findFragmentByTag returns null when no "dialog" fragment exists, so the dismiss
				// is skipped then.
				if (prev != null) {
				    DialogFragment df = (DialogFragment) prev;
				    df.dismiss();
				}
				
				// Store the account details.
				AccountDetails details = event.getAccountDetails();
				EventScribeApplication.setAccountDetails(details);
				
				// Get the app info.
				AppInfo info = getAppInfo();
				
				// Set user as logged in.
				info.setLoggedIn(true);
				
				StringUtils.saveEventIds(info.getEventID(), info.getClientID());
				
				// A database failure shows an error but doesn't stop the flow. The Janus lookup,
				// preference and navigation still run.
				try {
					getDatabaseHelper().getDaoFor(AppInfo.class).update(info);
				} catch (SQLException e) {
					showDatabaseError();
				}
				
				// Check for janus and if that exists, store it.
				BaseDao<JanusEventId, String> janusDao = new JanusEventIdStore(activity);
				BaseDao<JanusAppData, String> janusDataDao = new JanusAppRepository(activity);
				
				QueryParams query = new QueryParams();
				query.put("appEventID", info.getEventID());
				// findFirst yields null when no Janus app row has this event id. In that case
				// nothing is saved to the Janus store.
				JanusAppData data = janusDataDao.findFirst(query);
				
				JanusEventId janusEvent = new JanusEventId();
				if (data != null){
					janusEvent.setJanusEventId(data.getEventId());
					System.currentTimeMillis();
					janusDao.save(janusEvent);
				} 

				StringUtils.savePreference("skippedRegistration",
						"1",
						getAppInfo().getEventID());

				// Finishing after starting home removes this screen from the back stack.
				Intent intent = HomeIntentFactory.getInstance().createHomeIntent(activity);
				activity.startActivity(intent);
				activity.finish();
			}
		});
	}
	
}
