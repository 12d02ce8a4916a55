/*
 * Runs when the download progress dialog is cancelled: it puts the activity's requested
 * orientation back and cancels the current download task, if there is one.
 */
package com.velnevio.mydefaultpname;

import android.content.DialogInterface;
import android.os.AsyncTask;

class CancelDownloadListener implements DialogInterface.OnCancelListener
{
	final ImageDownloaderActivity activity;

	CancelDownloadListener(ImageDownloaderActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dif)
	{
		//if the user cancels, restore the orientation
		ImageDownloaderActivity.restoreOrientation(activity);
		
		//cancel tasks
		AsyncTask task = activity.downloadTask;
		if(task != null)
		{
			// Passing true lets the task's running thread be interrupted. A null task means
			// nothing was started, so only the orientation is restored.
			task.cancel(true);
		}
	}
}
