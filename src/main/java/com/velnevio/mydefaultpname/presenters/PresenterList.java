/*
 * Holds the ordered presenters of one presentation and hands each out wrapped as a Presenter for
 * the conference it was built with.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.conference.Conference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The presenters of one presentation, in presenter order.
 */
public class PresenterList implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<PresenterData> presenters;
	private final Conference conference;

	public PresenterList(List<PresenterData> presenters, Conference conference) {
		// Keeps the given list itself; only getPresenters copies.
		this.presenters = presenters;
		this.conference = conference;
	}

	public int size() {
		return presenters.size();
	}

	public Presenter get(int index) {
		// Builds a new Presenter wrapper on every call, so two calls for one index return
		// different objects.
		return new Presenter(presenters.get(index), conference);
	}

	public List<PresenterData> getPresenters() {
		// A copy, so callers can change it without changing this list.
		return new ArrayList<PresenterData>(presenters);
	}
}
