/*
 * Sends one SyncData record to its conference's server through a handler chosen by data type. On
 * success it marks the record synced and saves it locally. It then shows the success or failure
 * message as a toast on the main thread. The network and database work runs under a lock on this
 * helper, so calls on the same instance take turns, and the toast is posted after the lock is
 * released.
 */
package com.velnevio.mydefaultpname.sync

import android.content.Context
import android.widget.Toast

import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.executor.MainThreadExecutor

class SyncHelper (
        private val context : Context
) {
    fun syncData(syncable: SyncData, successMessage: String?, failureMessage: String?) {
        var dataSynced = false
        synchronized(this) {
            var conference = Conference.getConference(syncable.appEventID)
            if (conference != null
                    && conference.app != null
                    && conference.config != null
                    && (!conference.config.killTraffic() || !syncable.isSyncKilledDueToTraffic)) {
                val syncHandler = SyncHandlerFactory.getInstance().getHandler(syncable.dataType)
                val syncDBManager = SyncManager(context, null)
                if (syncHandler.sync(syncable, conference.app.serverUrl)) {
                    StringUtils.logForEvent("Synced data: " + syncable.dataType + " " + syncable.postData, syncable.appEventID)
                    // The flag is set before update so that the saved row records the record as
                    // synced.
                    syncable.setSynced("1")
                    syncDBManager.update(syncable)
                    dataSynced = true
                } else {
                    StringUtils.logForEvent("Sync failed for: " + syncable.dataType + " " + syncable.postData, syncable.appEventID)
                }
            }
        }

        // A skipped sync, for example with no conference, app or config, also counts as a failure
        // and shows failureMessage.
        val message = if (dataSynced) successMessage else failureMessage

        if (!message.isNullOrBlank()) {
            MainThreadExecutor.execute { showToast(message) }
        }
    }

    private fun showToast(message: String?) {
        val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        toast.show()
    }
}
