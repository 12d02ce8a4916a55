/*
 * Shows a presenter's fulln2 text in a TextView, capped at two lines.
 */
package com.velnevio.mydefaultpname.presenters

import android.widget.TextView
import com.velnevio.mydefaultpname.recycler.ViewBinder

class PresenterTextBinder : ViewBinder<PresenterData, TextView> {
    override fun bind(presenter: PresenterData, view: TextView, position: Int) {
        view.text = presenter.fulln2
        view.maxLines = 2
    }
    /**
     * Left empty, so nothing more is done once the view is bound.
     */
    override fun bound(view: TextView) {
    }
}
