/*
 * Binds a MeetingItem's image URL into an ImageView through the ImageLoader and ImageOptions given
 * at construction, and hides the view when there is no usable URL.
 */
package com.velnevio.mydefaultpname.meeting;

import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class ImageUrlBinder implements ViewBinder {
    private final ImageLoader imageLoader;
    private final ImageOptions imageOptions;

    public ImageUrlBinder(final ImageLoader imageLoader,
                          final ImageOptions imageOptions) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
    }

    @Override
    public void bind(final Object item, final View view, final int position) {
        MeetingItem meetingItem = (MeetingItem) item;
        ImageView imageView = (ImageView) view;


        // URLUtil.isValidUrl is false for null or empty strings, so items without an image
        // collapse the view instead of loading; visibility is set both ways so the outcome does
        // not depend on the view's earlier state.
        if (URLUtil.isValidUrl(meetingItem.getImageUrl())) {
            imageView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(imageView, meetingItem.getImageUrl(), imageOptions);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bound(final View view) {
        ImageView imageView = (ImageView) view;
    }
}
