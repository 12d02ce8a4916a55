/*
 * Lets the user write a message to an exhibitor and queue it for sending. On the send item,
 * buildSyncData packs the account key, the account event id, the "companyID" extra and the
 * URL-encoded body into one "@@@"-joined string and saves it as a sync record. The record is then
 * handed to a background sync with success and error messages, and the activity closes either way.
 * The reset item only clears the body.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import com.velnevio.mydefaultpname.banners.theme.SendInfoMenu;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.nagc2018.R;

import java.sql.SQLException;
import java.util.ArrayList;

public class SendExhibitorInfoActivity extends BaseEventActivity {
	EditText	bodyInput;

	@Override
	protected void initContent() {
		this.navMenuHandler=new SendInfoMenu(getConference());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// View setup
		setContentView(R.layout.send_exhibitor_info);
		bodyInput = (EditText) findViewById(R.id.et_body);
	}

	private SyncData buildSyncData() throws SQLException {

		SyncManager sm = new SyncManager(this.getApplicationContext(), getConference());
		SyncData d = new SyncData();
		// The id and type label this record among other saved sync data.
		d.setDataId("Send Exhibitor Info");
		d.setDataType("SendExhibitorInfo");

		ArrayList<String> postData = new ArrayList<String>();
		postData.add(EventScribeApplication.getAccountDetails().getAccountKey());
		postData.add(EventScribeApplication.getAccountDetails().getAccountEventID());
		postData.add(getIntent().getStringExtra("companyID"));
    	// URL-encoding turns '@' into "%40", so "@@@" typed in the message becomes "%40%40%40" and
    	// cannot be mistaken for the field separator.
    	postData.add(java.net.URLEncoder.encode(bodyInput.getText().toString()));
		// The fields always join in the order key, event id, company id, body.
		d.setPostData(TextUtils.join("@@@", postData));

		// The record is saved before it is returned, so it is stored before the background sync
		// starts.
		sm.save(d);
		return d;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.send) {

			SyncData d;
			try {
				d = buildSyncData();
				Navigator.syncDataInBackground(
						this.getApplicationContext(),
						d, getString(R.string.send_exhibitor_info_success),
					getString(R.string.send_exhibitor_info_error));
			} catch (SQLException e) {
				// A database error skips the sync call, but the activity still finishes below.
				this.showDatabaseError();
			}

			finish();
			return true;

		} else if (item.getItemId() == R.id.reset) {
			bodyInput.setText("");
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

}
