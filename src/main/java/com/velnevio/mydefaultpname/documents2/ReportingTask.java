/*
 * Holds one reporting record and, when run, sends it through a new AnalyticsReporter built on the
 * application instance. Each task carries exactly one record, so every report needs its own task.
 */
package com.velnevio.mydefaultpname.documents2;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.reporting.AnalyticsReporter;
import com.velnevio.mydefaultpname.reporting.ReportingData;

/**
 * Sends one analytics record to the event's server (Navigator.submitReport runs it in the
 * background).
 */
class ReportingTask implements Runnable {

	private final ReportingData reportingData;

	ReportingTask(ReportingData reportingData) {
		this.reportingData = reportingData;
	}

	@Override
	public void run() {
		new AnalyticsReporter(EventScribeApplication.getInstance()).report(reportingData);
	}
}
