/*
 * Maps a FragmentType to a new fragment instance and attaches the caller's arguments.
 * CATEGORY_LIST gets ExhibitorListFragment and EXHIBITOR_LIST gets ExhibitorListFragment2.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.os.Bundle;

import com.velnevio.mydefaultpname.base.BaseFragment;
import com.velnevio.mydefaultpname.booths.ui.BoothMapFragment;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorDisplayFragment;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorListFragment;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorListFragment2;
import com.velnevio.mydefaultpname.booths.ui.HubFragment;

/**
 * The fragment of each FragmentType, with its arguments. The category list is the booth list that
 * reads "categoryArg" and can list the categories themselves.
 */
public final class FragmentFactory {

	private FragmentFactory() {
	}

	public static BaseFragment create(FragmentType type, Bundle args) {
		BaseFragment fragment;
		switch (type) {
			case EXHIBITOR_HUB:
				fragment = new HubFragment();
				break;
			case EXHIBITOR_MAP:
				fragment = new BoothMapFragment();
				break;
			case EXHIBITOR_DISPLAY:
				fragment = new ExhibitorDisplayFragment();
				break;
			case CATEGORY_LIST:
				fragment = new ExhibitorListFragment();
				break;
			case EXHIBITOR_LIST:
				fragment = new ExhibitorListFragment2();
				break;
			// NAVIGATION_FRAG has no case, so asking for it throws here; a null type fails
			// earlier, at the switch, with a NullPointerException.
			default:
				throw new IllegalArgumentException("No fragment for " + type);
		}
		// A null bundle leaves the fragment without arguments.
		fragment.setArguments(args);
		return fragment;
	}
}
