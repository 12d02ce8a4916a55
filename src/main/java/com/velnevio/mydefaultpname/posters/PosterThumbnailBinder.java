/*
 * Binds a poster thumbnail in a list row. When the poster has a bitmap, the image is loaded with
 * the given options from a thumbnail URL built from the server URL; otherwise the view is removed
 * from the layout.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class PosterThumbnailBinder implements ViewBinder {
  private final String serverUrl;
  private final ImageLoader imageLoader;
  private final ImageOptions imageOptions;

  public PosterThumbnailBinder(String serverUrl, ImageLoader imageLoader, ImageOptions imageOptions) {
    this.serverUrl = serverUrl;
    this.imageLoader = imageLoader;
    this.imageOptions = imageOptions;
  }

  @Override
  public void bind(Object item, View v, int position) {
    PosterData poster = (PosterData) item;
    ImageView image = (ImageView) v;
    if (poster.bmpExists()) {
      // INVISIBLE keeps the thumbnail's space reserved while the load is started, whereas GONE
      // below collapses it.
      image.setVisibility(View.INVISIBLE);
      imageLoader.displayImage(image, poster.getThumbnailURL(serverUrl), imageOptions);
    } else {
      image.setVisibility(View.GONE);
    }

  }

  @Override
  public void bound(View v) {
    ImageView image = (ImageView) v;
  }
}
