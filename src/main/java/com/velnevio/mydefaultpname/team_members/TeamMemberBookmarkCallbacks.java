/*
 * Backs a bookmark control for one team member. The state is read from the member's own flag, and
 * a toggle writes the flipped flag to the local table, then passes the member to the repository to
 * sync.
 */
package com.velnevio.mydefaultpname.team_members;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.bookmarks.BookmarkCallbacks;

/**
 * Bookmark toggle of one team member: flips the stored flag, saves the row and syncs it.
 */
public class TeamMemberBookmarkCallbacks implements BookmarkCallbacks {

	private final TeamMember member;
	private final TeamMemberManager manager;
	private final TeamMemberRepository repository;

	public TeamMemberBookmarkCallbacks(TeamMember member, TeamMemberManager manager, TeamMemberRepository repository) {
		this.member = member;
		this.manager = manager;
		this.repository = repository;
	}

	@Override
	public void toggleBookmark() {
		// The old state is read through isBookmarked, so any value isTrue rejects becomes "1".
		member.setBookmarked(isBookmarked() ? "0" : "1");
		// The local update comes first; the repository then receives the same member object,
		// already changed.
		manager.update(member);
		repository.syncBookmark(member);
	}

	@Override
	public boolean isBookmarked() {
		return StringUtils.isTrue(member.getBookmarked());
	}

	@Override
	public boolean isExternalFav() {
		// Team member bookmarks are never external or block favourites.
		return false;
	}

	@Override
	public boolean isBlockFav() {
		return false;
	}
}
