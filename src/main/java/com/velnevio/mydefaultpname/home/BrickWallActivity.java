/*
 * Shows the event's home brickwall: a table of tiles inside a scroll view, a secondary icon menu,
 * banners and optional sticky banners, all driven by the HomeScreenGrid stored for the event. Each
 * resume loads the grid in LoadGridTask off the main thread and rebuilds the menu and tiles from
 * it. A GridChangedEvent does the same rebuild synchronously on the UI thread. The grid last used
 * for the menu is kept in cachedGrid so the menu can reappear at once on resume. With no stored
 * grid, data retrieval for the event starts instead.
 */
package com.velnevio.mydefaultpname.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.RateAppPrompt;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.DefaultImageLoader;
import com.velnevio.mydefaultpname.menu.MenuActionListener;
import com.velnevio.mydefaultpname.menu.SecondaryMenu;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.service.IntroAudioService;
import com.velnevio.mydefaultpname.tiles.GridLayoutBuilder;
import com.velnevio.mydefaultpname.tiles.AccessLevelTileListener;
import com.velnevio.mydefaultpname.tiles.TileActionHandler2;
import com.velnevio.mydefaultpname.tiles.TileTracker;
import com.velnevio.mydefaultpname.tiles.WidgetActionHandler;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBannerLoader;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;
import com.velnevio.mydefaultpname.utils.ui.ViewHelper;
import com.velnevio.nagc2018.R;

import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;

/**
 * Activity for displaying the brickwall.
 */
public class BrickWallActivity extends BaseEventActivity {

	@BindView(R.id.full_view)
	View fullView;

	/**
	 * Set by showGrid each time tiles are laid out.
	 */
	private GridLayoutBuilder tileGrid = null;
	@BindView(R.id.brickwall)
	TableLayout brickwall;
	@BindView(R.id.sticky_banner_iv)
	ImageView stickyBanner;

	@BindView(R.id.brickwall_scroller)
	ScrollView scrollView;

	@BindView(R.id.secondary_menu)
	RelativeLayout secondaryMenuLayout = null;
	@BindView(R.id.secondary_menu_background_iv)
	ImageView secondaryMenuBackground;
	@BindView(R.id.secondary_menu_icons)
	LinearLayout secondaryMenuIconLayout = null;

	@BindView(R.id.loading)
	View loading;

	/**
	 * Taken from getReportTracker in onCreate and shared with the banners, tiles, sticky banners
	 * and menu.
	 */
	private TileTracker tileHelper = null;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tileHelper = getReportTracker();

		EventScribeApplication.getAccountDetails().getAccountID();
		// The key joins client id, "audioPlayed" and event id, so the intro plays once per client
		// and event. It starts only when an intro is configured and the stored value is "-1", and
		// the value is then overwritten with "audioPlayed".
		String audio = "audioPlayed" + getConference().getEventId();
		if (StringUtils.isNotEmpty(getConfigInfo().getAudioIntro())
				&& "-1".equals(StringUtils.getPreference(getConference().getClientId()
						+ audio))) {
			Intent intent = new Intent(getApplicationContext(),
					IntroAudioService.class);
			intent.putExtra("playMe", "playMe");
			startService(intent);

			StringUtils.savePreference(getConference().getClientId() + audio,
					"audioPlayed");
		}

