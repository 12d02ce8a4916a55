/*
 * Chooses the icon for a MeetingItem row through the ImageLoader. Header rows get a fixed
 * drawable, presentation rows get an external-favorite, bookmarked or unbookmarked icon and become
 * clickable through the shared listener, and other rows load a drawable picked by the item's
 * sequence.
 */
package com.velnevio.mydefaultpname.meeting;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.nagc2018.R;

public class MeetingImageBinder implements ViewBinder {

    private ImageLoader imageLoader;
    private View.OnClickListener clickListener;

    public MeetingImageBinder(final ImageLoader imageLoader,
                              final View.OnClickListener clickListener) {
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;
    }

    @Override
    public void bind(final Object item, final View view, final int position) {

        MeetingItem meetingItem = (MeetingItem) item;
        ImageView icon = (ImageView) view;
        if (meetingItem.isHeader()) {
            // Header and plain rows clear the tag and listener so a view bound earlier to a
            // presentation row does not keep them.
            icon.setTag(null);
            icon.setOnClickListener(null);
            imageLoader.displayImage(icon, "drawable://2131231220");
        } else if (meetingItem.hasPresentation()) {
            // The presentation is put on the view's tag, where the shared clickListener can read
            // it from the view it receives.
            icon.setTag(meetingItem.getPresentation());
            icon.setOnClickListener(clickListener);

            // External favorite takes precedence over bookmarked, and either takes precedence over
            // the unbookmarked icon.
            if (meetingItem.getPresentation().isExternalFav()) {
                imageLoader.displayImage(icon, "drawable://" + R.drawable.external_fav);
            } else if (meetingItem.getPresentation().isBookmarked()) {
                imageLoader.displayImage(icon, "drawable://" + R.drawable.bookmark_on);
            } else {
                imageLoader.displayImage(icon, "drawable://" + R.drawable.bookmark_off);
            }
        } else {

            icon.setTag(null);
            icon.setOnClickListener(null);
            // The sequence number is used directly as a drawable resource id in the loader URI, so
            // for these rows it must name a drawable.
            imageLoader.displayImage(icon, "drawable://" + meetingItem.getSequence());

        }
    }

    @Override
    public void bound(final View view) {
        ImageView icon = (ImageView) view;
    }
}
