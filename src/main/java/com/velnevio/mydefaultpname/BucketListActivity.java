/*
 * Lists the distinct event buckets of the stored apps, followed by an "Other Events" entry, and
 * opens ContainerSearchActivity for the tapped bucket. loadItems builds the list of bucket names,
 * showResults wraps it in an ArrayAdapter, and onItemClick reads the name back from that adapter
 * by position. Search, filter and sort are switched off. onCreate opens the container database and
 * the app store and wires the manage-content and settings buttons.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.container.ContainerDatabase;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.nagc2018.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BucketListActivity extends BaseListActivity {
	ListAdapter listAdapter = null;
	private ContainerDatabase database = null;
	private AppInfoDao appStore = null;
	
	@Override
	protected void initContent() {
		initListView();
		setBannerDisplayer(new BannerBuilder(EventScribeApplication.getContainerInfo(), imageCache).build("Event"));
	}
	
	public void gotoSettings(View view) {
		Navigator.openSettings(this, 1);
	}

	@Override
	public void showResults(List buckets) {
		// Initialize the list adapter.
		listAdapter = new ArrayAdapter(this, R.layout.bucket_row, R.id.list_content, buckets);
		setResultsAdapter(listAdapter);
	}

	@Override
	public boolean isSearchEnabled() {
		return false;
	}

	@Override
	public boolean isFilterEnabled() {
		return false;
	}

	@Override
	public boolean isSortEnabled() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		resetSessionState();
		
		// Open database for queries
		database = new ContainerDatabase(getApplicationContext());
		// A failed open only shows the database error; creation of the activity still goes on.
		try {
			database.open();
		} catch (SQLException e) {
			showDatabaseError();
		}
		
		// The base onCreate runs only after the database has been opened.
		super.onCreate(savedInstanceState);
		appStore = new AppInfoDao(getApplicationContext());

		findViewById(R.id.manage_content).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.openContentApps(BucketListActivity.this);
			}
		});
		
		findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoSettings(v);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		Intent launchSearch = new Intent(BucketListActivity.this, ContainerSearchActivity.class);
		// The adapter holds the String bucket names from loadItems, so the item at the tapped
		// position can be cast to String and passed as "bucketExtra".
		launchSearch.putExtra("bucketExtra", (String) listAdapter.getItem(position));

		// Open the search screen w/ the selected bucket.
		startActivity(launchSearch);
	}

	@Override
	public List loadItems(CharSequence constraint) {
		// Query the distinct event buckets of the stored apps.
		QueryParams params = new QueryParams();
		// A LinkedHashSet keeps the query's eventBucket order while dropping duplicates. "Other
		// Events" is added last, so it stays at the end unless the query already returned a bucket
		// with that name. In that case it keeps its sorted place and is not repeated. Example: the
		// query yields A, B, so the list is A, B, Other Events.
		Set<String> data = new LinkedHashSet<String>();
		// Leaves out the apps that have no bucket.
		params.exclude("eventBucket", "");
		params.groupBy("eventBucket");
		params.orderBy("eventBucket");
		params.distinct(true);
		// Add all the buckets from the database query to a new set.
		for (AppInfo info : appStore.query(params)) {
			data.add(info.getEventBucket());
		}
		data.add("Other Events");
		List<String> buckets = new ArrayList<String>(data);

		return buckets;
	}

	@Override
	protected void onResume() {
		resetSessionState();
		super.onResume();
	}
	
	public static final int ZERO_INDEX = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.container_search;
	}
	
}
