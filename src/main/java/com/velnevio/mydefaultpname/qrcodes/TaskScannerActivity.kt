/*
 * Scans QR codes with the camera and sends each result one of two ways. Codes containing "badging"
 * go to BadgeScannedQr with a Conference, which is either built from the account named in the
 * intent or is the activity's own. Any other code yields a value that is posted on the EventBus as
 * a ScannedValue, and the activity then finishes. A QRBadgeScannedEvent arriving on the bus asks
 * BadgeScanViewModel for the scan, and the LiveData observer saves the response message and closes
 * the screen. The camera runs only between onResume and onPause.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDao
import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.badges.BadgeScanViewModel
import com.velnevio.mydefaultpname.badges.BadgeScannedQr
import com.velnevio.mydefaultpname.badges.QRBadgeScannedEvent
import com.velnevio.mydefaultpname.banners.BannerBuilder
import com.velnevio.mydefaultpname.base.BaseEventActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.event.BackPressedEvent
import com.velnevio.nagc2018.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Activity that scans a QR code with the camera, restricted to QR format, and either hands badge
 * codes to BadgeScannedQr or posts the value it extracts from other codes as a ScannedValue.
 */
class TaskScannerActivity : BaseEventActivity(), ZXingScannerView.ResultHandler {

    private lateinit var viewModel: BadgeScanViewModel
    /**
     * Assigned in onCreate, and every later use unwraps it with !!, so it must not be touched
     * before onCreate runs.
     */
    private var scannerView: ZXingScannerView? = null
    private lateinit var progressbar: ProgressBar

    override fun initContent() {
        val mBannerBuilder = BannerBuilder(appInfo, bannerView, imageCache, reportTracker).build(
            "Home"
        )
        setBannerDisplayer(mBannerBuilder)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        EventBus.getDefault().post(BackPressedEvent())
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setContentView(R.layout.qrscan)
        viewModel = ViewModelProvider(this)[BadgeScanViewModel::class.java]
        scannerView = findViewById(R.id.scanner_view)
        // Only QR codes are decoded, so other barcode formats in view produce no result.
        scannerView!!.setFormats(listOf(BarcodeFormat.QR_CODE))
        progressbar = findViewById<ProgressBar>(R.id.progressbar)!!
        // The optional "titleExtra" replaces the status text only when it is present; otherwise
        // the layout's own text stays.
        val titleText = intent.getStringExtra("titleExtra")
        if (titleText != null) {
            val statusView = findViewById<TextView>(R.id.status_view)!!
            statusView.text = titleText
        }
        // Each response ends the activity, so at most one badge lookup completes per screen.
        viewModel.responseLiveData.observe(this) { response ->
            progressbar.visibility = View.INVISIBLE
            StringUtils.saveTaskResult(this, response.transactionMessage)
            finish()
        }
    }

    @Subscribe(priority = 1)
    override fun onEvent(data: ScannedValue) {
    }

    /**
     * A QRBadgeScannedEvent starts the lookup and shows the progress bar, which the response observer hides
     * again.
     */
    @Subscribe(priority = 1)
    fun onEvent(data: QRBadgeScannedEvent?) {
        progressbar.visibility = View.VISIBLE
        // A null event throws at the !! before any request is made, and the progress bar is left
        // visible.
        viewModel.requestBadgeScan(data!!)
    }

    override fun onPause() {
        super.onPause()
        // Stopping the camera before detaching the handler means no decode result can arrive while
        // the activity is paused.
        scannerView!!.stopCamera()
        scannerView!!.setResultHandler(null)
    }

    override fun onResume() {
        super.onResume()
        // The handler is attached before the camera starts, so the first decoded frame already has
        // a receiver.
        scannerView!!.setResultHandler(this)
        scannerView!!.startCamera()
    }

    override fun handleResult(rawResult: Result) {
        val badgId = rawResult.text
        // When a non-empty "taskid" extra is present, the raw text is saved whatever kind of code
        // it is.
        if (!StringUtils.isEmpty(intent.getStringExtra("taskid"))) {
            StringUtils.saveCode(badgId)
        }
        if (rawResult.text.contains("badging")) {


            // With an "accountId" extra, the Conference is rebuilt around the stored AppUser that
            // matches that account and the current event id, and carries no other data.
            val scanConference = if(intent.getStringExtra("accountId") != null) {
                val appUserDao = AppUserDao (applicationContext)
                val accountId = intent.getStringExtra("accountId")

                val query = QueryParams()
                query.put("accountID", accountId)
                query.put("appEventID", conference.eventId)

                val appUser: AppUser = appUserDao.findFirst(query)

                val tempAccountDetails = AccountDetails().apply {
                    this.accountID = appUser.accountID
                    this.accountEmail = appUser.email
                    this.appEventID = conference.eventId
                }
                Conference(tempAccountDetails, null, null, null)
            } else {
                conference
            }

            BadgeScannedQr().handle(this, rawResult.text, scanConference)

        } else {
            // For "shfp" codes the value lies between the first "=" and the next "&", e.g.
            // "a?x=12&y" gives "12"; with no "&" after the "=" the value runs to the end.
            val scannedValue = if (rawResult.text.contains("shfp")) {
                // With no "=" in the text, indexOf returns -1, so the start becomes 0 and the
                // value begins at the start of the text.
                val shfpStart = rawResult.text.indexOf("=") + 1
                val shfpEnd = rawResult.text.indexOf("&", shfpStart).let { if (it < 0) rawResult.text.length else it }
                val shfpid1 = rawResult.text.substring(shfpStart, shfpEnd)
                shfpid1
            } else {
                // Takes everything after the last "=", e.g. "a?x=1&y=2" gives "2"; with no "=" the
                // whole text is kept.
                rawResult.text.substring(rawResult.text.lastIndexOf("=") + 1)
            }
            // The value is posted before finish(), so subscribers receive it while this activity
            // is still closing.
            EventBus.getDefault().post(ScannedValue(scannedValue))
            finish()
        }
    }
}
