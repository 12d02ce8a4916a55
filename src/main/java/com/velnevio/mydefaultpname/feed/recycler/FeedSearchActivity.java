/*
 * Shows one channel's posts through FeedLoader and FeedRecyclerBuilder, and saves what the
 * new-post and new-comment screens return. Both results arrive in onActivityResult. Each is
 * written to the local FeedManager first, then queued as SyncData and pushed in the background,
 * and the list is reloaded from the database afterwards. onCreate sets the channel, the
 * FeedManager and the row builder before showFeed first runs, and showFeed and savePost read them.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedLoader;
import com.velnevio.mydefaultpname.feed.FeedManager;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.ColorPair;
import com.velnevio.nagc2018.R;

import java.util.List;
import java.util.UUID;

/**
 * The activity feed of one channel (extra "channelExtra", "General" by default): the stored posts,
 * newest first, and a button for a new post. A new post or comment is stored at once, queued
 * for the server as sync data ("FeedData") and the event's queue sent in the background.
 */
public class FeedSearchActivity extends BaseEventActivity {
	/**
	 * Request code for new posts. It must differ from FeedRecyclerBuilder.REQUEST_COMMENT, since
	 * onActivityResult tells the two apart only by code.
	 */
	private static final int REQUEST_POST = 7300;

	private String channel;
	private FeedManager feedManager;
	private RecyclerView list;
	private FeedRecyclerBuilder rowBuilder;

	@Override
	protected void initContent() {
		navMenuHandler = MenuFactory.create(24, getConference());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_search);
		channel = getIntent().getStringExtra("channelExtra");
		if (StringUtils.isEmpty(channel)) {
			channel = "General";
		}
		feedManager = new FeedManager(getApplicationContext());
		// The same settings object colours the list background here and every row in the builder.
		FeedSettings settings = getConfigInfo().getEventJson().getFeedSettings();
		findViewById(R.id.feed_list).setBackgroundColor(settings.getSafeBackgroundColor());
		rowBuilder = new FeedRecyclerBuilder(this, settings, imageCache,
				new ImageOptions.ImageOptionsBuilder().cacheOnDisk(true).build(),
				new ColorPair(getConfigInfo().getNavigationForegroundColor(), getConfigInfo().getNavigationBackgroundColor()),
				getConference(), EventScribeApplication.getAccountDetails(), feedManager);
		list = (RecyclerView) findViewById(R.id.feed_list);
		list.setLayoutManager(new LinearLayoutManager(this));
		findViewById(R.id.feed_new_post).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No image URI is passed, so posts made here carry a null image; TRUE asks the
				// new-post screen to focus its text field.
				startActivityForResult(FeedNewFeedActivity.createIntent(FeedSearchActivity.this, channel, null, Boolean.TRUE), REQUEST_POST);
			}
		});
		showFeed();
	}

	/**
	 * Rebuilds the whole adapter from a fresh query each time, which is how new posts and comment
	 * counts appear after a save.
	 */
	private void showFeed() {
		List<FeedData> feeds = new FeedLoader(feedManager, new AppUserDao(getApplicationContext()),
				getConference().getEventId(), channel).get();
		list.setAdapter(rowBuilder.build().setItems(feeds).build(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled screens, missing data and empty text all leave the feed untouched; an empty
		// comment is dropped here rather than in the comment screen.
		if (resultCode != RESULT_OK || data == null || StringUtils.isEmpty(data.getStringExtra("feedTextExtra"))) {
			return;
		}
		if (requestCode == REQUEST_POST) {
			savePost(null, data.getStringExtra("feedTextExtra"), data.getStringExtra("imageUriExtra"));
		} else if (requestCode == FeedRecyclerBuilder.REQUEST_COMMENT) {
			savePost(data.getStringExtra("feedIdExtra"), data.getStringExtra("feedTextExtra"), null);
		}
		// Reloads after either save; an unrecognised request code with valid text only re-queries.
		showFeed();
	}

	private void savePost(String parentId, String text, String imageUri) {
		AccountDetails account = EventScribeApplication.getAccountDetails();
		FeedData feed = new FeedData();
		feed.setFeedID(UUID.randomUUID().toString());
		feed.setAppEventID(getConference().getEventId());
		feed.setChannel(channel);
		// Top-level posts store an empty parentID, matching what FeedLoader queries for.
		feed.setParentID(parentId == null ? "" : parentId);
		feed.setAccountID(account.getAccountID());
		feed.setAuthorName(String.format("%s %s", account.getAccountFirstName(), account.getAccountLastName()).trim());
		feed.setAuthorPhoto(account.getAccountSharePhoto());
		feed.setText(text);
		feed.setImageUrl(imageUri);
		// Seconds, not milliseconds; FeedRecyclerBuilder multiplies by 1000 to show it.
		feed.setPostDate(System.currentTimeMillis() / 1000L);
		feedManager.save(feed);

		SyncData syncData = new SyncData();
		syncData.setDataId(feed.getFeedID());
		syncData.setDataType("FeedData");
		// Channel and text are URL-encoded because they are free text; the generated id, parent id
		// and account id are inserted as they are.
		syncData.setPostData(String.format("feedID=%s&parentID=%s&channel=%s&accountID=%s&feedText=%s",
				feed.getFeedID(), feed.getParentID(), Uri.encode(channel), account.getAccountID(), Uri.encode(text)));
		new SyncManager(getApplicationContext(), getConference()).save(syncData);
		Navigator.syncEventInBackground(getApplicationContext(), getConference().getEventId());
	}
}
