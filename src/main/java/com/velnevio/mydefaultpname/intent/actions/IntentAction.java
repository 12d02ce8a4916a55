package com.velnevio.mydefaultpname.intent.actions;

import android.content.Intent;

/**
 * An action that is returned by the {@link ActionFactory}. In order to
 * release the resources held by the instance, the {@link #release()}
 * method must be called.
 */
public interface IntentAction {

	/**
	 * Executes the action.
	 */
	void handle(Intent intent);

	/** Releases objects held by the action. */
	void release();

}
