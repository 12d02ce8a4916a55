/*
 * Binds a team member's bookmark button. It picks one of two drawable URIs based on the member's
 * bookmarked flag and hands it to the image loader. It also stores the member as the view's tag,
 * so the shared click listener can tell which member was tapped.
 */
package com.velnevio.mydefaultpname.team_members.ui;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.team_members.TeamMember;

public class TeamMemberBookmarkBinder implements ViewBinder {

    private ImageLoader imageLoader;
    private View.OnClickListener clickListener;

    public TeamMemberBookmarkBinder(ImageLoader imageLoader, View.OnClickListener clickListener) {
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;
    }

    @Override
    public void bind(Object object, View view, int position) {
        TeamMember member = (TeamMember) object;
        ImageView buttonView = (ImageView)view;

        if (StringUtils.isTrue(member.getBookmarked())) {
            imageLoader.displayImage(buttonView, "drawable://2131230999");
        } else {
            imageLoader.displayImage(buttonView, "drawable://2131230998");
        }


        // The tag is reset on every bind because recycled views would otherwise still carry the
        // previous row's member when clicked.
        buttonView.setTag(member);
        buttonView.setOnClickListener(clickListener);
    }

    @Override
    public void bound(View view) {
        ImageView buttonView = (ImageView)view;
    }

}
