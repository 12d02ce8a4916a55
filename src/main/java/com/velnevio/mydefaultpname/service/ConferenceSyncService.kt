/*
 * Loads a conference by id and then runs a sync for it, but only once the network reports as
 * available. syncConference stores the conference in a field before calling waitForNetworkAndSync,
 * which reads that field. waitForNetworkAndSync holds the instance lock and blocks the calling
 * thread while offline, sleeping on a helper thread for growing intervals. It then hands the
 * conference to a new SyncManager and SyncExecutor.
 */
package com.velnevio.mydefaultpname.service

import android.content.Context
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.sync.SyncExecutor
import com.velnevio.mydefaultpname.sync.SyncManager
import com.velnevio.mydefaultpname.utils.NetworkUtils
import com.velnevio.mydefaultpname.logging.errors.Log2

class ConferenceSyncService(private val context: Context) {

    private var conference: Conference? = null
    private var retryDelayMs: Int = 3000
    private fun waitForNetworkAndSync() {

        synchronized(this) {

            // Back off while offline, doubling the delay up to 30 minutes
            while (!NetworkUtils.isNetworkAvailable(context)) {

                object : Thread() {
                    override fun run() {
                        try {

                            // The delay doubles before the sleep, so the first wait is 6000 ms,
                            // then 12000 and 24000, and so on up to the 1,800,000 ms cap.
                            retryDelayMs = Math.min(1000 * 60 * 30, retryDelayMs * 2)
                            sleep(Math.min(1000 * 60 * 30, retryDelayMs).toLong())

                        } catch (ignored: Exception) {
                            Log2.logError(ignored)
                        }
                    }
                }.apply { start() }.join()

            }

            // Reset here so the next offline spell starts again from 6000 ms.
            retryDelayMs = 3000

            synchronized(this) {
                val syncManager = SyncManager(context, conference)

                SyncExecutor(conference, syncManager)
                        .execute()
            }
        }
    }

    fun syncConference(conferenceId: String) {

        try {

            conference = Conference.getConference(conferenceId)

            waitForNetworkAndSync()

        } catch (e: Exception) {
            Log2.logError(e, "Error")
        }
    }

}
