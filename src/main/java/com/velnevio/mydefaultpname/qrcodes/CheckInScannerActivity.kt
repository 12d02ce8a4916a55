/*
 * Scans QR codes with a ZXing camera view and records a check-in for a presentation by calling a
 * web endpoint, then reports the result to the user. onCreate reads the presentation, option, mode
 * and account from the intent. For modes other than 1 it also starts a background fetch of a
 * status summary and shows a tappable bottom bar that opens the details page. onResume and onPause
 * attach and detach this activity as the result handler around the camera's lifetime. handleResult
 * cleans and encodes the scanned text, sends it on a background thread and parses the JSON reply,
 * then plays a sound and shows the outcome on the UI thread. A timer then either resumes scanning
 * or closes (and for some modes relaunches) the activity.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Base64
import android.view.View

import butterknife.ButterKnife

import com.velnevio.mydefaultpname.attendees.StringUtils.adjustAlpha
import com.velnevio.mydefaultpname.attendees.helpers.Utils.isSuccessStatus
import com.velnevio.mydefaultpname.attendees.StringUtils.showToast
import com.velnevio.mydefaultpname.banners.BannerBuilder
import com.velnevio.mydefaultpname.base.BaseEventActivity
import com.velnevio.mydefaultpname.dialogs.CheckInDialog
import com.velnevio.mydefaultpname.documents2.Navigator
import com.velnevio.mydefaultpname.presentations.checkins.CheckInPostResponse
import com.velnevio.mydefaultpname.presentations.checkins.CheckInStatus
import com.velnevio.nagc2018.R
import com.google.gson.Gson
import com.google.zxing.Result

import java.net.URL

import me.dm7.barcodescanner.zxing.ZXingScannerView

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class CheckInScannerActivity : BaseEventActivity(),
    ZXingScannerView.ResultHandler {

    override fun initContent() {
        setBannerDisplayer(
            BannerBuilder(
                appInfo, bannerView, imageCache, reportTracker
            ).build("Home")
        )
    }

    /**
     * Comes from the intent, but mode 1 overwrites it with the scanned code's "presentation" query
     * parameter; the !! uses below require it to be non-null by the time a request is built.
     */
    private var presentationId: String? = null
    private var checkInOption: String? = null
    /**
     * Defaults to 1 when the extra is absent. Mode 1 requires a presentation QR and uses
     * source=Self. Mode 0 uses the attendant endpoint. Any other value takes the same request path
     * as 1 but behaves like 0 for the bottom bar and the restart after success.
     */
    private var checkInMode = 1
    /**
     * getIntExtra never returns null, so this always holds a number (0 if the extra is missing);
     * it is formatted with %d.
     */
    private var accountId: Int? = 0
    /**
     * These lazy lookups resolve on first access, which must come after setContentView in
     * onCreate.
     */
    private val status_view by lazy { findViewById<android.widget.TextView>(R.id.status_view)!! }
    private val scanner_view by lazy { findViewById<ZXingScannerView>(R.id.scanner_view)!! }
    private val scannerBottomText by lazy { findViewById<android.widget.TextView>(R.id.scannerBottomText)!! }
    private val scannerBottomLayout by lazy { findViewById<View>(R.id.scannerBottomLayout)!! }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContentView(R.layout.qrscan)
        ButterKnife.bind(this)

        presentationId = intent.getStringExtra("presentationIDExtra")
        checkInOption = intent.getStringExtra("checkInOption")
        checkInMode = intent.getIntExtra("checkInMode", 1)
        accountId = intent.getIntExtra("accountID", 0)
        val orientationTitle = intent.getStringExtra("titleExtra")

        // In these modes the presentation is fixed by the caller, so its check-in summary is
        // loaded up front; the network read runs off the main thread and only the text update goes
        // back to the UI thread.
        if (checkInMode != 1) {
            doAsync {
                val eventId = conference.eventId
                val clientId = conference.clientId
                val pid = presentationId!!
                val url = URL(
                    String.format(
                        "https://www.eventapp.example/app/checkins/checkInDocking2018-01.asp?EventID=%s&ClientID=%s&presentationID=%s",
                        eventId,
                        clientId,
                        pid
                    )
                )
                val details = Gson().fromJson<CheckInStatus>(
                    url.readText(),
                    CheckInStatus::class.java
                )
                uiThread {
                    scannerBottomText.text = details.toString()
                }
            }
            // The bar becomes visible at once; its text is filled in when the fetch completes.
            scannerBottomLayout.visibility = View.VISIBLE
            val color =
                adjustAlpha(Color.parseColor(configInfo.navBgColor), 0.6f)
            scannerBottomLayout.setBackgroundColor(color)
            scannerBottomLayout.setOnClickListener { openEventDetails(it) }
        }

        configInfo.globalCheckInRule.equals("Global")

        // Show the title passed in by the caller
        if (orientationTitle != null) status_view.text = orientationTitle
    }

    /**
     * The handler is cleared after stopping the camera so no decode is delivered while paused;
     * onResume sets it before starting the camera so the first decode has a receiver.
     */
    public override fun onPause() {
        super.onPause()
        scanner_view.stopCamera()
        scanner_view.setResultHandler(null)
    }

    public override fun onResume() {
        super.onResume()
        scanner_view.setResultHandler(this)
        scanner_view.startCamera()
    }


    public override fun handleResult(rawResult: Result) {
        val clientID = conference.clientId
        val eventID = conference.eventId

        var scanUrl = rawResult.text
        // Line breaks are removed anywhere in the text, not only at the ends, so "abc\r\ndef\n"
        // becomes "abcdef" before trimming.
        scanUrl = scanUrl.replace("\r", "").replace("\n", "")
        scanUrl = scanUrl.trim()
        // When rejected, the preview is resumed so another code can be scanned without leaving the
        // screen.
        if (checkInMode == 1 && !scanUrl.contains("presentation=")) {
            showToast(this, getString(R.string.unrecognized_presentation_qr))
            scanner_view.resumeCameraPreview(this)
            return
        } else if (checkInMode == 1) {
            val uri = Uri.parse(scanUrl)
            presentationId = uri.getQueryParameter("presentation")
        }
        // The scanned text is Base64-encoded before going into the query string; NO_WRAP, since a
        // line break (DEFAULT adds one every 76 characters) makes the URL illegal; '+', '/' and '='
        // are then URL-escaped.
        scanUrl = Uri.encode(Base64.encodeToString(scanUrl.toByteArray(), Base64.NO_WRAP))

        // The two branches differ only in endpoint path and the source value (Attendant for mode
        // 0, Self otherwise); readText performs a GET and returns the whole response body.
        doAsync {
            var details: CheckInPostResponse
            if (checkInMode == 0) {
                val pid = presentationId!!
                val aid = accountId!!
                val wl = checkInOption!!
                val info = configInfo

                val url = URL(String.format("https://www.eventapp.example" + "/app/checkins/checkIn2021-01.asp" + "?eventID=%s&clientID=%s&OS=Android&presentationID=%s&source=Attendant&accountIdUser=%d&scanURL=%s&mode=In&rule=%s&version=%s" +
                        "&scanURLtype=%s&checkinMagnetSynch=%s&checkinPlannerSynch=%s&checkinMagnetTaskID=%s",
                    eventID,
                    clientID,
                    pid,
                    aid,
                    scanUrl,
                    wl,
                    "GM-10-12-2021",
                    info.checkInQRFormat,
                    info.checkInMagnetSync,
                    info.checkInPlannerSync,
                    info.checkInMagnetTaskID))
                details =
                        Gson().fromJson<CheckInPostResponse>(url.readText(), CheckInPostResponse::class.java)
            } else {
                val pid = presentationId!!
                val aid = accountId!!
                val wl = checkInOption!!
                val info = configInfo
                val url = URL(String.format("https://www.eventapp.example" + "/app/checkins/checkIn2019-01.asp" + "?eventID=%s&clientID=%s&OS=Android&presentationID=%s&source=Self&accountIdUser=%d&scanURL=%s&mode=In&rule=%s&version=%s" +
                        "&scanURLtype=%s&checkinMagnetSynch=%s&checkinPlannerSynch=%s&checkinMagnetTaskID=%s",
                    eventID,
                    clientID,
                    pid,
                    aid,
                    scanUrl,
                    wl,
                    "GM-10-12-2021",
                    info.checkInQRFormat,
                    info.checkInMagnetSync,
                    info.checkInPlannerSync,
                    info.checkInMagnetTaskID))
                details =
                        Gson().fromJson<CheckInPostResponse>(url.readText(), CheckInPostResponse::class.java)
            }

            // t is the activity; nothing is shown once it is finishing.
            uiThread { t ->
                if (!t.isFinishing) {
                    val queueNum = details.msg

                    // An empty msg sends the flow to the toast below whatever the status is.
                    val queueShown = queueNum != ""

                    val checkInDialog = CheckInDialog(
                        t,
                        details,
                        this@CheckInScannerActivity.configInfo)
                    // ColorDrawable(0) is fully transparent, so only the dialog's own layout is
                    // visible.
                    checkInDialog.window
                        ?.setBackgroundDrawable(ColorDrawable(0))
                    // This one status check picks the sound, the dialog branch and what the timer
                    // does when it ends.
                    val success = isSuccessStatus(details.status.toString())
                    var mp =
                            MediaPlayer.create(applicationContext,
                                if (success) R.raw.good_bell else R.raw.broken_glass
                    )
                    // Any playback exception, including one from a null player returned by create,
                    // is only printed, so the result is still shown.
                    try {
                        if (mp.isPlaying) {
                            mp.stop()
                            mp.release()
                            mp =
                                    MediaPlayer.create(applicationContext, if (success) R.raw.good_bell else R.raw.broken_glass)
                        }
                        mp.start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // There are three outcomes: a message with success opens the CheckInDialog, a
                    // message without success shows a "Waitlisted" alert with that message, and no
                    // message shows a toast.
                    if (queueShown && success) {
                        checkInDialog.show()
                    } else if (queueShown && !success) {
                        val builder = AlertDialog.Builder(t)
                        builder.setTitle("Waitlisted")
                        builder.setMessage(details.msg)
                        builder.setNeutralButton("OK", DismissDialogListener(this@CheckInScannerActivity))
                        builder.show()
                    } else {
                        showToast(this@CheckInScannerActivity, getString(R.string.unrecognized_login_qr))
                    }
                    // The timer runs for checkInMessageTime milliseconds. With 3000, onFinish runs
                    // after about three seconds. The 100 ms ticks are ignored.
                    object : CountDownTimer(configInfo.checkInMessageTime, 100) {
                        override fun onTick(millisUntilFinished: Long) {
                            //Not needed
                        }

                        override fun onFinish() {
                            // After a failure the activity stays open and scanning resumes; a
                            // waitlist alert remains until the user taps OK.
                            if (!success) {
                                scanner_view.resumeCameraPreview(this@CheckInScannerActivity)
                                return
                            }
                            if (queueShown) {
                                checkInDialog.dismiss()
                            }
                            // Relaunching with the same intent keeps the presentation, mode and
                            // account extras, so the next attendee can be scanned on a fresh
                            // screen; mode 1 just closes.
                            if (checkInMode != 1) {
                                finish()
                                startActivity(intent)
                            } else {
                                finish()
                            }
                        }
                    }.start()
                }
            }
        }
    }


    /**
     * This is used only as the bottom bar's click handler, which exists only in modes other than
     * 1, where presentationId comes from the intent. It builds the details URL from the event,
     * client and presentation IDs and passes it to Navigator.openLinkOrPdf.
     */
    fun openEventDetails(v: View?) {
        val eventID = conference.eventId
        val clientID = conference.clientId
        val presentationID = presentationId!!
        val url = String.format(
            "https://www.eventapp.example/app/checkins/checkInDetails2018-01.asp?EventID=%s&ClientID=%s&presentationID=%s",
            eventID,
            clientID,
            presentationID
        )
        Navigator.openLinkOrPdf(
            this@CheckInScannerActivity,
            url
        )
    }
}
