package com.velnevio.mydefaultpname.presentations

import com.velnevio.mydefaultpname.thumbnails.Thumbnailable
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData
import com.velnevio.mydefaultpname.utils.EventHelper
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import java.io.Serializable
import java.util.Calendar
import java.util.TimeZone

/**
 * Conference Presentation data
 */
class PresentationData : Serializable, PresentationFieldLists, Thumbnailable {

    companion object {
        /**
         * Keep this value fixed, so that serialized instances stay compatible.
         */
        private val serialVersionUID = 5500152385164201034L
    }

    /** The appEventID of the Event this Presentation is part of. */
    @DatabaseField(columnName = "appEventID", canBeNull = false)
    var appEventID: String? = null

    /** The appClientID of this Presentation. */
    @DatabaseField(columnName = "appClientID", canBeNull = false)
    var appClientID: String? = null

    @DatabaseField(columnName = "sID")
    var sid: String? = null

    /** The changeToken of this Presentation. */
    @DatabaseField(columnName = "presentationChangeToken")
    var changeToken: String? = null

    /** The unique ID of this Presentation. */
    @DatabaseField(id = true, columnName = "presentationID")
    var id: String? = null

    /** If this Presentation is flagged a favorite. */
    @DatabaseField(columnName = "bookmarked", defaultValue = "0")
    var bookmarked: String? = null

    /** If this Presentation is blocked as a favorite. */
    @DatabaseField(columnName = "blockFav", defaultValue = "0")
    var blockFav: String? = null

    /** The source of a favorite if it came from External. */
    @DatabaseField(columnName = "favoriteSource")
    var favSource: String? = null

    /** The number of slides associated with this Presentation. */
    @DatabaseField(columnName = "presentationSlidesCount", defaultValue = "0")
    var slideCount: String? = "0"

    /** The number of updated slides associated with this Presentation. */
    @DatabaseField(columnName = "updatedSlidesCount", defaultValue = "0")
    var updatedSlideCount: String? = "0"

    /** If there is an associated ARS session. */
    @DatabaseField(columnName = "hasARS")
    private var ars: String? = null

    /** If there is an associated MP3 audio. */
    @DatabaseField(columnName = "mp3Segments")
    var mp3Segs: String? = null

    /** If there is an associated updated MP3 audio. */
    @DatabaseField(columnName = "updatedMp3Segments")
    var updatedMp3Segs: String? = null

    /** If there is an associated PDF. */
    @DatabaseField(columnName = "presentationPDF")
    var pdf: String? = null

    /** If there is an associated eval url. */
    @DatabaseField(columnName = "urlEval")
    var urlEval: String? = null

    /** If there is an associated video url. */
    @DatabaseField(columnName = "urlVideo")
    var urlVideo: String? = null

    /** If there is an associated audio unlock code. */
    @DatabaseField(columnName = "audioUnlockCodes")
    var audioUnlockCodes: String? = null

    /** If there is an associated PDF unlock code. */
    @DatabaseField(columnName = "pdfUnlockCodes")
    var pdfUnlockCodes: String? = null

    /** The CE hour value for this Presentation. */
    @DatabaseField(columnName = "creditHours")
    var ceHours: String? = null

    /** The title of this Presentation. */
    @DatabaseField(columnName = "presentationTitle")
    var title: String? = null

    /** The date of this Presentation. */
    @DatabaseField(columnName = "presentationDate")
    var date: String? = null

    /** The start time of this Presentation. */
    @DatabaseField(columnName = "presentationTimeStart")
    var start: String? = null

    /** The end time of this Presentation. */
    @DatabaseField(columnName = "presentationTimeEnd")
    var end: String? = null

    /** The keywords of this Presentation. */
    @DatabaseField(columnName = "presentationKeywords")
    var presentationKeywords: String? = null

    /** The authors of this Presentation. */
    @DatabaseField(columnName = "presentationAuthors")
    var presentationAuthors: String? = null

    /** The location of this Presentation. */
    @DatabaseField(columnName = "presentationRoom")
    var room: String? = null

    /** The starting unixtime of this Presentation. */
    @DatabaseField(columnName = "presentationTimeStartUNIX")
    var startUNIX: String? = null

