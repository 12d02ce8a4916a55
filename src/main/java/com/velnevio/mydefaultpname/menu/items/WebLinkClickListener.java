/*
 * Opens a web page chosen from a menu item holder's data when clicked. A button web link comes
 * first unless the account role is "7", and it is personalised through AccountLinkBuilder with the
 * most specific object available. After that come the booth's company website, then the
 * presenter's two social websites, and finally a toast saying no site exists.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.view.View;

import com.velnevio.mydefaultpname.account.AccountLinkBuilder;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.nagc2018.R;

public final class WebLinkClickListener implements View.OnClickListener {
	public final MenuItemHolder menuItem;

	public WebLinkClickListener(MenuItemHolder menuItem) {
		super();
		this.menuItem = menuItem;
	}

	public final void onClick(View v) {
		
		// menuItem.account must be non-null whenever the button has a web link, since its role is
		// read here.
		if (menuItem.button != null && StringUtils.isNotEmpty(menuItem.button.getWebLink()) && !"7".equals(menuItem.account.getRole())) {
			
			String link;
			// The link builder is chosen from presenter, presentation, imagePrefix, poster, then
			// the account alone; the poster form is the only one that takes no account.
			if (menuItem.presenter != null) {
				link = new AccountLinkBuilder(menuItem.account, menuItem.button.getWebLink(), menuItem.presenter).build();
			} else if (menuItem.presentation != null) {
				link = new AccountLinkBuilder(menuItem.account, menuItem.button.getWebLink(), menuItem.presentation).build();
			} else if (menuItem.imagePrefix != null) {
				link = new AccountLinkBuilder(menuItem.account, menuItem.button.getWebLink(), menuItem.imagePrefix).build();
			} else if (menuItem.poster != null) {
				link = new AccountLinkBuilder(menuItem.button.getWebLink(), menuItem.poster).build();
			} else {
				link = new AccountLinkBuilder(menuItem.account, menuItem.button.getWebLink()).build();
			}
			// A booth replaces whichever link was just built with its own link, derived from the
			// web link and the account's id and key.
			if (menuItem.booth != null) {
				link = menuItem.booth.getBoothARSLinks(menuItem.button.getWebLink(), menuItem.account.getAccountID(), menuItem.account.getAccountKey());
			}
			// External links open outside the app; the rest go to openLinkOrPdf.
			if (menuItem.button.isExternalLink()) {
				Navigator.openUrlExternal(v.getContext(), link);
			} else {
				Navigator.openLinkOrPdf(v.getContext(), link);
			}
		} else if (menuItem.booth != null && StringUtils.isNotEmpty(menuItem.booth.getCompanyWebsite())) {
			Navigator.openUrlExternal(v.getContext(), menuItem.booth.getCompanyWebsite());
		} else if (menuItem.presenter != null) {
			if (StringUtils.isNotEmpty(menuItem.presenter.getSocialWebsite())) {
				Navigator.openUrlExternal(v.getContext(), menuItem.presenter.getSocialWebsite());
			} else if (StringUtils.isNotEmpty(menuItem.presenter.getSocialWebsite2())) {
				Navigator.openUrlExternal(v.getContext(), menuItem.presenter.getSocialWebsite2());
			} else {
				StringUtils.showToast(v.getContext(), v.getContext().getString(R.string.no_website_available_for_person));
			}
		} else {
			StringUtils.showToast(v.getContext(), v.getContext().getString(R.string.no_website_available));
		}
	}
}
