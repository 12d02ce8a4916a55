/*
 * SpeakerFieldPresenter calls switchPresenter on a tap to show that value's speakers.
 */
package com.velnevio.mydefaultpname.recycler;

/**
 * The screen that shows a {@link RecyclerListPresenter}'s list; a presenter moves it into a
 * sub-list through this.
 */
public interface ListCallback {

	void switchPresenter(RecyclerListPresenter<?> presenter);
}
