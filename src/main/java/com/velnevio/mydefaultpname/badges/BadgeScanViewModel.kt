/*
 * Sends a scanned badge's data to the API and reports the outcome through responseLiveData. The
 * internet check runs first on an IO thread, the request follows it, and results arrive on the
 * main thread. A success posts the server's response. Any failure becomes a QRBadgeResponse with
 * action "error" and status -1, so observers only ever handle one type.
 */
package com.velnevio.mydefaultpname.badges

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.velnevio.mydefaultpname.ApiViewModel
import com.velnevio.mydefaultpname.InternetCheckCallable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

class BadgeScanViewModel : ApiViewModel() {

    val responseLiveData = MutableLiveData<QRBadgeResponse>()

    fun requestBadgeScan(data: QRBadgeScannedEvent) {
        // The request is only subscribed to after the internet check completes.
        Completable.fromCallable(InternetCheckCallable.INSTANCE)
            .andThen(apiService.sendBadgeQRData(data.badging, data.appTurbo))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onBadgeScanSuccess(it) },
                { onBadgeScanError(it) }
            )
    }

    private fun onBadgeScanSuccess(badgeResponse: QRBadgeResponse) {
        Log.d("API received", "Success")
        // setValue must run on the main thread, and observeOn ensures that here.
        responseLiveData.setValue(badgeResponse)
    }

    private fun onBadgeScanError(error: Throwable) {
        Log.d("API received", "Failure")

        Log.d("error", error.localizedMessage ?: "no message")
        // A throwable may carry no message.
        Log.d("error", error.message ?: "no message")
        Log.d("error", "stack trace")
        error.printStackTrace()

        val message = error.localizedMessage ?: "Errpr Occured"
        val badgeResponse = QRBadgeResponse("error", -1, message)
        responseLiveData.setValue(badgeResponse)
    }
}
