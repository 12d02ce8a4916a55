/*
 * Filters a list of team members by a free-text query, matching first name, last name, the joined
 * full name, position or organization by lowercase substring.
 */
package com.velnevio.mydefaultpname.team_members;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the team members whose name, position or organization contains the search text
 * (case-insensitive).
 */
public class TeamMemberSearchFilter {

	public List<TeamMember> filter(List<TeamMember> members, CharSequence text) {
		String query = text.toString().trim().toLowerCase(Locale.getDefault());
		// A blank or whitespace-only query returns the same list object, not a copy.
		if (query.length() == 0) {
			return members;
		}
		List<TeamMember> result = new ArrayList<TeamMember>();
		for (TeamMember member : members) {
			// The joined "First Last" form lets a query such as "ann lee" match across both name
			// fields.
			if (contains(member.getFirstName(), query) || contains(member.getLastName(), query)
					|| contains(member.getFirstName() + " " + member.getLastName(), query)
					|| contains(member.getPosition(), query) || contains(member.getOrganization(), query)) {
				result.add(member);
			}
		}
		return result;
	}

	/**
	 * Null fields never match.
	 */
	private static boolean contains(String value, String query) {
		return value != null && value.toLowerCase(Locale.getDefault()).contains(query);
	}
}
