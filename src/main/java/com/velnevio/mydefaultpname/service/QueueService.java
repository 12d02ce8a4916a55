/*
 * Each start is handled on the IntentService's single worker thread, so jobs run one after another
 * in arrival order. A fresh ActionFactory per intent maps the job number to the action that
 * handles the intent.
 */
package com.velnevio.mydefaultpname.service;

import android.app.IntentService;
import android.content.Intent;

import com.velnevio.mydefaultpname.intent.actions.ActionFactory;
import com.velnevio.mydefaultpname.intent.actions.IntentAction;

/**
 * Runs queued background jobs one at a time: the int extra "serviceableExtra" names the job
 * (1 image prefetch, 2 audio download, 3 time save; see ActionFactory), the other extras are the
 * job's own.
 */
public class QueueService extends IntentService {

	public QueueService() {
		super("QueueService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		ActionFactory factory = new ActionFactory(getApplicationContext());
		IntentAction action = factory.create(intent.getIntExtra("serviceableExtra", 0));
		try {
			action.handle(intent);
		} finally {
			action.release();
			factory.release();
		}
	}
}
