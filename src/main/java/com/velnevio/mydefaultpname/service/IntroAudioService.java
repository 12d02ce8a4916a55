/*
 * Started service holding at most one MediaPlayer. onStartCommand creates the player and prepares
 * it asynchronously, onPrepared starts playback, and completion or error calls stopSelf, whose
 * onDestroy releases the player. The player field doubles as the already-playing flag.
 */
package com.velnevio.mydefaultpname.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import timber.log.Timber;

/**
 * Plays the event's intro audio (ConfigInfo.audioIntro, a URL) once, when started with the extra
 * "playMe"; the service stops itself when the audio ends or fails.
 */
public class IntroAudioService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private MediaPlayer player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        if (intent == null || !intent.hasExtra("playMe") || player != null
                || config == null || StringUtils.isEmpty(config.getAudioIntro())) {
            // A start while audio is already playing is ignored without stopping the service;
            // stopSelf(startId) stops the service only when this is the latest start request.
            if (player == null) {
                stopSelf(startId);
            }
            // START_NOT_STICKY: if the process is killed, the service is not restarted, so the
            // audio is not replayed.
            return START_NOT_STICKY;
        }
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(config.getAudioIntro().trim());
            player.prepareAsync();
        } catch (Exception e) {
            Timber.e(e, "intro audio failed");
            // setDataSource or prepareAsync can throw on a bad URL or a bad player state; stopping
            // makes onDestroy release the half-set-up player.
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopSelf();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopSelf();
        // Returning true marks the error as handled, so onCompletion is not also called.
        return true;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
