/*
 * Runs one internet reachability check through OldDownloader and reports the outcome on the
 * default EventBus as either InternetAccessibleEvent or NoInternetEvent. The work succeeds even
 * when there is no internet. Only an exception thrown during the check or the posting is logged
 * and turns the result into failure.
 */
package com.velnevio.mydefaultpname.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.event.InternetAccessibleEvent
import com.velnevio.mydefaultpname.event.NoInternetEvent
import com.velnevio.mydefaultpname.network.OldDownloader
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class CheckInternetWorkService(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = try {

        if (OldDownloader.checkInternet()) {
            EventBus.getDefault().post(InternetAccessibleEvent())
        } else {
            EventBus.getDefault().post(NoInternetEvent())
        }

        Result.success()
    } catch (e: Exception) {
        Timber.e(e, "Error")
        Result.failure()
    }
}
