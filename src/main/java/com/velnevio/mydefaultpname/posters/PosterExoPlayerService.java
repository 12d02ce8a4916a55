/*
 * Each start command resets the service to one audio file and one caption file: it releases the
 * previous player, loads the captions on a background thread and prepares the player
 * asynchronously. Play requests that arrive before preparation finishes are remembered and carried
 * out in the prepared listener. While audio plays, a ticker on the main looper posts the cues
 * active at the current position every 250 ms. Finished caption loads hand their cues to the main
 * looper, and a load is dropped if a newer start command has changed the caption URL in the
 * meantime.
 */
package com.velnevio.mydefaultpname.posters;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.event.CaptionsEvent;
import com.velnevio.mydefaultpname.posters.events.AudioLoadedEvent;
import com.velnevio.mydefaultpname.posters.events.AudioPlayingEvent;
import com.velnevio.mydefaultpname.posters.events.AudioStoppedEvent;
import com.velnevio.mydefaultpname.posters.events.LoadAudioEvent;
import com.velnevio.mydefaultpname.posters.events.PauseAudioEvent;
import com.velnevio.mydefaultpname.posters.events.PlayAudioEvent;
import com.velnevio.mydefaultpname.posters.placeholders.PosterClosedEvent;
import com.google.android.exoplayer2.text.Cue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays one poster's audio ("localMp3UriExtra") and posts its captions ("networkVTTUriExtra",
 * WebVTT) while it plays. Driven over EventBus: LoadAudioEvent loads and starts, PlayAudioEvent
 * and PauseAudioEvent play and pause, PosterClosedEvent stops the service. It answers with
 * AudioLoadedEvent, AudioPlayingEvent, AudioStoppedEvent and CaptionsEvent.
 */
public class PosterExoPlayerService extends Service {

	/**
	 * Group 1 is the start and group 2 the end time of a cue; an hours field is optional, so
	 * "01:02.500 --> 01:05.000" and "1:01:02.500 --> 1:01:05.000" both match, and find() also
	 * accepts settings after the end time.
	 */
	private static final Pattern CUE_TIMING = Pattern.compile(
			"((?:\\d+:)?\\d+:\\d+\\.\\d+)\\s+-->\\s+((?:\\d+:)?\\d+:\\d+\\.\\d+)");

	/**
	 * Bound to the main looper, so the ticker and the hand-over of loaded cues both run on the
	 * main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MediaPlayer player = null;
	private boolean prepared = false;
	/**
	 * Set when play is asked for before the player is prepared; the prepared listener reads it,
	 * and pausing or releasing clears it.
	 */
	private boolean playWhenPrepared = false;
	/**
	 * Kept index for index with cueTexts; each entry is {startMs, endMs}, and the lists are
	 * replaced on the main looper only.
	 */
	private final List<long[]> cueTimes = new ArrayList<>();
	private final List<String> cueTexts = new ArrayList<>();
	/**
	 * The caption URL of the latest start command; loadCaptions compares against it to discard
	 * results from an earlier command.
	 */
	private String captionsUrl = null;

	private final Runnable captionTicker = new Runnable() {
		@Override
		public void run() {
			// The ticker reschedules itself only while audio is actually playing, so a pause or
			// the end of playback stops the loop without anything else having to cancel it.
			if (player != null && prepared && player.isPlaying()) {
				postCaptions(player.getCurrentPosition());
				handler.postDelayed(this, 250);
			}
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Guarded because every start command passes through here, and registering the same
		// subscriber twice would be rejected.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		if (intent != null) {
			// Drops any earlier player and cancels its ticker before new sources are read, so one
			// service only ever plays one file.
			release();
			String audio = intent.getStringExtra("localMp3UriExtra");
			final String captions = intent.getStringExtra("networkVTTUriExtra");
			captionsUrl = captions;
			cueTimes.clear();
			cueTexts.clear();
			if (StringUtils.isNotEmpty(captions)) {
				// The network read runs off the main thread; its result comes back through the
				// handler.
				new Thread(() -> loadCaptions(captions)).start();
			}
			if (StringUtils.isNotEmpty(audio)) {
				prepare(audio);
			}
		}
		// The service is not recreated after the process is killed; a fresh start command has to
		// supply the files again.
		return START_NOT_STICKY;
	}

	private void prepare(String audio) {
		player = new MediaPlayer();
		try {
			player.setDataSource(this, Uri.parse(audio));
			// The prepared callback posts AudioLoadedEvent first and then starts playback only if
			// a play request arrived while preparing.
			player.setOnPreparedListener(mp -> {
				prepared = true;
				EventBus.getDefault().post(new AudioLoadedEvent());
				if (playWhenPrepared) {
					play();
				}
			});
			// At the end of playback, posting an empty cue list clears any caption still on
			// screen.
			player.setOnCompletionListener(mp -> {
				handler.removeCallbacks(captionTicker);
				EventBus.getDefault().post(new CaptionsEvent(new ArrayList<>()));
				EventBus.getDefault().post(new AudioStoppedEvent());
			});
			// Preparation is asynchronous; until the listener runs, prepared stays false and
			// play() only records the request.
			player.prepareAsync();
		} catch (Exception e) {
			timber.log.Timber.e(e);
			// A failed data source leaves no player behind, so later play requests just set
			// playWhenPrepared.
			release();
		}
	}

