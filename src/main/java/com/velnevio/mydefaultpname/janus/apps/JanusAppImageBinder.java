/*
 * Binds a JanusAppData's album image into an ImageView row, hiding the view when there is no
 * album.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

public class JanusAppImageBinder implements ViewBinder {

    private final ImageLoader imageLoader;
    private final ImageOptions imageOptions;

    public JanusAppImageBinder(ImageLoader imageLoader, ImageOptions imageOptions) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
    }

	@Override
	public void bind(Object model, View view, int position) {
        JanusAppData app = (JanusAppData) model;
		ImageView imageView = (ImageView) view;
		if (StringUtils.isNotEmpty(app.getAlbum())) {
            // INVISIBLE keeps the view's layout space while ImageOptionsFactory.loadImage fetches
            // the album image with the shared loader and options.
            imageView.setVisibility(View.INVISIBLE);
            ImageOptionsFactory.loadImage(imageLoader, imageView, app.getAlbum(), imageOptions);
        } else {
            // GONE removes the view from layout, so rows without an album leave no empty image
            // gap.
            imageView.setVisibility(View.GONE);
        }
	}

	@Override
	public void bound(View view) {
        ImageView imageView = (ImageView) view;
	}
}
