/*
 * Maps the data types of queued items to the objects that send them, built once in a lazily
 * created singleton. getHandler never hands out a mapped handler directly. It wraps each one so
 * every send, from SyncExecutor's run or elsewhere, goes through SyncExecutor.sendOnce, which
 * skips items already marked synced and marks new successes.
 */
package com.velnevio.mydefaultpname.sync;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.appusers.AppUserFavoritePush;
import com.velnevio.mydefaultpname.booths.BoothFlagPusher;
import com.velnevio.mydefaultpname.booths.ExhibitorInfoRequestPusher;
import com.velnevio.mydefaultpname.feed.FeedPusher;
import com.velnevio.mydefaultpname.meeting.MeetingSchedulePusher;
import com.velnevio.mydefaultpname.messages.MessagePusher;
import com.velnevio.mydefaultpname.personal_summary.SummaryEmailSender;
import com.velnevio.mydefaultpname.photos.PhotoUploader;
import com.velnevio.mydefaultpname.posters.PosterBookmarkSyncer;
import com.velnevio.mydefaultpname.posters.notes.PosterNotesPusher;
import com.velnevio.mydefaultpname.posters.speakers.FavoriteSyncTask;
import com.velnevio.mydefaultpname.presentations.PresentationFavoritePush;
import com.velnevio.mydefaultpname.presentations.slides.SlideNotesPusher;
import com.velnevio.mydefaultpname.presenters.PresenterFavoritePush;
import com.velnevio.mydefaultpname.reporting.ReportSyncHandler;
import com.velnevio.mydefaultpname.tasks.AchievementPushHandler;
import com.velnevio.mydefaultpname.team_members.TeamMemberFavPushSync;

import java.util.HashMap;
import java.util.Map;

/**
 * The SyncHandler for each SyncData data type (the name the queuing code gives the item, mostly
 * the simple name of its table class). getHandler returns null for a type with no handler.
 */
public final class SyncHandlerFactory {

	/**
	 * Created on the first getInstance call; the synchronized method keeps two threads from
	 * building two maps.
	 */
	private static SyncHandlerFactory instance;

	/**
	 * Filled only in the constructor and only read afterwards, so one handler object per type
	 * serves every send.
	 */
	private final Map<String, SyncHandler> handlers = new HashMap<String, SyncHandler>();

	private SyncHandlerFactory() {
		handlers.put("PresentationData", new PresentationFavoritePush());
		handlers.put("PosterData", new PosterBookmarkSyncer());
		handlers.put("PosterNotesData", new PosterNotesPusher());
		handlers.put("PosterSpeakerData", new FavoriteSyncTask());
		handlers.put("PersonalSummary", new SummaryEmailSender());
		handlers.put("TaskData", new AchievementPushHandler());
		handlers.put("MeetingData", new MeetingSchedulePusher());
		handlers.put("PhotoData", new PhotoUploader());
		handlers.put("AppUser", new AppUserFavoritePush());
		handlers.put("PresenterData", new PresenterFavoritePush());
		handlers.put("TeamMember", new TeamMemberFavPushSync());
		// The first getInstance call must come after the application instance is available, since
		// ConnectionSyncTask calls getApplicationContext on it.
		handlers.put("AccountDetails", new ConnectionSyncTask(EventScribeApplication.getInstance()));
		handlers.put("MessageData", new MessagePusher());
		handlers.put("FeedData", new FeedPusher());
		// The same booth class serves two types, told apart by the URL and the flag name it is
		// given.
		handlers.put("BoothBookmarkData", new BoothFlagPusher(BoothFlagPusher.BOOKMARK_URL, "isBookmarked"));
		handlers.put("BoothVisitedData", new BoothFlagPusher(BoothFlagPusher.VISITED_URL, "isVisited"));
		handlers.put("SendExhibitorInfo", new ExhibitorInfoRequestPusher());
		handlers.put("SlideNotesData", new SlideNotesPusher());
		// The other usage records (views, ad clicks) go to the AnalyticsReporter through
		// Navigator.submitReport, not through the sync queue.
		handlers.put("ExhibitorImpressionsData", new ReportSyncHandler());
	}

	public static synchronized SyncHandlerFactory getInstance() {
		if (instance == null) {
			instance = new SyncHandlerFactory();
		}
		return instance;
	}

	/**
	 * The type's handler, sending through SyncExecutor.sendOnce (also for SyncHelper, which sends
	 * the item it was handed), so an item that was already sent is not sent again.
	 */
	public SyncHandler getHandler(String dataType) {
		// An unknown or null type gives null, and SyncExecutor then logs it and moves on, leaving
		// the item pending.
		final SyncHandler handler = handlers.get(dataType);
		if (handler == null) {
			return null;
		}
		// Each call returns a new wrapper that holds nothing but the mapped handler, so callers
		// may keep or drop it freely.
		return new SyncHandler() {
			@Override
			public boolean sync(SyncData syncData, String baseUrl) {
				return SyncExecutor.sendOnce(handler, syncData, baseUrl);
			}
		};
	}
}
