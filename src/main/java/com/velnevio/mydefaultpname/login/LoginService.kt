/*
 * Signs an account into an event on a background thread and reports the outcome over the default
 * EventBus. onHandleIntent checks connectivity and reads the event, client and account ids from
 * the intent. It makes sure an AppInfo row exists for the event, syncing the container first if
 * not, then posts a form to that row's launchpad URL with an AccountLoginCallback. The callback's
 * fields decide between posting an AccountErrorEvent and the success path: storing the login,
 * scheduling container work and posting LoginSuccessEvent.
 */
package com.velnevio.mydefaultpname.login

import android.app.IntentService
import android.content.Intent
import android.util.Log
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkManagerImpl
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountLoginCallback
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.container.ContainerDownloader
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.event.AccountErrorEvent
import com.velnevio.mydefaultpname.event.ConnectionErrorEvent
import com.velnevio.mydefaultpname.janus.JanusEventId
import com.velnevio.mydefaultpname.janus.JanusEventIdStore
import com.velnevio.mydefaultpname.janus.apps.JanusAppRepository
import com.velnevio.mydefaultpname.janus.settings.SettingsChangedEvent
import com.velnevio.mydefaultpname.network.FileDownloader
import com.velnevio.mydefaultpname.utils.NetworkUtils
import okhttp3.FormBody
import org.greenrobot.eventbus.EventBus

/**
 * As an IntentService it handles each intent in turn on one worker thread, so the blocking network
 * call and sleep here stay off the main thread.
 */
class LoginService : IntentService("LoginService") {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Finds the Janus app whose appEventID matches eventId and starts a download for that app's
     * own eventId; if no app matches, the `!!` throws, and onHandleIntent reports that as a login
     * error.
     */
    private fun syncContainer(eventId: String) {
        val appRepo = JanusAppRepository(applicationContext)
        val queryParams = QueryParams()
        queryParams.put("appEventID", eventId)
        val appData = appRepo.findFirst(queryParams)
        val downloader = ContainerDownloader(appData!!.eventId)
        downloader.download()
        // Short pause after starting the container download.
        Thread.sleep(2000)
    }

    /**
     * Returns the DAO's first AppInfo match for eventID as is, or logs the exception message and
     * returns null if the lookup throws.
     */
    private fun getAppInfo(eventId: String?): AppInfo? {
        return try {
            val eventDao = AppInfoDao(applicationContext)
            val queryParams = QueryParams()
            queryParams.put("eventID", eventId)
            eventDao.findFirst(queryParams)
        } catch (e: Exception) {
            Log.e("LoginService", e.message ?: "no message")
            null
        }

    }

    /**
     * Login failures reach subscribers through this as an AccountErrorEvent carrying the given
     * text.
     */
    private fun postAccountError(s: String) {
        EventBus.getDefault().post(AccountErrorEvent(s))
    }

    /**
     * Connectivity is checked before the null-intent check, so a down network is reported even
     * when no intent arrived.
     */
    override fun onHandleIntent(intent: Intent?) {
        if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
            EventBus.getDefault().post(ConnectionErrorEvent("Internet Connection is down.  Please check internet and try again later."))
            return
        }

        // If there is no intent then skip the rest.
        if (intent == null) {
            return
        }
        // Missing extras become null here and the `!!` below throws outside any try, so the sender
        // must set all three extras.
        val eventId = intent?.getStringExtra("eventIdExtra")
        val clientId = intent?.getStringExtra("clientIdExtra")
        val accountId = intent?.getStringExtra("accountIdExtra")

        // The callback carries the request's outcome; accountDetails and errorMessage are read
        // from it after post returns.
        val callback = AccountLoginCallback(applicationContext, eventId, clientId)
        val downloader = FileDownloader(applicationContext)

        val formBuilder = FormBody.Builder()
        formBuilder.add("aid", accountId!!)
        formBuilder.add("eventID", eventId!!)
        formBuilder.add("clientID", clientId!!)

        val formBody = formBuilder.build()

        try {
            // With no row for event E1, the container is synced, then the lookup is repeated to
            // read launchpadUrl from the new row; any exception in this block, including a row
            // that is still missing, ends in the generic account error.
            val url = if (getAppInfo(eventId) == null) {
                syncContainer(eventId)
                getAppInfo(eventId)!!.launchpadUrl
            } else
                getAppInfo(eventId)!!.launchpadUrl

            downloader.post(url, formBody, callback)
        } catch (e: Exception) {
            postAccountError("Error logging in.  Please make sure you have an internet connection by opening your browser and then try again.")
            return
        }

        // No accountDetails means the request gave no usable account, reported with the same
        // generic message as a thrown exception.
        if (callback.accountDetails == null) {
            postAccountError("Error logging in.  Please make sure you have an internet connection by opening your browser and then try again.")
            return
        }

        // A null errorMessage means success; any other value becomes the AccountErrorEvent text
        // shown to subscribers.
        if (callback.errorMessage == null) {
            val accountDetails = callback.accountDetails
            EventScribeApplication.setAccountDetails(accountDetails!!)

            // The AppInfo is reloaded by the appEventID from the account details, not the intent's
            // eventId, then flagged as logged in and saved so later lookups see the flag.
            val appInfo = getAppInfo(accountDetails.appEventID)
            appInfo!!.isLoggedIn = true
            StringUtils.saveEventIds(appInfo.eventID, appInfo.clientID)
            val eventDao = AppInfoDao(applicationContext)
            eventDao.save(appInfo)

            // Janus Stuff
            val eventIdStore = JanusEventIdStore(applicationContext)
            val settingsEventIds = JanusEventId()

            // Only when a Janus app exists for this event are its id stored and container work
            // scheduled; without one, login still succeeds and skips these steps.
            val appRepo = JanusAppRepository(applicationContext)
            val queryParams = QueryParams()
            queryParams.put("appEventID", appInfo.eventID)
            val appData = appRepo.findFirst(queryParams)
            if (appData != null) {
                settingsEventIds.janusEventId = appData.eventId
                System.currentTimeMillis()

                eventIdStore.create(settingsEventIds)
                val data = Data.Builder().putString("containerEventIdExtra", appData.eventId).build()
                val work = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
                    .setInputData(data)
                    .build()
                // REPLACE cancels any pending or running "containerWork" and enqueues this
                // request, so repeated logins leave one job under that name.
                WorkManagerImpl.getInstance(this).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, work)

                EventBus.getDefault().post(SettingsChangedEvent()) // Janus
            }
            // End Of Janus Stuff

            EventBus.getDefault().post(LoginSuccessEvent())
        } else {
            val errorMessage = callback.errorMessage
            postAccountError(errorMessage!!)
        }
    }
}
