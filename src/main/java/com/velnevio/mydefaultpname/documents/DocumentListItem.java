/*
 * Presents a stored document as a bookmarkable list row, with its group as the header text and its
 * title as the row title. A toggle reloads the row from the database, flips the flag, then saves
 * it.
 */
package com.velnevio.mydefaultpname.documents;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.listable.ListableItem;

public class DocumentListItem extends ListableItem {

    private final DocumentData document;

    public DocumentListItem(DocumentData document, Conference conference, int notesLocation) {
        super(conference, notesLocation);
        this.document = document;
    }

    @Override
    public void toggleBookmark() {
        BaseDao<DocumentData, String> documentDao = new DocumentDao(EventScribeApplication.getInstance());
        // Refreshing first makes the toggle act on the stored flag rather than this item's copy. A
        // change saved by other code is therefore not overwritten with a stale value.
        documentDao.refresh(document);
        document.toggleBookmark();
        documentDao.update(document);
    }

    @Override
    public String getHeaderText() {
        return document.getGroup();
    }

    @Override
    public String getTitle() {
        return document.getTitle();
    }

    @Override
    public boolean isBookmarked() {
        return StringUtils.isTrue(document.getBookmarked());
    }

    @Override
    public boolean isBookmarkable() {
        // Every document row can be bookmarked.
        return true;
    }
}
