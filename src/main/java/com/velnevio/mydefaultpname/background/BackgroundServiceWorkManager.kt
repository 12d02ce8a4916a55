/*
 * Runs as a coroutine WorkManager job that drives per-service background work for one event. It
 * looks up the event's config through the "eventIdExtra" input and then reads that event's
 * background logs. When no logs exist yet, the run only creates one log per service type. On later
 * runs each log is mapped to a task, and the task runs if it reports itself due. Any exception is
 * logged and turns the run into a failure result.
 */
package com.velnevio.mydefaultpname.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.config.ConfigInfoRepository
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.reporting.ReportingException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import timber.log.Timber

class BackgroundServiceWorkManager(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    /**
     * coroutineScope with withContext(Dispatchers.IO) moves the database lookups and task calls
     * off the caller's thread, and the worker's result is whatever the IO block returns.
     */
    override suspend fun doWork(): Result = coroutineScope {
        return@coroutineScope withContext(Dispatchers.IO) {

            try {
                val di = ConfigInfoRepository(applicationContext)
                val query = QueryParams()
                // The event id comes from the work request's input data; if it is absent,
                // getString returns null, and that null is passed to put as the appEventID value.
                query.put("appEventID", inputData.getString("eventIdExtra"))
                // If no config matches, the let block is skipped and the run still reports
                // success.
                val backgroundService = di.findFirst(query)
                backgroundService?.let {
                    val backgroundLogDao = BackgroundLogDao(applicationContext)

                    // The same appEventID query filters the logs, so only this event's service
                    // logs are considered.
                    backgroundLogDao.query(query).let { logs ->
                        if (logs.isEmpty()) {
                            // With no logs yet, this run only creates them, and no task executes
                            // until a later run finds them.
                            createBackgroundLogs(backgroundLogDao, backgroundService)
                        } else {
                            runBackgroundServices(backgroundLogDao, logs, backgroundService)
                        }
                    }
                }

                // Success is returned whether or not any task was due or ran.
                Result.success()
            } catch (e: Exception) {
                Timber.e(e, "Error")
                // Any exception from the lookups, log creation or task execution ends the whole
                // run, so tasks after a failing one are skipped. The result is failure, which
                // WorkManager does not retry.
                Result.failure()
            }
        }
    }

    /**
     * Copies client and event ids from the config, matching the appEventID key used to query logs.
     * It also stamps the creation time in milliseconds as lastDownloadedTimestamp.
     */
    private fun createBackgroundLog(backgroundLogDao: BackgroundLogDao, configInfo: ConfigInfo, backgroundService: String) {
        val backgroundLog = BackgroundLog()
        backgroundLog.serviceType = backgroundService
        backgroundLog.appClientID = configInfo.appClientID
        backgroundLog.appEventID = configInfo.appEventID
        backgroundLog.lastDownloadedTimestamp = System.currentTimeMillis()
        backgroundLogDao.create(backgroundLog)
    }

    private fun runBackgroundServices(
        backgroundLogDao: BackgroundLogDao,
        backgroundLogs: List<BackgroundLog>,
        configInfo: ConfigInfo
    ) {
        // One scheduler, built from the dao and the config, is shared by every task in this pass.
        val manager = BackgroundTaskScheduler(applicationContext, backgroundLogDao, configInfo)

        // Logs are handled one at a time in list order, and each task's execute call returns
        // before the next log is examined.
        backgroundLogs.forEach { log ->
            // Each known service task is wrapped together with its log entry.
            val task: BackgroundTask =
                when (log.serviceType) {
                    "Analytics" -> BackgroundTaskWrapper(
                        manager,
                        AnalyticsTask(
                            manager,
                            log
                        ),
                        log
                    )
                    "Attendees" -> BackgroundTaskWrapper(
                        manager,
                        AttendeeDownloadTask(
                            manager,
                            log
                        ),
                        log
                    )
                    "Config" -> BackgroundTaskWrapper(
                        manager,
                        ConfigDownloadTask(
                            manager,
                            log
                        ),
                        log
                    )
                    "Presentations" -> BackgroundTaskWrapper(
                        manager,
                        PresentationDownloadTask(
                            manager,
                            log
                        ),
                        log
                    )
                    "Posters" -> BackgroundTaskWrapper(
                        manager,
                        PosterDownloadTask(
                            manager,
                            log
                        ),
                        log
                    )
                    "AutoSync" -> BackgroundTaskWrapper(
                        manager,
                        AppEventTask(
                            manager,
                            log
                        ),
                        log
                    )
                    "Exhibitors" -> BackgroundTaskWrapper(
                        manager,
                        BoothDownloadTask(
                            manager,
                            log
                        ),
                        log
                    )
                    "McLippert" -> BackgroundTaskWrapper(
                        manager,
                        McLippertCheckTask(
                            manager,
                            log
                        ),
                        log
                    )
                    "Leaderboard" -> BackgroundTaskWrapper(
                        manager,
                        BoothSyncTask(
                            manager,
                            log
                        ),
                        log
                    )
                    else -> {
                        // An unknown serviceType falls back to an InvalidServiceTask, which is
                        // built without the log, and the loop continues with the next log.
                        ReportingException("Invalid background log requested: ${log.serviceType}")
                        InvalidServiceTask(manager)
                    }
                }

            // Each task decides for itself whether it is due, and tasks that are not due are left
            // for a later run.
            if (task.isDue()) {
                task.execute()
            }
        }
    }

    /**
     * Seeds nine logs, one for each service type handled in runBackgroundServices; a type left out
     * here gets no log from this worker.
     */
    private fun createBackgroundLogs(backgroundLogDao: BackgroundLogDao, configInfo: ConfigInfo) {
        createBackgroundLog(backgroundLogDao, configInfo, "Analytics")
        createBackgroundLog(backgroundLogDao, configInfo, "Presentations")
        createBackgroundLog(backgroundLogDao, configInfo, "Posters")
        createBackgroundLog(backgroundLogDao, configInfo, "Attendees")
        createBackgroundLog(backgroundLogDao, configInfo, "McLippert")
        createBackgroundLog(backgroundLogDao, configInfo, "Leaderboard")
        createBackgroundLog(backgroundLogDao, configInfo, "Config")
        createBackgroundLog(backgroundLogDao, configInfo, "AutoSync")
        createBackgroundLog(backgroundLogDao, configInfo, "Exhibitors")
    }
}
