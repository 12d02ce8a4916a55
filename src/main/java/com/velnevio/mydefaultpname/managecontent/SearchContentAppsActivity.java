/*
 * Entry screen of the content manager: lists the apps matching loggedIn true, ordered by
 * "ordering", and on a tap offers three ways to free space for that event. loadItems queries
 * AppInfoDao and keeps the result in apps, and showResults wraps the returned data in an
 * ESListableAdapter that onItemClick later reads rows back from. Each choice forwards the app's
 * event ID as "eventIdExtra" to CleanDataService, DeleteLargeFilesService or
 * SearchContentActivity.
 */
package com.velnevio.mydefaultpname.managecontent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.velnevio.mydefaultpname.apps.AppFilterState;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.banners.theme.DisabledMenu;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.listable.ESListableAdapter;
import com.velnevio.mydefaultpname.service.CleanDataService;
import com.velnevio.nagc2018.R;

import java.io.File;
import java.util.List;

public class SearchContentAppsActivity extends BaseListActivity {

	ImageOptions imageOptions;
	List apps = null;
	ESListableAdapter<AppInfo> adapter = null;
	private AppInfoDao appInfoDao = null;
	/**
	 * Filter state 0 is passed to the list adapter in showResults.
	 */
	private AppFilterState filterState = new AppFilterState(0);

	@Override
	protected void initViews() {
		// A DisabledMenu built with a null argument, titled with the content manager string,
		// becomes this screen's navMenuHandler.
		DisabledMenu footerMenu = new DisabledMenu(null);
		String footerLabel = this
				.getString(R.string.content_manager);
		footerMenu.setTitle(footerLabel);

		this.navMenuHandler = footerMenu;
	}

	@Override
	public List loadItems(CharSequence search) {

		QueryParams params = new QueryParams();
		params.put("loggedIn", true);
		params.orderBy("ordering");
		this.apps = appInfoDao.query(params);
		return this.apps;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		ImageOptions.ImageOptionsBuilder imageOptionsBuilder = new ImageOptions.ImageOptionsBuilder();
		imageOptionsBuilder.cacheOnDisk(true);
		imageOptionsBuilder.cacheInMemory(true);
		imageOptionsBuilder.resetViewBeforeLoading(true);
		imageOptionsBuilder.considerExifParams(true);
		imageOptionsBuilder.reset();
		imageOptions = imageOptionsBuilder.build();
		// loadItems queries through this DAO.
		this.appInfoDao = new AppInfoDao(getApplicationContext());
	}

	public void onItemClick(AdapterView<?> a, View v, final int position, long id) {
		// The tapped row is read back from the adapter built in showResults and kept final for the
		// dialog callback.
		final AppInfo app = (AppInfo) adapter.getItem(position);
		// Show Alert
		CharSequence[] items = {
				getString(R.string.delete_full_account),
				getString(R.string.delete_large_files),
				getString(R.string.browse_content_to_delete) };
		// Setup the dialog
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(app.getEventName());
		// The event's album cover is used as the dialog icon only when ImageCache returns a cached
		// file for it.
		File cover = ImageCache.getCachedFile(app.getEventAlbumCover());
		if (cover != null) {
			builder.setIcon(Drawable.createFromPath(cover.getAbsolutePath()));
		}
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// item is the index into the three labels above: 0 deletes the full account, 1 the
				// large files, and 2 opens per-item browsing.
				if (item == 0) {
					// The row leaves the list at once, before CleanDataService has run; the other
					// two choices keep the row.
					adapter.remove(app);
					adapter.notifyDataSetInvalidated();
					Context context = SearchContentAppsActivity.this;
					Intent intent = new Intent(context, CleanDataService.class);
					intent.putExtra("eventIdExtra", app.getEventID());
					context.startService(intent);
				} else if (item == 1) {
					Context context = SearchContentAppsActivity.this;
					Intent intent = new Intent(context, DeleteLargeFilesService.class);
					intent.putExtra("eventIdExtra", app.getEventID());
					context.startService(intent);
				} else if (item == 2) {
					Context context = SearchContentAppsActivity.this;
					Intent intent = new Intent(context, SearchContentActivity.class);
					intent.putExtra("eventIdExtra", app.getEventID());
					context.startActivity(intent);
				}
				// The dialog is dismissed after every choice, including an index matching none of
				// the branches.
				dialog.dismiss();
			}
		});

		builder.show();

	}

	@Override
	public void showResults(List data) {

		// imageCache is not declared in this class, so it comes from BaseListActivity.
		adapter = new ESListableAdapter<AppInfo>(this,
				R.layout.listable_container_row, data, this.filterState, imageCache,
				this.imageOptions);

		this.setResultsAdapter(adapter);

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
}
