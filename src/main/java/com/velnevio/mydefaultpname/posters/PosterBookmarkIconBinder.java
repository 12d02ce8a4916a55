/*
 * Binds a poster's bookmark icon in a list row. It picks the on or off drawable from the poster's
 * bookmarked flag and wires the shared click listener to the icon.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.nagc2018.R;

public class PosterBookmarkIconBinder implements ViewBinder {

  private ImageLoader imageLoader;
  private View.OnClickListener clickListener;

  public PosterBookmarkIconBinder(ImageLoader imageLoader, View.OnClickListener clickListener) {
    this.imageLoader = imageLoader;
    this.clickListener = clickListener;
  }

  @Override
  public void bind(Object item, View v, int position) {
    PosterData poster = (PosterData) item;
    ImageView image = (ImageView) v;

    if (StringUtils.isTrue(poster.getBookmarked()))  {
      imageLoader.displayImage(image, "drawable://" + R.drawable.bookmark_on);
    } else {
      imageLoader.displayImage(image, "drawable://" + R.drawable.bookmark_off);
    }

    // The poster is stored as the view's tag so the one shared listener can tell which poster was
    // tapped.
    image.setTag(poster);
    image.setOnClickListener(clickListener);
  }

  @Override
  public void bound(View v) {
    ImageView image = (ImageView) v;
  }
}
