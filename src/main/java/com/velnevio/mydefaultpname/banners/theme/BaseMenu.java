/*
 * Shared menu behaviour that the menu classes in this package extend. It keeps the conference and
 * a settable title. It hides the QR, activity feed and universal search items when the conference
 * config turns them off. It routes common item ids to screens through Navigator or a fragment
 * transaction. Subclasses mostly change only the menu resource and the action bar flag, and they
 * pass unknown ids back here. onMenuItemSelected returns true for an id it handled and false
 * otherwise, so the caller can fall back to its own handling.
 */
package com.velnevio.mydefaultpname.banners.theme;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.documents2.NavigationFragment;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.permissions.ActivityStartRequest;
import com.velnevio.mydefaultpname.menu.handler.TitledMenuHandler;
import com.velnevio.nagc2018.R;

public class BaseMenu implements TitledMenuHandler {
	protected Conference conference = null;
	/**
	 * Starts empty, so getTitle returns an empty string rather than null until setTitle is called.
	 */
	protected String title = "";
	
	public BaseMenu(final Conference conference) {
		this.conference = conference;
	}
	
	@Override
	public void prepareMenu(Menu menu) {
		// With no conference or no config nothing is hidden, so a null conference leaves every
		// inflated item visible.
		if (conference != null && conference.getConfig() != null) {
			// The QR item stays only when the poster QR scanner flag is true and the device has a
			// camera; failing either check hides it.
			if (!(StringUtils.isTrue(conference.getConfig().getPosterQRscanner()) && StringUtils.hasCamera())) {
				hideMenuItem(menu.findItem(R.id.qr));
			}
			
			// Once a config exists, getEventJson and getFeedSettings are dereferenced directly, so
			// both must be non-null.
			if (!conference.getConfig().getEventJson().getFeedSettings().isOn()) {
				hideMenuItem(menu.findItem(R.id.activity_feed));
			}

			if (!conference.getConfig().isUniversalSearchEnabled()) {
				hideMenuItem(menu.findItem(R.id.universal_search));
			}
		}
	}

	@Override
	public boolean onMenuItemSelected(Context context, MenuItem item) {
        switch (item.getItemId()) {
        	case R.id.qr:
        		// The context must be a BaseEventActivity, otherwise this cast throws
        		// ClassCastException.
        		BaseEventActivity activity = (BaseEventActivity) context;
        		
        		// The conference is used without a null check here. Until event info is
        		// downloaded, only a toast is shown, and the item still counts as handled.
        		if (!conference.getAccount().isEventInfoDownloaded()) {
        			Toast.makeText(activity, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
				} else {
					new ActivityStartRequest(activity).request();
				}
				
    			return true;
        		
			// The Up button opens the home screen and then finishes the current activity, so the
			// context must be an Activity.
			case android.R.id.home:
				Navigator.openHomeScreen(context);
				((Activity) context).finish();
				return true;
				
			case R.id.nav_menu:
		  		// The NavigationFragment is added on top of the current content, not swapped in,
		  		// and receives the event id under eventIdExtra.
		  		FragmentTransaction transaction = ((BaseEventActivity) context).getSupportFragmentManager().beginTransaction();
		  		
		  		String eventId = conference.getEventId();
		  		Fragment nav = new NavigationFragment();
		  		Bundle args = new Bundle();
		  		args.putString("eventIdExtra", eventId);
		  		nav.setArguments(args);
		  		
		  		transaction.add(R.id.navContainerId, nav, FragmentType.NAVIGATION_FRAG.getName());
		  		// Using the same name for the tag and the back stack entry lets Back pop the
		  		// navigation fragment off again.
		  		transaction.addToBackStack(FragmentType.NAVIGATION_FRAG.getName());
		  		transaction.commit();
		  		
	  			return true;

			case R.id.universal_search:
				Navigator.openUniversalSearch(context);
				return true;
				
			case R.id.activity_feed:
                Conference c = conference;
                FeedSettings settings = c.getConfig().getEventJson().getFeedSettings();
                // For a URL-based feed, a toast warns when Wi-Fi is off, but the link still opens.
                // The URL is built from the account's id and encoded key, and it opens externally
                // or in-app as the feed settings say.
                if (settings.getAndroidUseUrl()) {
                    if (!StringUtils.isWifiConnected(context)) {
                        StringUtils.showToast(context, "Currently Using Cellular Data. Switching to Wi-Fi Recommended");
                    }
					String clientKey = StringUtils.encodeAccount(c.getAccount());
					String clientId = StringUtils.getAccountId(c.getAccount());

					Navigator.openLink(context, settings.getUrl(clientId, clientKey),
							settings.isExternalLink());
                } else {
                    context.startActivity(
                            FeedNewFeedActivity.createIntent(context, "General", null, Boolean.TRUE));
                }
				return true;
				
			default:
				break;
        }
        
		// Ids with no case here return false so the caller can handle them.
		return false;
	}
	
	@Override
	public String getTitle() {
		return title;
	}
	
	/**
	 * Subclasses whose getTitle returns a fixed value, such as HomeMenu, ignore what is set here.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Hides a menu item if it exists.
	 */
	protected void hideMenuItem(MenuItem item) {
		if (item != null) {
			item.setVisible(false);
		}
	}

	@Override
	public int getMenuResId() {
		// Default resource; subclasses return their own.
		return R.menu.null_menu;
	}

    @Override
    public boolean isActionBarEnabled() {
	    // Off in the base; most subclasses override it to true.
	    return false;
    }

}
