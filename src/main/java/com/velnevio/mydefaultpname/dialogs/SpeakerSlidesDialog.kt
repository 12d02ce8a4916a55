/*
 * Shows a list of a presentation's speakers so the user can pick whose slides or handout to open,
 * depending on the Material value. In onCreate, each PresenterData in speakers is enriched from
 * the presentation's data. This covers slide, handout version, audio and unlock flags, and must
 * happen before the adapter is built. The same list backs the PresenterSlideAdapter and the click
 * handler, so a clicked position maps straight to a speaker. Clicks either show a toast when
 * nothing is available or hand off to Navigator.
 */
package com.velnevio.mydefaultpname.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.view.Window
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import com.velnevio.mydefaultpname.adapters.PresenterSlideAdapter
import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.documents2.Navigator
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.nagc2018.R
import java.io.File

class SpeakerSlidesDialog(
    private val context: Context,
    private var speakers: List<PresenterData>,
    private var conference: Conference,
    private var presentation: Presentation,
    private var configInfo: ConfigInfo,
    private val allowAudio: Boolean,
    private val material: Material
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_presenter_slides)
        // Both header colors come from ConfigInfo; parseColor throws on a value it can't parse.
        findViewById<TextView>(R.id.chooseSpeakerSlidesHeader)!!.setBackgroundColor(Color.parseColor(configInfo.navBgColor))
        findViewById<TextView>(R.id.chooseSpeakerSlidesHeader)!!.setTextColor(Color.parseColor(configInfo.navFgColor))

        // Fetched once and reused in the loop for every speaker lookup.
        val presentationData: PresentationData = presentation.getPresentationData()

        // Speakers with no SlideSpeakerData are left unchanged, so their flags keep whatever
        // values they already held.
        speakers.forEach { data ->
            if (presentationData.getSlideSpeakerDataForSpeaker(data.hid.toInt()) != null) {
                data.setHasSlides(presentationData.getHasSlidesForSpeaker(data.hid.toInt()))

                val slideSpeakerData: SlideSpeakerData? = presentationData.getSlideSpeakerDataForSpeaker(data.hid.toInt())
                // The !! depends on this second lookup returning non-null, as the identical check
                // above did.
                data.setHandoutVersion(slideSpeakerData!!.handoutVersion)

                data.setHasAudio(presentationData.hasAudio(data.hid.toInt()))
                data.setaAlLevel(presentation.getPresentationData().aal)
                // The unlock result is for the whole presentation, so every matching speaker gets
                // the same value.
                data.setHasAudioUnlockCode(presentation.userHasCorrectAudioUnlockCode())
            }
        }
        val adapter = PresenterSlideAdapter(context, speakers, configInfo, material)
        this.findViewById<ListView>(R.id.speakersList)!!.adapter = adapter
        // position indexes speakers directly, which works only because the adapter was given this
        // same list.
        this.findViewById<ListView>(R.id.speakersList)!!.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val data = speakers[position]
            when (material) {
                Material.SLIDE -> {
                    // hasSlides was set by the loop above for speakers with slide data.
                    if (!data.hasSlides()) {
                        StringUtils.showToast(context, "This Speaker has no slides")
                    } else {
                        Navigator.openSlidesDefault(context, presentation, conference, allowAudio, data.hid.toInt())
                    }
                }
                Material.HANDOUT -> {
                    // Any version of 0 or below means no handout; for example, handoutVersion 0
                    // shows the toast.
                    if (speakers[position].handoutVersion <= 0) {
                        StringUtils.showToast(context, "This Speaker has no handout")
                    } else {
                        // The local copy is looked for in the public Downloads folder, under the
                        // file name taken from the handout's PDF URL.
                        val pdf = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), StringUtils.getFileName(presentation.getPDFUrl(data.hid, data.handoutVersion)))
                        // A downloaded copy opens locally; otherwise the same URL opens in an
                        // external app.
                        if (pdf.exists()) {
                            Navigator.openPdf(context, pdf)
                        } else {
                            Navigator.openUrlExternal(context, presentation.getPDFUrl(data.hid, data.handoutVersion))
                        }
                    }
                }
            }
        }
    }

}