    /** The ending unixtime of this Presentation. */
    @DatabaseField(columnName = "presentationTimeEndUNIX")
    var endUNIX: String? = null

    /** The scheduled start time of the overarching session. */
    @DatabaseField(columnName = "sessionStart")
    var sessionStart: String? = null

    /** The scheduled end time of the overarching session. */
    @DatabaseField(columnName = "sessionEnd")
    var sessionEnd: String? = null

    /**
     * This field has no column annotation, so it is not stored in the database.
     */
    var sessionHeaderStart: String? = null

    /** The display time for this Presentation. */
    @DatabaseField(columnName = "timeDisplay")
    var timeDisplay: String? = null

    /** The associated session ID of this Presentation. */
    @DatabaseField(columnName = "sessionID")
    var sessionID: String? = null

    /** The associated session name of this Presentation. */
    @DatabaseField(columnName = "sessionName")
    var sessionName: String? = null

    /** The associated session number of this Presentation. */
    @DatabaseField(columnName = "sessionNumber")
    var sessionNumber: String? = null

    /** The named course associated with this Presentation. */
    @DatabaseField(columnName = "courseName")
    var courseName: String? = null

    /** The track associated with this Presentation. */
    @DatabaseField(columnName = "trackName")
    var trackName: String? = null

    @DatabaseField(columnName = "bitly")
    var bitly: String? = null

    /** The changeToken of this Presentation's slides. */
    @DatabaseField(columnName = "presentationSlidesChangeToken")
    var slidesChangeToken: String? = null

    /** The check-in flag value for this Presentation. */
    @DatabaseField(columnName = "checkinFlag")
    private var checkinFlag: String? = null

    /** The check-in rule for this Presentation. */
    @DatabaseField(columnName = "checkinRule")
    var checkinRule: String? = null

    /** The ScheduleCode of this Presentation. */
    @DatabaseField(columnName = "scheduleCode")
    var scheduleCode: String? = null

    /** Second ScheduleCode of this Presentation. */
    @DatabaseField(columnName = "scheduleCode2")
    var scheduleCode2: String? = null

    /** Third ScheduleCode of this Presentation. */
    @DatabaseField(columnName = "scheduleCode3")
    var scheduleCode3: String? = null

    /** AppScheduleCode of this Presentation. */
    @DatabaseField(columnName = "scheduleCodeApp")
    var scheduleCodeApp: String? = null

    /** The sync stamp of this Presentation. */
    @DatabaseField(columnName = "PresentationSynchStamp")
    var presentationSynchStamp: String? = null

    /** The associated size value of this Presentation. */
    @DatabaseField(columnName = "presentation2xSize")
    var size: String? = null

    /** The associated tempSpace value of this Presentation. */
    var tempSpaceUsed: String? = null

    /** The updated size value of this Presentation. */
    @DatabaseField(columnName = "updatedPresentation2xSize")
    var updatedSize: String? = null

    /** Authors display. */
    @DatabaseField(columnName = "authorsDisplay")
    var authorsDisplay: String? = null

    /** The abstract text of this Presentation */
    @DatabaseField(columnName = "presentationAbstractText")
    var abstract: String? = null

    /** The short abstract text of this Presentation */
    @DatabaseField(columnName = "presentationAbstractTextShort")
    var presentationAbstractTextShort: String? = null

    /** The learning objectives of this Presentation */
    @DatabaseField(columnName = "presentationLearningObjectives")
    var presentationLearningObjectives: String? = null

    /** The target audience of this Presentation */
    @DatabaseField(columnName = "presentationTargetAudience")
    var presentationTargetAudience: String? = null

    /** If the slide image is portrait */
    @DatabaseField(columnName = "isPortraitImage")
    var isPortraitImage: String? = null

    /** The harvPID of this Presentation. */
    @DatabaseField(columnName = "harvPresID")
    var harvPID: String? = null

    /** The associated Presentation number. */
    @DatabaseField(columnName = "presentationNumber")
    var number: String? = null

    /** The associated Presenters of this Presentation. */
    @DatabaseField(columnName = "presenters")
    var presenters: String? = null

    /** The event calendar ID. */
    @DatabaseField(columnName = "eventCalendarID")
    var eventCalendarID: String? = null

