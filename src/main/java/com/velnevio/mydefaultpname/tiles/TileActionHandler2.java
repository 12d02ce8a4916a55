/*
 * Maps integer tile action codes from the home screen to screens and tasks, mostly by delegating
 * to Navigator's static helpers or by starting activities with Intents. A TileActionHandler2 is
 * built from one Conference, whose config and account are read once in the constructor.
 * performAction then uses them to fill in hashtags, links, IDs and feature flags. Each call runs
 * exactly one branch for the given code and returns. A few branches do more than navigate: one
 * starts a background service, one saves and syncs a summary request, and one resets the loaded
 * event before reopening the container screen.
 */
package com.velnevio.mydefaultpname.tiles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.ui.AppUserSearchActivity;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.bmi.BodyMassIndexActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.documents.DocumentSearchActivity;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.permissions.ActivityStartRequest;
import com.velnevio.mydefaultpname.permissions.QrScanRequest;
import com.velnevio.mydefaultpname.personal_summary.PersonalSummaryActivity;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.todos.TodoIntentService;
import com.velnevio.mydefaultpname.todos.TodoSearchActivity;
import com.velnevio.mydefaultpname.tutorial.TutorialActivity;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Responsible for completing the tileactions.
 */
public class TileActionHandler2 implements LinkNavigator {

    /**
     * Taken from the conference in the constructor; supplies the hashtag, link, exhibitor-hub
     * flag, event JSON and app event ID that performAction reads.
     */
    private ConfigInfo config = null;
    /**
     * Also taken once in the constructor; cases 32 and 27 read it, whereas case 26 reads the
     * account again through the conference field.
     */
    private AccountDetails account = null;
    private Conference conference = null;

    /**
     * Default constructor.
     * 
     * @param c the conference
     */
    public TileActionHandler2(Conference c) {
    	// c must not be null, since the next two lines call methods on it and would throw
    	// NullPointerException.
    	this.conference = c;
    	config = c.getConfig();
        account = c.getAccount();
    }



