/*
 * Returned by ActionFactory for any unknown type, so callers can call handle and release without a
 * null check.
 */
package com.velnevio.mydefaultpname.intent.actions.impl;

import android.content.Intent;

import com.velnevio.mydefaultpname.intent.actions.IntentAction;

public class NoOpAction implements IntentAction {

	public NoOpAction() {}
	
	@Override
	public void release() {}
	
	@Override
	public void handle(Intent intent) {}

}