    /** The time the slides were updated last. */
    @DatabaseField(columnName = "presentationSlidesChangeUNIXstamp")
    var slidesUnixStamp: String? = null

    @DatabaseField(columnName = "buttons")
    var buttons: String? = null

    @DatabaseField(columnName = "badges")
    var badges: String? = null

    /** Title used only for sorting. */
    @DatabaseField(columnName = "PresentationTitleSorting")
    var titleSorting: String? = null
        set(value) {
            // Keeps only ASCII letters, digits and spaces, e.g. "Élan: Part 2" becomes "lan Part
            // 2". The value must not be null, since a null throws NullPointerException.
            field = value!!.replace("[^A-Za-z0-9 ]".toRegex(), "")
        }

    @DatabaseField(columnName = "aal")
    var aal: String? = null

    @DatabaseField(columnName = "multiTracks")
    var multiTracks: String? = null

    /** Per-speaker slide data */
    @DatabaseField(columnName = "presentationSpeakerData", dataType = DataType.SERIALIZABLE)
    var slideSpeakerData: ArrayList<SlideSpeakerData>? = null

    /** The live stream URL */
    @DatabaseField(columnName = "urlLiveStream")
    var urlLiveStream: String? = null

    @DatabaseField(columnName = "urlOther")
    var urlOther: String? = null

    @DatabaseField(columnName = "customPresValues")
    var customPresValues: String? = null

    /** File size; not stored in the database */
    var filesize: Long = 0

    /** The beginning unixtime of the overarching session */
    @DatabaseField(columnName = "sessionStartUnix")
    var sessionStartUnix: String? = null

    /** The ending unixtime of the overarching session */
    @DatabaseField(columnName = "sessionEndUnix")
    var sessionEndUnix: String? = null

    @DatabaseField(columnName = "numberSorting")
    var numberSorting: String? = null

    @DatabaseField(columnName = "trackBG")
    var trackBG: String? = null

    @DatabaseField(columnName = "trackFG")
    var trackFG: String? = null

    @DatabaseField(columnName = "notes")
    var notes: String? = null

    @DatabaseField(columnName = "custom1")
    var custom1: String? = null

    @DatabaseField(columnName = "custom2")
    var custom2: String? = null

    @DatabaseField(columnName = "custom3")
    var custom3: String? = null

    @DatabaseField(columnName = "custom4")
    var custom4: String? = null

    @DatabaseField(columnName = "custom5")
    var custom5: String? = null

    @DatabaseField(columnName = "category")
    var category: String? = null

    @DatabaseField(columnName = "sessionType")
    var sessionType: String? = null

    /**
     * These two fields have no column annotations, so they are not stored; superSessionOrder
     * starts at "0".
     */
    var superSessionLabel: String? = null
    var superSessionOrder: String? = "0"

    // ID of the last entry in the slide speaker data
    val getFirstSpeakerID: Int?
        get() {
            // Throws on an empty list, because index -1 is out of range. Returns null only when
            // slideSpeakerData is null.
            return slideSpeakerData?.get(slideSpeakerData!!.size - 1)?.id
        }

    val speakerIDs: ArrayList<Int>
        get() {
            val speakerIDs = ArrayList<Int>()
            slideSpeakerData?.let {
                // Destructuring takes the first component of each SlideSpeakerData.
                for ((speakerID) in it) {
                    speakerIDs.add(speakerID)
                }
            }
            return speakerIDs
        }

    fun setArs(ars: String) {
        this.ars = ars
    }

    fun setCheckinFlag(checkinFlag: String) {
        this.checkinFlag = checkinFlag
    }

    // true if slide speaker data has been populated
    fun hasSlideSpeakerData(): Boolean {
        return slideSpeakerData != null && !slideSpeakerData!!.isEmpty()
    }

    // get slide speaker data for a speaker using their ID
    fun getSlideSpeakerDataForSpeaker(speakerID: Int): SlideSpeakerData? {
        if (slideSpeakerData == null) {
            return null
        }

        // Searches from the end, so when IDs repeat, the last matching entry is returned.
        for (a in slideSpeakerData!!.indices.reversed()) {
            if (slideSpeakerData!![a].id == speakerID) {
                return slideSpeakerData!![a]
            }
        }
        return null
    }

