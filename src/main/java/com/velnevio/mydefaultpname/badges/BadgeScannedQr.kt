/*
 * Handles a scanned QR string that contains "action". It reads a comma-separated list of action
 * codes and a trailing badging value, then posts a QRBadgeScannedEvent on the default EventBus.
 * With one code the event is posted at once. With several, a dialog asks the user to pick an
 * action. The account's event ID, account ID and email are joined with the action and
 * Base64-encoded into the event's appTurbo.
 */
package com.velnevio.mydefaultpname.badges

import android.content.Context
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.velnevio.mydefaultpname.base.BaseEventActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.qrcodes.ScanResultHandler
import com.velnevio.nagc2018.R
import org.greenrobot.eventbus.EventBus

class BadgeScannedQr : ScanResultHandler {
    override fun handle(context: Context?, contents: String?, conference: Conference?) {
        if (contents?.contains("action")!!) {

            // The codes sit between the first "=" and the first "&". For "a=x,y&b=42", codes is
            // "x,y". Without an "&", the contents are ignored.
            val startIndex = contents.indexOf("=") + 1
            val endIndex = contents.indexOf("&")
            if (endIndex < 0) return

            val codes = contents.substring(startIndex, endIndex)
            val codesArray = codes.split(",")

            // Several codes mean the user must choose, and the dialog can't be cancelled by back
            // press or an outside touch, so only an option or Cancel closes it.
            if (codesArray.size > 1) {

                val dialogBuilder = AlertDialog.Builder(context!!)
                dialogBuilder.setView(R.layout.dialog_qr_badge_options)
                dialogBuilder.setCancelable(false)

                val dialog = dialogBuilder.create()
                dialog.show()

                // The chosen action comes from the clicked view's tag, which the layout must set
                // to a String.
                val clickListener: (View) -> Unit = {
                    val action = it.tag as String

                    val badging = parseTrailingValue(contents)

                    postBadgeEvent(badging, action, conference!!)
                    dialog.dismiss()
                }

                dialog.findViewById<TextView>(R.id.tvPrintBadge)?.setOnClickListener(clickListener)
                dialog.findViewById<TextView>(R.id.tvRePrintBadge)?.setOnClickListener(clickListener)
                dialog.findViewById<TextView>(R.id.tvBadgeSupport)?.setOnClickListener(clickListener)

                dialog.findViewById<TextView>(R.id.tvCancel)?.setOnClickListener {
                    // Cancel also closes the hosting activity, which must be a BaseEventActivity.
                    dialog.dismiss()
                    (context as BaseEventActivity).finish()
                }


            } else {
                val code = codesArray[0]
                val badging = parseTrailingValue(contents)

                Log.d("badging", badging)

                postBadgeEvent(badging, code, conference!!)

            }
        }
    }

    // Returns everything after the first "=" that follows the first "&".
    private fun parseTrailingValue(code: String): String {
        val startIndex = code.indexOf("&")
        // For "a=x,y&b=42", startIndex is 5, the next "=" is at 7, and the result is "42".
        val index = code.indexOf("=", startIndex)
        return code.substring(index + 1)
    }

    private fun postBadgeEvent(badging: String, action: String, conference: Conference) {
        val eventId = conference.account.appEventID
        val accountId = conference.account?.accountID
        val email = conference.account?.accountEmail

        // Fields are joined with "|" in this order, and the Base64.DEFAULT output ends with a
        // newline that is sent as part of the value.
        val appTurbo = "$eventId|$accountId|$email|$action"
        val appTurboEncrypted = Base64.encodeToString(appTurbo.toByteArray(), Base64.DEFAULT)

        Log.d("eventId", eventId!!)
        Log.d("accountId", accountId!!)
        Log.d("email", email!!)
        Log.d("appTurbo", appTurbo)
        Log.d("appTurboEncrypted", appTurboEncrypted)



        EventBus.getDefault().post(QRBadgeScannedEvent(badging, appTurboEncrypted))
    }

}
