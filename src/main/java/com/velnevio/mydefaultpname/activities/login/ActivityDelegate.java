/*
 * The lifecycle calls that a delegated screen receives from its host activity; onMenuItemSelected
 * returns true once it has handled the item, which skips the host's own handling.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * The part of a screen that DelegatedActivity hands its lifecycle to.
 */
public interface ActivityDelegate {

  void onCreate(Bundle savedInstanceState);

  void onPause();

  /** Called on resume: shows the banner and starts the time on screen. */
  void refreshBanner();

  /** Called on pause: reports the time on screen. */
  void reportElapsedTime();

  boolean onMenuItemSelected(Activity activity, MenuItem item);
}
