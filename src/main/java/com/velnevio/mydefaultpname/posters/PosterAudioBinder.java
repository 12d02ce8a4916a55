/*
 * Binds a poster's audio indicator icon in a list row, showing the image view only for posters
 * that have audio.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class PosterAudioBinder implements ViewBinder {

  public PosterAudioBinder() {
    EventScribeApplication.getConfigInfo();
  }

  @Override
  public void bind(Object item, View v, int position) {
    PosterData poster = (PosterData) item;
    ImageView image = (ImageView) v;
    
    
    // GONE rather than INVISIBLE, so rows without audio collapse the icon's space instead of
    // leaving a blank gap.
    if(poster.hasAudio()) {
      image.setVisibility(View.VISIBLE);
    } else {
      image.setVisibility(View.GONE);
    }
  }

  @Override
  public void bound(View v) {
    ImageView image = (ImageView) v;
  }

}
