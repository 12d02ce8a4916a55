/*
 * Copies the fields of a BaseMenuButton into a holder of final fields, so listeners such as
 * WebLinkClickListener read one consistent set of values.
 */
package com.velnevio.mydefaultpname.menu.items;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.Presenter;

/**
 * The state of one menu button that its click listeners read.
 */
public final class MenuItemHolder {
	public final SecondaryMenuButton button;
	public final AccountDetails account;
	public final Presenter presenter;
	public final Presentation presentation;
	public final String imagePrefix;
	public final PosterData poster;
	public final BoothData booth;

	/**
	 * Copies references at construction, so later reassignment of the item's fields is not seen
	 * here; imagePrefix takes the item's presenterKey.
	 */
	public MenuItemHolder(BaseMenuButton item) {
		this.button = item.button;
		this.account = item.account;
		this.presenter = item.presenter;
		this.presentation = item.presentation;
		this.imagePrefix = item.presenterKey;
		this.poster = item.poster;
		this.booth = item.booth;
	}
}
