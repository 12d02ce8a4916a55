/*
 * Singleton MediaPlayer info listener. It returns false for every info or warning event, which
 * marks each one as not handled.
 */
package com.velnevio.mydefaultpname.presentations;

import android.media.MediaPlayer;

public final class PlayerInfoListener implements MediaPlayer.OnInfoListener {
	
	public static final PlayerInfoListener instance = new PlayerInfoListener();
	
	private PlayerInfoListener() { }
	@Override
	public final boolean onInfo(MediaPlayer arg0, int arg1, int arg2) {
		return false;
	}
	
}
