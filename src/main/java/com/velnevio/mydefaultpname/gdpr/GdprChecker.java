/*
 * Decides whether consent is needed from the account given at construction, the app's ConfigInfo
 * and the account stored in AccountDao. isRequired is the gate both methods share.
 */
package com.velnevio.mydefaultpname.gdpr;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.database.QueryParams;

/**
 * GDPR consent of a registered account (one with an account id): where the event requires its
 * terms signed, the account consents through GdprActivity (privacySigned). Accounts without an
 * id sign the terms page instead (EventHelper's next step).
 */
public class GdprChecker {

	private final AccountDetails account;
	private final AccountDao accountDao;

	public GdprChecker(AccountDetails account, AccountDao accountDao) {
		this.account = account;
		this.accountDao = accountDao;
	}

	/** A registered account whose stored consent is to be fetched from the server. */
	public boolean isRequired() {
		return account != null && StringUtils.isNotEmpty(account.getAccountID());
	}

	/** The account has to sign: the event requires it and the stored account has not signed. */
	public boolean needsToSignPrivacyAgreement() {
		ConfigInfo config = EventScribeApplication.getConfigInfo();
		// No account id, no loaded config, or an event without the signing requirement all mean no
		// prompt.
		if (!isRequired() || config == null || !config.requiresTermsConditionsSigned()) {
			return false;
		}
		QueryParams qp = new QueryParams();
		// The stored account is looked up by its event and client ids, so a consent saved by
		// GdprActivity is seen even when this object's flag is out of date.
		qp.put(AccountDetails.ACCOUNT_EVENT_ID_COL, account.getAccountEventID());
		qp.put(AccountDetails.ACCOUNT_CLIENT_ID_COL, account.getAccountClientID());
		AccountDetails stored = accountDao.findFirst(qp);
		// When nothing is stored, the in-memory account's flag decides.
		return !(stored != null ? stored : account).isPrivacySigned();
	}
}
