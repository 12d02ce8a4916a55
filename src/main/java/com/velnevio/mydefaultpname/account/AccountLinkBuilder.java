/*
 * Adds query parameters to a configured link. Each constructor fixes the link and at most one item
 * key and value. build then appends the account's efp and afp, followed by that item, each encoded
 * with Uri.encode. Only the last call to item counts, because it overwrites both fields.
 */
package com.velnevio.mydefaultpname.account;

import android.net.Uri;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.Presenter;

/**
 * A configured web link with what the event's web pages need to know who opens it: the event and
 * account fingerprints (efp, afp, as the app's other web pages get them) and the id of the item the
 * link was opened from (presenterID, presentationID, posterID) or an image prefix.
 */
public class AccountLinkBuilder {

    private final AccountDetails account;
    private final String link;
    private String itemKey;
    private String itemValue;

    public AccountLinkBuilder(AccountDetails account, String link) {
        this.account = account;
        this.link = link;
    }

    public AccountLinkBuilder(AccountDetails account, String link, Presenter presenter) {
        this(account, link);
        item("presenterID", presenter.getId());
    }

    public AccountLinkBuilder(AccountDetails account, String link, Presentation presentation) {
        this(account, link);
        item("presentationID", String.valueOf(presentation.getId()));
    }

    public AccountLinkBuilder(AccountDetails account, String link, String imagePrefix) {
        this(account, link);
        item("imagePrefix", imagePrefix);
    }

    /**
     * Poster links carry no account, so build adds only posterID to them.
     */
    public AccountLinkBuilder(String link, PosterData poster) {
        this(null, link);
        item("posterID", poster.getPosterID());
    }

    private void item(String key, String value) {
        this.itemKey = key;
        this.itemValue = value;
    }

    public String build() {
        // A null or empty link is returned unchanged, so parameters are never appended to nothing.
        if (StringUtils.isEmpty(link)) {
            return link;
        }
        StringBuilder url = new StringBuilder(link);
        if (account != null) {
            add(url, "efp", StringUtils.getAccountId(account));
            add(url, "afp", StringUtils.encodeAccount(account));
        }
        // A null key or value skips the item: a presenter whose id is null gives a link with only
        // efp and afp.
        if (itemKey != null && itemValue != null) {
            add(url, itemKey, itemValue);
        }
        return url.toString();
    }

    private static void add(StringBuilder url, String key, String value) {
        // The separator depends on whether the text built so far holds a '?'. On a link without
        // one, the first parameter gets '?' and each later one gets '&'. A link that already has a
        // query gets '&' from the start.
        url.append(url.indexOf("?") < 0 ? '?' : '&').append(key).append('=').append(Uri.encode(value));
    }
}
