/*
 * Click listener that closes the given WebViewDialogFragment through its dismiss().
 */
package com.velnevio.mydefaultpname.dialogs

import android.view.View

class DismissClickListener(private val fragment: WebViewDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()
    }
}
