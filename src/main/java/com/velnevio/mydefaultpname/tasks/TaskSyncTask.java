/*
 * Queues image downloads for tasks: the logo of every stored task of the conference's event, plus
 * the event's task logo when its config carries a non-empty one.
 */
package com.velnevio.mydefaultpname.tasks;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.network.NetworkCallback;
import com.velnevio.mydefaultpname.network.NetworkTask;

import java.util.List;

public class TaskSyncTask extends NetworkTask {

	public TaskSyncTask(NetworkCallback callback, Conference conference) {
		super(callback, conference);
	}

	@Override
	public void queueDownloads() {
		BaseDao<TaskData, String> dao = new TaskDao(EventScribeApplication.getInstance());
		QueryParams qp = new QueryParams();
		qp.put("appEventID", conference.getEventId());
		// Reads tasks from the local database, so only tasks already saved for this event
		// contribute logos.
		List<TaskData> datas = dao.query(qp);
		for (TaskData data : datas) {
			addUrl(data.getLogo());
		}
		
		// The event JSON may be absent; then only the task logos are queued.
		EventJson json = conference.getConfig().getEventJson();
		if (json != null) {
			String imageName = json.getTaskLogoUri();
			if (StringUtils.isNotEmpty(imageName)) {
				addUrl(imageName);
			}
		}
	}
	
}
