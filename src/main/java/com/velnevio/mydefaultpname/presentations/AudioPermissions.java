/*
 * Wraps one account and compares its access level against the level a piece of audio asks for,
 * using EventHelper's comparison.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.utils.EventHelper;

/**
 * Whether an account may hear audio that needs a given access level ("aal").
 */
public class AudioPermissions {

	private final AccountDetails account;

	public AudioPermissions(AccountDetails account) {
		this.account = account;
	}

	public boolean allows(String audioAccessLevel) {
		// Without an account, nothing is allowed.
		return account != null && EventHelper.meetsAccessLevel(account.getAccountAccessLevel(), audioAccessLevel);
	}
}