    // true if specified speaker has slides
    fun getHasSlidesForSpeaker(speakerID: Int): Boolean {
        var hasSlides = false
        // Requires slideSpeakerData to be non-null and to contain this speaker. Otherwise this
        // throws NullPointerException.
        val speaker = slideSpeakerData!!.firstOrNull { it.id == speakerID }
        if (speaker!!.slideCount > 0) {
            hasSlides = true
        }

        return hasSlides
    }


    // true if specified speaker has audio
    fun hasAudio(speakerID: Int): Boolean {
        // Requires slideSpeakerData to be non-null and to contain this speaker. Otherwise this
        // throws NullPointerException.
        val desiredSpeaker = slideSpeakerData!!.firstOrNull { it.id == speakerID }
        return desiredSpeaker!!.slidesAudio > 0
    }

    fun getSlidePdfFileName(speakerID: Int): String? {
        // Requires slideSpeakerData to be non-null and to contain this speaker. Otherwise this
        // throws NullPointerException.
        return slideSpeakerData!!.firstOrNull { it.id == speakerID }!!.slidePdfFileName
    }

    fun getHandoutPdfFileName(speakerID: Int): String {
        // Only the first speaker entry is checked. Any other speaker ID, or an empty list, yields
        // an empty string. A null list throws.
        val speakerData = slideSpeakerData!!.firstOrNull()
        return if (speakerData != null && speakerData.id == speakerID) {
            speakerData.handoutPdfFileName
        } else {
            ""
        }
    }

    /**
     * Carries over values that are kept on the device, so they survive when a freshly downloaded
     * record replaces the stored one.
     */
    fun copyLocalData(oldData: PresentationData) {
        this.bookmarked = oldData.bookmarked
        this.authorsDisplay = oldData.authorsDisplay
        this.eventCalendarID = oldData.eventCalendarID
    }

    // total of all speakers' slide counts, or the presentation's own count when there is no speaker data
    fun getSlidesCount(forUpdatedSlides: Boolean, conference: Conference): Int {
        var count: Int
        // Each speaker's count is taken with forUpdatedSlides = false.
        if (speakerIDs.size > 0) {
            count = 0
            for (speakerID in speakerIDs) {
                count += getSlidesCount(false, speakerID, conference)
            }
        } else {
            count = getSlidesCount(forUpdatedSlides, -1, conference)
        }
        return count
    }

    // returns 1 if the presentation can't be accessed, otherwise the speaker's slide count,
    // falling back to the presentation's own count when the speaker has no data
    fun getSlidesCount(forUpdatedSlides: Boolean, speakerID: Int, conference: Conference): Int {
        // When the user cannot access the presentation, the count is 1 rather than 0. Callers such
        // as hasSlides then still see the presentation as having slides.
        if (!EventHelper.canAccessPresentation(conference.account,
                        conference.config,
                        Presentation(this, conference))) {

            return 1
        }
        // Speaker data takes priority over the presentation-level counts. Empty count strings give
        // 0. A non-numeric count throws NumberFormatException.
        return if (getSlideSpeakerDataForSpeaker(speakerID) != null) {
            getSlideSpeakerDataForSpeaker(speakerID)!!.slideCount
        } else if (forUpdatedSlides) {
            if (StringUtils.isNotEmpty(updatedSlideCount)) updatedSlideCount!!.toInt() else 0
        } else {
            if (StringUtils.isNotEmpty(slideCount)) slideCount!!.toInt() else 0
        }
    }

    val hasNotes: Boolean
        get() = !StringUtils.isEmpty(notes)

    // /////////////////////////////// VALIDATION METHODS ////////////////////////////////
    val hasArs: Boolean
        get() {
            return StringUtils.isTrue(ars)
        }

    fun userHasCorrectUnlockCode(): Boolean {
        // The check uses the signed-in account's PDF unlock codes against this presentation's
        // delimited list.
        val activeCodes = EventScribeApplication.getAccountDetails().accountUCodesPDF
        return EventHelper.isInDelimitedList(activeCodes, pdfUnlockCodes)
    }

