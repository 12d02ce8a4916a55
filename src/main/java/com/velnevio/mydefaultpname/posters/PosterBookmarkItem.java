/*
 * Adapts one poster to the bookmark callbacks. Toggling flips the poster's bookmark for the
 * account, saves it locally and queues a server sync. Posters never report the external or block
 * favourite kinds.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.bookmarks.BookmarkCallbacks;

public class PosterBookmarkItem implements BookmarkCallbacks {
  private final PosterData poster;
  private final PosterDao posterDao;
  private final AccountDetails accountDetails;
  private final PosterSyncHelper syncHelper;

  public PosterBookmarkItem(PosterData poster, PosterDao posterDao, AccountDetails accountDetails, PosterSyncHelper syncHelper) {
    this.poster = poster;
    this.posterDao = posterDao;
    this.accountDetails = accountDetails;
    this.syncHelper = syncHelper;
  }

  @Override
  public void toggleBookmark() {
    // Order matters: the local row and the sync payload are both written after the toggle, so both
    // carry the new state.
    poster.toggleBookmark(accountDetails);
    posterDao.update(poster);
    syncHelper.syncPoster(poster);
  }

  @Override
  public boolean isBookmarked() {
    return StringUtils.isTrue(poster.getBookmarked());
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
