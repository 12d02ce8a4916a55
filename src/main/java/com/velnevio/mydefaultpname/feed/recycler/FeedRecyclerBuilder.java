/*
 * Builds a RecyclerAdapterBuilder whose row binder fills each feed_row from one FeedData and the
 * feed settings' colours. Images load through the given ImageLoader with shared options. On every
 * bind the comment count comes from a fresh FeedManager query for the children of the row's post.
 * Taps start activities on the hosting activity: the image opens FeedImageActivity, and the
 * comment label opens FeedNewCommentActivity for a result, so the host's onActivityResult must
 * handle REQUEST_COMMENT.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.app.Activity;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedImageActivity;
import com.velnevio.mydefaultpname.feed.FeedManager;
import com.velnevio.mydefaultpname.feed.FeedNewCommentActivity;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.utils.ColorPair;
import com.velnevio.nagc2018.R;

/**
 * Sets up the list of feed posts: the feed_row layout in the feed's cell colours, with author,
 * time, text, the author's photo, the post's image (tapped: full screen) and the comment count
 * (tapped: a new comment, answered to the activity with request code REQUEST_COMMENT).
 */
public class FeedRecyclerBuilder {
	/**
	 * The host matches this request code in onActivityResult. It must differ from the host's own
	 * codes, such as FeedSearchActivity's 7300 for new posts.
	 */
	public static final int REQUEST_COMMENT = 7301;

	private final Activity activity;
	private final FeedSettings settings;
	private final ImageLoader imageLoader;
	private final ImageOptions imageOptions;
	private final FeedManager feedManager;

	public FeedRecyclerBuilder(Activity activity, FeedSettings settings, ImageLoader imageLoader, ImageOptions imageOptions,
							   ColorPair navColors, Conference conference, AccountDetails account, FeedManager feedManager) {
		this.activity = activity;
		this.settings = settings;
		this.imageLoader = imageLoader;
		this.imageOptions = imageOptions;
		this.feedManager = feedManager;
	}

	/**
	 * Each call returns a new builder with the layout and row mapper set; the caller adds the
	 * items and builds the adapter.
	 */
	public RecyclerAdapterBuilder<FeedData> build() {
		return new RecyclerAdapterBuilder<FeedData>()
				.setLayout(R.layout.feed_row)
				.setRowMapper(new ViewBinder<FeedData, View>() {
					@Override
					public void bind(final FeedData feed, View row, int position) {
						row.setBackgroundColor(settings.getSafeCellBackgroundColor());
						TextView author = (TextView) row.findViewById(R.id.feed_author);
						author.setText(feed.getAuthorName());
						author.setTextColor(settings.getSafeCellMainTextColor());
						TextView date = (TextView) row.findViewById(R.id.feed_date);
						// postDate is stored in seconds (savePost divides currentTimeMillis by
						// 1000), so it is multiplied back to milliseconds; 1000L makes the product
						// a long.
						date.setText(DateUtils.getRelativeTimeSpanString(feed.getPostDate() * 1000L));
						date.setTextColor(settings.getSafeCellSubTextColor());
						TextView text = (TextView) row.findViewById(R.id.feed_text);
						text.setText(feed.getText());
						text.setTextColor(settings.getSafeCellMainTextColor());

						ImageView photo = (ImageView) row.findViewById(R.id.feed_author_image);
						// Visibility is set on every bind because rows are reused, and a row
						// without a photo must hide a view that an earlier post made visible.
						photo.setVisibility(StringUtils.isNotEmpty(feed.getAuthorPhoto()) ? View.VISIBLE : View.GONE);
						if (StringUtils.isNotEmpty(feed.getAuthorPhoto())) {
							imageLoader.displayImage(photo, feed.getAuthorPhoto(), imageOptions);
						}
						ImageView image = (ImageView) row.findViewById(R.id.feed_image);
						image.setVisibility(StringUtils.isNotEmpty(feed.getImageUrl()) ? View.VISIBLE : View.GONE);
						if (StringUtils.isNotEmpty(feed.getImageUrl())) {
							imageLoader.displayImage(image, feed.getImageUrl(), imageOptions);
							image.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									activity.startActivity(FeedImageActivity.createIntent(activity, feed.getImageUrl()));
								}
							});
						}

						QueryParams comments = new QueryParams();
						comments.put("parentID", feed.getFeedID());
						TextView comment = (TextView) row.findViewById(R.id.feed_comment);
						// A post without a feedID shows 0 without querying; otherwise the count is
						// every stored item whose parentID is this post's id.
						comment.setText(activity.getString(R.string.feed_comments, feed.getFeedID() == null ? 0 : feedManager.query(comments).size()));
						comment.setTextColor(settings.getShareBarFgColor(settings.getSafeCellSubTextColor()));
						comment.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Passes the post's id so the result can name the parent of the
								// new comment.
								activity.startActivityForResult(FeedNewCommentActivity.createIntent(activity, feed.getFeedID()), REQUEST_COMMENT);
							}
						});
					}

					@Override
					public void bound(View row) {
					}
				});
	}
}
