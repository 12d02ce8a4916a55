/*
 * Background worker that downloads to-do data for the event named by the intent's eventId extra,
 * and only when a network is available. After a successful first download it requires a config row
 * for the event. It then rebuilds the callback from a freshly looked-up conference and downloads
 * again only if that callback is still required. When the final callback is required, it posts a
 * success or failure event on the default EventBus and logs the status.
 */
package com.velnevio.mydefaultpname.todos

import android.app.IntentService
import android.content.Intent

import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.config.ConfigInfoRepository
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.event.DownloadFailedEvent
import com.velnevio.mydefaultpname.event.DownloadStatusEvent
import com.velnevio.mydefaultpname.network.NetworkCallback
import com.velnevio.mydefaultpname.utils.NetworkUtils

import org.greenrobot.eventbus.EventBus

class TodoIntentService : IntentService("TodoIntentService") {

	// 29 is the download type of the to-do data
	override fun onHandleIntent(received: Intent?) {
		var netCallback: NetworkCallback
		// A null intent throws here, because onHandleIntent does not guard against it.
		val conference = Conference.getConference(received!!.getStringExtra("eventId"))
		if (NetworkUtils.isNetworkAvailable(applicationContext)) {
			netCallback = StringUtils.createNetworkCallback(29, conference)

			var success = netCallback.execute()
			if (success) {
				val configInfo = ConfigInfoRepository(application)
				val qp = QueryParams()
				qp.put("appEventID", conference.eventId)
				// The lookup result is unused, but a null result throws and stops the second
				// download and the reporting.
				configInfo.findFirst(qp)!!

				// Looking up the conference again lets the second callback reflect data changed by
				// the first download.
				netCallback = StringUtils.createNetworkCallback(29, Conference.getConference(conference.eventId))
				if (netCallback.isRequired()) {
					success = netCallback.execute()
				}
			}

			// The report uses whichever callback was built last, so after a first success it
			// depends on the rebuilt callback.
			if (netCallback.isRequired()) {
				val status: String
				if (success) {
					EventBus.getDefault().post(DownloadStatusEvent(29))
					status = "success"
				}
				else {
					EventBus.getDefault().post(DownloadFailedEvent(29))
					status = "failed"
				}

				val message = String.format("%s downloaded status - %s", StringUtils.getDownloadTypeName(29), status)
				StringUtils.log(message)
			}
		}
	}
}