	/** Reads the WebVTT cues: a timing line "start --> end" followed by the cue's text lines. */
	private void loadCaptions(String vtt) {
		List<long[]> times = new ArrayList<>();
		List<String> texts = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(vtt).openStream(), "UTF-8"))) {
			String line;
			// Null while outside a cue, so header lines and lines before the first timing line are
			// skipped. For example, "00:01.000 --> 00:04.500", "Hello", "world" and a blank line
			// give the cue {1000, 4500} with the text "Hello\nworld".
			long[] timing = null;
			StringBuilder text = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				Matcher m = CUE_TIMING.matcher(line);
				if (m.find()) {
					timing = new long[] {parseTime(m.group(1)), parseTime(m.group(2))};
					text.setLength(0);
				} else if (line.trim().isEmpty()) {
					if (timing != null) {
						times.add(timing);
						texts.add(text.toString());
					}
					timing = null;
				} else if (timing != null) {
					text.append(text.length() > 0 ? "\n" : "").append(line);
				}
			}
			// Keeps a final cue that has no blank line after it.
			if (timing != null) {
				times.add(timing);
				texts.add(text.toString());
			}
		} catch (Exception e) {
			// On a read or parse error the cues completed so far are still handed over below, and
			// the unfinished cue is lost.
			timber.log.Timber.e(e);
		}
		// The lists are replaced on the main thread, where postCaptions reads them.
		handler.post(() -> {
			if (!vtt.equals(captionsUrl)) {
				return;
			}
			cueTimes.clear();
			cueTimes.addAll(times);
			cueTexts.clear();
			cueTexts.addAll(texts);
		});
	}

	/** "mm:ss.ttt" or "hh:mm:ss.ttt" in milliseconds. */
	private static long parseTime(String time) {
		// Every field but the last is folded in base 60. For "1:02:03.500" the folded value is 1 ×
		// 60 + 2 = 62 minutes, and 62 × 60000 + round(3.5 × 1000) gives 3,723,500 ms; "02:03.500"
		// gives 123,500 ms.
		String[] parts = time.split(":");
		long ms = 0;
		for (int i = 0; i < parts.length - 1; i++) {
			ms = ms * 60 + Long.parseLong(parts[i]);
		}
		return ms * 60000 + Math.round(Double.parseDouble(parts[parts.length - 1]) * 1000);
	}

	private void postCaptions(long position) {
		List<Cue> cues = new ArrayList<>();
		for (int i = 0; i < cueTimes.size(); i++) {
			// The start is inclusive and the end exclusive, so back-to-back cues never overlap at
			// the boundary. Every cue that covers the position is sent, and an empty list is sent
			// when none does, which clears the captions.
			if (position >= cueTimes.get(i)[0] && position < cueTimes.get(i)[1]) {
				cues.add(new Cue.Builder().setText(cueTexts.get(i)).build());
			}
		}
		EventBus.getDefault().post(new CaptionsEvent(cues));
	}

	private void play() {
		if (player != null && prepared) {
			player.start();
			EventBus.getDefault().post(new AudioPlayingEvent());
			// Removing the ticker before posting it keeps a repeated play request from starting a
			// second ticker.
			handler.removeCallbacks(captionTicker);
			handler.post(captionTicker);
		} else {
			playWhenPrepared = true;
		}
	}

	/**
	 * Loading already happened in onStartCommand, so this event only asks for playback.
	 */
	@Subscribe
	public void onEvent(LoadAudioEvent event) {
		play();
	}

	@Subscribe
	public void onEvent(PlayAudioEvent event) {
		play();
	}

	@Subscribe
	public void onEvent(PauseAudioEvent event) {
		// Cancels a play request that is still waiting for preparation, so the audio does not
		// start once it is prepared.
		playWhenPrepared = false;
		if (player != null && prepared && player.isPlaying()) {
			player.pause();
		}
		handler.removeCallbacks(captionTicker);
		// Posted even when nothing was playing, so listeners can reset their state on any pause
		// request.
		EventBus.getDefault().post(new AudioStoppedEvent());
	}

	@Subscribe
	public void onEvent(PosterClosedEvent event) {
		// stopSelf leads to onDestroy, which unregisters the service and releases the player.
		stopSelf();
	}

	private void release() {
		handler.removeCallbacks(captionTicker);
		if (player != null) {
			player.release();
			player = null;
		}
		prepared = false;
		playWhenPrepared = false;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		release();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
