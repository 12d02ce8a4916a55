/*
 * Supplies bookmark callbacks for team member items. Each create call wraps the given item with
 * the manager and repository passed at construction, so every callback object it returns shares
 * the same store and loader.
 */
package com.velnevio.mydefaultpname.team_members.ui;

import com.velnevio.mydefaultpname.bookmarks.BookmarkCallbacks;
import com.velnevio.mydefaultpname.bookmarks.BookmarkFactory;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.team_members.TeamMemberBookmarkCallbacks;
import com.velnevio.mydefaultpname.team_members.TeamMemberManager;
import com.velnevio.mydefaultpname.team_members.TeamMemberRepository;

public class TeamMemberPresenterFactory implements BookmarkFactory {
    private final TeamMemberManager manager;
    private final TeamMemberRepository repository;

    public TeamMemberPresenterFactory(TeamMemberManager store, TeamMemberRepository loader) {
        this.manager = store;
        this.repository = loader;
    }

    @Override
    public BookmarkCallbacks create(Object item) {
        // The item must be a TeamMember: any other type throws ClassCastException here, and a null
        // passes through to the callbacks unchanged.
        TeamMember teamMember = (TeamMember) item;
        return new TeamMemberBookmarkCallbacks(teamMember, this.manager, this.repository);
    }
}
