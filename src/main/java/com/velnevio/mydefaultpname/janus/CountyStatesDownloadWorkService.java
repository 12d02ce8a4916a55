/*
 * Runs as a WorkManager job that wires CountryDataTask to a repository over LocationDataSource,
 * then reports the job's outcome.
 */
package com.velnevio.mydefaultpname.janus;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.velnevio.mydefaultpname.ProfileLocations.CountryRepository;
import com.velnevio.mydefaultpname.ProfileLocations.LocationDataSource;

/**
 * Loads the countries and states of the profile pickers from the bundled asset into the database.
 */
public class CountyStatesDownloadWorkService extends Worker {

	public CountyStatesDownloadWorkService(@NonNull Context context, @NonNull WorkerParameters params) {
		super(context, params);
	}

	@NonNull
	@Override
	public Result doWork() {
		CountryDataTask task = new CountryDataTask(
				new CountryRepository(new LocationDataSource(getApplicationContext())));
		// No work needed counts as success. Only a required import whose execute returns false
		// gives failure, which WorkManager does not retry.
		if (task.isRequired() && !task.execute()) {
			return Result.failure();
		}
		return Result.success();
	}
}
