/*
 * Drives the create-account screen: onCreate loads the layout, fills labels from the app's login
 * label set, and hides or masks the password fields according to app settings. Submitting by
 * button or keyboard shows a non-cancelable progress dialog and starts CreateAccountService with
 * URL-encoded form values. Results come back as bus events: AccountCreatedEvent marks the app
 * logged in, saves IDs and a JANUS event id, and opens home, while AccountErrorEvent shows the
 * message. The button's click listener is removed on submit and put back by the error handler, and
 * showNoInternet turns the button into a red retry control.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountCreatedEvent;
import com.velnevio.mydefaultpname.event.AccountErrorEvent;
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
import com.velnevio.mydefaultpname.labels.LoginLabelSourceImpl;
import com.velnevio.mydefaultpname.permissions.LoginScannerRequest;
import com.velnevio.mydefaultpname.utils.ui.DarkenOnTouchListener;
import com.velnevio.nagc2018.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;

public class CreateAccountDelegate extends AbstractActivityDelegate {

  private EditText firstNameField = null;
  private TextView firstNameLabel = null;
  private EditText lastNameField = null;
  private TextView lastNameLabel = null;
  private EditText emailField = null;
  private TextView emailLabel = null;
  private EditText customPasswordField = null;
  private EditText confirmPasswordField = null;
  /**
   * Non-null while a submission's dialog is showing; startAccountCreation reuses it instead of
   * stacking dialogs, and dismissProgressDialog clears it.
   */
  private ProgressDialogFragment progressDialog = null;
  private TextView createAccountButton = null;
  private LinearLayout passwordLayout = null;
  /**
   * Time of the last accepted click, used for the one-second debounce.
   */
  private long lastClickTime = 0;
  private LoginLabelSourceImpl loginLabels = null;

  public CreateAccountDelegate(final Activity activity) {
    super(activity);
    // Makes refreshBanner in the base class load the banner for this screen.
    this.hasBanner = true;
  }

  private View.OnClickListener createAccountClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      //prevent double click
      if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
        return;
      }
      // Removing the listener blocks further taps until the AccountErrorEvent handler restores it.
      // For the debounce, a tap at 5,600 ms after one at 5,000 ms differs by 600, under 1000, and
      // is ignored.
      v.setOnClickListener(null);
      lastClickTime = SystemClock.elapsedRealtime();
      try {
        startAccountCreation(CreateAccountDelegate.this);
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }

  };

  private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
    @Override
    public boolean onEditorAction(TextView view, int id, KeyEvent key) {

      // IME actions and a hardware Enter all submit, but only when the name and email fields are
      // non-empty. When passwords are required, Next before the confirm field moves focus instead.
      if (id == EditorInfo.IME_ACTION_NEXT && view != confirmPasswordField
          && StringUtils.isTrue(getAppInfo().getCreateAccountPW())) {
        // Returning false leaves the action unhandled so the system moves focus to the next field.
        return false;
      }
      if (id == EditorInfo.IME_ACTION_DONE
          || id == EditorInfo.IME_ACTION_NEXT
          || id == EditorInfo.IME_ACTION_GO
          || (key != null && key.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

        // Submits only when first name, last name and email are non-empty; password fields are not
        // checked here and go to the service as typed.
        if (fieldsFilled(CreateAccountDelegate.this)) {
          try {
            startAccountCreation(CreateAccountDelegate.this);
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
          return true;
        }
      }
      return false;
    }
  };

  /**
   * Installed on the button by showNoInternet.
   */
  private View.OnClickListener retryClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      scheduleInternetCheck();
    }
  };

  static void startAccountCreation(CreateAccountDelegate delegate)
      throws UnsupportedEncodingException {
    if (delegate.progressDialog == null) {
      delegate.progressDialog = ProgressDialogFragment.newInstance(delegate.activity.getString(R.string
          .connecting_prompt));
      delegate.progressDialog.show(((BaseEventActivity) delegate.activity).getSupportFragmentManager(), "dialog");
      delegate.progressDialog.setCancelable(false);
    }

    Intent i = new Intent(delegate.activity, CreateAccountService.class);
    i.putExtra("email", URLEncoder.encode(delegate.emailField.getText()
        .toString(), "UTF-8"));
    i.putExtra("firstName", URLEncoder.encode(delegate.firstNameField.getText()
        .toString(), "UTF-8"));
    i.putExtra("lastName", URLEncoder.encode(delegate.lastNameField.getText()
        .toString(), "UTF-8"));
    i.putExtra("eventId", delegate.getAppInfo()
        .getEventID());
    i.putExtra("clientId", delegate.getAppInfo()
        .getClientID());
    i.putExtra("createPassword", URLEncoder.encode(delegate.customPasswordField.getText()
        .toString(), "UTF-8"));
    i.putExtra("confirmPassword", URLEncoder.encode(delegate.confirmPasswordField.getText()
        .toString(), "UTF-8"));
    i.putExtra("passwordRequired", StringUtils.isTrue(delegate.getAppInfo()
        .getCreateAccountPW()));

    delegate.activity.startService(i);
  }


  /**
   * Length is checked without trimming, so a field holding only a space counts as filled.
   */
  static boolean fieldsFilled(CreateAccountDelegate delegate) {
    return delegate.emailField.getText().toString().length() > 0
        && delegate.lastNameField.getText().toString().length() > 0
        && delegate.firstNameField.getText().toString().length() > 0;
  }

  static void dismissProgressDialog(CreateAccountDelegate delegate) {
    // Found by the same "dialog" tag used when it was shown; progressDialog is cleared only when
    // the fragment is found, otherwise the next submit skips showing a new dialog.
    Fragment f = ((BaseEventActivity) delegate.activity).getSupportFragmentManager()
        .findFragmentByTag("dialog");

    if (f != null) {
      ((DialogFragment) f).dismiss();
      delegate.progressDialog = null;
    }
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // The base onCreate registers with the bus and starts the internet check before the layout is
    // set.
    super.onCreate(savedInstanceState);
    activity.setContentView(R.layout.create_account);

    // Kept in a field so refreshLabels can rebuild the button text from it.
    loginLabels = new LoginLabelSourceImpl(getAppInfo().getLoginLabels());
    setupCreateAccountButton(loginLabels);

    StringUtils.loadHtml((WebView) activity.findViewById(R.id.createAccountDetailsTV),
        loginLabels.getLabel(19),
        StringUtils.getDefaultHtmlStyle());

    firstNameField = activity.findViewById(R.id.firstNameET);
    firstNameLabel = activity.findViewById(R.id.firstNameTV);
    firstNameLabel.setText(loginLabels.getLabel(16));

    lastNameField = activity.findViewById(R.id.lastNameET);
    lastNameLabel = activity.findViewById(R.id.lastNameTV);
    lastNameLabel.setText(loginLabels.getLabel(17));

    emailField = activity.findViewById(R.id.emailET);
    emailLabel = activity.findViewById(R.id.emailTV);
    emailLabel.setText(loginLabels.getLabel(18));
    emailField.setOnEditorActionListener(editorActionListener);

    customPasswordField = activity.findViewById(R.id.customPWET);
    TextView customPasswordLabel = activity.findViewById(R.id.customPWTV);

    confirmPasswordField = activity.findViewById(R.id.confirmPWET);
    TextView confirmPasswordLabel = activity.findViewById(R.id.confirmPWTV);

    passwordLayout = activity.findViewById(R.id.passwordLayout);

    // Without required passwords the password block is removed and the email row gets different
    // backgrounds. With the hide flag both password fields mask input; otherwise they show plain
    // text.
    if (!StringUtils.isTrue(getAppInfo().getCreateAccountPW())) {
      passwordLayout.setVisibility(View.GONE);
      emailField.setBackground(activity.getDrawable(R.drawable.login_rounded_se));
      emailLabel.setBackground(activity.getDrawable(R.drawable.login_rounded_sw));
    } else if (StringUtils.isTrue(getAppInfo().getLoginPWhide())) {
      customPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType
          .TYPE_TEXT_VARIATION_PASSWORD);
      confirmPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType
          .TYPE_TEXT_VARIATION_PASSWORD);
    }

    confirmPasswordField.setOnEditorActionListener(editorActionListener);
    customPasswordField.setOnEditorActionListener(editorActionListener);

    TextView technicalSupport = activity.findViewById(R.id.technical_support);
    technicalSupport.setOnClickListener(new TechnicalSupportClickListener(this));

    ImageView qrScanImage = activity.findViewById(R.id.scanQR);
    // The scan icon is live only when the app enables login QR and the device supports scanning;
    // otherwise it is removed from the layout.
    if (getAppInfo().hasLoginQr() && StringUtils.isQrScannerSupported()) {

      qrScanImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          new LoginScannerRequest((BaseEventActivity) activity).request();
        }
      });

    } else {
      qrScanImage.setVisibility(View.GONE);
    }

    View header = activity.findViewById(R.id.header);
    header.setBackgroundColor(getAppInfo().getNavBgColor());
    qrScanImage.setColorFilter(getAppInfo().getNavFgColor());
  }

  /**
   * Also run by refreshLabels, so it resets the text, reattaches the create listener and, when the
   * app defines a button colour, recolours the background and darkening. The background must be a
   * GradientDrawable for the cast.
   */
  private void setupCreateAccountButton(LoginLabelSourceImpl loginLabels) {
    createAccountButton = activity.findViewById(R.id.createAccountBtn);
    createAccountButton.setText(loginLabels.getLabel(24));
    createAccountButton.setOnClickListener(createAccountClickListener);

    if (getAppInfo().hasLoginButtonColor()) {
      GradientDrawable buttonBackRound = (GradientDrawable) createAccountButton.getBackground();
      buttonBackRound.setColor(getAppInfo().getLoginBtnColor());
      DarkenOnTouchListener buttonTouch = new DarkenOnTouchListener(getAppInfo().getLoginBtnColor());
      createAccountButton.setOnTouchListener(buttonTouch);
    }
  }

  @Override
  protected void refreshLabels() {
    setupCreateAccountButton(loginLabels);
  }

  @Override
  public boolean onMenuItemSelected(final Activity activity, final MenuItem item) {
    // Handles no menu items.
    return false;
  }

  @Subscribe(priority = 1)
  public void onEvent(final AccountCreatedEvent accountCreatedEvent) {
    EventBus b = EventBus.getDefault();
    b.cancelEventDelivery(accountCreatedEvent);

    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        dismissProgressDialog(CreateAccountDelegate.this);

        //save what event we're loading
        //save the account and app info with login set
        EventScribeApplication.setAccountDetails(accountCreatedEvent.getAccountDetails());
        AppInfo info = getAppInfo();
        // Changes the cached AppInfo object, so the update below writes that flag to its database
        // row.
        info.setLoggedIn(true);

        StringUtils.saveEventIds(info.getEventID(),
            info.getClientID());
        try {
          getDatabaseHelper().getDaoFor(AppInfo.class)
              .update(info);
        } catch (SQLException e) {
          showDatabaseError();
        }

        // Store the JANUS event id for this event
        BaseDao<JanusEventId, String> janusEventIdStore = new JanusEventIdStore(activity);
        BaseDao<JanusAppData, String> janusAppRepository = new JanusAppRepository(activity);
        // Looks up JANUS app data whose appEventID equals this app's event ID; a JanusEventId is
        // saved only when such a row exists.
        QueryParams params = new QueryParams();
        params.put("appEventID", info.getEventID());
        JanusAppData appData = janusAppRepository.findFirst(params);
        JanusEventId janusEventId = new JanusEventId();
        if (appData != null) {
          janusEventId.setJanusEventId(appData.getEventId());
          System.currentTimeMillis();
          janusEventIdStore.save(janusEventId);
        }

        Intent i = HomeIntentFactory.getInstance()
            .createHomeIntent(activity);
        activity.startActivity(i);
        // Finishing removes the create-account screen from the back stack behind home.
        activity.finish();
      }
    });
  }

  @Subscribe(priority = 1)
  public void onEvent(final AccountErrorEvent accountErrorEvent) {
    EventBus b = EventBus.getDefault();
    b.cancelEventDelivery(accountErrorEvent);

    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        dismissProgressDialog(CreateAccountDelegate.this);
        StringUtils.showMessage(activity,
            accountErrorEvent.getTitle(),
            accountErrorEvent.getMessage());

        //allow the button to be clickable again
        createAccountButton.setOnClickListener(createAccountClickListener);
      }
    });
  }

  @Override
  protected void showNoInternet() {
    createAccountButton.setText(activity.getString(R.string.no_internet_connection));

    createAccountButton.setOnClickListener(retryClickListener);

    GradientDrawable buttonBackRound = (GradientDrawable) createAccountButton.getBackground();
    buttonBackRound.setColor(activity.getColor(R.color.red));
    DarkenOnTouchListener buttonTouch = new DarkenOnTouchListener("#ff0000");
    createAccountButton.setOnTouchListener(buttonTouch);
  }
}
