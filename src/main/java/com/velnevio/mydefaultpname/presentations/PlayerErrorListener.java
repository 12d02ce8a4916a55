/*
 * Singleton MediaPlayer error listener that handles nothing. onError returns false, so the
 * player's completion listener still fires.
 */
package com.velnevio.mydefaultpname.presentations;

import android.media.MediaPlayer;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
	
	public static final PlayerErrorListener instance = new PlayerErrorListener();
	
	private PlayerErrorListener() { }
	@Override
	public final boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		return false;
	}
	
}
