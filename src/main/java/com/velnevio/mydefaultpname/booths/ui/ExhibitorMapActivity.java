/*
 * Hosts the exhibitor hub, list, map, booth display and category list as fragments in separate
 * frames, and moves among them in response to intents, secondary menu actions, EventBus events and
 * the back button. fragmentStack holds the tags shown so far with the visible one on top:
 * showFragmentFrame, showBoothDisplay and showCategoryList push onto it, onBackPressed pops it,
 * and several handlers peek it. When the config turns the hub off, only the list fragment is added
 * and the secondary menu stays hidden. selectedBoothId is set only while a booth is displayed and
 * decides whether the share action appears.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentFactory;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDataManager;
import com.velnevio.mydefaultpname.booths.BoothShareable;
import com.velnevio.mydefaultpname.menu.MenuActionListener;
import com.velnevio.mydefaultpname.menu.SecondaryMenu;
import com.velnevio.mydefaultpname.menu.items.MenuButton;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.nagc2018.R;

import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExhibitorMapActivity extends BaseEventActivity implements
		MenuActionListener {
	// Fragment Switching
	public static final int NONE = 0;
	/**
	 * These names serve both as fragment-manager tags and as fragmentStack entries, and
	 * showFragmentFrame maps each one to its frame.
	 */
	private static String mapFragmentTag = FragmentType.EXHIBITOR_MAP.getName();
	private static String listFragmentTag = FragmentType.EXHIBITOR_LIST.getName();
	private static String displayFragmentTag = FragmentType.EXHIBITOR_DISPLAY.getName();
	private static String hubFragmentTag = FragmentType.EXHIBITOR_HUB.getName();
	private static String categoryFragmentTag = FragmentType.CATEGORY_LIST.getName();

	private RelativeLayout secondaryMenu = null;

	private Menu optionsMenu = null;
	private Drawable shareIcon = null;
	private String selectedBoothId = null;

	private String selectedCategory = "";

	/**
	 * Top entry is the active tag; Stack.peek throws EmptyStackException when empty, so handlers
	 * that peek expect onCreate to have pushed at least one tag.
	 */
	private Stack<String> fragmentStack = new Stack<String>();

	/**
	 * @param f
	 *            Fragment to show
	 * @param containerId
	 *            the id of the layout to hold the fragment
	 */
	private void addFragment(BaseFragment f, int containerId) {
		// replace removes whatever the container held, so each frame holds a single fragment
		// tagged with its own name.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(containerId, f, f.getFragmentName());
		ft.commit();
	}

	/**
	 * Hub, list and map each get their own frame, so all three exist at once and switchFragment
	 * only has to hide and show them.
	 */
	private void addHubAndMapFragments() {
		Bundle args = new Bundle();
		args.putString("eventIdExtra", getConference().getEventId());

		// EXHIBITOR HUB
		BaseFragment hubFragment = FragmentFactory.create(FragmentType.EXHIBITOR_HUB, args);
		addFragment(hubFragment, R.id.exhibitor_hub_frame);

		// EXHIBITOR LIST
		addListFragment(args);

		BaseFragment exhibitorMapFragment = FragmentFactory.create(FragmentType.EXHIBITOR_MAP, args);
		addFragment(exhibitorMapFragment, R.id.exhibitor_map_frame);

	}

	private void addListFragment(Bundle args) {
		addFragment(FragmentFactory.create(FragmentType.EXHIBITOR_LIST, args),
				R.id.exhibitor_list_frame);
	}


	private void setupSecondaryMenu() {
		secondaryMenu = (RelativeLayout) findViewById(R.id.secondary_menu);

		//Hide the expo hub menu if it's disabled
		if (getConfigInfo().noExHub()) {
			secondaryMenu.setVisibility(View.GONE);
		} else {

			LinearLayout icons = (LinearLayout) findViewById(R.id.secondary_menu_icons);
			icons.removeAllViews();
			ImageView bg = (ImageView) findViewById(R.id.secondary_menu_background_iv);
			MenuButton.Builder builder = new MenuButton.Builder(
					this);
			builder.setConference(getConference());
			// This activity, a MenuActionListener, is passed as the callback; onMenuAction below
			// handles the action ids it receives.
			builder.setCallback(this);
			builder.setAccount(EventScribeApplication.getAccountDetails());
			builder.setBadgeText("ExpoHub");

			SecondaryMenu.Builder smbuilder = new SecondaryMenu.Builder();
			smbuilder.setActivity(this);
			smbuilder.setImageLoader(imageCache);
			smbuilder.setConference(getConference());
			smbuilder.setMenuJson(getConference().getConfig()
					.getExpoHubJson());
			smbuilder.setBarImage(bg);
			smbuilder.setBackgroundLayout(secondaryMenu);
			smbuilder.setButtonContainer(icons);
			smbuilder.setListener(builder);

			SecondaryMenu m = smbuilder.build();
			m.populate();
		}
	}

	@Override
	protected void initContent() {
		navMenuHandler = MenuFactory
				.create(15, getConference());
		((BaseMenu) navMenuHandler).setTitle("");
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// CHECK IF EXHIBITORS HAVE BEEN DOWNLOADED YET IF NOT NOTIFY USER
		if (EventScribeApplication.getAccountDetails()
				.isExhibitorsDownloaded() == false) {
			Toast.makeText(this,
					"Event Information is still being downloaded.  Please be patient.",
					Toast.LENGTH_LONG).show();
		}

		// A missing extra becomes an empty string so the equalsIgnoreCase check below never sees
		// null.
		String transit = getIntent().getStringExtra("OPENFRAGMENTEXTRA");
		if (transit == null) {
			transit = "";
		}

		// The layout is set before setupSecondaryMenu and the fragment calls, since they look up
		// its views by id.
		setContentView(R.layout.exhibitor_map_holder);
		setupSecondaryMenu();

		String bId = getIntent().getStringExtra("boothId");

		if (getConfigInfo().noExHub()) {
			Bundle args = new Bundle();
			args.putString("eventIdExtra", getConference().getEventId());
			// In this mode only the list exists; a booth id opens the display over it, otherwise
			// the list frame is shown and its tag becomes the first stack entry.
			addListFragment(args);
			if (bId != null) {
				showBoothDisplay(bId);
			} else {
				showFragmentFrame(listFragmentTag, true);
			}
		} else {
			// When true, a fresh setup runs even if saved state is present.
			boolean doRecover = getIntent().getBooleanExtra("showEXExtra",
					false);

			// A restore uses the saved tag, since the stack is a new empty field after
			// recreation.
			if (savedInstanceState != null && !doRecover) {
				// We are supposed to be restoring from previous state
				String savedTag = savedInstanceState.getString("savedActiveFragTag");
				// Both arguments are the saved tag because the stack is still empty, so
				// switchFragment takes its show-only branch and pushes that tag as the first
				// entry.
				switchFragment(savedTag, savedTag, true);
			} else {
				// Switch to current fragment.
				addHubAndMapFragments();

				// The map opens if showMapExtra is set or if OPENFRAGMENTEXTRA names the map tag
				// in any letter case.
				boolean showMap = getIntent().getBooleanExtra("showMapExtra",
						false) || transit.equalsIgnoreCase(mapFragmentTag);
				// A booth id takes priority over a map request.
				if (bId != null) {
					showBoothDisplay(bId);
				} else if (showMap) {
					// The first frame is made visible directly and its tag pushed, without
					// switchFragment, since there is nothing on the stack to hide.
					findViewById(R.id.exhibitor_map_frame)
							.setVisibility(View.VISIBLE);
					fragmentStack.push(FragmentType.EXHIBITOR_MAP.getName());
				} else {
					findViewById(R.id.exhibitor_hub_frame)
							.setVisibility(View.VISIBLE);
					fragmentStack.push(FragmentType.EXHIBITOR_HUB.getName());
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		boolean rtn = super.onCreateOptionsMenu(menu);
		// Cache share button
		optionsMenu = menu;
		// The icon is cached because updateShareButton clears it with setIcon(null) when no booth
		// is selected and restores it from this field.
		shareIcon = menu.findItem(R.id.share).getIcon();
		updateShareButton();

		return rtn;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.share) {

			// The selected booth is looked up again by event and booth id; if no row matches, the
			// tap is consumed without sharing.
			BaseDao<BoothData, String> loader = new BoothDataManager(
					EventScribeApplication.getInstance());
			QueryParams params = new QueryParams();
			params.put("appEventID", getConference().getEventId());
			params.put("boothID", selectedBoothId);
			BoothData b = loader.findFirst(params);
			if (b == null) return true;

			Navigator.shareItem(this, new BoothShareable(b));
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		setNavTitle("");
		((BaseMenu) navMenuHandler).setTitle("");

		// Backing out always leaves the booth display state, so the share action is hidden first.
		selectedBoothId = null;
		updateShareButton();

		if (!fragmentStack.isEmpty()) {

			if (!getConfigInfo().noExHub()) {
				// Returning from a booth display must bring the menu back whenever the hub is
				// enabled.
				secondaryMenu.setVisibility(View.VISIBLE);
			}

			// Pops the current tag, then pops the one below it for switchFragment, which pushes it
			// again: a stack of [hub, list] pops list, then hub, shows hub and ends as [hub]. A
			// single entry finishes the activity.
			String current = fragmentStack.pop();
			if (fragmentStack.isEmpty()) {
				finish();
			} else {
				switchFragment(fragmentStack.pop(), current, true);
			}
		} else {
			finish();
		}
	}

	private void showCategoryList() {

		Bundle args = new Bundle();
		args.putString("categoryArg", selectedCategory);
		args.putString("eventIdExtra", getConference().getEventId());

		BaseFragment f = FragmentFactory.create(FragmentType.CATEGORY_LIST, args);

		// Hides the current top fragment, if any, before putting the category list in the display
		// frame.
		if (!fragmentStack.isEmpty()) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.hide(getSupportFragmentManager().findFragmentByTag(
					fragmentStack.peek()));
			ft.replace(R.id.exhibitor_display_frame, f, categoryFragmentTag);
			ft.commit();
		} else {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.exhibitor_display_frame, f, categoryFragmentTag);
			ft.commit();
		}

		fragmentStack.push(categoryFragmentTag);
	}

	private void showBoothDisplay(String boothId) {
		this.selectedBoothId = boothId;
		updateShareButton();

		// The booth display hides the menu; switchFragment and onBackPressed bring it back.
		secondaryMenu.setVisibility(View.GONE);

		Bundle args = new Bundle();
		args.putString("eventIdExtra", getConference().getEventId());
		args.putString("boothIdExtra", boothId);

		BaseFragment f = FragmentFactory.create(FragmentType.EXHIBITOR_DISPLAY, args);

		if (!fragmentStack.isEmpty()) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.hide(getSupportFragmentManager().findFragmentByTag(
					fragmentStack.peek()));
			ft.replace(R.id.exhibitor_display_frame, f, displayFragmentTag);
			// Recorded on the fragment manager's back stack; switchFragment pops this entry when
			// its third argument is true.
			ft.addToBackStack(displayFragmentTag);
			ft.commit();

		} else {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.exhibitor_display_frame, f, displayFragmentTag);
			ft.addToBackStack(displayFragmentTag);
			ft.commit();
		}

		fragmentStack.push(displayFragmentTag);
	}

	/**
	 * Hide the current fragment and show a new fragment
	 */
	private void switchFragment(String showTag, String currentTag,
			boolean doAddToStack) {

		// If we're showing a booth, hide the expohub menu
		if (showTag.equals(displayFragmentTag)) {
			secondaryMenu.setVisibility(View.GONE);
		} else {
			// Leaving the booth display clears the selection and hides the share action.
			this.selectedBoothId = null;
			updateShareButton();

			if (!getConfigInfo().noExHub()) {
				secondaryMenu.setVisibility(View.VISIBLE);
			}
		}

		// Always show the fragment frame layout.
		showFragmentFrame(showTag, true);

		// Show and hide fragments.
		if (fragmentStack.isEmpty()) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.show(getSupportFragmentManager().findFragmentByTag(
					showTag));
			ft.commit();
		} else {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.hide(getSupportFragmentManager().findFragmentByTag(
					currentTag));
			ft.show(getSupportFragmentManager().findFragmentByTag(
					showTag));
			ft.commit();
		}

		// Recreate the category list on top of the display frame.
		if (showTag.equalsIgnoreCase(categoryFragmentTag)) {
			// showFragmentFrame has just pushed the category tag; it is popped so that
			// showCategoryList, which pushes its own, leaves only one entry.
			fragmentStack.pop();
			showCategoryList();
		}

		if (doAddToStack) {
			// This pops the fragment manager's back stack, undoing the entry made by
			// showBoothDisplay; the tag itself was pushed above no matter what this flag is.
			getSupportFragmentManager().popBackStack();
		}

	}

	private void showFragmentFrame(String currentTag, boolean doAddToStack) {

		// Any tag not matched below, such as the display tag, uses the display frame.
		int currentFrame = R.id.exhibitor_display_frame;

		if (currentTag.equals(listFragmentTag)) {
			currentFrame = R.id.exhibitor_list_frame;
		} else if (currentTag.equals(hubFragmentTag)) {
			currentFrame = R.id.exhibitor_hub_frame;
		} else if (currentTag.equals(mapFragmentTag)) {
			currentFrame = R.id.exhibitor_map_frame;
		} else if (currentTag.equals(categoryFragmentTag)) {
			currentFrame = R.id.exhibitor_category_list_frame;
		}

		// Only the push depends on the flag; the frame is made visible either way.
		if (doAddToStack) {
			fragmentStack.push(currentTag);
		}

		findViewById(currentFrame).setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Saves the tag of the active fragment.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// The top tag is what onCreate passes to switchFragment on restore; peek needs a non-empty
		// stack here.
		savedInstanceState.putString("savedActiveFragTag",
				fragmentStack.peek());
		super.onSaveInstanceState(savedInstanceState);

	}

	/**
	 * Handles the actions of the secondary menu items.
	 */
	@Override
	public void onMenuAction(String actionId) {

		if (actionId.equals("58")) {

			// Clear category
			selectedCategory = "";
			EventBus.getDefault().post(new CategoryClearEvent());

			// Menu actions pass false, so the fragment manager back stack is left alone while the
			// new tag is still pushed.
			switchFragment(listFragmentTag, fragmentStack.peek(), false);

		} else if (actionId.equals("60")) {

			switchFragment(hubFragmentTag, fragmentStack.peek(), false);

		} else if (actionId.equals("56")) {

			EventBus.getDefault().post(new DefaultModeEvent());

			switchFragment(listFragmentTag, fragmentStack.peek(), false);

		} else if (actionId.equals("62")) {

			EventBus.getDefault().post(new BoothIndexEvent());

			switchFragment(listFragmentTag, fragmentStack.peek(), false);

		}

		// Every menu action, matched or not, clears the booth selection.
		this.selectedBoothId = null;
		updateShareButton();
	}

	private void updateShareButton() {
		// Does nothing until onCreateOptionsMenu has cached the menu, and that method calls this
		// again once it has.
		if (optionsMenu != null) {
			MenuItem item = optionsMenu.findItem(R.id.share);
			if (item != null) {
				if (selectedBoothId != null) {
					item.setIcon(shareIcon);
					item.setEnabled(true);
					item.setVisible(true);
				} else {
					item.setIcon(null);
					item.setEnabled(false);
					item.setVisible(false);
				}
			}
		}
	}

	// EVENT BUS ACTIONS

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BoothHighlightEvent event) {
		// Passing true also pops the fragment manager back stack entry left by a booth display.
		switchFragment(mapFragmentTag, fragmentStack.peek(), true);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CategorySelectedEvent event) {
		selectedCategory = event.getCategory();
		showCategoryList();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ClearSearchEvent event) {
		setNavTitle("");
		((BaseMenu) navMenuHandler).setTitle("");

		switchFragment(mapFragmentTag, fragmentStack.peek(), false);
		// Posted only after the map fragment has been shown.
		EventBus.getDefault().post(new MapInvalidateEvent());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CategorySelectedEvent2 event) {
		switchFragment(mapFragmentTag, fragmentStack.peek(), false);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BoothDisplayRequestEvent event) {
		// Both display requests take the same route, so the display fragment is pushed on top of
		// whatever is visible.
		showBoothDisplay(event.getBoothId());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BoothSelectedEvent event) {
		showBoothDisplay(event.getBoothId());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// CHECK IF EXHIBITORS HAVE BEEN DOWNLOADED YET IF NOT NOTIFY USER
		if (EventScribeApplication.getAccountDetails()
				.isExhibitorsDownloaded() == false) {
			Toast.makeText(this,
					"Event Information is still being downloaded.  Please be patient.",
					Toast.LENGTH_LONG).show();
		}

		String transit = intent.getStringExtra("OPENFRAGMENTEXTRA");
		if (transit == null) {
			transit = "";
		}

		// Rebuilds the layout and fragments as onCreate does, but without a restore path;
		// fragmentStack is not cleared, so the new tags go on top of the old ones.
		setContentView(R.layout.exhibitor_map_holder);
		setupSecondaryMenu();

		String bId = intent.getStringExtra("boothId");

		if (getConfigInfo().noExHub()) {
			Bundle args = new Bundle();
			args.putString("eventIdExtra", getConference().getEventId());
			addListFragment(args);
			if (bId != null) {
				showBoothDisplay(bId);
			} else {
				showFragmentFrame(listFragmentTag, true);
			}
		} else {
			intent.getBooleanExtra("showEXExtra", false);

			// Switch to current fragment.
			addHubAndMapFragments();

			boolean showMap = intent.getBooleanExtra("showMapExtra", false)
					|| transit.equalsIgnoreCase(mapFragmentTag);
			if (bId != null) {
				showBoothDisplay(bId);
			} else if (showMap) {
				findViewById(R.id.exhibitor_map_frame).setVisibility(
						View.VISIBLE);
				fragmentStack.push(FragmentType.EXHIBITOR_MAP.getName());
			} else {
				findViewById(R.id.exhibitor_hub_frame)
						.setVisibility(View.VISIBLE);
				fragmentStack.push(FragmentType.EXHIBITOR_HUB.getName());
			}

		}
	}
}
