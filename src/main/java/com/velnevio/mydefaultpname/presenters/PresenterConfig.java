/*
 * Holds the services that speaker lists share and assembles a RecyclerAdapterBuilder for speaker
 * rows. getAdapterBuilder sets the row layout and the binders for name, organization, optional
 * photo and bookmark. The photo binder is installed only if the config allows speaker photos at
 * the moment the builder is made. The accessors expose the same repository, account settings and
 * conference that the bookmark binder is built on.
 */
package com.velnevio.mydefaultpname.presenters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountSettings;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.bookmarks.BookmarkAdapter;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.nagc2018.R;

/**
 * How speaker lists show their rows: name, organization, photo (when the event shows speaker
 * photos) and bookmark.
 */
public class PresenterConfig {

	/**
	 * The presenter's photo value is appended to this base as a file name.
	 */
	private static final String PHOTO_URL = "http://photos.example/Uploads/photos/";

	private final ConfigInfo configInfo;
	private final AccountSettings accountSettings;
	private final ImageLoader imageLoader;
	private final ImageOptions imageOptions;
	private final PresenterRepository repository;
	private final Conference conference;

	public PresenterConfig(ConfigInfo configInfo, AccountSettings accountSettings, ImageLoader imageLoader,
			ImageOptions imageOptions, PresenterRepository repository, Conference conference) {
		this.configInfo = configInfo;
		this.accountSettings = accountSettings;
		this.imageLoader = imageLoader;
		this.imageOptions = imageOptions;
		this.repository = repository;
		this.conference = conference;
	}

	public AccountSettings getAccountSettings() {
		return accountSettings;
	}

	public PresenterRepository getRepository() {
		return repository;
	}

	public Conference getConference() {
		return conference;
	}

	/** A builder for speaker rows; callers add the items and the click listener. */
	public RecyclerAdapterBuilder<PresenterData> getAdapterBuilder() {
		RecyclerAdapterBuilder<PresenterData> builder = new RecyclerAdapterBuilder<PresenterData>();
		builder.setLayout(R.layout.presenter_row);
		builder.setTitleBinder(new PresenterTextBinder());
		builder.setRowMapper(new ViewBinder<PresenterData, View>() {
			@Override
			public void bind(PresenterData data, View view, int position) {
				// The layout may have no subtitle view, so the organization is bound only when the
				// view is found.
				TextView subtitle = (TextView) view.findViewById(R.id.subtitle);
				if (subtitle != null) {
					StringUtils.setTextOrHide(subtitle, data.getOrg(), data.getOrg(), View.GONE);
				}
			}

			@Override
			public void bound(View view) {
			}
		});
		// The setting is read once per builder, so a later change does not affect a builder
		// already made.
		if (configInfo.showSpeakerPhotos()) {
			builder.setImageBinder(new ViewBinder<PresenterData, ImageView>() {
				@Override
				public void bind(PresenterData data, ImageView view, int position) {
					if (StringUtils.isNotEmpty(data.getPhoto())) {
						// VISIBLE is set again on every bind because a recycled row may have been
						// hidden by an earlier bind.
						view.setVisibility(View.VISIBLE);
						imageLoader.displayImage(view, PHOTO_URL + data.getPhoto(), imageOptions);
					} else {
						// INVISIBLE rather than GONE keeps the photo's space, so rows with and
						// without photos stay aligned.
						view.setVisibility(View.INVISIBLE);
					}
				}

				@Override
				public void bound(ImageView view) {
				}
			});
		}
		// The bookmark binder wraps a BookmarkAdapter whose action factory uses the same
		// repository and conference as this config, with the application instance as its context.
		builder.setBookmarkBinder(new PresenterImageBinder(imageLoader, new BookmarkAdapter<PresenterData>(
				new PresenterActionFactory(repository, conference), imageLoader, imageOptions,
				EventScribeApplication.getInstance())));
		return builder;
	}
}
