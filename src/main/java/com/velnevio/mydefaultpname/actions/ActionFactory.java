/*
 * Turns the person records behind detail screens (exhibitor staff, poster presenters, team
 * members, app users) into ActionItem values. Names arrive ready-made or are built with join, and
 * places arrive ready-made or are built with cityState. The AccountSettings held from construction
 * only decides whether an unshared app user yields any action.
 */
package com.velnevio.mydefaultpname.actions;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountSettings;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerListItem;
import com.velnevio.mydefaultpname.team_members.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the ActionItem (contact target) of the person a detail screen shows, as far as the
 * viewer's account settings allow.
 */
public class ActionFactory {

	private final AccountSettings settings;

	public ActionFactory(AccountSettings settings) {
		this.settings = settings;
	}

	/**
	 * Inserts a space only when both parts are present: ("Ann", "Lee") gives "Ann Lee", ("Ann",
	 * null) gives "Ann", and two empty parts give an empty string, never null.
	 */
	private static String join(String first, String last) {
		StringBuilder sb = new StringBuilder();
		if (StringUtils.isNotEmpty(first)) {
			sb.append(first);
		}
		if (StringUtils.isNotEmpty(last)) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(last);
		}
		return sb.toString();
	}

	/**
	 * ("Austin", "TX") gives "Austin, TX". With one part missing, the other is returned alone;
	 * with both missing, the state value comes back as it is, possibly null.
	 */
	private static String cityState(String city, String state) {
		if (StringUtils.isNotEmpty(city) && StringUtils.isNotEmpty(state)) {
			return city + ", " + state;
		}
		return StringUtils.isNotEmpty(city) ? city : state;
	}

	/** An exhibitor's staff member. */
	public ActionItem createAction(BoothSpeakerData speaker) {
		// Staff get no photo, and the name is taken whole from getFullName rather than joined.
		return new ActionItem(speaker.getSpeakerID(), speaker.getFullName(), speaker.getEmail(),
				speaker.getCellPhone(), speaker.getWorkPhone(), null,
				cityState(speaker.getCity(), speaker.getState()), speaker.getOrganization(),
				speaker.getPosition());
	}

	/** A poster presenter. */
	public ActionItem createAction(PosterSpeakerListItem speaker) {
		return new ActionItem(speaker.getHarvesterPresenterId(),
				join(speaker.getFirstName(), speaker.getLastName()), speaker.getEmail(),
				speaker.getCellPhone(), null, speaker.getPhotoUri(), speaker.getCityState(),
				speaker.getOrganization(), speaker.getPosition());
	}

	/** A team member, seen by the given account. */
	public ActionItem createAction(TeamMember member, AccountDetails viewer) {
		// No city or state is filled in for team members.
		return new ActionItem(member.getTeamMemberId(), join(member.getFirstName(), member.getLastName()),
				member.getEmail(), member.getCellPhone(), member.getOfficePhone(), member.getPhoto(),
				null, member.getOrganization(), member.getPosition());
	}

	/**
	 * The actions of an app user's menu: none for a user who has not shared the profile, unless
	 * this is the boost (tertiary) menu or the viewer may see unshared users. The e-mail and the
	 * phones are left out when the event hides them.
	 */
	public List<ActionItem> createActions(AppUser user, boolean tertiary, boolean hideEmail, boolean hidePhone) {
		List<ActionItem> actions = new ArrayList<>();
		// Returns the empty list rather than null, so callers can iterate it without a check.
		if (!tertiary && !StringUtils.isTrue(user.getShareStatus()) && !settings.canViewUnsharedUsers()) {
			return actions;
		}
		// Hiding phones clears both the cell and the office number. The photo, place, organization
		// and position are always kept.
		actions.add(new ActionItem(user.getAccountID(), join(user.getFirstName(), user.getLastName()),
				hideEmail ? null : user.getEmail(),
				hidePhone ? null : user.getCellPhone(),
				hidePhone ? null : user.getOfficePhone(),
				user.getPhoto(), user.getCityState(), user.getOrganization(), user.getPosition()));
		return actions;
	}
}
