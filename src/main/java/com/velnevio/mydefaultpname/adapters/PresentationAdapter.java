/*
 * Renders each presentation in a PresentationList as a list row, and is used as the per-section
 * adapter in a sectioned list. Rows with no id are drawn as session rows: a different title
 * formatter, a continuation icon and a hidden subhead. getView recycles rows through a view
 * holder, clears any pending thumbnail load, then sets the bookmark icon, thumbnail, title colour
 * and text, and a subhead whose layout depends on layoutResId and showDetails. Tapping the
 * bookmark icon either posts a popup refusing the change or toggles the bookmark. In both cases
 * the presentation is then saved and a sync record is stored and sent in the background.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.popups.PopupMessage;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.sessions.TemplateFormatter;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.nagc2018.R;
import org.greenrobot.eventbus.EventBus;

public class PresentationAdapter extends ArrayAdapter<Object> {

	/**
	 * Caches the row's child views so a recycled row skips findViewById; bookmarkIcon holds the
	 * view passed in as promoFlag.
	 */
	private static class PresentationViewHolder {
		public TextView title;
		public ImageView icon,
				         bookmarkIcon,
				         continuableIcon,
						 audioIcon;
		public TextView subhead;

		public PresentationViewHolder(TextView title, ImageView icon, ImageView promoFlag,
				TextView subhead, ImageView continuableFlag, int position, ImageView audioIcon) {
			super();
			this.title = title;
			this.icon = icon;
			this.bookmarkIcon = promoFlag;
			this.subhead = subhead;
			this.continuableIcon = continuableFlag;
			this.audioIcon = audioIcon;
		}
	}

	/**
	 * Flags and formatters are fixed by the constructor and read on every getView call.
	 */
	PresentationManager presentationStore = null;
	boolean showBookmark = true;
	boolean showThumbnails = true;
	boolean showDetails = false;
	int layoutResId;


	AccountDetails accountDetails = null;

	ConfigInfo configInfo = null;
	Conference conference = null;
	private ImageLoader imageLoader = null;

	private boolean selectable = true;
	private PresentationList presentations = null;
	private ImageOptions imageOptions = null;
	private PresentationNumberFormatter titleFormatter = null;
	private TemplateFormatter sessionFormatter;

	public PresentationAdapter(Context context, int listResId, PresentationList presentations,
			PresentationManager presentationStore, ImageLoader imageLoader,
			boolean showBookmark, boolean showThumbnails, boolean selectable,
			boolean showDetails, PresentationNumberFormatter titleFormatter,
			Conference conf, ImageOptions options,
			TemplateFormatter sessionFormatter) {
		// The base ArrayAdapter gets no objects, so getCount and getItem are overridden to read
		// the presentations field instead.
		super(context, listResId);
		this.layoutResId = listResId;
		this.imageOptions = options;
		this.showDetails = showDetails;
		this.presentationStore = presentationStore;
		this.showBookmark = showBookmark;
		this.imageLoader = imageLoader;
		this.showThumbnails = showThumbnails;

		inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		
		this.selectable = selectable;
		this.titleFormatter = titleFormatter;

		accountDetails = EventScribeApplication.getAccountDetails();
		EventScribeApplication.getAppInfo();
		configInfo = EventScribeApplication.getConfigInfo();

		this.conference = conf;

		this.presentations = presentations;
		
		this.sessionFormatter = sessionFormatter;
	}
		/**
		 * Reloads the config from the application if the field is null; the bookmark listener
		 * reads popup messages and colours through this method.
		 */
		protected ConfigInfo getConfigInfo() {
		if (configInfo == null) {
			configInfo = EventScribeApplication.getConfigInfo();
		}
		return configInfo;
	}

	LayoutInflater inflater;

	@Override
	public Object getItem(int position) {
		return presentations.get(position);
	}

	@Override
	public int getCount() {
		return presentations.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Rows whose presentation has a null title get view type 0, all others type 1; isEnabled
		// treats type 0 rows as not clickable.
		return presentations.get(position).getTitle() == null ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values returned by getItemViewType so the list recycles rows only
		// between rows of the same type.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PresentationViewHolder holder;
		View rowView;

		// get next object
		Presentation presentation = presentations.get(position);

		holder = null;
		rowView = convertView;

		// Inflation happens only for a new row; the max line count and the hiding of the bookmark
		// and thumbnail views are set once here and kept when the row is recycled.
		if (rowView == null) {
			rowView = inflater.inflate(layoutResId, parent, false);
			holder = new PresentationViewHolder(
					(TextView) rowView.findViewById(R.id.list_content), 
					(ImageView) rowView.findViewById(R.id.list_icon),
					(ImageView) rowView.findViewById(R.id.bookmarked),
					(TextView) rowView.findViewById(R.id.list_subhead),
					(ImageView) rowView.findViewById(R.id.continuable),
					position,
					(ImageView) rowView.findViewById(R.id.has_audio_image));
			
			holder.title.setMaxLines(configInfo.getEventJson().getPresentationSettings().getNumberOfSessionLines());

			if (!showBookmark) {
				holder.bookmarkIcon.setVisibility(View.GONE);
			}
			
			if(!showThumbnails){
				holder.icon.setVisibility(View.GONE);
			}

			rowView.setTag(holder);
		} else {
			holder = (PresentationViewHolder) rowView.getTag();
		}

		// A recycled row may still show, or be about to receive, the previous item's thumbnail, so
		// the image is cleared and any pending load on this view is cancelled before binding.
		holder.icon.setImageBitmap(null);
		holder.icon.setImageDrawable(null);
		imageLoader.cancelDisplayTask(holder.icon);

		// The bookmark shows only for presentations with an id. A new listener is attached on
		// every bind so it points at this row's presentation rather than the one the recycled row
		// last held. The external-favourite icon takes priority over the bookmarked one.
		if (showBookmark && presentation.getId() != null) {
			holder.bookmarkIcon.setVisibility(View.VISIBLE);
			BookmarkClickListener l = new BookmarkClickListener(
					presentation);
			holder.bookmarkIcon.setOnClickListener(l);
			if(presentation.isExternalFav()) {
				imageLoader.displayImage(holder.bookmarkIcon, "drawable://2131230987");
			} else if (presentation.isBookmarked()) {
				imageLoader.displayImage(holder.bookmarkIcon, "drawable://2131230999");
			} else {
				imageLoader.displayImage(holder.bookmarkIcon, "drawable://2131230998");
			}

		} else {
			holder.bookmarkIcon.setVisibility(View.GONE);
		}

		// With thumbnails on, the icon is removed when there is no id or no slides. It is also
		// removed when the thumbnail URL is not valid. Otherwise it is made INVISIBLE, which keeps
		// its space, before the load is started.
		if (showThumbnails) {
			// hide the image if there isn't one available or slides have been
			// cleared
			if (presentation.getId() == null
					|| (presentation.getSlidesCount(false) == 0)) {
				holder.icon.setVisibility(View.GONE);
			} else if (URLUtil.isValidUrl(presentation.getThumbnailURL())) {
				holder.icon.setVisibility(View.INVISIBLE);
				ImageOptionsFactory.loadImage(imageLoader, holder.icon, presentation.getThumbnailURL(),
						imageOptions);
			} else {
				holder.icon.setVisibility(View.GONE);
			}
		}
		
		// Change color of text if presentation is boostable
		if (presentation.getPresentationData().getHasArs() && accountDetails.hasBoostPermission(configInfo)){
			holder.title.setTextColor(getContext().getColor(R.color.presentation_has_boost));
		} else {
			holder.title.setTextColor(getContext().getColor(R.color.white));
		}

		// title
		if(presentation.getId() == null){
			holder.title.setText(Html.fromHtml(sessionFormatter.format(presentation
					.getNumber(), presentation.getTitle())));	
		} else {
			holder.title.setText(Html.fromHtml(titleFormatter.format(presentation
					.getNumber(), presentation.getTitle())));	
		}

		// The speakers layout always shows a multi-line subhead. It holds either the time length,
		// or the date and then start-end on a second line, with the room appended when present.
		// The icon's visibility is then reset from bmpExists, which overrides the thumbnail choice
		// made above.
		if (layoutResId == R.layout.speakers_presentation_list) {
			if (presentation.timeDisplay()) {
				holder.subhead.setText(presentation.getTimeLength());
			} else {
				holder.subhead.setText(Html.fromHtml(presentation
						.getDisplayDate()
						+ "<br/>"
						+ presentation.getStartTime()
						+ "-"
						+ presentation.getEndTime()));
			}

			if (StringUtils.isNotEmpty(presentation.getRoom())) {
				holder.subhead.append(Html.fromHtml(ImageOptionsFactory.newStringBuilder("<br/>Room: ")
						.append(presentation.getRoom()).toString()));
			}

			holder.subhead.setSingleLine(false);
			holder.subhead.setVisibility(View.VISIBLE);

			if (!presentation.bmpExists()) {
				holder.icon.setVisibility(View.GONE);
			} else {
				holder.icon.setVisibility(View.VISIBLE);
			}

		} else {

			// With details on, the subhead joins room and authors; room "101" and authors "A" give
			// "Room: 101: A", and authors alone give just "A". When both are empty the text is
			// cleared and the view hidden, so old text cannot show.
			if (showDetails) {
				StringBuilder sb = new StringBuilder();
				if (StringUtils.isNotEmpty(presentation.getRoom())) {
					sb.append("Room: ");
					sb.append(presentation.getRoom());
				}

				if (StringUtils.isNotEmpty(presentation.getAuthorsDisplay())) {
					if (StringUtils.isNotEmpty(presentation.getRoom())) {
						sb.append(": ");
					}

					sb.append(Html.fromHtml(presentation.getAuthorsDisplay()));
				}

				// If both room and authors are empty the subhead is hidden.
				if (sb.length() > 0) {
					holder.subhead.setText(sb);
					holder.subhead.setVisibility(View.VISIBLE);
				} else {
					holder.subhead.setText("");
					holder.subhead.setVisibility(View.GONE);
				}

			} else {
				holder.subhead.setVisibility(View.GONE);
			}
		}

		// Session rows show the continuation icon and keep the subhead's space while hiding it.
		// This runs after the subhead branches, so it overrides the visibility set there.
		if (presentation.getId() == null) {
			holder.continuableIcon.setVisibility(View.VISIBLE);
			imageLoader.displayImage(holder.continuableIcon, "drawable://2131231220");
			holder.subhead.setVisibility(View.INVISIBLE);
		} else {
			if (holder.continuableIcon != null) {
				holder.continuableIcon.setVisibility(View.GONE);
			}
		}
		
		// Not every row layout has the audio view, so it is checked for null; audio of either kind
		// passed to hasAudio makes it visible.
		if(holder.audioIcon != null){
			if(presentation.hasAudio(true, presentation.getPresentationData())
					|| presentation.hasAudio(false, presentation.getPresentationData())){
				holder.audioIcon.setVisibility(View.VISIBLE);
			} else {
				holder.audioIcon.setVisibility(View.GONE);
			}
		}

		return rowView;
	}

	/**
	 * Handles one presentation's bookmark tap. When favouriting is blocked, a 2500 ms popup says
	 * it cannot be added or removed, depending on the current state. An external favourite gets
	 * the cannot-remove popup. Otherwise the icon is swapped and the bookmark toggled. The save
	 * and sync steps after the branches run in every case, including the popup cases.
	 */
	private class BookmarkClickListener implements View.OnClickListener {

		Presentation presentation = null;

		public BookmarkClickListener(Presentation presentation) {
			this.presentation = presentation;
		}

		@Override
		public void onClick(View view) {
			if (presentation.isBlockFav() && !presentation.isBookmarked()) {
				EventBus.getDefault()
						.post(new PopupMessage(getConfigInfo()
								.getCannotFavMessage(), 2500L,
								getConfigInfo().getNavBgColor(),
								getConfigInfo().getNavFgColor()));
			} else if (presentation.isBlockFav() && presentation.isBookmarked()) {
				EventBus.getDefault()
						.post(new PopupMessage(getConfigInfo()
								.getCannotUnfavMessage(), 2500L,
								getConfigInfo().getNavBgColor(),
								getConfigInfo().getNavFgColor()));
			} else {
				if(presentation.isExternalFav()){
					EventBus.getDefault()
					.post(new PopupMessage(getConfigInfo()
							.getCannotUnfavMessage(), 2500L,
							getConfigInfo().getNavBgColor(),
							getConfigInfo().getNavFgColor()));
				} else {
					if (presentation.isBookmarked()) {
						imageLoader.displayImage((ImageView) view, "drawable://2131230998");
						presentation.toggleBookmark(false);
					} else {
						imageLoader.displayImage((ImageView) view, "drawable://2131230999");
						presentation.toggleBookmark(true);
					}
				}
			}
			presentationStore.save(presentation);

			// Builds a sync record of type "PresentationData" keyed by the presentation id, stores
			// it through SyncManager, then starts a background sync with the application context
			// so it does not hold the activity.
			SyncManager syncManager = new SyncManager(getContext(), conference);
			SyncData s = new SyncData();
			s.setDataId(presentation.getId());
			s.setDataType("PresentationData");
			s.setPostData(presentation.getSyncPostData());
			syncManager.save(s);

			Navigator.syncDataInBackground(getContext()
					.getApplicationContext(), s, null, null);

		}

	}

	@Override
	public boolean isEnabled(int position) {
		// A row is clickable only when the adapter is selectable, the title is non-null (view type
		// 1) and the schedule code is not "G".
		return selectable && getItemViewType(position) != 0 && !"G".equals(presentations.get(position).getScheduleCode());

	}

}
