/*
 * Binds a team member's photo into a recycled ImageView: a non-empty photo URI is loaded with the
 * options given at construction, and otherwise the view is hidden.
 */
package com.velnevio.mydefaultpname.team_members.ui;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.team_members.TeamMember;

public class TeamMemberPhotoBinder implements ViewBinder {

    private final ImageOptions displayOptions;
    private final ImageLoader imageLoader;

    public TeamMemberPhotoBinder(ImageLoader imageLoader, ImageOptions imageOptions) {
        this.imageLoader = imageLoader;
        this.displayOptions = imageOptions;
    }

    @Override
    public void bind(Object object, View view, int position) {
        TeamMember member = (TeamMember) object;
        ImageView photoView = (ImageView)view;

        if (StringUtils.isNotEmpty(member.getPhoto())) {
            // Visibility must be restored here because a recycled view may have been made
            // invisible by an earlier bind for a member without a photo.
            photoView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(photoView, member.getPhoto(), displayOptions);
        } else {
            // INVISIBLE rather than GONE keeps the photo's space in the layout, so rows with and
            // without photos stay aligned.
            photoView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void bound(View view) {
        ImageView photoView = (ImageView)view;
    }

}
