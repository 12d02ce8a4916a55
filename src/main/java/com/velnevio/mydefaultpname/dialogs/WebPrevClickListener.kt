/*
 * Click listener that moves the fragment's webviewDialog WebView back one history entry;
 * requireView() throws if there is no view.
 */
package com.velnevio.mydefaultpname.dialogs

import android.view.View
import android.webkit.WebView
import com.velnevio.nagc2018.R

class WebPrevClickListener(private val fragment: WebViewDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.requireView().findViewById<WebView>(R.id.webviewDialog)!!.goBack()
    }
}
