/*
 * Lists the sub-containers of the first stored container by name, and opens the container loading
 * screen when a row is tapped. onCreate loads the container before super.onCreate. loadItems
 * parses its container string into parallel id and name lists, and showResults shows the names
 * with a plain ArrayAdapter.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.container.ContainerDatabase;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.banners.theme.ContainerSearchMenu;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.List;

public class ContainerSelectActivity extends BaseListActivity {

	ListAdapter adapter = null;
	ContainerInfo containerInfo = null;
	/**
	 * Parallel to containerNames: the id at index i belongs to the name at index i.
	 */
	List<String> containerIds = new ArrayList<String>();
	List<String> containerNames = new ArrayList<String>();
	
	private ContainerDatabase containerRepository = null;
	
	/* BaseActivity Lifecycle Methods */
	// ==============================================
	
	@Override
	protected int getLayoutId() {
		return R.layout.container_select;
	}
	
	@Override
	protected void initViews() {
		navMenuHandler = new ContainerSearchMenu(getConference());
		
		setBannerDisplayer(new BannerBuilder(EventScribeApplication.getContainerInfo(), imageCache).build("Event"));
		
	}
	/* End BaseActivity Lifecycle Methods */
	
	/* BaseListLifecycle Methods */
	// ==============================================
	@Override
	public List loadItems(CharSequence filter) {
		

		String containers = containerInfo.getContainers();
		// Both lists are cleared first so repeated loads do not append duplicates.
		containerIds.clear();
		containerNames.clear();
		// containers is a ";"-separated list of "id,name" pairs; an entry without a comma is
		// skipped.
		String[] containerArr = containers.split(";");
		for (String s : containerArr) {
			// Parts beyond the second are ignored: 7,Hall A,x yields id 7 and name Hall A.
			String[] temp = s.split(",");
			if (temp.length < 2) {
				continue;
			}
			containerIds.add(temp[0]);
			containerNames.add(temp[1]);
		}

		// The filter text is not used; the full name list is returned each time.
		return containerNames;
	}
	
	/* End BaseListLifecycle Methods */

	/**
	 * Go to one of the settings activities
	 */
	public void gotoSettings(View view) {
		Navigator.openSettings(this, 1);
	}	
	
	/* Android Lifecycle Methods */
	// ==============================================
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		containerRepository = new ContainerDatabase(this);
		QueryParams params = new QueryParams();
		// Empty params, so this takes whatever row findFirst returns first; loadItems needs it to
		// be non-null.
		containerInfo = containerRepository.findFirst(params);
		super.onCreate(savedInstanceState);
	}

	/* End Android Lifecycle Methods */

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Every row opens the same screen, and no extras are added to the intent.
		Intent intent = new Intent(this, ContainerLoadActivity.class);
		startActivity(intent);
	}

	@Override
	public void showResults(List content) {
		adapter = new ArrayAdapter(this, R.layout.container_select_row,
					R.id.list_content, content);
		setResultsAdapter(adapter);
	}

	@Override
	public boolean isSearchEnabled() {
		return false;
	}

	@Override
	public boolean isHomeEnabled() {
		return false;
	}

	@Override
	public boolean isRefreshEnabled() {
		return false;
	}
	
	

}
