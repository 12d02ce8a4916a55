/*
 * Builds one query over the stored feed items of an event, then fills in missing author names from
 * the app users table. It returns the same list it queried, with names set in place. The channel
 * filter is optional, and the author lookup is skipped when no AppUserDao is given.
 */
package com.velnevio.mydefaultpname.feed;

import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.QueryParams;

import java.util.List;

/**
 * Loads the stored posts (not comments) of an event, newest first, of one channel or of all when
 * the channel is null. A post without an author name gets the name of the app user who wrote it.
 */
public class FeedLoader {
	private final FeedManager feedManager;
	private final AppUserDao appUserDao;
	private final String eventId;
	private final String channel;

	public FeedLoader(FeedManager feedManager, AppUserDao appUserDao, String eventId, String channel) {
		this.feedManager = feedManager;
		this.appUserDao = appUserDao;
		this.eventId = eventId;
		this.channel = channel;
	}

	public List<FeedData> get() {
		QueryParams params = new QueryParams();
		params.put("appEventID", eventId);
		// An empty parentID selects top-level posts; comments carry their post's feedID here.
		params.put("parentID", "");
		if (channel != null) {
			params.put("channel", channel);
		}
		params.orderBy("postDate");
		params.ascending(false);
		List<FeedData> feeds = feedManager.query(params);
		if (appUserDao != null) {
			for (FeedData feed : feeds) {
				if (StringUtils.isEmpty(feed.getAuthorName()) && StringUtils.isNotEmpty(feed.getAccountID())) {
					QueryParams userParams = new QueryParams();
					userParams.put("accountID", feed.getAccountID());
					userParams.put("appEventID", eventId);
					AppUser user = appUserDao.findFirst(userParams);
					if (user != null) {
						// Example: first name "Ann" and an empty last name give "Ann ", and trim
						// leaves "Ann".
						feed.setAuthorName(String.format("%s %s", user.getFirstName(), user.getLastName()).trim());
					}
				}
			}
		}
		return feeds;
	}
}