    fun userHasCorrectAudioUnlockCode(): Boolean {
        // The check uses the signed-in account's MP3 unlock codes against this presentation's
        // delimited list.
        val activeCodes = EventScribeApplication.getAccountDetails().accountUCodesMp3
        return EventHelper.isInDelimitedList(activeCodes, audioUnlockCodes)
    }

    fun isExternalFav(): Boolean {
        // The comparison ignores case, so "external" also matches.
        return favSource != null && favSource.equals("External", ignoreCase = true)
    }


    // /////////////////////////////// HELPER METHODS ////////////////////////////////
    fun getCheckInRule(configInfo: ConfigInfo): String? {
        // When the config rule is "Global", that config value wins over this presentation's own
        // checkinRule.
        return if ("Global" == configInfo.globalCheckInRule) {
            configInfo.globalCheckInRule
        } else {
            checkinRule
        }
    }

    fun canCheckIn(): Boolean {
        return StringUtils.isTrue(checkinFlag)
    }

    fun isBookmarked(): Boolean {
        return StringUtils.isTrue(bookmarked)
    }

    val timeLength: String
        get() {
            var result = ""
            try {
                // The values are unix seconds, so dividing by 60 gives whole minutes, truncated;
                // for example 3600 to 5400 gives "30 minutes". A non-numeric value leaves the
                // result empty. A null value throws NullPointerException, which is not caught.
                val minutes = (endUNIX!!.toLong() - startUNIX!!.toLong()) / 60
                result = minutes.toString() + " minutes"
            } catch (ignored: NumberFormatException) {
            }
            return result
        }

    fun hasAudio(audioPermissions: AudioPermissions): Boolean {
        // Audio needs three things: a non-empty aal, permission for that aal, and either the
        // original or the updated MP3 flag set.
        return (StringUtils.isNotEmpty(aal)
                && audioPermissions.allows(aal)
                && (StringUtils.isTrue(mp3Segs) || StringUtils.isTrue(updatedMp3Segs)))
    }

    fun hasSlides(conference: Conference): Boolean {
        // True if either the original or the updated slide count is positive.
        return getSlidesCount(false, conference) > 0 || getSlidesCount(true, conference) > 0
    }

    /**
     * Returns the current Presentation's Conference's thumbnail image

     * @return The thumbnail image's filename
     */
    fun getThumbnailFilename(conference: Conference): String {
        val pFilename: String
        // With slideFmt "1" the name is built from client, event and presentation IDs. Otherwise
        // it uses event ID and harvPID, prefixed "U-" when updated slides exist. The slide index
        // is always 1, padded to three digits, e.g. "001".
        if (conference.config.slideFmt == "1") {
            pFilename = String.format("%s-%s-%s-%03d.jpg",
                    appClientID, appEventID, id, 1)
        } else if (getSlidesCount(true, -1, conference) > 0) {
            pFilename = String.format("U-%s-%s-%03d.jpg",
                    appEventID, harvPID, 1)
        } else {
            pFilename = String.format("%s-%s-%03d.jpg",
                    appEventID, harvPID, 1)
        }
        return pFilename
    }

    /**
     * Returns the URL to the thumbnail image of the last speaker with updated slides, or the
     * default thumbnail if there is none

     * @return The thumbnail image URL for this Presentation, or empty string
     */
    /** Slide thumbnails come in one size: size is not used. */
    override fun getThumbnailURL(size: String): String = getThumbnailUrl()

    fun getThumbnailUrl(): String {
        var ret = ""
        // Without a loaded conference or config there is no base URL, so the result is an empty
        // string.
        val conference = Conference.getConference(appEventID) ?: return ret
        if (conference.config == null) {
            return ret
        }
        ret = EventHelper.getSlideBaseUrl(conference)
        try {
            // Picks the last speaker that has both a positive slide version and slides. Any
            // exception below, including a null slideSpeakerData, falls back to the plain
            // thumbnail filename.
            val speakerData = slideSpeakerData!!.lastOrNull { it.slideVersion > 0 && it.slideCount > 0 }
            if (conference.config.hasVersionedSlides() && speakerData != null) {
                // versioned slides
                // harvPID-speakerID-versionID-slideIndex.PNG
                ret += String.format("%s-%s-%03d-%03d.PNG", harvPID, speakerData.id, getSlideSpeakerDataForSpeaker(
                        speakerData.id)!!.slideVersion, 1)
            } else {
                // non-versioned slides
                ret = ret + getThumbnailFilename(conference)
            }

        } catch (e: Exception) {
            // The base URL is already in ret, so only the filename is appended here.
            ret += getThumbnailFilename(conference)
        }

        return ret
    }

