package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.images.display.ImageDisplayOptions;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.listeners.FooterListener;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.nagc2018.R;

/**
 * An ArrayAdapter for a list view of thumbnails representing a presentation's
 * slides, from which the viewer may jump to any given slide by clicking the
 * appropriate thumbnail.
 * 
 */
public class SlideAdapter extends ArrayAdapter<Object> {

	/**
	 * Referring Activity's click listener to be implemented upon slide
	 * selection
	 */
	private FooterListener slideClickListener = null;
	/**
	 * Slide thumbnails are fetched by number through the presentation; the adapter holds no list
	 * of items.
	 */
	private LayoutInflater inflater;
	private Presentation presentation;
	private ImageLoader imageLoader;
	private boolean includeHidden = false;
	private int slideVariant;

	/**
	 * Display options shared by all slide thumbnails
	 */
	protected static ImageOptions slideImageOptions = ImageOptionsFactory
			.create(true, true, true);

	/**
	 * Constructor
	 * 
	 * @param context
	 *            - Context
	 * @param resource
	 *            - Resource for ArrayAdapter
	 * @param textViewResourceId
	 *            - text view for ArrayAdapter
	 * @param loader
	 *            - an ImageLoader
	 * @param presentation
	 *            - the presentation object from which slides will be loaded
	 */
	public SlideAdapter(Context context, int resource, int textViewResourceId,
			ImageLoader loader, Presentation presentation,
			boolean includeHidden, int slideVariant) {
		super(context, resource, textViewResourceId);

		inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.presentation = presentation;
		this.imageLoader = loader;

		EventScribeApplication.getAccountDetails();

		this.includeHidden = includeHidden;
		this.slideVariant = slideVariant;
	}

	/**
	 * @param sl
	 *            - Activity's click listener, which must be a
	 *            {@link SlideShowActivity}
	 */
	public void setSlideClickListener(FooterListener sl) {
		slideClickListener = sl;
	}

	/**
	 * Retrieves the number of slides belonging to the presentation object
	 * 
	 * @see android.widget.ArrayAdapter#getCount()
	 */
	@Override
	public int getCount() {
		// The count depends on both the hidden-slide flag and the variant, and these must match
		// the ones used to build each URL in getView.
		return presentation.getSlidesCount(includeHidden, slideVariant);
	}

	/**
	 * Assembles and sets view of a single slide thumbnail
	 * 
	 * @param position
	 *            - the thumbnail's position in the list
	 * @param convertView
	 *            - a representation of a row in the slides list view
	 * @param parent
	 *            - the parent of the thumbnail image
	 * @see android.widget.BaseAdapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image;
		ProgressBar pb;
		TextView index;

		if (null == convertView) {
			convertView = inflater.inflate(R.layout.list_slides, parent, false);

			// store holder
			SlideViewHolder holder = new SlideViewHolder();
			image = (ImageView) convertView.findViewById(R.id.list_slide);
			holder.image = image;

			pb = (ProgressBar) convertView.findViewById(R.id.progressBar);
			holder.progressBar = pb;

			index = (TextView) convertView.findViewById(R.id.slide_index);
			holder.index = index;

			convertView.setTag(holder);

		} else {

			// get holder back
			SlideViewHolder holder = (SlideViewHolder) convertView.getTag();
			image = holder.image;
			pb = holder.progressBar;

			index = holder.index;
		}

		// show the progress bar while the slide loads
		pb.setVisibility(View.VISIBLE);
		// set image
		imageLoader.displayImage(image, presentation.getFilenameURL("" + (position + 1),  includeHidden, slideVariant), slideImageOptions, new ImageDisplayOptions(pb));
		// set number/index
		index.setText("Slide " + (position + 1));

		// A new listener per bind keeps a recycled row tied to its current position.
		SlideClickListener l = new SlideClickListener(position);
		image.setOnClickListener(l);

		return convertView;
	}

	/**
	 * Retrieves the position of a slide thumbnail
	 * 
	 * @param position
	 *            - the thumbnail's position in the list
	 * @see android.widget.BaseAdapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// Uses the position as the id, since there are no backing items.
		return position;
	}

	/**
	 * An OnClickListener whose only purpose is associating the proper slide
	 * number with a user clicking a thumbnail
	 * 
	 */
	public class SlideClickListener implements View.OnClickListener {

		int slideIndex;

		/**
		 * @param slideIndex
		 *            - the thumbnail's position within the list
		 */
		public SlideClickListener(int slideIndex) {
			super();
			this.slideIndex = slideIndex;
		}

		/**
		 * Tells the calling activity to go to a given slide on the list of
		 * selected thumbnail image, compensating for the list view's
		 * zero-weirdness versus human being's one as the first ordinal
		 */
		@Override
		public void onClick(View view) {
			((SlideShowActivity) slideClickListener)
					.goToSlide(slideIndex + 1);
		}

	}

}
