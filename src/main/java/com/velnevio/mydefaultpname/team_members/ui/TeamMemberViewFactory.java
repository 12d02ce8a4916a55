/*
 * Binds a TeamMember to a recycled list row view by filling its title and subtitle text views;
 * bound does nothing after binding.
 */
package com.velnevio.mydefaultpname.team_members.ui;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.nagc2018.R;

/**
 * Fills a team member row's texts: the name ("Last, First") and the position.
 */
public class TeamMemberViewFactory implements ViewBinder<TeamMember, View> {

	@Override
	public void bind(TeamMember member, View view, int position) {
		TextView name = (TextView) view.findViewById(R.id.title);
		// A null name part appears as the text "null", since string concatenation prints it.
		name.setText(member.getLastName() + ", " + member.getFirstName());
		TextView subtitle = (TextView) view.findViewById(R.id.subtitle);
		// The position serves as both the value tested and the text shown; View.GONE is the
		// visibility passed for the hidden case.
		StringUtils.setTextOrHide(subtitle, member.getPosition(), member.getPosition(), View.GONE);
	}

	@Override
	public void bound(View view) {
	}
}
