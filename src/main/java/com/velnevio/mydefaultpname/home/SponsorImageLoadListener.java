/*
 * Image-loader callback that switches the target view's visibility by outcome. A successful load
 * makes the view visible; a failed load sets it to GONE, which also releases its layout space.
 * Both callbacks do nothing when no view is given. Other loader events keep the behaviour
 * inherited from DefaultImageLoader.
 */
package com.velnevio.mydefaultpname.home;

import android.graphics.Bitmap;
import android.view.View;

import com.velnevio.mydefaultpname.images.DefaultImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Shows the home screen's sponsor image once it has loaded, and hides it when the load fails, so
 * no empty sponsor area stays on the screen.
 */
class SponsorImageLoadListener extends DefaultImageLoader {
    final HomeActivity activity;

    SponsorImageLoadListener(HomeActivity pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
