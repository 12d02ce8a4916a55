/*
 * Creates a new PosterBookmarkItem for each list item and hands every one the same DAO, account
 * details and sync helper given to the constructor.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.bookmarks.BookmarkCallbacks;
import com.velnevio.mydefaultpname.bookmarks.BookmarkFactory;

public class PosterBookmarkItemFactory implements BookmarkFactory {
  private final PosterDao posterDao;
  private final PosterSyncHelper syncHelper;
  private AccountDetails accountDetails;

  public PosterBookmarkItemFactory(PosterDao posterDao, AccountDetails accountDetails, PosterSyncHelper syncHelper) {
    this.posterDao = posterDao;
    this.accountDetails = accountDetails;
    this.syncHelper = syncHelper;
  }

  @Override
  public BookmarkCallbacks create(Object item) {
    // Items must be PosterData; any other type throws ClassCastException here.
    PosterData poster = (PosterData) item;
    return new PosterBookmarkItem(poster, posterDao, accountDetails, syncHelper);
  }
}