    val isOnDemand: Boolean
        get() {
            val usersCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            // startUNIX holds seconds, so appending three zeros turns it into milliseconds as text
            // before parsing; for example "86400" becomes 86400000, which is 2 January in UTC. A
            // null or non-numeric startUNIX makes parseLong throw NumberFormatException, which is
            // not caught here.
            usersCalendar.timeInMillis = java.lang.Long.parseLong(startUNIX + "000")
            // A presentation counts as on demand only when it starts on day 1 of the year in UTC
            // and its display times are exactly "1:00 AM" and "2:00 AM". All three must match, so
            // real sessions on 1 January at other times are not affected.
            return usersCalendar.get(Calendar.DAY_OF_YEAR) == 1 && start == "1:00 AM" && end == "2:00 AM"
        }

    fun getDateNoYear(): String {
        // Strips a trailing ", 20xx" year, from 2010 to 2099, only at the end of the string. A
        // null date throws.
        return date!!.replaceFirst(", 20[1-9][0-9]$".toRegex(), "")
    }

    override fun toString(): String {
        return run {
         "PresentationData(id=$id, appEventID=$appEventID, appClientID=$appClientID, changeToken=$changeToken, number=$number, " +
          "room=$room, title=$title, date=$date, start=$start, end=$end, Abstract=$abstract, presentationAbstractTextShort=$presentationAbstractTextShort, presentationKeywords=$presentationKeywords, " +
          "presentationLearningObjectives=$presentationLearningObjectives, presentationTargetAudience=$presentationTargetAudience, " +
          "presentationAuthors=$presentationAuthors, slideCount=$slideCount, updatedSlideCount=$updatedSlideCount, courseName=$courseName, " +
          "trackName=$trackName, sessionNumber=$sessionNumber, sessionName=$sessionName, startUNIX=$startUNIX, slidesChangeToken=$slidesChangeToken, " +
          "scheduleCode=$scheduleCode, scheduleCode2=$scheduleCode2, PresentationSynchStamp=$presentationSynchStamp, bookmarked=$bookmarked, " +
          "favSource=$favSource, size=$size, updatedSize=$updatedSize, pdf=$pdf, authorsDisplay=$authorsDisplay, mp3Segs=$mp3Segs, updatedMp3Segs=$updatedMp3Segs, " +
          "sessionID=$sessionID, endUNIX=$endUNIX, isPortraitImage=$isPortraitImage, harvPID=$harvPID, eventCalendarID=$eventCalendarID, " +
          "tempSpaceUsed=$tempSpaceUsed, slidesUnixStamp=$slidesUnixStamp, buttons=$buttons, presenters=$presenters, titleSorting=$titleSorting, urlVideo=$urlVideo, " +
          "urlEval=$urlEval, urlOther=$urlOther, aal=$aal, " +
          "timeDisplay=$timeDisplay, sID=$sid, customPresValues=$customPresValues, filesize=$filesize, sessionStartUnix=$sessionStartUnix, " +
          "sessionEndUnix=$sessionEndUnix, sessionStart=$sessionStart, sessionEnd=$sessionEnd, numberSorting=$numberSorting, " +
          "trackBG=$trackBG, trackFG=$trackFG, badges=$badges, custom1=$custom1, custom2=$custom2, custom3=$custom3, custom4=$custom4, " +
          "custom5=$custom5, category=$category, sessionType=$sessionType, multiTracks=$multiTracks, " +
          "pdfUnlockCodes=$pdfUnlockCodes, scheduleCodeApp=$scheduleCodeApp, bitly=$bitly, " +
          "superSessionLabel=$superSessionLabel, superSessionOrder=$superSessionOrder, " +
          "favSouce=$favSource)"
        }
    }

}
