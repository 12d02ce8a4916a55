/*
 * Shows one map image at a time from a list queried for the current client and event, and lets
 * left and right menu items step through it. onCreate loads the list and builds the image options
 * and listeners. onResume and every arrow press then call showMap, which releases any zoom
 * attacher kept in the view's tag, sets the title and asks the image cache to display the map URL.
 * currentIndex is the only navigation state; it is saved and restored under "currentIndexState",
 * and updateNavigation keeps the arrow items in line with it once the menu exists. If the query
 * returns no maps, the activity shows a toast and finishes.
 */
package com.velnevio.mydefaultpname;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.maps.MapLoader;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.nagc2018.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class MapTraverseActivity extends BaseEventActivity {
	/**
	 * Replaced by the query result in onCreate; an empty result ends the activity there.
	 */
	List<MapData> maps = new ArrayList<MapData>();
	private MapLoader mapLoader = null;
	/**
	 * Index into maps; onOptionsItemSelected keeps it between 0 and maps.size() - 1.
	 */
	private int currentIndex = 0;
	ImageOptions cachedOptions = null;
	private ImageLoadListener thumbListener = null;
	ImageLoadListener mapListener = null;
	private ImageOptions displayOptions = null;
	ImageView mapView = null;
	ProgressBar progressBar = null;

	/**
	 * Forwards a display request to the activity's image cache with the given options and
	 * listener.
	 */
	static void loadImage(MapTraverseActivity activity, ImageView imageView,
			String uri, ImageLoadListener imageLoadListener,
			ImageOptions opts) {
		activity.imageCache.displayImage(imageView, uri, opts, imageLoadListener);
	}

	// Loads the map and sets the title to the map's label, if it has one
	private void showMap(int index) {

		// menu stays null until onCreateOptionsMenu runs, so the first showMap from onResume can
		// skip this; onCreateOptionsMenu then calls updateNavigation itself with currentIndex.
		if (menu != null)
			updateNavigation(index);

		// The tag holds the PhotoViewAttacher set up for the previous image, and it is cleaned up
		// before the next map is loaded into the same view.
		if (mapView.getTag() != null) {
			uk.co.senab.photoview.PhotoViewAttacher attacher = (uk.co.senab.photoview.PhotoViewAttacher) mapView.getTag();
			attacher.cleanup();
		}

		// The title is cleared first so that a map without a label does not keep the previous
		// map's title.
		setNavTitle("");

		if (maps.get(index) != null) {
			String title = maps.get(index).getLabel();
			if (StringUtils.isNotEmpty(title)) {
				setNavTitle(title);
			}

			// Cancelling any pending load on mapView keeps an earlier, slower request from
			// replacing the newly chosen map.
			imageCache.cancelDisplayTask(mapView);
			imageCache.displayImage(mapView, maps.get(index).getUrl(),
					displayOptions, thumbListener);
		}
	}

	// hides the left arrow when showing the first map,
	// clears and disables the right arrow when showing the last map
	private void updateNavigation(int index) {
		// With 3 maps, index 0 hides left and shows right, index 1 shows both, and index 2 shows
		// left and blanks right; with a single map, both branches for the first and last map
		// apply.
		if (index == 0) { // hide left button if showing first map
			menu.findItem(R.id.left_traverse).setVisible(false);
		} else {
			menu.findItem(R.id.left_traverse).setVisible(true);
		}

		if (index == (maps.size() - 1)) { // disable the next button
			// if showing last map.
			menu.findItem(R.id.right_traverse).setIcon(null);
			menu.findItem(R.id.right_traverse).setEnabled(false);
			menu.findItem(R.id.right_traverse).setTitle("");
		} else { // enable the next button
			// if there are more maps.
			menu.findItem(R.id.right_traverse).setEnabled(true);
			menu.findItem(R.id.right_traverse).setIcon(navIcon);
			menu.findItem(R.id.right_traverse).setTitle(R.string.next);
		}
	}

	@Override
	protected void initContent() {
		navMenuHandler = MenuFactory.create(18,getConference());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The image cache is set up before any image work; the else branch below calls init again.
		ImageCache.init();

		setContentView(R.layout.map_traversal);

		// create the map loader and load the maps for this client and event
		mapLoader = new MapLoader(this);
		// The maps are filtered by the app client and event IDs held in the account details.
		QueryParams qps = new QueryParams();
		qps.put("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
		qps.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		maps = mapLoader.query(qps);

		// Restoring here sets currentIndex before onResume calls showMap; a missing key gives 0.
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt("currentIndexState", 0);
		}

		// With no maps the else branch is skipped, so the options, listeners and views stay null
		// and the activity finishes.
		if (maps.size() == 0) {
			Toast.makeText(this, "No maps are currently available.  Please try again later.",
					Toast.LENGTH_LONG).show();
			finish();
		}
		else{
			ImageCache.init();
			// Map images are cached in memory but not on disk, and are shown unscaled.
			ImageOptions.ImageOptionsBuilder displayOptionsBuilder = new ImageOptions.ImageOptionsBuilder();
			displayOptionsBuilder.cacheInMemory(true);
			displayOptionsBuilder.cacheOnDisk(false);
			displayOptionsBuilder.imageScaleType(ImageScaleType.NONE);
			displayOptions = displayOptionsBuilder.build();

			ImageOptions.ImageOptionsBuilder cacheOptionsBuilder = new ImageOptions.ImageOptionsBuilder();
			cacheOptionsBuilder.cacheInMemory(true);
			cacheOptionsBuilder.considerExifParams(true);
			cachedOptions = cacheOptionsBuilder.build();

			mapListener = new MapImageLoadListener(this);

			// initializing the listener used when loading the map.
			thumbListener = new MapImageRetryListener(this);

			// get the mapView
			mapView = (ImageView) findViewById(R.id.map);

			progressBar = (ProgressBar) findViewById(R.id.progBar);
		}
	}

	private Menu menu = null;
	private Drawable navIcon = null;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean out = super.onCreateOptionsMenu(menu);
		this.menu = menu;
		// The original icon is kept so that updateNavigation can put it back after the last map
		// cleared it.
		this.navIcon = menu.findItem(R.id.right_traverse).getIcon();
		updateNavigation(currentIndex);
		return out;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each press moves by one within bounds; for example, left at index 0 changes nothing but
		// still returns true as handled.
		if (item.getItemId() == R.id.left_traverse) {
			if (currentIndex > 0) {
				showMap(--currentIndex);
			}
		} else if (item.getItemId() == R.id.right_traverse) {
			if (currentIndex < maps.size() - 1) {
				showMap(++currentIndex);
			}
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	// restore current index
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt("currentIndexState", 0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// show the map
		showMap(currentIndex);

	}

	// save the index of the map currently viewing
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Written under the same key that onCreate and onRestoreInstanceState read.
		outState.putInt("currentIndexState", currentIndex);
	}

}
