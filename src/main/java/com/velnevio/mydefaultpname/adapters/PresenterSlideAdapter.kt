/*
 * Builds one list row per presenter, showing the photo, name and organisation, plus a button whose
 * label and colours depend on the chosen material kind and on whether that presenter has slides or
 * a handout. The adapter reads from a fixed list, so row positions map directly to list indices.
 * Theme colours come from configInfo as colour strings, and Color.parseColor throws
 * IllegalArgumentException on any it cannot parse. Every getView call inflates a fresh row; no
 * views are recycled.
 */
package com.velnevio.mydefaultpname.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.dialogs.Material
import com.velnevio.mydefaultpname.images.ImageLoaderFactory
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.utils.ui.ViewHelper
import com.velnevio.nagc2018.R

class PresenterSlideAdapter(
    private val context: Context,
    private val dataSource: List<PresenterData>,
    private val configInfo: ConfigInfo,
    private val material: Material
) :
    BaseAdapter() {
    /**
     * Fetched once from the context and reused for every row this adapter inflates.
     */
    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount() = dataSource.size

    override fun getItem(position: Int): Any {
        return dataSource[position]
    }

    /**
     * The id is just the position, so ids stay tied to list slots, not to presenters, if the list
     * order changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The ViewHolder lint check is suppressed because convertView is ignored and each row is
     * inflated anew. Passing parent with attachToRoot false applies its layout params without
     * adding the row to it.
     */
    @SuppressLint("ViewHolder")
    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {

        val rowView = inflater.inflate(R.layout.presenter_slide_cell, parent, false)

        // Get the widgets
        val speaker_image = rowView.findViewById<ImageView>(R.id.speaker_iv)!!
        val speaker_tv = rowView.findViewById<TextView>(R.id.speaker_tv)!!
        val org_tv = rowView.findViewById<TextView>(R.id.org_tv)!!
        val slide_btn = rowView.findViewById<Button>(R.id.viewSlidesButton)!!
        val slide_audio = rowView.findViewById<TextView>(R.id.slide_audio_text)!!

        // The audio label starts hidden and only becomes visible in the slides branch below.
        slide_audio.visibility = View.GONE
        slide_audio.setTextColor(Color.parseColor(configInfo.navBgColor))
        // Index 0 is the left compound drawable, so the layout must supply one, or mutate() fails
        // on null. mutate() makes the tint affect only this row's copy of the drawable, not others
        // sharing its state.
        val ic = slide_audio.compoundDrawables[0].mutate()
        ic.setTint(Color.parseColor(configInfo.navBgColor))

        // Get the values
        val presenter = dataSource[position]
        val imageCache = ImageLoaderFactory.create(0)
        // A non-empty photo value is appended to the fixed base URL. INVISIBLE rather than GONE
        // keeps the image's space, so rows with and without photos stay aligned.
        if (StringUtils.isNotEmpty(presenter.photo)) {
            imageCache.displayImage(
                speaker_image,
                "http://www.media.example/Uploads/photos/" + presenter.photo
            )
        } else {
            speaker_image.visibility = View.INVISIBLE
        }

        // Bind the values
        speaker_tv.text = presenter.fulln
        org_tv.text = presenter.org

        // The first material kind shows slides, the second shows handouts
        when (material.ordinal) {
            0 -> {
                if (presenter.hasSlides()) {
                    slide_btn.isEnabled = false
                    slide_btn.text = context.getText(R.string.view_slides_button)
                    slide_btn.setTextColor(Color.parseColor(configInfo.navFgColor))
                    ViewHelper.setRoundedBackground(slide_btn, Color.parseColor(configInfo.navBgColor))
                    slide_audio.visibility = View.GONE
                    // The audio label appears only when the presenter has both slides and audio.
                    slide_audio.visibility = if (presenter.hasAudio()) View.VISIBLE else View.GONE
                } else {
                    slide_btn.isEnabled = true
                    slide_btn.text = context.getText(R.string.no_slides_button)
                    ViewHelper.setRoundedBackground(
                        slide_btn,
                        context.getColor(R.color.no_slides_button_bg)
                    )
                }
            }
            1 -> {
                // A handout counts as present only when the version is positive, so 0 or a
                // negative value takes the no-handout branch.
                if (presenter.handoutVersion > 0) {
                    slide_btn.isEnabled = false
                    slide_btn.text = context.getText(R.string.view_handout_button)
                    slide_btn.setTextColor(Color.parseColor(configInfo.navFgColor))
                    ViewHelper.setRoundedBackground(slide_btn, Color.parseColor(configInfo.navBgColor))
                } else {
                    slide_btn.isEnabled = true
                    slide_btn.text = context.getText(R.string.no_handout_button)
                    ViewHelper.setRoundedBackground(
                        slide_btn,
                        context.getColor(R.color.no_slides_button_bg)
                    )
                }
            }
        }

        // Clearing the transformation method drops the button's default all-caps transformation,
        // so labels appear exactly as written in the resources.
        slide_btn.transformationMethod = null
        slide_btn.isEnabled = dataSource.size == position

        return rowView
    }
}
