/*
 * Builds bookmark callbacks for documents, and every wrapper it creates shares the one DAO given
 * here.
 */
package com.velnevio.mydefaultpname.documents;

import com.velnevio.mydefaultpname.bookmarks.BookmarkCallbacks;
import com.velnevio.mydefaultpname.bookmarks.BookmarkFactory;

public class BookmarkableDocumentFactory implements BookmarkFactory {

    private final DocumentDao dao;

    public BookmarkableDocumentFactory(DocumentDao dao) {
        this.dao = dao;
    }

    @Override
    public BookmarkCallbacks create(Object obj) {
        // The cast throws ClassCastException if anything other than a DocumentData is passed in.
        DocumentData document = (DocumentData) obj;
        return new BookmarkableDocument(document, dao);
    }
}
