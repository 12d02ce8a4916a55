/*
 * Turns a tap on a home-screen widget into navigation. createClickListener binds a widget to
 * handleWidget, which records the tap and then walks one if/else-if chain where the first matching
 * branch wins. A sponsor screen is checked first, then a web link, then the grab-bag type, then
 * the numeric action code. Filter values reach their targets as a HashMap from buildFilterMap or a
 * Bundle from createSearchBundle, and any action no branch claims goes to linkNavigator.
 */
package com.velnevio.mydefaultpname.tiles;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.velnevio.mydefaultpname.MoreInfoActivity;
import com.velnevio.mydefaultpname.SingleImageActivity;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountLinkBuilder;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppActionHandler;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.documents.DocumentSearchActivity;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;
import com.velnevio.mydefaultpname.glance.GlanceActivity;
import com.velnevio.mydefaultpname.grabbag.GrabBagActivity;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.popups.PopupMessage;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenActivity;
import com.velnevio.mydefaultpname.utils.UrlUtils;
import com.velnevio.nagc2018.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;

public class WidgetActionHandler implements TileActionFactory {
	private ConfigInfo configInfo;
	/**
	 * Package-private so that LogoutDialogClickListener can read the event ID through it when its
	 * dialog button is clicked.
	 */
	AccountDetails accountDetails;
	private LinkNavigator linkNavigator;
	private Context context;
	private TileTracker widgetTracker;
	
	public WidgetActionHandler(Context context, LinkNavigator linkNavigator, 
			AccountDetails accountDetails, TileTracker widgetTracker, ConfigInfo configInfo) {
		this.context = context;
		this.linkNavigator = linkNavigator;
		this.accountDetails = accountDetails;
		this.widgetTracker = widgetTracker;
		this.configInfo = configInfo;
	}

	/**
	 * Copies up to three build code filters into a new map under scheduleCodeApp, scheduleCode2
	 * and scheduleCode3, skipping empty ones. For filters "A", "" and "C" the result is
	 * {scheduleCodeApp=A, scheduleCode3=C}. Each call returns a fresh map, so callers can add
	 * sortFilter or FORCESTRICTSESSION without affecting one another.
	 */
	private HashMap<String, String> buildFilterMap(HomeScreenWidget widget) {
		HashMap<String, String> filterMap = new HashMap<String, String>(3);
		if (StringUtils.isNotEmpty(widget.getBuildCodeFilter1())) {
			filterMap.put("scheduleCodeApp", widget.getBuildCodeFilter1());
		}
		if (StringUtils.isNotEmpty(widget.getBuildCodeFilter2())) {
			filterMap.put("scheduleCode2", widget.getBuildCodeFilter2());
		}
		if (StringUtils.isNotEmpty(widget.getBuildCodeFilter3())) {
			filterMap.put("scheduleCode3", widget.getBuildCodeFilter3());
		}
		return filterMap;
	}

	/**
	 * Packs a search option number and a build code filter for openPosterSearchWithBundle; the
	 * filter is stored as given, with no emptiness check here.
	 */
	private Bundle createSearchBundle(String buildCodeFilter, int searchOption) {
		Bundle searchBundle = new Bundle();
		searchBundle.putInt("searchOption", searchOption);
		searchBundle.putString("buildCodeFilter", buildCodeFilter);
		return searchBundle;
	}
	
