/*
 * Static helpers used across the app: syncing favorited presentations into a local device
 * calendar, access-level checks, share and email intents, image compression, string repairs, and
 * choosing which setup or home screen to start. The calendar methods work as a pair.
 * addPresentationToCalendar finds or creates a local calendar keyed by the event number, inserts
 * the event once and stores the new event id on the presentation; removeCalendarEvent later reads
 * that id to delete the event. Each share path copies its file through getSharedFileUri so other
 * apps receive a readable FileProvider URI. buildStartIntent walks an ordered list of setup steps
 * and returns the first unfinished one.
 */
package com.velnevio.mydefaultpname.utils;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.provider.Telephony;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;

import androidx.core.content.FileProvider;

import com.velnevio.mydefaultpname.CalendarFavsSelectionActivity;
import com.velnevio.mydefaultpname.ContentDetailsActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ShareInfoActivity;
import com.velnevio.mydefaultpname.SlideQualityActivity;
import com.velnevio.mydefaultpname.WifiRequiredActivity;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.BasicProfileActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.documents2.HomeIntentFactory;
import com.velnevio.mydefaultpname.gdpr.GdprActivity;
import com.velnevio.mydefaultpname.gdpr.GdprChecker;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.posters.PosterQualitySelectionActivity;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.tutorial.TutorialActivity;
import com.velnevio.nagc2018.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

public class EventHelper {
	

	public static void removeCalendarEvent(Presentation pres, AccountDetails acctDetails, String eventNumber) {
		// Called only for its side effect: it makes sure the event's local calendar exists,
		// creating it if absent. The returned id is not used here.
		getOrCreateCalendarId(acctDetails, eventNumber);
		long index = -1;
		
		try {
			// A null or non-numeric stored id throws NumberFormatException, which leaves index at
			// -1 so nothing is deleted.
			index = Long.valueOf(pres.getEventCalendarId());
		} catch (NumberFormatException e) {
			
		} 
		if(index != -1) {
						
			ContentResolver cr = EventScribeApplication.getInstance().getContentResolver();
			// The delete matches on the event _ID alone, so it does not depend on which calendar
			// holds the event.
			String selection = CalendarContract.Events._ID + " =? ";
			String[] selectionArgs = new String[] {index + ""}; 

			// Submit the query
			@SuppressWarnings("unused")
			int count = cr.delete(CalendarContract.Events.CONTENT_URI, selection, selectionArgs);
		}

	}
	
	public static void showAlertDialog(Context context, String title, String msg) {
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	builder.setTitle(title);
    	builder.setMessage(msg);
    	// Cancelable, so the back button dismisses the dialog as well as OK.
    	builder.setCancelable(true);
    	builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
    	
    	AlertDialog alert = builder.create();
    	alert.show();
    	
    	
    	
    }	
	
	

	public static void shareImageViaSms(Context c, File f) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setData(Uri.parse("sms:"));
		intent.setType("image/png");

		// Grants a read permission on the URI so the send intent can actually open it
		Uri uri = getSharedFileUri(c, f);
		
		// The same flag pair the email and LinkedIn shares use.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra(Intent.EXTRA_STREAM, uri);

