/*
 * Network callback that saves the conference's FAQ file into the public Downloads directory.
 * isRequired checks that the config's FAQ value is non-empty and a URL. execute queues a
 * background download only when no file of that name exists yet and storage permissions are
 * granted. It returns true whether or not a download was queued.
 */
package com.velnevio.mydefaultpname.config;

import android.os.Environment;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.executor.BackgroundExecutors;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.network.NetworkCallback;
import com.velnevio.mydefaultpname.permissions.StoragePermissionRequest;

import java.io.File;

public class FaqDownloadTask implements NetworkCallback {

	private Conference conference;

	public FaqDownloadTask(Conference conference) {
		this.conference = conference;
	}

	@Override
	public boolean execute() {
		final String faq = conference.getConfig().getFaq();
		final File faqDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		// The local name is derived from the FAQ value, so an existing file with that name stops
		// any later download.
		final File faqFile = new File(faqDir, StringUtils.getFileName(faq));
		// Download in the background only if the file is missing and storage access is granted.
		if (!faqFile.exists() && StringUtils.hasPermissions(EventScribeApplication.getInstance(), StoragePermissionRequest.STORAGE_PERMISSIONS)) {
			BackgroundExecutors.executor.execute(new Runnable() {
				@Override
				public void run() {
					FileDownloader.download(faq, faqFile.getAbsolutePath());
				}
			});
		}
		return true;
	}

	@Override
	public boolean isRequired() {
		String faq = conference.getConfig().getFaq();
		return StringUtils.isNotEmpty(faq)
				&& StringUtils.isUrl(faq);
	}
}
