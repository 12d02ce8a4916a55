/*
 * Binds the bookmark icon of a document row. The view passed in is the bookmark ImageView. It gets
 * one of two drawable images according to the document's bookmark flag, the document as its tag,
 * and the shared click listener.
 */
package com.velnevio.mydefaultpname.documents;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class DocumentRowBinder implements ViewBinder {

    private ImageLoader imageLoader;
    private View.OnClickListener clickListener;

    public DocumentRowBinder(ImageLoader imageLoader, View.OnClickListener clickListener) {
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;
    }

    @Override
    public void bind(Object obj, View view, int viewType) {
        DocumentData document = (DocumentData) obj;
        ImageView bookmarkView = (ImageView) view;
        // The flag is a string, read through StringUtils.isTrue, in the same way as the bookmark
        // wrappers read it.
        if (StringUtils.isTrue(document.getBookmarked())) {
            imageLoader.displayImage(bookmarkView, "drawable://2131230999");
        } else {
            imageLoader.displayImage(bookmarkView, "drawable://2131230998");
        }
        // The tag carries the document for the click listener, since the same listener object is
        // set on every row.
        bookmarkView.setTag(document);
        bookmarkView.setOnClickListener(clickListener);
    }

    @Override
    public void bound(View view) {
        ImageView bookmarkView = (ImageView) view;
    }
}
