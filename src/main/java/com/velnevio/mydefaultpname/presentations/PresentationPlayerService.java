/*
 * Keeps one MediaPlayer at a time for the current presentation. loadedSlide, prepared and
 * playWhenPrepared describe that player and are reset together by releasePlayer. load always
 * releases first, and onPrepared ignores any player that is no longer current. A play request that
 * arrives before preparation is remembered and honoured in onPrepared. All handlers run on the
 * main thread.
 */
package com.velnevio.mydefaultpname.presentations;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.slots.EmptyPresentation;
import com.velnevio.mydefaultpname.presentations.slots.EmptyPresentationList;
import com.velnevio.mydefaultpname.presentations.slots.LargeSlot;
import com.velnevio.mydefaultpname.presentations.slots.PairSlot;
import com.velnevio.mydefaultpname.presentations.slots.SingleSlot;
import com.velnevio.mydefaultpname.presentations.slots.SlideLoadEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

import timber.log.Timber;

/**
 * Plays the per-slide audio of one presentation (extras "presentationIdExtra", "eventIdExtra"),
 * driven by the slide show over the EventBus:
 * SlideLoadEvent picks the slide set (original or updated); LargeSlot (0-based slide index) loads
 * that slide's audio and stops what was playing; PairSlot plays the loaded slide (when none is
 * loaded, the slide of its 1-based number); EmptyPresentationList pauses; EmptyPresentation stops
 * the service. When playback starts a SingleSlot is posted, when it ends a FullSlot (through
 * PresentationCompletionListener) with the slide's 0-based index. The audio comes from the app's
 * files directory when downloaded, else from the slide server.
 */
public class PresentationPlayerService extends Service implements MediaPlayer.OnPreparedListener {

	private Presentation presentation;
	private boolean updatedSlides;
	private MediaPlayer player;
	/** 0-based index of the slide whose audio is loaded, -1 for none. */
	private int loadedSlide = -1;
	private boolean prepared;
	private boolean playWhenPrepared;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			Conference conference = Conference.getConference(intent.getStringExtra("eventIdExtra"));
			String presentationId = intent.getStringExtra("presentationIdExtra");
			Presentation started = conference == null || presentationId == null ? null
					: new PresentationManager(getApplicationContext(), conference).getPresentation(presentationId);
			// Only a different presentation resets playback; a repeated start for the same id
			// keeps the loaded slide and its state.
			if (started != null && (presentation == null || !presentation.getId().equals(started.getId()))) {
				releasePlayer();
				presentation = started;
				// The updated slide set is chosen when the original set has no audio.
				updatedSlides = !presentation.hasAudio(false, presentation.getPresentationData());
			}
		}
		// Without a presentation, from this intent or an earlier one, the service stops itself.
		if (presentation == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// Repeated start commands must not register twice, because EventBus throws on a second
		// registration of the same subscriber.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return START_NOT_STICKY;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SlideLoadEvent event) {
		// Switching slide sets drops the loaded audio, since its file belongs to the other set.
		releasePlayer();
		updatedSlides = event.isUpdatedSlides();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LargeSlot event) {
		load(event.getValue());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PairSlot event) {
		// PairSlot numbers are 1-based: with nothing loaded, PairSlot 3 loads index 2, which is
		// the audio of slide 3.
		if (loadedSlide == -1) {
			load(event.getValue() - 1);
		}
		// player is still null when the load failed or there is no presentation.
		if (player == null) {
			return;
		}
		if (prepared) {
			start();
		} else {
			// Not prepared yet, so onPrepared starts playback once preparation finishes.
			playWhenPrepared = true;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EmptyPresentationList event) {
		// Clearing the request also keeps a pending prepare from starting playback.
		playWhenPrepared = false;
		if (player != null && prepared && player.isPlaying()) {
			player.pause();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EmptyPresentation event) {
		stopSelf();
	}

	/** Loads the audio of a slide (0-based), stopping and dropping the one loaded before. */
	private void load(int slideIndex) {
		releasePlayer();
		if (presentation == null || slideIndex < 0) {
			return;
		}
		// Audio files are named by 1-based slide number, hence slideIndex + 1.
		File file = new File(getFilesDir(), presentation.getAudioFilename(slideIndex + 1, updatedSlides));
		// A downloaded file in the files directory wins; otherwise the audio streams from its URL.
		String source = file.exists() ? file.getAbsolutePath()
				: presentation.getAudioFileURL(slideIndex + 1, updatedSlides);
		MediaPlayer mp = new MediaPlayer();
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mp.setOnPreparedListener(this);
		mp.setOnCompletionListener(new PresentationCompletionListener(slideIndex));
		mp.setOnErrorListener(PlayerErrorListener.instance);
		mp.setOnInfoListener(PlayerInfoListener.instance);
		try {
			mp.setDataSource(source);
			mp.prepareAsync();
		} catch (Exception e) {
			Timber.e(e, "slide audio failed: %s", source);
			mp.release();
			return;
		}
		// The new player becomes current only after prepareAsync was accepted.
		player = mp;
		loadedSlide = slideIndex;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Callbacks from any player other than the current one are ignored.
		if (mp != player) {
			return;
		}
		prepared = true;
		if (playWhenPrepared) {
			start();
		}
	}

	private void start() {
		playWhenPrepared = false;
		player.start();
		// SingleSlot carries the 0-based index of the slide now playing.
		EventBus.getDefault().post(new SingleSlot(loadedSlide));
	}

	private void releasePlayer() {
		if (player != null) {
			player.release();
			player = null;
		}
		// All per-player state resets, even when no player existed.
		loadedSlide = -1;
		prepared = false;
		playWhenPrepared = false;
	}

	@Override
	public void onDestroy() {
		// Unregisters before releasing, so no handler runs against a player being torn down.
		EventBus.getDefault().unregister(this);
		releasePlayer();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
