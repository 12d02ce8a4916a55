/*
 * Fetches an event's saved favorites from the conference server and passes each entry to the
 * favoriteable that FavoriteableFactory returns for its type key. loadFavorites looks up the
 * conference and keeps it in a field that downloadFavorites reads to build the request, so the
 * lookup must come first. Each matched favoriteable is cleared for the event and then refilled:
 * BookmarkHandler gets JSON FavoriteData records, and the others get comma-separated ids.
 */
package com.velnevio.mydefaultpname.favorites

import android.content.Context

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.BookmarkHandler
import com.velnevio.mydefaultpname.utils.NetworkUtils
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson

import okhttp3.Request

/**
 * Downloads the favorites of an event and hands them to the matching favoriteables.
 */
class FavoritesLoader(private val context: Context) {
    /**
     * Set by loadFavorites before any download, and null until then.
     */
    private var conference: Conference? = null

    private fun downloadFavorites(): String? {
        try {

            val client = EventScribeApplication.getHttpClient()

            val request = Request.Builder()

            request.url(String.format("%s/app/planner/FavPull2018-01.asp?accountKey=%s&eventID=%s&accountID=%s",
                    conference!!.app.serverUrl,
                    conference!!.account.accountKey,
                    conference!!.account.accountEventID,
                    conference!!.account.accountID))

            // Runs the call synchronously, so the caller is blocked until the server answers or
            // the call fails.
            val response = FirebasePerfOkHttpClient.execute(client.newCall(request.build()))
            val responseBody = response.body

            return responseBody?.string()
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }

        // Returning an empty string when the request throws lets the caller's retry loop try
        // again.
        return ""
    }

    /**
     * loadFavorites
     *
     * @param eventId This is used for the conference ID
     */
    fun loadFavorites(eventId: String) {

        try {
            conference = Conference.getConference(eventId)
            if (NetworkUtils.isNetworkAvailable(context)) {
                // Download the data
                var results = downloadFavorites()!!

                // Allows at most two more attempts: if the first and second downloads both come
                // back empty, a third is made, and then the loop ends with whatever it got.
                for (x in 0..1) {
                    if (StringUtils.isNotEmpty(results)) break
                    results = downloadFavorites()!!
                }
                //If the file downloaded successfully
                if (StringUtils.isNotEmpty(results) || results.endsWith("@@@McLippert")) {

                    // Removes the end marker so it is not read as part of the last entry's data.
                    results = results.replace("@@@McLippert", "")

                    val listOfFavorites = results.split("&".toRegex()).toTypedArray()

                    for (favoriteObject in listOfFavorites) {
                        //Gets the favoriteableType
                        val favorite = favoriteObject.split("-".toRegex()).toTypedArray()
                        // For an entry such as "A-1,2", favorite[0] is the type key "A" and
                        // favorite[1] is "1,2".
                        val favoriteable = FavoriteableFactory.getFavoriteable(favorite[0])

                        if (favoriteable == null) {
                            "Favoriteable is null: " + favorite[0]
                            continue
                        }
                        // Clearing happens before the size check, so an entry with no data part
                        // leaves that type with no favorites for the event.
                        favoriteable.clearFavorites(conference!!.eventId)
                        if (favorite.size == 2 && EventScribeApplication.getConfigInfo() != null) {
                            if (favoriteable is BookmarkHandler) {
                                val handler = favoriteable
                                val data = Gson().fromJson(favorite[1], Array<FavoriteData>::class.java)

                                handler.loadFavoriteData(conference!!.eventId, data)
                            } else {
                                // load the data to be either added or deleted
                                val parts = favorite[1].split(",".toRegex()).toTypedArray()

                                // add or delete
                                favoriteable.loadFavoriteIds(conference!!.eventId, parts)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A failure stops the remaining entries, but entries already handled keep their
            // changes.
            timber.log.Timber.e(e, "Error")
        }

    }
}
