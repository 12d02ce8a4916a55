/*
 * Drives TutorialActivity from an Rx stream of Long ticks. Tick n sets the progress to n + 1, so
 * tick 0 already shows one step. Completion calls advance, while an error is only logged and no
 * advance follows.
 */
package com.velnevio.mydefaultpname.tutorial;

import rx.Subscriber;
import timber.log.Timber;

/**
 * Ticks of a sponsor screen widget's timer (one every 50 ms, counted from 0): each tick fills the
 * progress bar one step; when the timer ends the screen moves to the next widget.
 */
class TutorialTimerSubscriber extends Subscriber<Long> {

	private final TutorialActivity activity;

	TutorialTimerSubscriber(TutorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNext(Long tick) {
		activity.progressBar.setProgress(tick.intValue() + 1);
	}

	@Override
	public void onCompleted() {
		activity.advance();
	}

	@Override
	public void onError(Throwable e) {
		Timber.e(e);
	}
}
