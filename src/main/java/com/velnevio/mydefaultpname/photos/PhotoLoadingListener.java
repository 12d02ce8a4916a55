/*
 * Image-load callback for one pager page. It hides that page's loading indicator once loading
 * ends, whether the load succeeded or failed; start and cancel are ignored.
 */
package com.velnevio.mydefaultpname.photos;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

class PhotoLoadingListener implements ImageLoadListener {

    final LinearLayout ll;

    PhotoLoadingListener(PhotoDetailsActivity.PhotoPagerAdapter photoPagerAdapter, LinearLayout loadingLayout) {
        ll = loadingLayout;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
        // On failure only the indicator is hidden; the image view is left as it was.
        ll.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bm) {
        // The image view is made visible before the indicator is hidden.
        view.setVisibility(View.VISIBLE);
        ll.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

}
