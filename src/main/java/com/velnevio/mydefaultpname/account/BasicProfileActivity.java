/*
 * Collects first name, last name and e-mail on a registration step of the start chain and stores
 * them on the account. onCreate binds the three fields and the save button, and prefills the
 * fields from the current account only on a fresh start, so a recreated screen keeps what its
 * views restored. saveProfile validates the fields in order and writes the account row through
 * AccountDao. It then updates the application's cached account, asks EventHelper for the next
 * start intent and finishes.
 */
package com.velnevio.mydefaultpname.account;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.nagc2018.R;


/**
 * The start chain's registration step (EventHelper.buildStartIntent) for an account without a first
 * name, last name or e-mail, when registration was not skipped: the three fields, prefilled with
 * what the account has, are stored on the account's row, then the next start step opens.
 */
public class BasicProfileActivity extends BaseActivity {

    EditText firstName;
    EditText lastName;
    EditText email;
    Button save;

    @Override
    protected int getLayoutResId() {
        return R.layout.basic_profile;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstName = findViewById(R.id.firstNameET);
        lastName = findViewById(R.id.lastNameET);
        email = findViewById(R.id.emailET);
        save = findViewById(R.id.basic_profile_save);
        setNavTitle(getString(R.string.basic_profile_title));

        AccountDetails account = getAccountDetails();
        if (savedInstanceState == null && account != null) {
            firstName.setText(account.getAccountFirstName());
            lastName.setText(account.getAccountLastName());
            email.setText(account.getAccountEmail());
        }

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile();
            }
        });
    }

    /** The start step only passes once all three are filled in, so each is required. */
    private void saveProfile() {
        // Each value is trimmed, so a field holding only spaces counts as empty and stored values
        // carry no surrounding blanks.
        String first = firstName.getText().toString().trim();
        String last = lastName.getText().toString().trim();
        String mail = email.getText().toString().trim();

        // The checks stop at the first failure, so only one field shows an error at a time; with
        // first and last both empty, only the first-name field is marked.
        if (StringUtils.isEmpty(first)) {
            firstName.setError(getString(R.string.basic_profile_required));
            return;
        }
        if (StringUtils.isEmpty(last)) {
            lastName.setError(getString(R.string.basic_profile_required));
            return;
        }
        // An empty e-mail is rejected here too, because an empty string does not match the address
        // pattern.
        if (!Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            email.setError(getString(R.string.basic_profile_invalid_email));
            return;
        }

        AccountDetails account = getAccountDetails();
        account.setAccountFirstName(first);
        account.setAccountLastName(last);
        account.setAccountEmail(mail);
        new AccountDao(getApplicationContext()).save(account);
        // The application's cached account is updated after the row is written, so screens that
        // read it see the new values.
        EventScribeApplication.setAccountDetails(account);

        // The intent is computed from the updated account, so with all three values now filled it
        // moves past this step; finish keeps back from returning here.
        startActivity(EventHelper.getStartIntent(this, account, getSettingsInfo()));
        finish();
    }
}
