package com.velnevio.mydefaultpname.tasks;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.qrcodes.ScannedValue;
import com.velnevio.mydefaultpname.qrcodes.ScanResultHandler;

import org.greenrobot.eventbus.EventBus;

public class TaskQrHandler implements ScanResultHandler {

	@Override
	public void handle(Context context, String codeJson, Conference conference) {
		String taskID;
		int index;
		// Codes containing "shfp" take the id between the first "=" and the next "&" (or the end); for example
		// "x?shfp=1&id=42&y=2" gives "1".
		if (codeJson.contains("shfp")) {
			index = codeJson.indexOf("=");
			int end = codeJson.indexOf("&", index + 1);
			taskID = codeJson.substring(index + 1, end < 0 ? codeJson.length() : end);
		} else {
			index = codeJson.lastIndexOf("=");
			// Otherwise the id is everything after the last "="; with no "=" at all, index is -1
			// and the whole string is used.
			taskID = codeJson.substring(index + 1);
		}
		
		ScannedValue scannedValue = new ScannedValue(taskID);
		// The id is passed on as a ScannedValue through the default EventBus.
		EventBus.getDefault().post(scannedValue);
	}
	
}
