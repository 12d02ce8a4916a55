/*
 * Shows the janus_profile form with its toolbar as the action bar. The fields are plain
 * package-level views that the generated binding fills, and submit only hides the keyboard and
 * closes the screen.
 */
package com.velnevio.mydefaultpname.janus.profile;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import com.velnevio.nagc2018.R;

import java.util.List;

/**
 * The Janus (event choice) profile form: the fields JanusProfileActivity_ViewBinding binds (layout
 * janus_profile). No screen opens it.
 */
public class JanusProfileActivity extends AppCompatActivity {

    ImageView attendeePhotoIV;
    EditText first_name_et;
    EditText last_name_et;
    EditText position_et;
    EditText organization_et;
    EditText city_et;
    EditText state_et;
    Spinner stateSpinner;
    EditText country_et;
    Spinner countrySpinner;
    EditText cell_phone_et;
    EditText office_phone_et;
    EditText email_et;
    View stateHider;
    EditText facebook;
    EditText twitter;
    EditText linkedIn;
    EditText blog;
    EditText bio;
    EditText organizationWebsite;
    View contactDetailsHolder;
    Toolbar toolbar;
    /**
     * These are bound as lists of views rather than as one field per view.
     */
    List<ImageView> icons;
    List<TextView> details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.janus_profile);
        // This has to follow setContentView, since binding looks the views up in the layout just
        // set.
        ButterKnife.bind(this);
        // toolbar is non-null only after binding, so this call comes last.
        setSupportActionBar(toolbar);
    }

    /**
     * Ends the form: the keyboard is put away and the screen closes.
     */
    void submit(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the tapped view's window token, so the keyboard opened for this window is closed
        // before finish.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        finish();
    }
}
