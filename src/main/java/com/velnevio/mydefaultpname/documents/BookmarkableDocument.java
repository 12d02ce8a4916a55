/*
 * Adapts a stored document to the bookmark callbacks. It reads the bookmark flag from the document
 * and writes every toggle straight back through the DAO. It always reports false for the external
 * and block favourite kinds.
 */
package com.velnevio.mydefaultpname.documents;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.bookmarks.BookmarkCallbacks;

public class BookmarkableDocument implements BookmarkCallbacks {

    private final DocumentData document;
    private final DocumentDao dao;

    public BookmarkableDocument(DocumentData document, DocumentDao dao) {
        this.document = document;
        this.dao = dao;
    }

    @Override
    public void toggleBookmark() {
        // The flag is flipped in memory and saved at once, so the stored row matches what
        // isBookmarked returns next.
        document.toggleBookmark();
        dao.update(document);
    }

    @Override
    public boolean isBookmarked() {
        return StringUtils.isTrue(document.getBookmarked());
    }

    @Override
    public boolean isExternalFav() {
        return false;
    }

    @Override
    public boolean isBlockFav() {
        return false;
    }
}
