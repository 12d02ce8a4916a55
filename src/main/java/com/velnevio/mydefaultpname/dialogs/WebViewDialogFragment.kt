/*
 * A full-screen dialog fragment shows an HTML string from its arguments in a WebView, under a
 * colored title bar with close, back and forward controls. Lifecycle order matters here. onCreate
 * sets the style, onCreateView inflates the layout, onStart stretches the window, and
 * onViewCreated reads arguments, wires the listeners, configures the WebView and loads the HTML.
 * The installed WebViewClient updates the arrows after every page load. It also sends tel:,
 * mailto:, sms: and PDF links to other apps.
 */
package com.velnevio.mydefaultpname.dialogs

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.documents2.Navigator
import com.velnevio.nagc2018.R

class WebViewDialogFragment : DialogFragment() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DEFAULT_STYLE is 0, the same value as DialogFragment.STYLE_NORMAL; the custom theme does
        // the full-screen styling.
        setStyle(DEFAULT_STYLE, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_custom_webview, container, false)!!
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // The dialog is null when the fragment is not shown as a dialog. The window exists by
        // onStart, so MATCH_PARENT here replaces the default wrapped size.
        if (dialog != null) {
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any missing argument gives null. A missing HTML makes the html!! at load time throw, and
        // a missing or bad color makes parseColor throw.
        val title = arguments?.getString("TITLE")
        val bgColor = arguments?.getString("BG_COLOR")
        val fgColor = arguments?.getString("FG_COLOR")
        val html = arguments?.getString("HTML")

        requireView().findViewById<TextView>(R.id.webviewDialogTitle)!!.setBackgroundColor(Color.parseColor(bgColor))
        requireView().findViewById<TextView>(R.id.webviewDialogTitle)!!.setTextColor(Color.parseColor(fgColor))
        requireView().findViewById<TextView>(R.id.webviewDialogTitle)!!.text = title
        // Each listener holds this fragment and looks the WebView up again on every click.
        requireView().findViewById<TextView>(R.id.exit_button)!!.setOnClickListener(DismissClickListener(this))
        requireView().findViewById<ImageView>(R.id.webviewPrev)!!.setOnClickListener(WebPrevClickListener(this))
        requireView().findViewById<ImageView>(R.id.webviewNext)!!.setOnClickListener(WebNextClickListener(this))

        requireView().findViewById<WebView>(R.id.webviewDialog)!!.settings.allowContentAccess = true
        requireView().findViewById<WebView>(R.id.webviewDialog)!!.settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webviewDialog)!!.settings.setSupportZoom(true)
        requireView().findViewById<WebView>(R.id.webviewDialog)!!.settings.loadWithOverviewMode = true
        requireView().findViewById<WebView>(R.id.webviewDialog)!!.settings.displayZoomControls = false
        requireView().findViewById<WebView>(R.id.webviewDialog)!!.settings.builtInZoomControls = true
        // The client reads the WebView through requireView() rather than its view parameter, so it
        // depends on the fragment still having its view.
        requireView().findViewById<WebView>(R.id.webviewDialog)!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // A page can finish loading after the fragment's view is destroyed; returning here
                // avoids requireView() throwing.
                if (this@WebViewDialogFragment.view == null) return
                // After the initial HTML only, both arrows are hidden. After following one link,
                // canGoBack is true and Prev shows.
                if (requireView().findViewById<WebView>(R.id.webviewDialog)!!.canGoBack()) {
                    requireView().findViewById<ImageView>(R.id.webviewPrev)!!.visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.webviewPrev)!!.visibility = View.GONE
                }
                if (requireView().findViewById<WebView>(R.id.webviewDialog)!!.canGoForward()) {
                    requireView().findViewById<ImageView>(R.id.webviewNext)!!.visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.webviewNext)!!.visibility = View.GONE
                }
            }

            // Returning true tells the WebView the URL was handled and must not be loaded in
            // place.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("tel:")) {
                    val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    view.context.startActivity(dialIntent)
                    return true
                } else if (url.startsWith("mailto:")) {
                    val email = Uri.parse(url.replace("//", ""))
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, email))
                    return true
                } else if (url.startsWith("sms:")) {
                    val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                    view.context.startActivity(smsIntent)
                    return true
                } else if (".pdf" == StringUtils.getFileExtension(url)) {
                    Navigator.openUrlExternal(view.context, url)
                    return false
                }
                // All other URLs, including plain http(s) links, load inside this WebView.
                return false
            }
        }
        // loadDataWithBaseURL takes the HTML as given; the MIME type tells the view to render it as a page.
        requireView().findViewById<WebView>(R.id.webviewDialog)!!.loadDataWithBaseURL(null, html!!, "text/html", "UTF-8", null)
    }

    companion object {
        /**
         * Passed as the style argument of setStyle in onCreate.
         */
        const val DEFAULT_STYLE = 0
    }
}