	/**
	 * Returns a click listener that runs handleWidget for the given widget.
	 */
	@Override
	public View.OnClickListener createClickListener(final HomeScreenWidget widget) {
		// The widget is captured when the listener is created, so every later click acts on that
		// same widget object.
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				handleWidget(widget);
			}
		};
	}

	/**
	 * Performs the action configured on the given widget.
	 */
	public void handleWidget(HomeScreenWidget widget) {
		// Only widgets with a positive ID are tracked, and tracking runs before any branch, so the
		// tap is recorded whichever branch handles it.
		if (widget.getId() > 0) {
			widgetTracker.trackWidgetTapped(widget);
		}

		// Order sets precedence: a widget with a screen opens SponsorScreenActivity, keyed by its
		// internal ID rather than getId(), even if it also has a web link or an action code.
		if (widget.getScreen() != null) {
			Intent sponsorIntent = new Intent(context, SponsorScreenActivity.class);
			sponsorIntent.putExtra("homeScreenWidgetId", widget.getInternalId());
			context.startActivity(sponsorIntent);
		}

		else if (StringUtils.isNotEmpty(widget.getWebLink())) {
			// An image URL opens in SingleImageActivity only when ImageCache already holds a file
			// for it; an uncached image takes the download and browser path below.
			if (UrlUtils.isImageUrl(widget.getWebLink()) && ImageCache.getCachedFile(widget.getWebLink()) != null) {
				Intent imageIntent = new Intent(context, SingleImageActivity.class);
				imageIntent.putExtra("uriExtra", widget.getWebLink());
				context.startActivity(imageIntent);
	
			} else {
				// open an already downloaded copy of the file if there is one
				if (StringUtils.isDownloadable(widget.getWebLink()) == true){
					// Looks in the public Downloads directory for the name StringUtils.getFileName
					// derives from the link; if that file exists it goes to Navigator.openPdf and
					// the method returns before the browser path.
					File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);  
					String filename = StringUtils.getFileName(widget.getWebLink());
					File file = new File(path, filename);
	
			 		if (file.exists() == true) {
			 			Navigator.openPdf(context, file);
			 			return;
			 		}
				}
				
				if (widget.getExternalLink()) {
					// Both paths pass the link through AccountLinkBuilder with the current
					// account; getExternalLink chooses the outside browser, otherwise an in-app
					// web view that follows the widget's share setting.
					Navigator.openUrlExternal(context, new AccountLinkBuilder(accountDetails, widget.getWebLink()).build());
				} else {
	
					Navigator.openWebView(context, new AccountLinkBuilder(accountDetails, widget.getWebLink()).build(), widget.isShareEnabled());
				}
			}
		}
		// grabBag
		else if ("grabBag".equals(widget.getType()) || widget.getAction() == 58) {
			Intent grabBagIntent = new Intent(context, GrabBagActivity.class);
			grabBagIntent.putExtra("grabBagWidgetIdExtra", "" + widget.getId());
			context.startActivity(grabBagIntent);
		} else if (widget.getAction() == 45) {
			// Actions 45, 68, 69, 78 and 79 all call openMenu with 22, the widget's field and its
			// list flag. They differ only in the sortFilter value, whether FORCESTRICTSESSION is
			// set, and the field rewrite in 78.
			HashMap<String, String> filterMap = buildFilterMap(widget);
			filterMap.put("sortFilter", "SORTBYDATE");

			Navigator.openMenu(context, 22, widget.getField(), widget.isList(), filterMap);
		} else if (widget.getAction() == 54
				&& StringUtils.isNotEmpty(widget.getBuildCode())) {
			// With an empty build code this branch is skipped, and no later branch tests 54, so
			// the tap reaches linkNavigator.performAction with 54. Every branch guarded by a
			// filter, hashtag or build code falls through the same way when its guard fails.
			String buildCode = widget.getBuildCode();
			Intent documentIntent = new Intent(context, DocumentSearchActivity.class);
			if (StringUtils.isNotEmpty(buildCode)) {
				documentIntent.putExtra("buildCodeExtra", buildCode);
			}
			context.startActivity(documentIntent);
		} else if (widget.getAction() == 53) {
			// Picks a scan handler from the widget's scan URL and hands it that URL plus the
			// Conference for the current account's event ID.
			StringUtils.getScanHandler(widget.getScanUrl()).handle(context,
					widget.getScanUrl(), Conference.getConference(accountDetails.getAppEventID()));
		} else if (widget.getAction() == 56
				&& StringUtils.isNotEmpty(widget.getHashtag())) {
			Navigator.openTwitterHashtag(context, widget.getHashtag());
		} else if (widget.getAction() == 46 && widget.hasBuildCodeFilter()) {
			// Actions 46, 35, 10, 37, 38 and 52 share this shape: the schedule code filters go to
			// openSearchWithParams, and only the numeric first argument differs.
			Navigator.openSearchWithParams(context, 0, buildFilterMap(widget));
		} else if (widget.getAction() == 34 && widget.hasBuildCodeFilter()) {
			PresentationSettings presSettings = configInfo.getEventJson()
					.getPresentationSettings();
			// Holds the same three keys as buildFilterMap, but as the Bundle that
			// openSessionsByDate receives; its other arguments come from configInfo and the
			// event's presentation settings.
			Bundle filterBundle = new Bundle();
			
			if (StringUtils.isNotEmpty(widget.getBuildCodeFilter1())) {
				filterBundle.putString("scheduleCodeApp", widget.getBuildCodeFilter1());
			}

			if (StringUtils.isNotEmpty(widget.getBuildCodeFilter2())) {
				filterBundle.putString("scheduleCode2", widget.getBuildCodeFilter2());
			}

			if (StringUtils.isNotEmpty(widget.getBuildCodeFilter3())) {
				filterBundle.putString("scheduleCode3", widget.getBuildCodeFilter3());
			}

			Navigator.openSessionsByDate(context, filterBundle,
					configInfo.showSessions(), presSettings
							.isTabbedBrowseByDayEnabled(), presSettings
							.isSuperSessionsEnabled());
		} else if (widget.getAction() == 35 && widget.hasBuildCodeFilter()){
			Navigator.openSearchWithParams(context, 10,
					buildFilterMap(widget));
		} else if (widget.getAction() == 51
				&& widget.hasBuildCodeFilter()) {
			Navigator.openPresenterSearchWithMap(context, buildFilterMap(widget));
		} else if (widget.getAction() == 10 && widget.hasBuildCodeFilter()) {
			Navigator.openSearchWithParams(context, 5
					, buildFilterMap(widget));
		} else if (widget.getAction() == 36 && widget.hasBuildCodeFilter()) {
			Navigator.openMenu(context, 9, widget.getField(), widget.isList(), buildFilterMap(widget));
		} else if (widget.getAction() == 37 && widget.hasBuildCodeFilter()) {
			Navigator.openSearchWithParams(context, 6, buildFilterMap(widget));
		}  else if (widget.getAction() == 38 && widget.hasBuildCodeFilter()) {
			Navigator.openSearchWithParams(context, 2, buildFilterMap(widget));
		} else if (widget.getAction() == 52 && widget.hasBuildCodeFilter()) {
			Navigator.openSearchWithParams(context, 12
					, buildFilterMap(widget));
		} else if (widget.getAction() == 49) {
			// Opens the scanner only if the account holds one of the team member roles listed in
			// the event's boost settings; otherwise it shows the access-level error string and
			// opens nothing.
			if (accountDetails.hasTeamMemberAccess(configInfo.getEventJson().getBoostSettings().getBoostTeamMemberRoles())) {
				Navigator.openSimpleScanner(context);
			} else {
				StringUtils.showMessage(context,
						context.getString(R.string.access_level_error_message));
			}
		} else if (widget.getAction() == 47) {
			// A Bundle, not a map: only non-empty glance filters are added, under buildCodeFilter
			// and roomFilter, and the whole Bundle travels as the single extra "bundle".
			Bundle filterMap = new Bundle();	
			if (StringUtils.isNotEmpty(widget.getGlanceBuildCodeFilter())) {
				filterMap.putString("buildCodeFilter", widget.getGlanceBuildCodeFilter());
			}
			if (StringUtils.isNotEmpty(widget.getGlanceRoomFilter())) {
				filterMap.putString("roomFilter", widget.getGlanceRoomFilter()); 
			}
			Intent glanceIntent = new Intent(context, GlanceActivity.class);
			glanceIntent.putExtra("bundle", filterMap);
			context.startActivity(glanceIntent);
		} else if (widget.getAction() == 44) {

			AppInfo info = new AppInfo();
			info.setLoggedIn(false);
			info.setClientID(widget.getAppClientID());
			info.setEventID(widget.getEventIdToLoad());

			new AppInfoDao(context);
			AppActionHandler appActionHandler = new AppActionHandler(context, widget.getEventIdToLoad());
			appActionHandler.execute();
			
		} else if (widget.getAction() == 2
				&& StringUtils.isNotEmpty(widget.getBuildCodeFilter())) {
			// Actions 2, 41, 83 and 84 wrap the single build code filter in a one-entry map; 2, 83
			// and 84 open poster menus, while 41 uses openMenuWithMap.
			HashMap<String, String> filterMap = new HashMap<String, String>();
			filterMap.put("buildCodeFilter", widget.getBuildCodeFilter());

			Navigator.openPosterMenu(context, 3,
					filterMap);
		} else if (widget.getAction() == 40
				&& StringUtils.isNotEmpty(widget.getBuildCodeFilter())) {
			// Actions 40, 42, 82, 59, 60, 61 and 80 send createSearchBundle with the build code
			// filter and a per-action option, here 1. Only 80 does not require a non-empty filter.
			Navigator.openPosterSearchWithBundle(context, createSearchBundle(
					widget.getBuildCodeFilter(), 1));
		} else if (widget.getAction() == 41
				&& StringUtils.isNotEmpty(widget.getBuildCodeFilter())) {
			HashMap<String, String> filterMap = new HashMap<String, String>();
			filterMap.put("buildCodeFilter", widget.getBuildCodeFilter());
			Navigator.openMenuWithMap(context, 12,
					filterMap);
		} else if (widget.getAction() == 42
				&& StringUtils.isNotEmpty(widget.getBuildCodeFilter())) {
			Navigator.openPosterSearchWithBundle(context, createSearchBundle(
					widget.getBuildCodeFilter(), 5));
		} else if (widget.getAction() == 84
				&& StringUtils.isNotEmpty(widget.getBuildCodeFilter())) {
			HashMap<String, String> filterMap = new HashMap<String, String>();
			filterMap.put("buildCodeFilter", widget.getBuildCodeFilter());
			Navigator.openPosterMenu(context, 11,
					filterMap);
		} else if (widget.getAction() == 83
				&& StringUtils.isNotEmpty(widget.getBuildCodeFilter())) {
			HashMap<String, String> filterMap = new HashMap<String, String>();
			filterMap.put("buildCodeFilter", widget.getBuildCodeFilter());
			Navigator.openPosterMenu(context, 20,
					filterMap);
		} else if (widget.getAction() == 82
				&& StringUtils.isNotEmpty(widget.getBuildCodeFilter())) {
			Navigator.openPosterSearchWithBundle(context, createSearchBundle(
					widget.getBuildCodeFilter(), 4));
		} else if (widget.getAction() == 59
				&& StringUtils.isNotEmpty(widget.getBuildCodeFilter())) {
			Navigator.openPosterSearchWithBundle(context, createSearchBundle(
					widget.getBuildCodeFilter(), 2));
		} else if (widget.getAction() == 60
				&& StringUtils.isNotEmpty(widget.getBuildCodeFilter())) {
			Navigator.openPosterSearchWithBundle(context, createSearchBundle(
					widget.getBuildCodeFilter(), 12));
		} else if (widget.getAction() == 61
				&& StringUtils.isNotEmpty(widget.getBuildCodeFilter())) {
			Navigator.openPosterSearchWithBundle(context, createSearchBundle(
					widget.getBuildCodeFilter(), 13));
		} else if (widget.getAction() == 62) {
			// When getAndroidUseUrl is set, the feed opens as a URL that feedSettings.getUrl
			// builds from the account ID and an encoded account token. Otherwise
			// FeedSearchActivity opens on the widget's channel.
			FeedSettings feedSettings = configInfo.getEventJson().getFeedSettings();

			if (feedSettings.getAndroidUseUrl()) {
				String sessionToken = StringUtils.encodeAccount(accountDetails);
				String originalUrl = StringUtils.getAccountId(accountDetails);
				String url = feedSettings.getUrl(originalUrl, sessionToken);

				if (feedSettings.isExternalLink()) {
					Navigator.openUrlExternal(context, url);
				} else {
					Navigator.openLinkOrPdf(context, url);
				}
			} else {
				Intent feedIntent = new Intent(context, FeedSearchActivity.class);
				feedIntent.putExtra("channelExtra", widget.getChannel());
				context.startActivity(feedIntent);
			}
		} else if (widget.getAction() == 63) {
			// Posts a popup message with the nav bar colours on the default EventBus for any
			// subscriber to show, then queues event info work for the current event ID without
			// waiting for it.
			EventBus
					.getDefault()
					.post(new PopupMessage("Updating Event Info...", 2500L, 
							configInfo.getNavBgColor(), configInfo.getNavFgColor()));
			
			Navigator.enqueueEventInfoWork(context,
							accountDetails.getAppEventID());
		} else if (widget.getAction() == 64) {
			
			Context ctx = context;
			// The dialog cannot be dismissed by back or an outside touch, so one of its two
			// buttons must be chosen; Yes goes to LogoutDialogClickListener, which reads this
			// handler's accountDetails.
			AlertDialog dialog = new AlertDialog.Builder(ctx).create();
			dialog.setTitle(ctx.getString(R.string.unlink_dialog_title));
			dialog.setMessage(ctx.getString(R.string.unlink_dialog_body));
			dialog.setCancelable(false);
			dialog.setButton(DialogInterface.BUTTON_POSITIVE,
					ctx.getString(R.string.yes), new LogoutDialogClickListener(this, ctx));

			dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
					ctx.getString(R.string.no), new CancelDialogClickListener(this));
			dialog.setIcon(android.R.drawable.ic_dialog_alert);
			dialog.show();
		} else if (widget.getAction() == 65) {
			Navigator.showHtmlDialog(context, widget.getPopUpStyle(), widget.getPopUpTitle(), 
					widget.getPopUpBody(), configInfo);
		} else if (widget.getAction() == 66) {
			HashMap<String, String> filterMap = buildFilterMap(widget);
			filterMap.put("sortFilter", "SORTBYPRESNUM");

			Navigator.openSearchWithParams(context, 9, filterMap);
		} else if (widget.getAction() == 67) {
			HashMap<String, String> filterMap = buildFilterMap(widget);
			filterMap.put("sortFilter", "SORTBYTITLE");

			Navigator.openSearchWithParams(context, 9, filterMap);
		} else if (widget.getAction() == 69) {
			HashMap<String, String> filterMap = buildFilterMap(widget);
			filterMap.put("sortFilter", "SORTBYTITLE");

			Navigator.openMenu(context, 22, widget.getField(), widget.isList(), filterMap);
		} else if (widget.getAction() == 68) {
			HashMap<String, String> filterMap = buildFilterMap(widget);
			filterMap.put("sortFilter", "SORTBYPRESNUM");

			Navigator.openMenu(context, 22, widget.getField(), widget.isList(), filterMap);
		} else if (widget.getAction() == 70) {
			// Uses the signed-in account's own ID; nothing is taken from the widget.
			Navigator.openAppUserDetails(context,
							accountDetails.getAccountID());
		} else if (widget.getAction() == 71 || widget.getAction() == 72 || widget.getAction() == 73) {
			HashMap<String, String> filterMap = buildFilterMap(widget);
			// The sort value is the action code itself, so action 72 sends sortFilter "72"; all
			// three also force strict sessions and pass 17.
			filterMap.put("sortFilter", Integer.toString(widget.getAction()));
			filterMap.put("FORCESTRICTSESSION","1");
			Navigator.openSearchWithParams(context, 17
					, filterMap);
		} else if (widget.getAction() == 74) {
			// Actions 74 and 75 pass 10 as action 35 does, adding either a presentation-number
			// sort with strict sessions or a title sort without it.
			HashMap<String, String> filterMap = buildFilterMap(widget);
			filterMap.put("sortFilter", "SORTBYPRESNUM");
			filterMap.put("FORCESTRICTSESSION","1");

			Navigator.openSearchWithParams(context, 10,
					filterMap);
		} else if (widget.getAction() == 75) {
			HashMap<String, String> filterMap = buildFilterMap(widget);
			filterMap.put("sortFilter", "SORTBYTITLE");

			Navigator.openSearchWithParams(context, 10,
					filterMap);
		} else if (widget.getAction() == 76) {
			// Actions 76 and 77 build the same map, a date sort with strict sessions, for the
			// filtered schedule.
			HashMap<String, String> filterMap = buildFilterMap(widget);
			filterMap.put("sortFilter", "SORTBYDATE");
			filterMap.put("FORCESTRICTSESSION","1");

			Navigator.openFilteredSchedule(context,
							filterMap);
		} else if (widget.getAction() == 77) {
			HashMap<String, String> filterMap = buildFilterMap(widget);
			filterMap.put("sortFilter", "SORTBYDATE");
			filterMap.put("FORCESTRICTSESSION","1");

			Navigator.openFilteredSchedule(context,
							filterMap);
		} else if (widget.getAction() == 79) {
			HashMap<String, String> filterMap = buildFilterMap(widget);
			filterMap.put("FORCESTRICTSESSION","1");
			filterMap.put("sortFilter", "SORTBYPRESNUM");

			Navigator.openMenu(context, 22, widget.getField(), widget.isList(), filterMap);
		} else if (widget.getAction() == 78) {
			HashMap<String, String> filterMap = buildFilterMap(widget);
			filterMap.put("sortFilter", "SORTBYTITLE");
			filterMap.put("FORCESTRICTSESSION","1");
			String field = widget.getField();
			// A field of "date" becomes "presentationDate" before the menu opens; getField() must
			// be non-null here because equals is called on it.
			if(widget.getField().equals("date")) {
				field = "presentationDate";
			}
			Navigator.openMenu(context, 22, field, widget.isList(), filterMap);
		} else if (widget.getAction() == 80) {
			Bundle searchBundle = createSearchBundle(
					widget.getBuildCodeFilter(), 14);
			searchBundle.putString("", "");
			Navigator.openPosterSearchWithBundle(context, searchBundle);
		} else if (widget.getAction() == 81) {
			Intent npIntent = new Intent(context, MoreInfoActivity.class);
			npIntent.putExtra("MENUID", widget.getInfoId());
			context.startActivity(npIntent);
		} else {
			// Receives every action no branch above claimed, including guarded actions whose
			// filter was empty; context must be an Activity here, or the cast throws
			// ClassCastException.
			linkNavigator.performAction((Activity) context, widget.getAction());
		}
	}
}
