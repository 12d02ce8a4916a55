/*
 * Shows the event-code entry screen inside the host Activity held by this delegate, styled from
 * the app's settings and login labels. Typed text is forced to upper case as it is entered. Either
 * the submit button or a keyboard done, next or go action (or Enter) passes the text to
 * checkEventCode. checkEventCode compares it with the configured event code ignoring case. A match
 * starts registration or login, depending on the app's account-creation setting, and a mismatch
 * shows an error dialog and keeps the user here.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.documents2.HomeIntentFactory;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.permissions.LoginScannerRequest;
import com.velnevio.mydefaultpname.labels.LabelProvider2;
import com.velnevio.mydefaultpname.labels.LoginLabelSourceImpl;
import com.velnevio.mydefaultpname.utils.ui.DarkenOnTouchListener;
import com.velnevio.mydefaultpname.utils.ui.ViewHelper;
import com.velnevio.nagc2018.R;
import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

/**
 * Screen where the user enters the event code.
 */
public class EventCodeActivity extends AbstractActivityDelegate {

	public EventCodeActivity(Activity targetActivity) {
		super(targetActivity);
		hasBanner = true;
	}

	/**
	 * No offline state is shown on this screen.
	 */
	@Override
	protected void showNoInternet() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set first, because every findViewById below looks up views inside it.
		activity.setContentView(R.layout.event_code);

		//load QR scanner and show only if setting specifies it
		View header = activity.findViewById(R.id.header);
		
		// The scan button is wired and the header painted with the nav colours only when the app
		// enables login QR and the device supports a scanner; otherwise the header is collapsed to
		// zero height.
		if(getAppInfo().hasLoginQr() && StringUtils.isQrScannerSupported()) {
			ImageView scanQR = (ImageView) activity.findViewById(R.id.scanQR);
			scanQR.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	// The cast requires the host Activity to be a BaseEventActivity; any other
		        	// host would throw ClassCastException on tap.
		        	new LoginScannerRequest((BaseEventActivity) activity).request();
		        }
			});
			header.setBackgroundColor(getAppInfo().getNavBgColor());
            scanQR.setColorFilter(getAppInfo().getNavFgColor());
		} else {
		    ViewHelper.setHeight(header, 0);
		}
		
        // Label numbers 20, 21 and 22 are looked up in this login label set for the heading, the
        // button text and the HTML details.
        final LabelProvider2 labelSource = new LoginLabelSourceImpl(getAppInfo().getLoginLabels());
        TextView eventCodeHeader = (TextView) activity.findViewById(R.id.eventCodeTV);
        final EditText eventCodeField = (EditText) activity.findViewById(R.id.eventCodeET);
        eventCodeHeader.setText(labelSource.getLabel(20));
        
        eventCodeField.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                String original = s.toString();
                // Calling setText here re-enters afterTextChanged, but the second pass finds the
                // text already upper case, so the watcher stops after one rewrite; typing "abc"
                // becomes "ABC" with the cursor moved to its end.
                if(!original.equals(original.toUpperCase())) {
                    original = original.toUpperCase();
                    eventCodeField.setText(original);
                    eventCodeField.setSelection(original.length());
                }
            }
        });

        final TextView eventCodeButton = (TextView) activity.findViewById(R.id.submitEventCodeBtn);
        eventCodeButton.setText(labelSource.getLabel(21));
        // The cast requires the button background to be a GradientDrawable; the custom colour and
        // darken-on-touch feedback apply only when the app defines a login button colour.
        if (getAppInfo().hasLoginButtonColor()) {
            ((GradientDrawable) eventCodeButton.getBackground()).setColor(getAppInfo().getLoginBtnColor());
            eventCodeButton.setOnTouchListener(new DarkenOnTouchListener(getAppInfo().getLoginBtnColor()));
        }
        
        eventCodeButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                
                checkEventCode(EventCodeActivity.this, eventCodeField.getText().toString());
                
            }
        });
        
        eventCodeField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the action only when a check was started; a field that
                // ImageOptionsFactory.isFilled rejects returns false so the keyboard's default
                // handling runs.
                if(actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_GO
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if(ImageOptionsFactory.isFilled(eventCodeField)){
                        checkEventCode(EventCodeActivity.this, eventCodeField.getText().toString());
                        return true;

                    }     
                }
                return false;
            }
        });

        WebView eventCodeDetails = (WebView) activity.findViewById(R.id.eventCodeDetailsTV);
        String labelStr24 = labelSource.getLabel(22);
        StringUtils.loadHtml(eventCodeDetails, labelStr24, StringUtils.getDefaultFontSize());

	}

    /**
     * Matching ignores case, so a configured "ABC1" accepts "abc1"; on success the
     * account-creation setting picks registration or login, and this method does not finish the
     * current screen.
     */
    static void checkEventCode(EventCodeActivity activity, String code) {
        if(activity.getAppInfo().getEventCode().equalsIgnoreCase(code)){
            if(StringUtils.isTrue(activity.getAppInfo().getEventCreateAccStyle())) {
                activity.activity.startActivity(HomeIntentFactory.getInstance().createRegistrationIntent(activity.activity));
            }
            else {
                activity.activity.startActivity(HomeIntentFactory.getInstance().createLoginIntent(activity.activity, activity.getAppInfo()));
            }                           
        }
        else {
            // A mismatch only shows the dialog, leaving the typed code in the field for
            // correction.
            StringUtils.showMessage(activity.activity, "Data Entry Error", "Event code is not valid for this event");
        }
    }

	@Override
	public boolean onMenuItemSelected(Activity activity, MenuItem item) {
		// Returning false leaves every menu item unhandled by this screen.
		return false;
	}

	/**
	 * Labels are read once in onCreate, so nothing is redone when labels refresh.
	 */
	@Override
	protected void refreshLabels() {
	}
}
