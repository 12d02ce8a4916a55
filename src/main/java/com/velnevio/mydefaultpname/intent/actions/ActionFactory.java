package com.velnevio.mydefaultpname.intent.actions;

import android.content.Context;

import com.velnevio.mydefaultpname.intent.actions.impl.AudioDownloadAction;
import com.velnevio.mydefaultpname.intent.actions.impl.ImagePrefetchAction;
import com.velnevio.mydefaultpname.intent.actions.impl.NoOpAction;
import com.velnevio.mydefaultpname.intent.actions.impl.TimeSaveAction;

/**
 * Creates the appropriate {@link IntentAction} subclass based on the type.
 */
public class ActionFactory {
	
	Context context = null;
	
	public ActionFactory(Context context) {
		// Keeps the application context rather than the caller's, so a factory outliving an
		// activity does not hold that activity.
		this.context = context.getApplicationContext();
	}
	
	public void release() {
		context = null;
	}

	/**
	 * @param type
	 *            The type of intent action to return.
	 * @return The appropriate implementation based on the given type.
	 */
	public IntentAction create(int type) {

		// Types 1, 2 and 3 map to concrete actions; any other value yields a NoOpAction, so
		// unknown types are silently ignored.
		switch (type) {
		case 1: // image prefetch
			return new ImagePrefetchAction(context);
		case 2: // audio download
			return new AudioDownloadAction(context);
		case 3: // time save
			return new TimeSaveAction(context);
		default:
			return new NoOpAction();
		}
	}

}
