package com.velnevio.mydefaultpname.presentations.slides

import android.content.Context
import android.util.Log
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.PresentationManager
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import org.xml.sax.helpers.DefaultHandler
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL

/**
* This parses slide data from a given URL and saves
* it to each corresponding presentation.
*
* Uses GSON to parse the resulting data.
*/
class SlideParser(
        context: Context,
        conference: Conference,
        url: URL) : DefaultHandler() {


    /** Parsed array of slide data, one for each presentation. */
    private var slides: ArrayList<SlidePresentationData>? = null

    /** Running total of slides counted for the current presentation. */
    private var slideCount: Int = 0

    /**
     * All work happens in the constructor: the feed is fetched, parsed and saved to matching
     * presentations as soon as the object is built.
     */
    init {

        try {

            val reader = InputStreamReader(FirebasePerfUrlConnection.openStream(url))
            // Gson fills fields reflectively, so a missing "presentations" key leaves the list
            // null despite its non-null Kotlin type.
            val slidesData: SlidesData = Gson().fromJson(reader, SlidesData::class.java)
            slides = slidesData.presentations

            // Get the Presentation Database adapter
            // to be used to retrieve the given presentation.
            val dataManager = PresentationManager(context, conference)

            // An empty feed, with null presentations, is treated as an I/O failure and ends up
            // logged rather than thrown.
            if (slides == null) {
                throw IOException("No Slide Data Available")
            }

            // slideCount is reset per presentation, so each one gets the total of its own speakers.
            for (d in slides!!) {

                slideCount = 0

                // Set up a list to hold the speakers before they are added
                // to the presentation object.
                val speakerList = ArrayList<SlideSpeakerData>()

                // Query for the presentation that's being referenced
                val params = QueryParams()
                params.put("harvPresID", d.harvesterID.toString())
                // With no matching presentation, none of its speakers are added and its slides do
                // not count toward slideCount.
                val p = dataManager.findFirst(params)

                // Use to make sure we don't duplicate any Speaker IDs
                val ids = ArrayList<Int>()

                // Loop through each of the speakers from the feed
                for (s in d.speakers) {

                    // If they are not in yet and the presentation was not null...
                    if (p != null && !ids.contains(s.id)) {

                        // Add the speaker to the list.
                        speakerList.add(s)
                        // The same list instance is reassigned each time, so every save carries
                        // all speakers added so far.
                        p.slideSpeakerData = speakerList

                        // Update the running slide count
                        slideCount += s.slideCount
                        p.slideCount = slideCount.toString()

                        // Notate that we added the speaker
                        ids.add(s.id)

                        // Save the presentation with the references
                        dataManager.save(p)
                    }
                }

                // Set the total slide count on the presentation.
                p?.slideCount = slideCount.toString()
            }
        } catch (e: IOException) {
            // Only IOException is caught here; parsing or database exceptions propagate out of the
            // constructor.
            Log.e("SlideParser", e.localizedMessage)
            e.printStackTrace()
        }
    }
}
