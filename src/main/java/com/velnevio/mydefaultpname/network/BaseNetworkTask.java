/*
 * Base for event downloads that holds the conference for subclasses, which supply isRequired and
 * execute from NetworkCallback.
 */
package com.velnevio.mydefaultpname.network;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * A download of one event's data: the subclass says when it is due (isRequired) and runs it
 * (execute).
 */
public abstract class BaseNetworkTask implements NetworkCallback {

	protected Conference conference;

	public BaseNetworkTask(Conference conference) {
		this.conference = conference;
	}
}
