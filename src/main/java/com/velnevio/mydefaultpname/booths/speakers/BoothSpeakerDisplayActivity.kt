/*
 * Shows contact details for the speaker of a booth passed in the "booth" intent extra. onCreate
 * queries BoothSpeakerRepository by event and booth, then fills the logo, name, booth number, an
 * HTML contact block and the biography. When no speaker matches, it shows a toast and finishes.
 * onResume builds an action item from the account role and boost settings, then wires five contact
 * buttons to handlers that share the booth, speaker and conference. onResume relies on
 * boothSpeaker, which only onCreate assigns.
 */
package com.velnevio.mydefaultpname.booths.speakers

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountSettings
import com.velnevio.mydefaultpname.actions.ActionFactory
import com.velnevio.mydefaultpname.actions.ActionItem
import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.base.BaseEventActivity
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.images.display.ImageDisplayOptions
import com.velnevio.mydefaultpname.menu.items.QuestionDialog
import com.velnevio.mydefaultpname.menu.items.RequestInfoMenuItem
import com.velnevio.mydefaultpname.documents2.Navigator
import com.velnevio.mydefaultpname.banners.theme.MenuFactory
import com.velnevio.mydefaultpname.utils.EventHelper
import com.velnevio.nagc2018.R

class BoothSpeakerDisplayActivity : BaseEventActivity() {
    /**
     * Read from the serializable "booth" intent extra in onCreate.
     */
    private lateinit var booth: BoothData
    private lateinit var repository: BoothSpeakerRepository
    /**
     * Set to the first query result; the views below are bound only when such a result exists.
     */
    private lateinit var boothSpeaker: BoothSpeakerData
    private lateinit var logoView: ImageView
    private lateinit var companyNameView: TextView
    private lateinit var boothNumberView: TextView
    private lateinit var contactDataView: TextView
    private lateinit var lineView: View
    private lateinit var bioView: TextView

    // Appends the text followed by a line break when it is not empty
    private fun appendIfNotEmpty(text: String?, sBuilder: StringBuilder) {
        // For example, "Chair" appends "Chair<br/>", so each value gets its own HTML line; null or
        // empty text adds nothing.
        if (StringUtils.isNotEmpty(text)) sBuilder.append("$text<br/>")
    }

    /****** Member Actions ****/
    private fun onQuestionClicked(actionItem: ActionItem, activity: BoothSpeakerDisplayActivity, view: View) {
        // Passes the action item, the clicked view's context and the current conference to the
        // question dialog.
        QuestionDialog().show(actionItem, view.context, activity.getConference())
    }

    private fun onWebsiteClicked(activity: BoothSpeakerDisplayActivity, view: View) {
        if (activity.booth != null) {
            // Opens the company website outside the app only when one is set; otherwise the click
            // does nothing.
            if (StringUtils.isNotEmpty(activity.booth.companyWebsite)) {
                Navigator.openUrlExternal(
                        view.context,
                        activity.booth.companyWebsite
                )
            }
        }
    }

    private fun onGetInfoClicked(actionItem: ActionItem, activity: BoothSpeakerDisplayActivity, view: View) {
        // Sends an info request for this action item within the current conference.
        RequestInfoMenuItem().sendInfoRequest(actionItem, view.context, activity.getConference())
    }

    private fun onForwardClicked(actionItem: ActionItem?, activity: BoothSpeakerDisplayActivity, view: View) {
        // Without an action item the click sends nothing.
        if (actionItem != null) {
            // The shareable derives recipients, subject, body and attachment from speaker, booth
            // and event name, which are passed straight to sendEmail.
            val shareable = BoothSpeakerShareable(activity.boothSpeaker, activity.booth, activity.getConfigInfo().eventName)
            EventHelper.sendEmail(view.context, shareable.emailsTo, shareable.emailSubject, shareable.emailBody, shareable.shareFile)
        }
    }