		// When a default SMS app is set, the intent goes straight to it. When none is set (null),
		// the system resolves the intent normally.
		String defaultPackage = Telephony.Sms.getDefaultSmsPackage(c);
		if (defaultPackage != null) {
			intent.setPackage(defaultPackage);
		}
		c.startActivity(intent);
	}

	/**
	 * Creates a calendar row in a local (non-synced) account whose account name is the event
	 * number, and returns its id, or -1 if the insert gives no URI.
	 */
	private static long createLocalCalendar(AccountDetails acctDetails, String eventNumber) { 
		long calId = -1;
		
		// add new calendar entry
		ContentValues cv = new ContentValues();
		cv.put(Calendars.ACCOUNT_NAME, eventNumber);
		cv.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
		cv.put(Calendars.NAME, "EventScribe Conference Calendar");

		cv.put(Calendars.CALENDAR_DISPLAY_NAME, eventNumber + " Calendar");
		cv.put(Calendars.CALENDAR_COLOR, Color.RED);
		cv.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
		cv.put(Calendars.OWNER_ACCOUNT, acctDetails.getAccountEmail());
		cv.put(Calendars.CALENDAR_TIME_ZONE, "UTC");

		Uri.Builder builder = CalendarContract.Calendars.CONTENT_URI.buildUpon();
		builder.appendQueryParameter(Calendars.ACCOUNT_NAME, EventScribeApplication.getInstance().getPackageName());
		builder.appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
		// Inserting calendar rows requires a sync-adapter URI, so the URI carries
		// CALLER_IS_SYNCADAPTER plus the account name and type parameters.
		builder.appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true");
		
		Uri uri = EventScribeApplication.getInstance().getContentResolver().insert(builder.build(), cv);
		
		// get the calendar ID that is the last element in the Uri
		if (uri != null && uri.getLastPathSegment() != null) {
			// The new row's id is the last path segment of the returned URI; for example
			// ".../calendars/7" gives 7.
			calId = Long.valueOf(uri.getLastPathSegment());
		}
		
		return calId;
	}



	public static void addPresentationToCalendar(Presentation pres, AccountDetails acctDetails, SettingsInfo settings,
			String eventNumber) {
		long calId = getOrCreateCalendarId(acctDetails, eventNumber);
		
		ContentResolver cr = EventScribeApplication.getInstance().getContentResolver();

		String[] FIELDS = new String[] {
				CalendarContract.Events._ID
		};
		
		// The selection is built piece by piece, so its ? placeholders must stay in the same order
		// as the matching selectionArgs branch below. Description and location are only compared
		// when the presentation has them.
		String selection = CalendarContract.Events.TITLE +  " = ? and " + 
				CalendarContract.Events.CALENDAR_ID + " = ? ";
		if(StringUtils.isNotEmpty(pres.getAbstract())) selection += " and " +
				CalendarContract.Events.DESCRIPTION + " = ? ";
		if(StringUtils.isNotEmpty(pres.getRoom())) selection += " and " +
				CalendarContract.Events.EVENT_LOCATION + " = ? ";
		selection += " and " +
				CalendarContract.Events.DTSTART + " = ? " + " and " +
				CalendarContract.Events.DTEND + " = ? ";
		String[] selectionArgs;

		if(StringUtils.isNotEmpty(pres.getAbstract()) && StringUtils.isNotEmpty(pres.getRoom())) {
			// Start and end are stored in seconds; appending "000" turns them into the
			// milliseconds the calendar uses. For example, "1234" becomes "1234000".
			selectionArgs = new String[] {pres.getTitle(), calId + "",  pres.getAbstract(), pres.getRoom(), pres.getStartUNIX()+"000", pres.getEndUnix()+"000"};
		} else if(StringUtils.isNotEmpty(pres.getAbstract()) && !StringUtils.isNotEmpty(pres.getRoom())) {
			selectionArgs = new String[] {pres.getTitle(), calId + "",  pres.getAbstract(), pres.getStartUNIX()+"000", pres.getEndUnix()+"000"};
		} else if(!StringUtils.isNotEmpty(pres.getAbstract()) && StringUtils.isNotEmpty(pres.getRoom())) {
			selectionArgs = new String[] {pres.getTitle(), calId + "",  pres.getRoom(), pres.getStartUNIX()+"000", pres.getEndUnix()+"000"};
		} else {
			selectionArgs = new String[] {pres.getTitle(), calId + "", pres.getStartUNIX()+"000", pres.getEndUnix()+"000"};
		}

		
		Cursor cur =  cr.query(CalendarContract.Events.CONTENT_URI, 
				FIELDS, 
				selection,
				selectionArgs, 
				null
			);
		
		// Stays -1 when no identical event exists in this calendar, which is what allows the
		// insert below.
		long eventID = -1; 

		try {
		    if (cur.moveToFirst()) {

			   eventID =  cur.getLong(0);
		    }
		} finally {
		    cur.close();
		}
		
		// insert event to calendar
		if (eventID == -1 && calId != -1) {
			ContentValues cv = new ContentValues();
			cv.put(Events.CALENDAR_ID, calId);
			// Html.fromHtml strips markup, so the calendar shows plain text for the title and
			// abstract.
			cv.put(Events.TITLE, Html.fromHtml(pres.getTitle()).toString());
			
			if(StringUtils.isNotEmpty(pres.getAbstract())) {
				cv.put(Events.DESCRIPTION, Html.fromHtml(pres.getAbstract()).toString());
			}
			if(StringUtils.isNotEmpty(pres.getRoom())) {
				cv.put(Events.EVENT_LOCATION, pres.getRoom());
			}
			cv.put(Events.DTSTART, Long.parseLong(pres.getStartUNIX()+"000"));
			cv.put(Events.DTEND, Long.parseLong(pres.getEndUnix()+"000"));
			cv.put(Events.ALL_DAY, 0);
			// 1 is Events.STATUS_CONFIRMED.
			cv.put(Events.STATUS, 1);
			cv.put(Events.ACCESS_LEVEL, Events.ACCESS_DEFAULT);
			cv.put(Events.EVENT_TIMEZONE, "UTC");
			Uri uri = EventScribeApplication.getInstance().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, cv);

			// get the event ID that is the last element in the Uri
			pres.setEventCalendarID(uri.getLastPathSegment());

			// Only add the reminder if it's turned on in the settings
			if(settings.getCalendarFavsOption() == 2) {
				cv.clear();
				cv.put(Reminders.EVENT_ID,Long.valueOf(uri.getLastPathSegment())); // from the inserted event
				cv.put(Reminders.METHOD, Reminders.METHOD_ALERT);
				cv.put(CalendarContract.Reminders.MINUTES, 15);
				Uri reminderResult = EventScribeApplication.getInstance().getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, cv);
			}			
		}
	}

	
	
	/**
	 * Grants access when the configured slide level ranks Basic or lower, when the account's rank
	 * meets it, or when the presentation's unlock code is correct. For example, slides at
	 * "Standard" (2) with a "Basic" account (1) are allowed only with the unlock code.
	 */
	public static boolean canAccessPresentation(AccountDetails acctDetails, ConfigInfo configInfo, Presentation p) {
		if(p == null) return false;
		
		String accountAccessLevel       = acctDetails.getAccountAccessLevel();
		String appAccessLevel           = configInfo.getSlideAccessLevel();

		int slideAccessLevel = accessLevelRank(appAccessLevel);
		int accountAccess = accessLevelRank(accountAccessLevel);
		
        return (slideAccessLevel <= 1 || // No or basic min required access 
        		accountAccess >= slideAccessLevel || // Meets min required
        		p.userHasCorrectUnlockCode()); // Has unlock code
	}
	
	/**
	 * Ranks a level by substring, case-insensitively, checking Basic, then Standard, then Premium,
	 * so "StandardPremium" ranks 2. A string matching none ranks 0, which canAccessPresentation
	 * treats as open access. s must not be null.
	 */
	private static int accessLevelRank(String s) {

		if(s.toLowerCase().contains("Basic".toLowerCase())) {
			return 1;
		}
		if(s.toLowerCase().contains("Standard".toLowerCase())) {
			return 2;
		}
		if(s.toLowerCase().contains("Premium".toLowerCase())) {
			return 3;
		}
		
		return 0;
		
	}

	public static boolean canAccessPresentationData(Presentation pres) {
		String accountAccessLevel = pres.getConference().getAccount().getAccountAccessLevel();
		String requiredLevel = pres.getPresentationData().getAal();

		// No required level means everyone has access
		if (StringUtils.isEmpty(requiredLevel)) {
			return true;
		}

		switch (requiredLevel) {
			// "StandardPremium" is treated the same as "Standard". All comparisons are exact and
			// case-sensitive.
			case "StandardPremium":
			case "Standard":
				return accountAccessLevel.equals("Standard") || accountAccessLevel.equals("Premium");
			case "Basic":
				return accountAccessLevel.equals("Basic") || accountAccessLevel.equals("Standard")
						|| accountAccessLevel.equals("Premium");
			case "Premium":
				return accountAccessLevel.equals("Premium");
			// An unrecognised required level denies access.
			default:
				return false;
		}
	}

	public static boolean canAccessSlides(Presentation pres) {
		String accountAccessLevel = pres.getConference().getAccount().getAccountAccessLevel();
		String slideAccessLevel = pres.getConference().getConfig().getSlideAccessLevel();

		// Uses the conference's slide level. Unlike canAccessPresentation, an unknown or empty
		// level denies access here.
		switch (slideAccessLevel) {
			case "Basic":
				return accountAccessLevel.equals("Basic") || accountAccessLevel.equals("Standard")
						|| accountAccessLevel.equals("Premium");
			case "Premium":
				return accountAccessLevel.equals("Premium");
			case "Standard":
				return accountAccessLevel.equals("Standard") || accountAccessLevel.equals("Premium");
			default:
				return false;
		}
	}

	public static boolean meetsAccessLevel(String accountAccessLevel, String requiredLevel) {
		// Same ladder as canAccessSlides, for any pair of levels: Premium satisfies everything,
		// Standard satisfies Standard and Basic, and Basic satisfies only Basic.
		switch (requiredLevel) {
			case "Basic":
				return accountAccessLevel.equals("Basic") || accountAccessLevel.equals("Standard")
						|| accountAccessLevel.equals("Premium");
			case "Premium":
				return accountAccessLevel.equals("Premium");
			case "Standard":
				return accountAccessLevel.equals("Standard") || accountAccessLevel.equals("Premium");
			default:
				return false;
		}
	}

	public static boolean isLevelIncluded(String levels, String level) {
		// An empty list, or one naming "All", includes every level.
		if (!StringUtils.isNotEmpty(levels) || levels.contains("All")) {
			return true;
		}

		// Basic and Express are treated as the same level
		if (level.equals("Basic")) {
			if (levels.contains("Express")) {
				// For example, levels "Express,Standard" with level "Basic" become
				// "Basic,Standard", so the check passes. The match is by substring, not by whole
				// entries.
				levels = levels.replace("Express", "Basic");
			}
		} else if (level.equals("Express") && levels.contains("Basic")) {
			levels = levels.replace("Basic", "Express");
		}

		return levels.contains(level);
	}
	
	/**
	 * Decodes Base64 while tolerating bad padding. It tries the input as-is, then without its last
	 * character, then with one, two and three "=" added. If every attempt fails it returns the raw
	 * input. Null gives "". The decoded bytes use the platform default charset, and the result is
	 * trimmed.
	 */
	public static String decodeBase64Safe(String stringToFix) {
		String fixedString;
		
		if (stringToFix == null) {
	    	fixedString = "";
	    } else {
        	
        	try {
        		fixedString = new String(Base64.decode(stringToFix, Base64.DEFAULT));
			} catch (Exception e) {
				try {
					fixedString = stringToFix.substring(0, stringToFix.length()-1);
					fixedString = new String(Base64.decode(fixedString, Base64.DEFAULT));
				} catch (Exception e1) {
					try {
						fixedString = stringToFix + "=";
						fixedString = new String(Base64.decode(fixedString, Base64.DEFAULT));
					} catch (Exception e2) {
						try {
							fixedString = stringToFix + "==";
							fixedString = new String(Base64.decode(fixedString, Base64.DEFAULT));
						} catch (Exception e3) {
							try {
								fixedString = stringToFix + "===";
								fixedString = new String(Base64.decode(fixedString, Base64.DEFAULT));
							} catch (Exception e4) {
								fixedString = stringToFix;
							}
							
						}
					}
				}
			}	
        }

	    return fixedString.trim();

	}
	
	public static String getScreenSizeBucket() {

		DisplayMetrics metrics = EventScribeApplication.getInstance().getResources().getDisplayMetrics();
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		// Uses the longer screen edge, so the bucket does not change with rotation. For example,
		// 1080x1920 gives 1920, which is at most 2300, so "812".
		int screenSize = Math.max(height, width);

		if (screenSize <= 667) {
			return "480";
		} else if (screenSize <= 2300) {
			return "812";
		}
		else {
			return "1024";
		}
	}


		public static void sendEmail(Context context, String[] recipients, String subject, String body, File attachment) {

		final Intent emailIntent = new Intent(Intent.ACTION_SEND);

		if (subject != null) {
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}

		if (body != null) {
			// Sends both a plain rendering of the HTML and the raw HTML, so the receiving app can
			// use whichever it supports.
			emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
			emailIntent.putExtra(Intent.EXTRA_HTML_TEXT, body);
		}

		if (recipients != null) {
			emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
		}

		emailIntent.setType("text/html");

		// The attachment is skipped when it is exactly this cache-directory path.
		if (attachment != null && !attachment.toString().equals("/data/user/0/com.velnevio.eventscribe/cache")) {


			Uri uri = getSharedFileUri(context, attachment);

			// Grants a read permission on the URI so the send intent can actually open it
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		}

		context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.email)));
	}

	public static boolean isInDelimitedList(String item, String listDelimited) {
		
		// A null or empty list means no restriction, so any item matches.
		if (listDelimited == null || listDelimited.equals("")) {
			return true;
		}
		
		boolean result = false;
		
		String delimit = "@@@";
		// Wrapping the list in the delimiter lets each entry be matched as a whole. For example,
		// list "A@@@B" becomes "@@@A@@@B@@@", which contains "@@@B@@@" but not "@@@AB@@@".
		listDelimited =  delimit + listDelimited + delimit;

		if (item == null || listDelimited.equals("")) {
			return result;
		}
		
		
		// The item may hold several @@@-separated values; the first one found in the list returns
		// true, and empty pieces are skipped. A null item returns false.
		for (String s : item.split("@@@")) {
			if (s.equals("")) {
				continue;
			}
			
			if ( listDelimited.contains(delimit + s + delimit)) {
				return true;
			}
		}
				
		
		
		return result;
	}
	
	/**
	 * Looks up the local calendar whose account name is the event number and returns the first
	 * match's id. If there is none, it creates the calendar. A null cursor returns -1 without
	 * creating anything.
	 */
	private static long getOrCreateCalendarId(AccountDetails acctDetails, String eventNumber) {
		long calId = -1;
		
		ContentResolver cr = EventScribeApplication.getInstance().getContentResolver();
		
		String selection = Calendars.ACCOUNT_NAME +  " = ? and " +
				Calendars.ACCOUNT_TYPE + " = ? ";
		
		String[] selectionArgs = new String[] {eventNumber, CalendarContract.ACCOUNT_TYPE_LOCAL}; 

		
		String[] calFIELDS = new String[] {
				Calendars._ID
		};
		
		Uri cal_uri = CalendarContract.Calendars.CONTENT_URI;
		Cursor calCursor =  cr.query(cal_uri, 
				calFIELDS, 
				selection,
				selectionArgs, 
				null
			);

		try {
		    if (calCursor != null) {
				
				if (calCursor.moveToFirst()) {
					calId = calCursor.getLong(0);
				// create a calendar that matches the event number
				} else {
					calId = createLocalCalendar(acctDetails, eventNumber);
				}
		    }
		} finally {
			if (calCursor != null) {
				calCursor.close();
			}
		}
		
		return calId;
	}

    public static byte[] compressBitmap(Bitmap bitmap, int targetSizeInBytes, int maxWidth) {
        // Ensure image is not too large
        if (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxWidth) {
            float aspectRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
            int width, height;
            if (aspectRatio > 1) {
                width = maxWidth;
                height = (int) (maxWidth / aspectRatio);
            } else {
                height = maxWidth;
                width = (int) (maxWidth * aspectRatio);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }

        int quality = 80;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        byte[] byteArray = outputStream.toByteArray();
        // Lower the quality step by step until the image fits
        while (byteArray.length > targetSizeInBytes && quality > 10) {
            quality -= 10;
            outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            byteArray = outputStream.toByteArray();
        }

        return byteArray;
    }

	private static Uri getSharedFileUri(Context c, File file) {
		// Copies the file into the cache "images" folder, creating the folder if needed, and
		// returns a content URI for the copy. The authority must match the app's declared
		// FileProvider. A failed copy is ignored, so the URI may point to a missing or older file.
		File sharedFile = new File(c.getCacheDir(), "images/" + file.getName());
		File sharedDir = sharedFile.getParentFile();
		if (sharedDir != null && !sharedDir.exists()) {
			sharedDir.mkdirs();
		}
		try {
			UrlUtils.copyFile(file, sharedFile);
		} catch (IOException ignored) {
		}
		return FileProvider.getUriForFile(c,
				c.getPackageName() + ".fileprovider",
				sharedFile);
	}

	public static String getSlideBaseUrl(Conference conference) {
		// Guarantees exactly one trailing slash when the configured URL lacks one; for example,
		// "host/slides" becomes "host/slides/".
		if (conference.getConfig().getSlideURL().endsWith("/")) {
			return conference.getConfig().getSlideURL();
		}

		return conference.getConfig().getSlideURL() + "/";
	}

	public static String stripTrailingSlash(String str) {
		// Removes only one trailing slash. Null and empty strings are returned unchanged.
		return StringUtils.isNotEmpty(str) && str.endsWith("/")
				? str.substring(0, str.length() - 1)
				: str;
	}

	public static String ensureLeadingSlash(String str) {
		// Null and empty strings are returned unchanged rather than becoming "/".
		if (!StringUtils.isNotEmpty(str)) {
			return str;
		}

		return str.startsWith("/")
				? str
				: "/" + str;
	}

	public static SettingsInfo getSettingsInfo(Context ctx) {
		DatabaseHelper helper = DatabaseHelper.getHelper(ctx);

		SettingsInfo temp = null;
		try {
			// Settings are a single stored row; the first one is used.
			temp = (SettingsInfo) (helper.getDaoFor(SettingsInfo.class).queryForAll().get(0));

		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			// settings not saved
		} 
		return temp;
	}
	
	public static Intent getForcedStartIntent(Context ctx, AccountDetails accountDetails, SettingsInfo settingsInfo,
			boolean forcedEdit) {
		
		// Same as getStartIntent except that forcedEdit can route to the attendee profile editor.
		return EventHelper.buildStartIntent(ctx, accountDetails, settingsInfo,
		        false, forcedEdit);
	}

	public static Intent getStartIntent(Context ctx, AccountDetails accountDetails, SettingsInfo settingsInfo) {
		return EventHelper.buildStartIntent(ctx, accountDetails, settingsInfo,
		    false, false);
	}

	/**
	 * Checks setup steps in a fixed order and returns an intent for the first one not yet done.
	 * The order is: privacy agreement, registration names and email, terms, front matter, Wi-Fi
	 * download choice, calendar sync choice, slide quality, poster quality, share option, share
	 * profile, and tutorial. If all are done, it returns the home screen.
	 */
	public static Intent buildStartIntent(Context ctx, AccountDetails accountDetails,
	                                      SettingsInfo settingsInfo, boolean ignoreGdpr, boolean forcedEdit) {
		Intent i;
        boolean skippedRegistration = StringUtils.isTrue(
                StringUtils.getPreference("skippedRegistration" + accountDetails.getAppEventID()));
        boolean viewedTutorial = StringUtils.isTrue(StringUtils.getPreference("viewedTutorial" + accountDetails.getAppEventID()));

        ConfigInfo config = EventScribeApplication.getConfigInfo();
		if (!ignoreGdpr && new GdprChecker(accountDetails, new AccountDao(ctx)).needsToSignPrivacyAgreement()) {
			i = new Intent(ctx, GdprActivity.class);
        } else if (!skippedRegistration && (!StringUtils.isNotEmpty(accountDetails.getAccountFirstName())
	       || !StringUtils.isNotEmpty(accountDetails.getAccountLastName())
		   || !StringUtils.isNotEmpty(accountDetails.getAccountEmail()))) {


			// The account-creation style sends the user to the home intent with "startingOptions"
			// set; otherwise the user goes to the basic profile form.
			if (!skippedRegistration && StringUtils.isTrue(EventScribeApplication.getAppInfo().getEventCreateAccStyle())) {
                i = HomeIntentFactory.getInstance().createIntent(ctx);
                i.putExtra("startingOptions", true);
            } else {
                i = new Intent(ctx, BasicProfileActivity.class);
            }
        } else if (config.requiresTermsConditionsSigned() && accountDetails.isPrivacySigned() == false) {
			i = new Intent(ctx, ContentDetailsActivity.class);
			// contentID 1 shows the terms to sign; 2 below shows the front matter.
			i.putExtra("contentID", 1);
		} else if (config.requiresFrontMatterSigned() && accountDetails.isFrontMatterSigned() == false) {
			i = new Intent(ctx, ContentDetailsActivity.class);
			i.putExtra("contentID", 2);
		} else if (settingsInfo.isWifiDownloadSet() == false && StringUtils.requiresWifiCheck() ) {
				i = new Intent(ctx, WifiRequiredActivity.class);
		} else if (config.suppressCalSync() == false && settingsInfo.isCalendarOptionSet() == false) {
			i = new Intent(ctx, CalendarFavsSelectionActivity.class);
		} else if (settingsInfo.isRetinaSlidesOptionSet() == false && StringUtils.isTrue(config.getSlideDownloads())) {
			i = new Intent(ctx, SlideQualityActivity.class);
		} else if (accountDetails.isPosterQualitySet() == false && config.hasPosters() && StringUtils.isTrue(config.getShowPosterImages())) {
			i = new Intent(ctx, PosterQualitySelectionActivity.class);
		} else if (accountDetails.isAccountShareOptionSet() == false && config.hasAppUsers() && !forcedEdit) {
			i = new Intent(ctx, ShareInfoActivity.class);
		} else if (accountDetails.isShareProfileEntered() == false && StringUtils.isTrue(accountDetails.getAccountShareFlag()) && config.hasAppUsers() || forcedEdit) {
			i = new Intent(ctx, AttendeeProfileActivity.class);
		} else if (config.getEventJson().hasTutorial() && !viewedTutorial) {
			// Marked as viewed before returning, so the tutorial is shown only once per event.
			StringUtils.savePreference("viewedTutorial" + accountDetails.getAppEventID(), "1");
			i = TutorialActivity.createIntent(ctx, false);
		} else {


			// Home screen versions above 1 use the brick-wall layout. CLEAR_TOP with NEW_TASK ends
			// the setup flow's back stack.
			if (config.getHomeScreenVersion() > 1) {
                i = new Intent(ctx, BrickWallActivity.class);
            } else {
                i = new Intent(ctx, HomeActivity.class);
			}
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
			 .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return i;
	}

	public static boolean isDifferentNonEmpty(String a, String b) {
		// Comparison ignores case, so "ABC" and "abc" are not different. Either value being empty
		// gives false.
		return StringUtils.isNotEmpty(a) && StringUtils.isNotEmpty(b) && !a.equalsIgnoreCase(b);
	}

	public static void sendPlainEmail(Context context, String subject, String body, String[] recipients) {
		Intent emailIntent;

		emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
		
		if (subject != null) {
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		if (body != null) {
			emailIntent.putExtra(Intent.EXTRA_TEXT,  Html.fromHtml(body));
		}

		// The chooser has no title here.
		context.startActivity(Intent.createChooser(emailIntent, null));	    
	}

	public static void shareToLinkedIn(Context context, String sharingMessage, File file) {
		List<ResolveInfo> matches;
		PackageManager pm = context.getPackageManager();
		boolean isImage = file != null;
		ResolveInfo bestMatch = null;
		Intent share = new Intent(Intent.ACTION_SEND);

		if (isImage) {
			share.setType("image/jpeg");
		} 
				
		else {
			share.setType("text/plain");
		}
		
		matches = pm.queryIntentActivities(share, 0);
		// Picks the first installed activity whose package starts with "com.linkedin" for this
		// MIME type.
		for (ResolveInfo info : matches) {
			if (info.activityInfo.packageName.toLowerCase().startsWith("com.linkedin")) {
				bestMatch = info;
				share.setPackage(info.activityInfo.packageName);
				break;
			}
		}
		if (bestMatch == null) {
			share = new Intent(Intent.ACTION_SEND);
			share.setAction(Intent.ACTION_SEND);
			share.setType("*/*");
		}
		
		share.putExtra(Intent.EXTRA_TEXT, sharingMessage);
		
		if(file != null) {
			final Uri uri = getSharedFileUri(context, file);

			// Grants a read permission on the URI so the send intent can actually open it
			share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			share.putExtra(Intent.EXTRA_STREAM, uri);
		}
		
		// The message is also put in title and subject so apps that read only those still get it.
		share.putExtra(Intent.EXTRA_TITLE, sharingMessage);
		share.putExtra(Intent.EXTRA_SUBJECT, sharingMessage);

		context.startActivity(Intent.createChooser(share, context.getText(R.string.linkedin))); 	
	}

	public static void dialPhone(Context context, String phoneNumber) {
		// ACTION_DIAL opens the dialer with the number filled in without placing the call, so no
		// call permission is needed.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
	}

	

}
