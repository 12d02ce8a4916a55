/*
 * Plugs the task feed into ConferenceDataLoader: it builds the feed address from the event and
 * account ids, hands parsing and storage to TaskXmlHandler, and marks the load as always required.
 */
package com.velnevio.mydefaultpname.tasks;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceDataLoader;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Loads the event's task list (download type 17) and stores it with a TaskXmlHandler.
 */
public class TaskListLoader extends ConferenceDataLoader {

	public TaskListLoader(Conference conference) {
		super(conference);
	}

	@Override
	protected String getUrl() {
		return String.format("%s/app/tasks/TaskList2014-01.asp?EventID=%s&AccountID=%s&source=android",
				getBaseUrl(), getEventId(), conference.getAccount().getAccountID());
	}

	@Override
	protected DefaultHandler createHandler() {
		return new TaskXmlHandler(EventScribeApplication.getInstance(), conference);
	}

	@Override
	public boolean isRequired() {
		// Unlike PlayerLoader, this load does not depend on anything in the event's config.
		return true;
	}
}