    override fun initContent() {
        // Builds the navigation menu handler for this screen from the current conference.
        navMenuHandler = MenuFactory.create(16, getConference())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exhibitor_speaker_display)
        // The cast throws if the starting intent carries no BoothData under "booth".
        booth = intent.getSerializableExtra("booth") as BoothData
        repository = BoothSpeakerRepository(this.applicationContext)
        // Speakers are filtered by the current event id and this booth's id.
        val params = QueryParams()
        params.put("appEventID", getConference().eventId)
        params.put("boothID", booth.boothID)
        val results = repository.query(params)
        // Only the first match is shown; any further matches are ignored.
        if (results.size > 0) {
            boothSpeaker = results[0]
            logoView = findViewById<View>(R.id.logo) as ImageView
            companyNameView = findViewById<View>(R.id.company_name) as TextView
            boothNumberView = findViewById<View>(R.id.booth_number) as TextView
            contactDataView = findViewById<View>(R.id.contact_scrollable_data) as TextView
            lineView = findViewById<View>(R.id.line)!!
            bioView = findViewById<View>(R.id.bio_tv) as TextView
            if (booth.hasLogo()) {
                imageCache.displayImage(
                        logoView,
                        booth.bitmapURL,
                        ImageDisplayOptions()
                )
            } else {
                // GONE removes the logo from layout so it takes no space.
                logoView.setVisibility(View.GONE)
            }
            companyNameView.setText(booth.getCompanyDisplayName(false))
            // For booth number 12 this shows "Booth 12"; when hidden, INVISIBLE keeps the row's
            // space.
            if (configInfo.showExBooths()) {
                boothNumberView.setText("Booth " + booth.companyBoothNumber)
            } else {
                boothNumberView.setVisibility(View.INVISIBLE)
            }

            // Collects bold name, position, organization, city/state and phones, one per line,
            // skipping empty values.
            val sb = StringBuilder()
            val fullName = boothSpeaker.fullName
            if (StringUtils.isNotEmpty(fullName)) {
                sb.append("<b>$fullName</b><br/>")
            }
            val position = boothSpeaker.position
            appendIfNotEmpty(position, sb)
            val organization = boothSpeaker.organization
            appendIfNotEmpty(organization, sb)
            val cityState = StringUtils.formatCityState(boothSpeaker.city, boothSpeaker.state)
            appendIfNotEmpty(cityState, sb)
            // Checked before adding the label, since "Work Phone: " alone would count as
            // non-empty.
            if (StringUtils.isNotEmpty(boothSpeaker.workPhone)) {
                appendIfNotEmpty("Work Phone: " + boothSpeaker.workPhone, sb)
            }
            if (StringUtils.isNotEmpty(boothSpeaker.cellPhone)) {
                appendIfNotEmpty("Cell Phone: " + boothSpeaker.cellPhone, sb)
            }
            // fromHtml turns the br and b tags into line breaks and bold text.
            contactDataView.setText(Html.fromHtml(sb.toString()))
            if (StringUtils.isNotEmpty(boothSpeaker.biography)) {
                bioView.setText(Html.fromHtml(boothSpeaker.biography))
            } else {
                // With no biography, only the divider line is hidden.
                lineView.setVisibility(View.GONE)
            }
        } else {
            // With no matching speaker the screen closes at once.
            Toast.makeText(this, "No Contact Available", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Member Actions
        val actionFactory = ActionFactory(
                AccountSettings(
                        EventScribeApplication.getAccountDetails().role,
                        configInfo.eventJson.boostSettings
                )
        )
        val actionItem = actionFactory.createAction(boothSpeaker)

        // Set the onClick
        findViewById<LinearLayout>(R.id.expocontact_website)!!.setOnClickListener { view ->
            onWebsiteClicked(this@BoothSpeakerDisplayActivity, view)
        }

        findViewById<LinearLayout>(R.id.expocontact_question)!!.setOnClickListener { view ->
            onQuestionClicked(actionItem, this@BoothSpeakerDisplayActivity, view)
        }

        findViewById<LinearLayout>(R.id.expocontact_getInfo)!!.setOnClickListener { view ->
            onGetInfoClicked(actionItem, this@BoothSpeakerDisplayActivity, view)
        }

        // Email clicks go through a listener class holding the action item instead of a lambda.
        findViewById<LinearLayout>(R.id.expocontact_email)!!.setOnClickListener(EmailClickListener(actionItem))

        findViewById<LinearLayout>(R.id.expocontact_forward)!!.setOnClickListener { view ->
            onForwardClicked(actionItem, this@BoothSpeakerDisplayActivity, view)
        }
    }
    companion object {
        const val NO_VALUE = 0
    }
}
