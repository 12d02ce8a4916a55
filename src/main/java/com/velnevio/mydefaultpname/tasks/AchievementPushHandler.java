/*
 * Posts one queued achievement: the sync data's post string is split into six fields, sent as
 * named form parameters to the tasks endpoint under the given location, and the post result is
 * returned.
 */
package com.velnevio.mydefaultpname.tasks;

import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHandler;
import com.velnevio.mydefaultpname.utils.HttpPoster;

import java.util.HashMap;

public class AchievementPushHandler implements SyncHandler {

	@Override
	public boolean sync(SyncData data, String location) {
		// Fewer than six "@@@" parts throw ArrayIndexOutOfBoundsException.
		String[] dataFields = data.getPostData().split("@@@");
		HashMap<String,String> postData = new HashMap<String,String>();
		
		// Build up the dataMap using postData
		postData.put("accountID", dataFields[0]);
		postData.put("eventID", dataFields[1]);
		postData.put("clientID", dataFields[2]);
		postData.put("taskID", dataFields[3]);
		postData.put("answer", dataFields[4]);
		postData.put("status", dataFields[5]);
		
		String act = String.format("%s/app/tasks/AchievementPush2014-01.asp?source=android", location);
		return HttpPoster.post(act, postData);
	}
	
}
