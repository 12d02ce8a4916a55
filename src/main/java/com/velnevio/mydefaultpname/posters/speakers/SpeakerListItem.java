/*
 * Shows one PosterSpeakerListItem as a ListableItem row. It reads name, photo and bookmark state
 * from the wrapped speaker and picks the header and row type from the flags given at construction.
 * Toggling flips the wrapped speaker's bookmark, which isBookmarked then reports.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableItem;

public class SpeakerListItem extends ListableItem {
    
    private PosterSpeakerListItem speaker = null;
    
    public SpeakerListItem(PosterSpeakerListItem speaker, Conference conference, int flags) {
        super(conference, flags);
        this.speaker = speaker;
    }

    @Override
    public void toggleBookmark() {
        speaker.toggleBookmark(!speaker.isBookmarked());
    }

    @Override
    public String getHeaderText() {
        // With flag 2, the header is the first letter of the last name, e.g. "Lee" gives "L". An
        // empty or null last name gives no header.
        if (hasFlag(2)) {
            return StringUtils.isNotEmpty(speaker.getLastName()) ? speaker.getLastName().substring(0,1) : null;
        }
        return null;
    }

    @Override
    public String getTitle() {
        return speaker.getPhotoUri();
    }

    @Override
    public int getRowType() {
        return hasFlag(33554432) ? 4 : 8;
    }

    @Override
    public String getSubtitle() {
        // Yields "Last, First", e.g. last name Lee and first name Ana give "Lee, Ana". A null name
        // part appears as the text null.
        String speakerName = hasFlag(1024) ? speaker.getLastName() + ", " + speaker.getFirstName() : speaker.getLastName() + ", " + speaker.getFirstName();
        return speakerName;
    }

    @Override
    public boolean hasThumbnail() {
        return StringUtils.isNotEmpty(speaker.posterData.getPresenterPhotoFileName());
    }

    @Override
    public boolean isBookmarked() {
        return speaker.isBookmarked();
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

}
