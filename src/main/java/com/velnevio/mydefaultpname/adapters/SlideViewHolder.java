package com.velnevio.mydefaultpname.adapters;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A series of variables containing the list item views for a row in a list of
 * slides. Each slide has a text explaining which slide is being viewed, the
 * actual slide image, and a progress bar displaying the loading of the slide
 * image.
 * 
 */
public class SlideViewHolder {
	/**
	 * Set once when a row is inflated and read back from the tag when the row is recycled.
	 */
	public ImageView image;
	public ProgressBar progressBar;
	public TextView index;

}
