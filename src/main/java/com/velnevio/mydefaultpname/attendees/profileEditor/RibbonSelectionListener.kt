package com.velnevio.mydefaultpname.attendees.profileEditor

import android.view.View
import android.widget.AdapterView
import android.widget.ImageButton
import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import com.velnevio.nagc2018.R
import com.google.android.material.card.MaterialCardView

/**
 * A listener for selecting [Ribbon]s from the spinner.
 *
 * If the top item is selected, the card takes the page's heading background
 * color, the button shows the next item icon and the adapter is refilled with
 * all ribbons. Otherwise, the selected [Ribbon] replaces the previous one in the
 * activity's selected ribbons, the card takes the page's heading foreground
 * color and the button becomes a remove button.
 */
class RibbonSelectionListener(
    private val ribbons: List<Ribbon>,
    private val myInt: Int,
    private val view: View,
    private val resourceProvider: Page,
    private val activity: ProfileEditorActivity
) : AdapterView.OnItemSelectedListener {

    // A local reference to the selected Ribbon.
    private var selected: Ribbon = ribbons[myInt]

    /**
     * Position 0 is the prompt row; any other position is a real ribbon that replaces the one this
     * row held before.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        if (position == 0) {
            // An unparsable hex color falls back to 0, which leaves the card transparent.
            this.view.findViewById<MaterialCardView>(R.id.mcv).setCardBackgroundColor(StringUtils.parseColor(resourceProvider.headingBgHexColor, 0))
            this.view.findViewById<ImageButton>(R.id.btn).background = activity.resources.getDrawable(R.drawable.ic_action_next_item, null)
            this.view.findViewById<ImageButton>(R.id.btn).setOnClickListener(NextItemClickListener(this.view))
            (parent.adapter as RibbonAdapter).clear()
            (parent.adapter as RibbonAdapter).addAll(ribbons)
            (parent.adapter as RibbonAdapter).notifyDataSetChanged()
        } else {
            this.view.findViewById<MaterialCardView>(R.id.mcv).setCardBackgroundColor(StringUtils.parseColor(resourceProvider.headingFgHexColor, 0))
            // The old id must be removed before the new selection is stored, so the activity's set
            // never keeps the previous ribbon once a new one is picked.
            activity.selectedRibbons.remove(selected.id.toString())
            // The item comes from the adapter, which can hold a different list than the
            // constructor's ribbons.
            selected = parent.getItemAtPosition(position) as Ribbon
            activity.selectedRibbons.add(selected.id.toString())
            this.view.findViewById<ImageButton>(R.id.btn).background = activity.resources.getDrawable(R.drawable.xicon, null)
            // The remove listener is given the constructor's list and this position, so both must
            // still match the adapter's order when it runs.
            this.view.findViewById<ImageButton>(R.id.btn).setOnClickListener(RibbonRemoveClickListener(activity, ribbons, position, this.view))
        }
    }

    /**
     * Nothing changes when the selection clears; the previous ribbon stays in the selected set.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
