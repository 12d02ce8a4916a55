/*
 * Holds a toolbar title, a menu resource and two colours, and applies them in one call when the
 * options menu is created. The menu is inflated, the toolbar gets the background colour and a
 * coloured title, and every menu icon is tinted with the foreground colour.
 */
package com.velnevio.mydefaultpname.base.items;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

/**
 * A toolbar title with its options menu, in the navigation colours.
 */
public class TextItem {

	private final String text;
	private final int menuRes;
	private final int foregroundColor;
	private final int backgroundColor;

	public TextItem(String text, int menuRes, int foregroundColor, int backgroundColor) {
		this.text = text;
		this.menuRes = menuRes;
		this.foregroundColor = foregroundColor;
		this.backgroundColor = backgroundColor;
	}

	/**
	 * Inflates the menu into the options menu and colours the toolbar, its title and the menu
	 * icons.
	 */
	public void inflateMenu(Toolbar toolbar, Menu menu, MenuInflater inflater) {
		// Inflating first means the loop below also reaches the new items.
		inflater.inflate(menuRes, menu);
		toolbar.setBackground(new ColorDrawable(backgroundColor));
		toolbar.setTitle(text);
		toolbar.setTitleTextColor(foregroundColor);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			Drawable icon = item.getIcon();
			if (icon != null) {
				// mutate gives this item its own drawable state, so tinting does not change the
				// same icon drawn elsewhere. Items without an icon are left as they are.
				icon = icon.mutate();
				icon.setColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN);
				item.setIcon(icon);
			}
		}
	}
}
