/*
 * Singleton MediaPlayer error listener. Returning false leaves the error unhandled, so the player
 * goes on to call its completion listener.
 */
package com.velnevio.mydefaultpname.presentations;

import android.media.MediaPlayer;

public final class PlayerErrorIgnoreListener implements MediaPlayer.OnErrorListener {
	
	public static final PlayerErrorIgnoreListener instance = new PlayerErrorIgnoreListener();
	
	private PlayerErrorIgnoreListener() { }
	@Override
	public final boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		return false;
	}
	
}