    /**
     * Dispatches on tileAction with a switch; a code without a matching case falls out of the
     * switch and nothing happens. Several codes lead to the same call: for example, 37 and 29 both
     * call openSearch with 6, and 18 and 30 both open the message search.
     */
    @Override
    public void performAction(final Activity mActivity, int tileAction) {
        switch (tileAction) {
        case 46:
        	Navigator.openSearch(mActivity, 0);
        	break;
        case 39:
        	Navigator.openTwitterHashtag(mActivity, config.getTwitterHashtag());
        	break;
        case 48:     
        	Intent iFavorites = new Intent(mActivity, AppUserSearchActivity.class);
            iFavorites.putExtra("favorites", true);
        	mActivity.startActivity(iFavorites);
        	break;
        case 54:
            String buildCode = null;
            Intent iCookBook = new Intent(mActivity, DocumentSearchActivity.class);
            if (StringUtils.isNotEmpty(buildCode)) { iCookBook.putExtra("buildCodeExtra", buildCode); }
            mActivity.startActivity(iCookBook);
            break;
        case 55:
            mActivity.startActivity(new Intent(mActivity, BodyMassIndexActivity.class));
            break;
        case 1:
            Navigator.openMenuWithMap(mActivity, 2, null);
            break;
        case 10:
            Navigator.openSearch(mActivity, 5);
            break;
        case 40:
            Navigator.openPosterSearch(mActivity, 1);
            break;
        case 31:
        	Navigator.openAttendeeProfile(mActivity, true);
        	break;
        case 32:
        	Navigator.openAppUserDetails(mActivity, account.getAccountID());
        	break;
        case 17:
        	Navigator.openAppUserSearch(mActivity);
        	break;
        case 18:
        	Navigator.openMessageSearch(mActivity);
        	break;
        case 15:
        	Navigator.openWhoSearch(mActivity);
            break;
        case 9:
            // The preference is written before openContainerLoad runs, and finish() then removes
            // this activity so Back does not return to it.
            StringUtils.savePreference("loadedEventID", "-1");
        	Navigator.openContainerLoad(mActivity);
        	mActivity.finish();
        	break;
        case 5:
            Navigator.openMenuWithMap(mActivity, 14, null);
            break;
        case 2:
            Navigator.openPosterMenu(mActivity, 3, null);
            break;
        case 33:
        	Intent iMap = new Intent(mActivity, ExhibitorMapActivity.class);
        	iMap.putExtra("showMapExtra", true);
        	mActivity.startActivity(iMap);
        	break;
        case 19:
        	Navigator.openLinkOrPdf(mActivity, config.getTwitterURL());
            break;
        case 3:
            // When noExHub() is true the exhibitor map opens directly; otherwise the booth map
            // opens.
            if (config.noExHub()) {//no exhibitor hub, go to exhibitors
            	Navigator.openExhibitorMap(mActivity);
            } else {//exhibitor hub menu
            	Navigator.openBoothMap(mActivity);
            }
            break;
        case 37:
        	Navigator.openSearch(mActivity, 6);
            break;
        case 16:
        	Navigator.openMenuWithMap(mActivity, 4, null);
            break;
        case 35:
        	Navigator.openMenuWithMap(mActivity, 10, null);
            break;
        case 38:
        	Navigator.openSearch(mActivity, 2);
            break;
        case 12:
        	// mActivity must be a BaseEventActivity here and in case 13; any other Activity makes
        	// the cast throw ClassCastException.
        	new QrScanRequest((BaseEventActivity) mActivity).request();
        	break;
        case 13:
        	new ActivityStartRequest((BaseEventActivity) mActivity).request();
        	break;
        case 26:
        	Conference c = conference;
        	SyncManager sm = new SyncManager(mActivity, c);
            SyncData sd = new SyncData();
            sd.setDataId("No ID for personal summary");
            sd.setDataType("PersonalSummary");
            // Post data is the account key, event ID and client ID joined by @@@; for example, K1,
            // E2 and C3 give K1@@@E2@@@C3. The ArrayList only wraps the fixed three-element list
            // for join.
            sd.setPostData(TextUtils.join("@@@", 
            		new ArrayList<String>(
            				Arrays.asList(
            						c.getAccount().getAccountKey(),
            						c.getAccount().getAccountEventID(), 
            						c.getAccount().getAccountClientID()
            				)
            		)
            ));
            // The record goes to SyncManager.save with the conference's event and client IDs
            // before the same SyncData object is passed to the background sync below.
            sm.save(
            		sd, 
            		c.getEventId(), 
            		c.getClientId()
            );
            // The toast shows at once; the success and error messages are resolved from resources
            // here and handed to syncDataInBackground.
            Toast.makeText(mActivity, "Contacting Server...", Toast.LENGTH_SHORT).show();
            Navigator.syncDataInBackground(
            		mActivity,
            		sd, 
            		mActivity.getString(R.string.email_summary_success),
            		mActivity.getString(R.string.email_summary_error)
            		
            );
        	break;
        	
        case 27:
        	// The three %s placeholders are filled in order with the account key, event ID and
        	// client ID, inserted into the query string as they are.
        	Navigator.openUrlExternal(mActivity,
        			String.format("https://www.notes-portal.example/app/notes/summarylauncher.asp?AccountKey=%s&AccountEventID=%s&AccountClientID=%s",
        			account.getAccountKey(), account.getAccountEventID(), account.getAccountClientID()));
            break;
        case 28:
        	Navigator.openFaq(mActivity);
            break;
        case 29:
        	Navigator.openSearch(mActivity, 6);
            break;
        case 30:
        	Navigator.openMessageSearch(mActivity);
            break;
        case 34:
        	// Unlike case 8, which passes the fixed flags true, false, false, this branch takes
        	// showSessions from config and the tabbed-by-day and super-sessions flags from the
        	// presentation settings. getEventJson() and getPresentationSettings() must return
        	// non-null, or this line throws NullPointerException.
        	PresentationSettings pSettings = config.getEventJson().getPresentationSettings();
        	Navigator.openSessionsByDate(mActivity, new Bundle(), 
                            config.showSessions(), 
                            pSettings.isTabbedBrowseByDayEnabled(), 
                            pSettings.isSuperSessionsEnabled()
                        );
            break;
        case 36:
        	Navigator.openMenuWithMap(mActivity, 9, null);
            break;
        case 22:
        	Navigator.openMapTraverse(mActivity);
            break;
        case 41:
        	Navigator.openMenuWithMap(mActivity, 12, null);
            break;
        	
        case 52:
            Navigator.openSearch(mActivity, 12);
            break;
        case 43:
        	Navigator.openContainerLoad(mActivity);
            break;
        case 42:
        	Navigator.openPosterSearch(mActivity, 5);
            break;
        case 50:
        	String appEventID = config.getAppEventID();
        	// Start the intent service
            Intent todoIntent = new Intent(mActivity, TodoIntentService.class);
            todoIntent.putExtra("eventId", appEventID);
            mActivity.startService(todoIntent);
            
            Intent todoActivityIntent = new Intent(mActivity, TodoSearchActivity.class);
            mActivity.startActivity(todoActivityIntent);
            break;
        case 57:
        	mActivity.startActivity(TutorialActivity.createIntent(mActivity, true));
            break;
        case 59:
        	Navigator.openPosterSearch(mActivity, 2);
            break;
        case 60:
        	Navigator.openPosterSearch(mActivity, 12);
            break;
        case 25:
            Navigator.openAppUserSearch(mActivity);
            break;
        case 23:
            Navigator.openWhoSearch(mActivity);
            break;
        case 11:
            Navigator.openMenuWithMap(mActivity, 6, null);
            break;
        case 24:
            Navigator.openSpeakerBrowse(mActivity);
            break;
        case 83:
            Navigator.openPosterMenu(mActivity, 20, null);
            break;
        case 8:
        	Navigator.openSessionsByDate(mActivity, new Bundle(), true, false, false);
            break;
        case 6:
            Navigator.openMySchedule(mActivity);
            break;
        case 14:
            Navigator.openExhibitorMap(mActivity);
            break;
        case 4:
        	Navigator.openAttendeeSearch(mActivity);
        	break;
        case 21:
        	mActivity.startActivity(new Intent(mActivity, PersonalSummaryActivity.class));
        	break;
        case 7:
        	Navigator.openEventInfo(mActivity);
        	break;
        case 20:
        	Navigator.launchMarket(mActivity, mActivity.getPackageName());
        	break;
        case 51:
        	Navigator.openPosterSearchWithBundle(mActivity, null);
        	break;
        case 61:
        	Navigator.openPosterSearch(mActivity, 13);
        	break;
        case 82:
        	Navigator.openPosterSearch(mActivity, 4);
        	break;
        case 84:
        	Navigator.openPosterMenu(mActivity, 11, null);
        	break;
            
        }
    }

}
