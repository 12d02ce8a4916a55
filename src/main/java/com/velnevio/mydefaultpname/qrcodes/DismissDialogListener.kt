/*
 * Dismisses the clicked dialog and then finishes the given CheckInScannerActivity, whichever
 * button was pressed.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.content.DialogInterface

class DismissDialogListener(val activity: CheckInScannerActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.finish()
    }
}
