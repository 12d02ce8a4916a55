/*
 * Refreshes one stored account for an event in the background and tells the rest of the app how it
 * went. A WorkManager coroutine worker reads three ids from its input data and asks AccountUpdater
 * whether to download, then whether the download worked. On success it reloads the saved account
 * from AccountDao, may open the privacy agreement screen, and replaces the application's current
 * account when the event matches. Whenever a download is attempted, it posts one outcome event on
 * the default EventBus, and any exception is logged and reported as a failure result.
 */
package com.velnevio.mydefaultpname.account

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.BuildConfig
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.gdpr.GdprActivity
import com.velnevio.mydefaultpname.gdpr.GdprChecker
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class AccountUpdaterWorkService(context: Context, workerParams : WorkerParameters) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = coroutineScope {
        // The download and the database lookups run on the IO dispatcher, not on the caller's
        // thread.
        withContext(Dispatchers.IO) {
            try {
                // getString returns null for a missing key, and these values are passed on
                // unchecked.
                val accountEventID = inputData.getString("accountEventID")
                val accountID = inputData.getString("accountID")
                val accountClientID = inputData.getString("accountClientID")

                val updater = AccountUpdater(
                    Conference.getConference(accountEventID),
                    accountID,
                    accountEventID,
                    accountClientID
                )

                // When no download is needed, no event is posted and the job still ends in
                // success.
                if (updater.shouldDownload()) {
                    val didDownload = updater.download()
                    if (didDownload) {
                        val dao = AccountDao(applicationContext)
                        val params1 = QueryParams()
                        params1.put(
                            AccountDetails.ACCOUNT_EVENT_ID_COL,
                            accountEventID
                        )
                        params1.put(
                            AccountDetails.ACCOUNT_CLIENT_ID_COL,
                            accountClientID
                        )
                        // The account is read back from the database by event id and client id,
                        // not taken from the updater.
                        val updatedAccount = dao.findFirst(params1)
                        val gdpr = GdprChecker(
                            updatedAccount,
                            dao
                        )
                        if (gdpr.needsToSignPrivacyAgreement()) {
                            val intent = GdprActivity.newIntent(applicationContext)
                            // NEW_TASK is required because the activity is started from the
                            // application context rather than from an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            ContextCompat.startActivity(applicationContext, intent, null)
                        }

                        // make sure the account being updated matches the active one
                        if (EventScribeApplication.getAccountDetails() != null
                            && EventScribeApplication.getAccountDetails()
                                .appEventID == updatedAccount.appEventID
                        ) {
                            // set updated account details on the application
                            EventScribeApplication.setAccountDetails(updatedAccount)
                        }

                        // if updated account is locked, send out account locked event
                        // if not locked, send out account updated event
                        if (StringUtils.isNotEmpty(updatedAccount.lockData) && !BuildConfig.DEBUG) {
                            // Lock data is only parsed outside debug builds, so a debug build with
                            // lock data still posts AccountUpdatedEvent.
                            val ac = AccountLock(updatedAccount.lockData)
                            if (ac.isLocked) {
                                EventBus.getDefault()
                                    .post(
                                        AccountLockEvent(
                                            ac, updatedAccount
                                                .accountEventID
                                        )
                                    )
                            } else {
                                EventBus.getDefault()
                                    .post(
                                        AccountUpdatedEvent()
                                    )
                            }
                        } else {
                            EventBus.getDefault()
                                .post(
                                    AccountUpdatedEvent()
                                )
                        }
                    } else {
                        // download returned false, so listeners are told the update failed.
                        EventBus.getDefault()
                            .post(
                                AccountUpdateFailedEvent()
                            )
                    }
                }

                // Success is returned whether or not the download worked, because that outcome
                // travels through the events instead.
                return@withContext Result.success()
            } catch (e: Exception) {
                // The exception is caught rather than rethrown, so WorkManager records a failure
                // and the next line returns it.
                Timber.e(e, "Error")
            }

            return@withContext Result.failure()
        }
    }

}
