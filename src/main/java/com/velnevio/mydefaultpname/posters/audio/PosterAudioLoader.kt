/*
 * All the work runs in the constructor. It opens the URL and parses the whole stream as
 * PosterAudioData with Gson. Then, for each poster, it finds the saved PosterData whose
 * posterHarvesterPID equals presHarvId, attaches the assets and saves it through PosterDao. Any
 * IOException, including the one raised when no posters are parsed, is logged and swallowed, so
 * the caller cannot tell from construction whether anything was saved.
 */
package com.velnevio.mydefaultpname.posters.audio

import android.content.Context
import com.velnevio.mydefaultpname.database.BaseDao
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.PosterDao
import com.google.gson.Gson
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import java.util.ArrayList
import org.xml.sax.helpers.DefaultHandler

/**
 * Reads the poster audio data from the given URL and stores each poster's
 * audio assets on the matching saved poster.
 */
class PosterAudioLoader(context: Context, url: URL) : DefaultHandler() {
    private var posters: ArrayList<Posters>? = null

    init {
        try {
            val stream = url.openStream()
            val reader = InputStreamReader(stream)
            val gson = Gson()
            val posterAudioData = gson.fromJson(reader, PosterAudioData::class.java)
            posters = posterAudioData.posters

            val posterDataDao: BaseDao<PosterData, String> = PosterDao(context)
            if (posters == null) throw IOException("No Poster Data Available")
            posters?.forEach { poster ->
                var posterAudioList = ArrayList<Assets>()
                val params = QueryParams()
                params.put("posterHarvesterPID", poster.presHarvId.toString())
                // findFirst gives null when no saved poster matches, and such posters get no
                // assets.
                val p = posterDataDao.findFirst(params)
                val pp = ArrayList<Assets>()
                val dbAudioList = poster.assets
                for (pt in dbAudioList) {
                    if (p != null) {
                        posterAudioList.add(pt)
                        // The list grows by one asset on each pass and is set and saved each time,
                        // so after the loop p holds all of this poster's assets.
                        p.setPosterAudio(posterAudioList)
                        posterDataDao.save(p)
                    }
                }
            }
        } catch (e: IOException) {
            timber.log.Timber.e(e)
            e.printStackTrace()
        }
    }
}
