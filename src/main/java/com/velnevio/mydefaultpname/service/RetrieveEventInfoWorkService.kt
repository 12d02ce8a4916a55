/*
 * Runs as a foreground WorkManager job on the IO dispatcher for the event id given as
 * "conferenceIdExtra". It posts a ConfigChangedEvent when the config features allow it and starts
 * data retrieval for each listed type. doWork stores eventId and conference in fields that the
 * helpers read, so they are valid only after it has set them. When the network is unavailable or
 * no config is stored, the job waits 20 seconds and enqueues the same work again.
 * NullPointerExceptions from missing records are caught around each step, so one failing type does
 * not stop the remaining ones.
 */
package com.velnevio.mydefaultpname.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.database.DatabaseHelper
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoRepository
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.documents2.Navigator
import com.velnevio.mydefaultpname.event.ConfigChangedEvent
import com.velnevio.mydefaultpname.network.ConferenceFeatures
import com.velnevio.mydefaultpname.utils.NetworkUtils
import com.velnevio.nagc2018.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class RetrieveEventInfoWorkService(private val context: Context,
                                   workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    /**
     * Both fields are set at the start of doWork; loadAppInfo, loadConfigInfo, logNullState and
     * tryAgain all read them.
     */
    private var eventId: String? = null
    private var conference: Conference? = null
    /**
     * App info is looked up by "eventID", while config info is looked up by "appEventID".
     */
    private fun loadAppInfo(): AppInfo? {
        val appInfoDau = AppInfoDao(applicationContext)
        val params = QueryParams()
        params.put("eventID", eventId)
        return appInfoDau.findFirst(params)
    }

    private fun loadConfigInfo(): ConfigInfo? {
        val configInfoRepository = ConfigInfoRepository(applicationContext)
        val params = QueryParams()
        params.put("appEventID", eventId)
        return configInfoRepository.findFirst(params)
    }

    private fun logNullState(e1: NullPointerException) {
        val failureMessage = StringBuilder()
        failureMessage.append("Event ID: $eventId \n")
        failureMessage.append(e1.message)
        failureMessage.append("\n")
        failureMessage.append("conference is null: ")
        failureMessage.append(conference == null)
        failureMessage.append("\n")
        conference?.let {
            failureMessage.append("config info is null: ")
            failureMessage.append(it.config == null)
            failureMessage.append("\n")
            failureMessage.append("account is null: ")
            failureMessage.append(it.account == null)
            failureMessage.append("\n")
            failureMessage.append("settings is null: ")
            failureMessage.append(it.settings)
            failureMessage.append("\n")
            failureMessage.append("app is null: ")
            failureMessage.append(it.app == null)
        }
    }

    /**
     * Waits 20 seconds and then enqueues fresh work for the same event. Both paths dereference
     * conference with !!, so a missing conference throws here, and doWork turns that into failure.
     */
    private suspend fun tryAgain() {
        try {
            delay(20000)
            Navigator.enqueueEventInfoWork(applicationContext, conference!!.eventId)
        } catch (e: InterruptedException) {
            Navigator.enqueueEventInfoWork(applicationContext, conference!!.eventId)
        }
    }

    private fun createForegroundInfo(): ForegroundInfo {
        val channelId = "com.velnevio.nagc2018"
        val channelName = "Syncing..."
        // Notification channels exist only from API 26, so the channel is created only there, with
        // sound and vibration turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            mChannel.lightColor = Color.BLUE
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            mChannel.enableVibration(false)
            mChannel.setSound(null, null)
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
        val notification = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_cloud_download)
                .setContentTitle(channelName)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setOngoing(true)
                .build()
        // The fixed id 1 means each run shows the same ongoing notification rather than stacking
        // new ones.
        return ForegroundInfo(1, notification)
    }

    /**
     * withContext moves the database and network calls off the calling thread for the whole job.
     */
    override suspend fun doWork() = withContext(Dispatchers.IO) {
        try {
            // The job is made foreground before eventId is read and before the download starts.
            setForeground(createForegroundInfo())
            eventId = inputData.getString("conferenceIdExtra")
            conference = Conference.getConference(eventId)
            download()
            Result.success()
        } catch (e: Exception) {
            Timber.e(e, "Error")
            Result.failure()
        }
    }

    private suspend fun download() {
        if (NetworkUtils.isNetworkAvailable(applicationContext)) {
            // The database is prepared before any DAO or repository reads below.
            DatabaseHelper.prepareDatabase(applicationContext)
            val types = intArrayOf(
                32, 6, 1, 12, 26, 20, 3, 4, 5, 2, 14, 17, 19, 9, 21, 18, 16,
                15, 22, 30, 25, 24, 27, 28
            )
            val conferenceFeatures = ConferenceFeatures(conference)
            try {
                if (conferenceFeatures.isFeatureEnabled(8)) {
                    // A missing config throws a NullPointerException at the !!, which is caught
                    // below so the retrieval loop still runs. For home screen versions above 1,
                    // the event is posted only if feature 23 is also enabled, using a freshly
                    // loaded Conference.
                    if (loadConfigInfo()!!.homeScreenVersion > 1) {
                        if (ConferenceFeatures(Conference.getConference(eventId)).isFeatureEnabled(23)) {
                            EventBus.getDefault().post(ConfigChangedEvent(loadConfigInfo()))
                        }
                    } else {
                        EventBus.getDefault().post(ConfigChangedEvent(loadConfigInfo()))
                    }
                }
            } catch (e1: NullPointerException) {
                logNullState(e1)
            }
            // If no config is stored, the let block is skipped and control falls through to
            // tryAgain.
            val settingsToCheck = loadConfigInfo()
            settingsToCheck?.let {
                val features = ConferenceFeatures(Conference.getConference(eventId))
                for (i in types.indices) {
                    try {
                        // Retrieval starts for a type only when app info exists and that type's
                        // feature is not enabled.
                        if (loadAppInfo() != null && !features.isFeatureEnabled(types[i])) {
                            Navigator.startDataRetrieval(eventId, types[i])
                        }
                    } catch (e1: NullPointerException) {
                        logNullState(e1)
                    }
                    // i + 1 > 23 holds only at i = 23, the last of the 24 types, so caching and
                    // Analytics start once, after every type has been tried.
                    if (i+1 > 23) {
                        if (loadAppInfo() != null) {
                            Navigator.cacheConference(applicationContext, conference)
                            val intent = Intent(applicationContext, Analytics::class.java)
                            intent.putExtra("eventId", it.appEventID)
                            applicationContext.startService(intent)
                        }
                        // Returning here skips tryAgain, so a completed pass is not re-enqueued.
                        return
                    }
                }
                return
            }
        }
        // Reached only when the network is unavailable or no config info is stored.
        tryAgain()
    }
}