		// The layout must be set before ButterKnife binds, or the bound views cannot be found.
		setContentView(R.layout.brickwall);
		ButterKnife.bind(this);

	}

	@Override
	protected void initContent() {
		navMenuHandler = MenuFactory.create(7, getConference());

		BannerBuilder bannerBuilder = new BannerBuilder(getAppInfo(), getBannerView(),
				imageCache, tileHelper);
		setBannerDisplayer(bannerBuilder.build("Home"));

	}

	/**
	 * Rebuilds the home banners, this time with an explicit DefaultImageLoader.
	 */
	@Subscribe(priority = 1)
	public void onEvent(final HomeRefreshEvent event) {
		BannerBuilder bannerBuilder = new BannerBuilder(getAppInfo(), getBannerView(),
				imageCache, tileHelper, new DefaultImageLoader());
		setBannerDisplayer(bannerBuilder.build("Home"));
	}

	@Subscribe(priority = 1)
	public void onEvent(final GridChangedEvent event) {
		// View changes must run on the UI thread; here the grid is also read from the database on
		// that thread rather than through LoadGridTask.
		runOnUiThread(new Runnable() {
			public void run() {
				brickwall.removeAllViews();

				// The grid is reloaded from the database and both the menu and the tiles use it.
				HomeScreenGrid grid = loadGrid(BrickWallActivity.this);
				setupSecondaryMenu(grid);
				// Cleared first so an old sticky banner does not remain when the new grid has
				// none.
				stickyBanner.setImageDrawable(null);
				showGrid(BrickWallActivity.this, grid);
				invalidateOptionsMenu();
			};
		});

	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("scrollState", scrollView.getScrollY());
		// Uses the same key as the line above, so this array is what remains in the bundle, and
		// onRestoreInstanceState reads it as x, y.
		outState.putIntArray("scrollState", new int[] {
				scrollView.getScrollX(), scrollView.getScrollY() });
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		final int[] savedScroll = savedInstanceState.getIntArray("scrollState");
		if (savedScroll != null) {
			// Posted so the scroll is applied after the restored layout has been measured, not
			// against an empty view.
			scrollView.post(new Runnable() {
				public void run() {
					scrollView.scrollTo(savedScroll[0], savedScroll[1]);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		// The task hides the wall and shows the loading view right away, then rebuilds everything
		// when the grid arrives.
		new LoadGridTask(this).execute();
		super.onResume();
		// Until the task finishes, the menu is restored from the grid it was last built from.
		if (cachedGrid != null) {
			setupSecondaryMenu(cachedGrid);
		}
		RateAppPrompt.check(
				EventScribeApplication.getAccountDetails(), getConfigInfo(),
				databaseHelper, this);
	}

	/**
	 * Loads the brickwall grid of the activity's event.
	 */
	static HomeScreenGrid loadGrid(BrickWallActivity activity) {
		// Returns the first stored grid with this event id and type "Brickwall"; showGrid handles
		// a null result.
		BaseDao<HomeScreenGrid, Integer> dao = new HomeScreenGridDao(activity
				.getApplicationContext());
		QueryParams params = new QueryParams();
		params.put("appEventID", activity.getConference().getEventId());
		params.put("gridType", "Brickwall");
		return dao.findFirst(params);
	}

	/**
	 * Uses the HomeScreenGrid to build the brickwall. Without a grid, data
	 * retrieval for the event is started instead.
	 */
	static void showGrid(BrickWallActivity activity, HomeScreenGrid grid) {
		if (grid == null) {
			// Nothing is laid out in this case, and tileGrid keeps its previous value.
			Navigator.startDataRetrieval(activity.getConference()
					.getEventId(), 23);
			return;
		}

		activity.tileGrid = new GridLayoutBuilder(activity, grid,
				EventScribeApplication.getAccountDetails().getRoleTiles(),
				activity.scrollView, activity.tileHelper);
		activity.tileGrid.applyBackground(activity.scrollView);

		// Tile taps pass through AccessLevelTileListener with the account's access level before
		// reaching WidgetActionHandler and TileActionHandler2.
		activity.tileGrid.layoutWidgets(
				activity.brickwall,
				activity.getConference(),
				new AccessLevelTileListener(
						EventScribeApplication.getAccountDetails()
								.getAccountAccessLevel(),
						new WidgetActionHandler(activity,
								new TileActionHandler2(activity.getConference()),
								EventScribeApplication.getAccountDetails(),
								activity.tileHelper, activity.getConfigInfo())));

		// Sticky banners are optional per grid; the loader is given both the sticky banner image
		// view and the brickwall table.
		if (grid.getStickyBanners() != null) {
			StickyBanners banners = grid.getStickyBanners();
			new StickyBannerLoader(activity, activity.imageCache,
					grid.getImageBaseUrl(),
					EventScribeApplication.getAccountDetails(),
					activity.tileHelper, banners.getSettings()).load(
					activity.stickyBanner, banners,
					activity.brickwall);
		}
	}

	/**
	 * Grid the secondary menu was last built from.
	 */
	HomeScreenGrid cachedGrid;

	/**
	 * Uses the grid given to hide/show a secondary menu to go with it.
	 *
	 * Hiding passes in a null grid or sets grid.hideSecondaryMenu() to true.
	 */
	private void setupSecondaryMenu(HomeScreenGrid grid) {
		if (grid == null || grid.hideSecondaryMenu()) {
			// Hiding is done by collapsing the layout to zero height rather than by changing
			// visibility.
			ViewHelper.setHeight(secondaryMenuLayout, 0);
		} else {
			// Cache grid for later use;
			cachedGrid = grid;
			// Create listener
			BaseMenuButton.Builder b = new BaseMenuButton.Builder(this);
			b.setConference(getConference());
			b.setAccount(EventScribeApplication.getAccountDetails());
			b.setReportTracker(getReportTracker());
			b.setCallback(menuActions(this));
			b.setImagePrefix(getConference().getConfig().getFacebookURL());
			b.setImageBasePath(getConfigInfo().getTwitterURL());
			// Create secondary menu
			SecondaryMenu.Builder menuB = new SecondaryMenu.Builder();
			menuB.setActivity(this);
			menuB.setImageLoader(imageCache);
			menuB.setConference(getConference());
			menuB.setMenuJson(getConfigInfo().getMenusJson());
			menuB.setBarImage(secondaryMenuBackground);
			menuB.setBackgroundLayout(secondaryMenuLayout);
			menuB.setButtonContainer(secondaryMenuIconLayout);
			menuB.setListener(b);
			menuB.setDeveloperMode(false);
			// Set up menu
			menuB.build().populate();
		}
	}

	/**
	 * The home menu's actions (its secondary menu's and the navigation panel's): the menu's own
	 * items (60 ExpoHallMenuItem: the exhibitor hub, as the item opens without a callback; 76
	 * NewTasksMenuItem: the task list, whose first tab is the new tasks), else the tiles' codes.
	 */
	public static MenuActionListener menuActions(BaseEventActivity activity) {
		return action -> {
			if ("60".equals(action)) {
				Navigator.openBoothMap(activity);
			} else if ("76".equals(action)) {
				Navigator.openTaskSearch(activity);
			} else {
				// Other codes must be numeric: "12" is passed on as 12, while a non-numeric code
				// makes Integer.parseInt throw NumberFormatException.
				new TileActionHandler2(activity.getConference()).performAction(activity, Integer.parseInt(action));
			}
		};
	}

	private static class LoadGridTask extends AsyncTask<Void, Void, HomeScreenGrid> {
		/**
		 * Held weakly so a slow database read does not keep a finished activity alive.
		 */
		private WeakReference<BrickWallActivity> activityRef;

		LoadGridTask(BrickWallActivity activity) { activityRef = new WeakReference<>(activity); }

		@Override
		protected void onPreExecute() {
			// No null check here: onPreExecute runs inside execute, while onResume still holds the
			// activity.
			BrickWallActivity activity = activityRef.get();
			activity.scrollView.setVisibility(View.GONE);
			activity.loading.setVisibility(View.VISIBLE);
		}

		@Override
		protected HomeScreenGrid doInBackground(Void[] ignored) {
			BrickWallActivity activity = activityRef.get();
			// The activity may have been collected before the background work started; no grid is
			// loaded then.
			if (activity == null) {
				return null;
			}
			return BrickWallActivity.loadGrid(activity);
		}

		@Override
		protected void onPostExecute(HomeScreenGrid grid) {
			BrickWallActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			// Old tiles are removed first so each resume does not stack a second copy of the wall.
			activity.brickwall.removeAllViews();
			activity.setupSecondaryMenu(grid);
			BrickWallActivity.showGrid(activity, grid);
			// Restores the visibility swapped in onPreExecute.
			activity.loading.setVisibility(View.GONE);
			activity.scrollView.setVisibility(View.VISIBLE);
		}
	}
}
