package com.velnevio.mydefaultpname.todos;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceDataLoader;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Loads the event's to-dos (download type 29) with a TodoXmlHandler. Always due: TodoIntentService
 * posts its status only when the download is still required after it ran.
 */
public class TodoLoader extends ConferenceDataLoader {

	public TodoLoader(Conference conference) {
		super(conference);
	}

	@Override
	protected String getUrl() {
		return String.format("%s/app/todos/TodoDocking2018-01.asp?EventID=%s&AccountID=%s&source=android",
				getBaseUrl(), getEventId(), conference.getAccount().getAccountID());
	}

	@Override
	protected DefaultHandler createHandler() {
		return new TodoXmlHandler(EventScribeApplication.getInstance(), conference);
	}

	@Override
	public boolean isRequired() {
		// No stored state is consulted, so every run downloads the to-dos again.
		return true;
	}
}
