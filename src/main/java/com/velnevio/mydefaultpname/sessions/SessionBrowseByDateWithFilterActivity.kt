/*
 * Shows a conference's presentations one day at a time, with a footer of day buttons, a search box
 * and a bookmark filter. filterItems queries every session once into the allSessions cache. It
 * then narrows that list by the chosen day, bookmarks and search text, and sorts it by time. On
 * its first call, displayItems builds the day footer from the cache, picks today or the first day,
 * and trims the list to that day. Every call to displayItems rebuilds the adapter and the section
 * headers. onResume clears the cache so the next filter pass queries again, and the day listener
 * changes selectedDate and reapplies the filter.
 */
package com.velnevio.mydefaultpname.sessions

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.BindView

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.banners.BannerBuilder
import com.velnevio.mydefaultpname.banners.theme.BaseMenu
import com.velnevio.mydefaultpname.banners.theme.MenuFactory
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity
import com.velnevio.mydefaultpname.documents2.Navigator
import com.velnevio.mydefaultpname.footerfilter.FilterFooter
import com.velnevio.mydefaultpname.images.ImageOptions
import com.velnevio.mydefaultpname.presentations.BookmarkIconBinder
import com.velnevio.mydefaultpname.presentations.PresentationBookmarkItemFactory
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.PresentationFetcher
import com.velnevio.mydefaultpname.presentations.PresentationManager
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter
import com.velnevio.mydefaultpname.presentations.PresentationRoomAuthorsBinder
import com.velnevio.mydefaultpname.presentations.PresentationSearchParams
import com.velnevio.mydefaultpname.presentations.PresentationSettings
import com.velnevio.mydefaultpname.presentations.PresentationSortComparator
import com.velnevio.mydefaultpname.presentations.PresentationSyncHelper
import com.velnevio.mydefaultpname.presentations.PresentationTextFilter
import com.velnevio.mydefaultpname.presentations.SlideAudioVisibilityBinder
import com.velnevio.mydefaultpname.presentations.ThumbnailBinder
import com.velnevio.mydefaultpname.presentations.sorting.SortKeySelectorFactory
import com.velnevio.mydefaultpname.labels.LabelProvider
import com.velnevio.mydefaultpname.recycler.NoHeaderBinder
import com.velnevio.mydefaultpname.recycler.RecyclerAdapterBuilder
import com.velnevio.mydefaultpname.recycler.RecyclerHeaderDecoration
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter
import com.velnevio.mydefaultpname.recycler.SectionIndexer
import com.velnevio.mydefaultpname.recycler.ViewBinder
import com.velnevio.mydefaultpname.sync.SyncManager
import com.velnevio.mydefaultpname.utils.DateFormats
import com.velnevio.mydefaultpname.utils.TimeOffsetCalculator
import com.velnevio.mydefaultpname.bookmarks.BookmarkAdapter
import com.velnevio.nagc2018.R

import java.sql.SQLException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

/**
 * The query result is cached in allSessions, and the current day is held in selectedDate.
 * firstLoad ensures the day footer is built only once per activity instance.
 */
open class SessionBrowseByDateWithFilterActivity : BaseRecyclerActivity<PresentationData>() {

    private lateinit var presentationManager: PresentationManager
    private var sessionList: List<PresentationData> = emptyList()
    /**
     * Holds the full query result. Null means the next filterItems call queries the database
     * again.
     */
    @Volatile
    private var allSessions: List<PresentationData>? = null

    private lateinit var imageBinder: ViewBinder<PresentationData, ImageView>
    private lateinit var numberBinder: ViewBinder<PresentationData, TextView>
    private lateinit var speakerImageBinder: ViewBinder<PresentationData, ImageView>
    private lateinit var bookmarkBinder: ViewBinder<PresentationData, ImageView>
    private lateinit var superSessionHeaderBinder: ViewBinder<PresentationData, TextView>
    private lateinit var sectionAdapterBuilder: RecyclerAdapterBuilder<PresentationData>
    private lateinit var sessionFilter: PresentationTextFilter

    /**
     * Built from the intent bundle in onCreate. Its non-empty schedule codes narrow the session
     * query.
     */
    private lateinit var filterState: PresentationSearchParams
    private lateinit var extras: Bundle
    private lateinit var presentationSettings: PresentationSettings
    private var recyclerAdapter: RecyclerViewAdapter<PresentationData>? = null
    override fun getLayoutResId(): Int = R.layout.top_filter_recycler_search
    @BindView(R.id.filter_footer) lateinit var filterFooter: RelativeLayout
    @BindView(R.id.footer_filter_group) lateinit var filterRadioGroup: RadioGroup
    override fun hasBookmarkFilter(): Boolean = true
    override fun hasSearchBox(): Boolean = true

    private val imageOptions = ImageOptions.ImageOptionsBuilder().apply {
        cacheInMemory(true)
        cacheOnDisk(true)
    }.build()

    private var headerDecoration: RecyclerHeaderDecoration? = null
    /**
     * Only the first displayItems call builds the footer and picks a starting day.
     */
    private var firstLoad = true

    /**
     * An empty string means no day is chosen. It is compared with PresentationData.date strings
     * such as "Monday, June 4, 2018".
     */
    @Volatile
    private var selectedDate: String = ""
    /**
     * Set in onCreate and read with !! in filterItems, so it must be assigned before the first
     * filter pass.
     */
    private var enforceStrictSessions: Boolean? = false

    override fun initContent() {

        navMenuHandler = MenuFactory.create(
                16,
                conference
        )

        (navMenuHandler as BaseMenu).setTitle(configInfo.labelSearchByDay)
        setBannerDisplayer(BannerBuilder(appInfo, bannerView, imageCache, reportTracker)
                .build("Presentations"))
    }

    /**
     * Queries once and reuses the cache afterwards. It then filters by bookmark and day, then by
     * search text, and returns the result sorted by start and end time.
     */
    override fun filterItems(sequence: CharSequence?): List<PresentationData> {

        val filterMap = HashMap<String, String>()
        // appEventID is always part of the query. Each schedule code below is added only when
        // non-empty.
        filterMap["appEventID"] = EventScribeApplication.getAccountDetails().appEventID

        if (allSessions == null) {
            try {
                var sql = filterState.scheduleCodeApp
                if (StringUtils.isNotEmpty(sql))
                    filterMap["scheduleCodeApp"] = sql

                sql = filterState.scheduleCode2
                if (StringUtils.isNotEmpty(sql))
                    filterMap["scheduleCode2"] = sql

                sql = filterState.scheduleCode3
                if (StringUtils.isNotEmpty(sql))
                    filterMap["scheduleCode3"] = sql

                allSessions = presentationManager
                        .searchWithSessions(null, configInfo.byDaySorting, conference, filterMap, enforceStrictSessions!!)
                        .presentationDataList

            } catch (e: SQLException) {
                return emptyList()
            }
        }

        val unfilteredSessions = allSessions!!
        val unfilteredByDate = ArrayList<PresentationData>(unfilteredSessions.size)

        // With bookmarks on, an item must be bookmarked and match selectedDate. With bookmarks
        // off, only the date must match. If bookmarks are off and no day is set, every cached
        // session passes through.
        if (bookmarkFilterOn || StringUtils.isNotEmpty(selectedDate)) {
            for (i in unfilteredSessions.indices) {

                val item = unfilteredSessions[i]

                if (bookmarkFilterOn) {
                    if (item.sessionName!!.contains("Integrated Informatics")) {
                        Log.d("Session", item.sessionName)
                    }
                    // With bookmarks on and selectedDate still empty, only items whose date is
                    // also empty pass.
                    if (item.isBookmarked() && selectedDate == item.date) {
                        unfilteredByDate.add(item)

                    }
                } else  {
                    if (StringUtils.isNotEmpty(selectedDate) && selectedDate == item.date) {
                        unfilteredByDate.add(item)
                    }
                }
            }
        } else {
            unfilteredByDate += unfilteredSessions
        }

        // Text search runs on the list already narrowed by day and bookmarks.
        val filteredSessions = sessionFilter.filter(
                unfilteredByDate,
                sequence
        )

        val favSources = ArrayList<String?>()
        for (item in filteredSessions) {
            favSources += item.favSource
        }

        Collections.sort(filteredSessions, PresentationSortComparator())

        // sortedWith is stable, so items with equal start and end keep the order given by
        // PresentationSortComparator.
        return filteredSessions.sortedWith(compareBy({ it.startUNIX }, { it.endUNIX }))
    }

    /**
     * Wires the layout, the header decoration, the manager, the binders and the adapter builder.
     * filterState is read from the intent here, so it is ready before the first query.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded) {
            Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show()
        }
        enforceStrictSessions = configInfo.enforceStrictSessions()
        val layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false
        )
        setLayoutManager(layoutManager)
        // Added once here. displayItems only replaces its sections.
        headerDecoration = RecyclerHeaderDecoration(
                resources.getDimensionPixelSize(R.dimen.recycler_header_height),
                true
        )
        recyclerView.addItemDecoration(headerDecoration!!)

        presentationManager = PresentationManager(applicationContext, conference)
        presentationSettings = configInfo.eventJson.presentationSettings

        numberBinder = PresentationTextBinder(
                TemplateFormatter(configInfo.sessionNumberFormat),
                PresentationNumberFormatter(configInfo.presNumberFormat, configInfo.hasPresentationNumbers()),
                presentationSettings
        )

        val syncManager = SyncManager(applicationContext, conference)
        val imageLoader = imageCache
        imageBinder = PresentationImageBinder(
                BookmarkIconBinder(
                        imageCache,
                        BookmarkAdapter<PresentationData>(
                                PresentationFetcher(
                                        conference,
                                        PresentationBookmarkItemFactory(
                                                presentationManager,
                                                PresentationSyncHelper(applicationContext, syncManager)
                                        )
                                ),
                                imageLoader,
                                imageOptions,
                                this
                        )
                ) as ViewBinder<PresentationData, ImageView>,
                imageLoader
        )

        val slideDateSortKey = SortKeySelectorFactory(EventScribeApplication.getAccountDetails().accountEventID, EventScribeApplication.getAccountDetails().accountClientID)
                .select(configInfo.slideFmt)

        speakerImageBinder = ThumbnailBinder(
                imageCache,
                imageOptions
        ) as ViewBinder<PresentationData, ImageView>

        val adminLevel = EventScribeApplication.getAccountDetails().accountAccessLevel
        bookmarkBinder = SlideAudioVisibilityBinder() as ViewBinder<PresentationData, ImageView>

        // A display mode of 0 means no super-session header. Any other value shows start-time
        // headers with room and authors.
        if (presentationSettings.superSessionTimeDisplayMode == 0) {
            superSessionHeaderBinder = NoHeaderBinder()
        } else {
            superSessionHeaderBinder = StartTimeBinder(PresentationRoomAuthorsBinder(LabelProvider(configInfo.labels)))
        }

        // Holds the binders and layout. displayItems supplies the items and builds a fresh adapter
        // each time.
        sectionAdapterBuilder = RecyclerAdapterBuilder()

        sectionAdapterBuilder.setTitleBinder(numberBinder)
        sectionAdapterBuilder.setOnItemClickListener(this)
        sectionAdapterBuilder.setImageBinder(speakerImageBinder)
        sectionAdapterBuilder.setBookmarkBinder(imageBinder)
        sectionAdapterBuilder.setAudioBinder(bookmarkBinder)
        sectionAdapterBuilder.setHeaderBinder(superSessionHeaderBinder)
        sectionAdapterBuilder.setLayout(R.layout.presentation_recycler_row)

        // This bundle is read by filterState and later modified by onItemClick before it is passed
        // on.
        extras = intent.getBundleExtra("bundle")
        filterState = PresentationSearchParams(extras)
        filterState.loadFromBundle()

        sessionFilter = PresentationTextFilter()

        val nowDateFormat = if (resources.getBoolean(R.bool.islarge)) {
            SimpleDateFormat(
                    presentationSettings.presentationDayButtonFormat,
                    Locale.US
            )
        } else {
            SimpleDateFormat(
                    presentationSettings.presentationDayButtonPhoneFormat,
                    Locale.US
            )
        }
    }

    /**
     * position indexes sessionList, which is the list given to the current adapter.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        val presentation = sessionList[position]

        // A null id sends the user to a presentation search for this session. The session id, date
        // and name are written into the shared extras bundle. Otherwise the presentation display
        // opens.
        if (presentation.id == null) {

            extras.putInt("searchOption", 9)
            extras.putString("sessionId", presentation.sessionID)
            extras.putString("date", presentation.date)
            extras.putString("sessionName", presentation.title)

            Navigator.openPresentationSearch(this, extras)
        } else {
            Navigator.openPresentationDisplay(this, presentation.id)
        }
    }

    /**
     * Cleared before super.onResume(), so any filtering started from there runs a fresh query
     * instead of using stale data.
     */
    override fun onResume() {
        allSessions = null
        super.onResume()
    }

    /**
     * On the first call, the footer is built from the whole cache. Otherwise contentList is shown
     * as given, since filterItems has already narrowed it by day.
     */
    override fun displayItems(contentList: List<PresentationData>) {

        sessionList = if (firstLoad) {

            firstLoad = false
            // Relies on filterItems having filled the cache before this call.
            val presentationData = allSessions!!

            val orderedDates = ArrayList<Date>()

            val values = LinkedHashMap<String, String>()

            var isoFormat: SimpleDateFormat

            val presentationSettings = configInfo.eventJson.presentationSettings

            // Start times are shifted by the configured uto offset, parsed as an integer, before
            // they are formatted into button labels.
            val timeOffsetCalculator = TimeOffsetCalculator(Integer.parseInt(configInfo!!.uto!!))

            val nowDateFormat = if (resources.getBoolean(R.bool.islarge))
                SimpleDateFormat(presentationSettings.presentationDayButtonFormat, Locale.getDefault())
            else
                SimpleDateFormat(presentationSettings.presentationDayButtonPhoneFormat, Locale.getDefault())

            val displayCal = Calendar.getInstance()

            for (i in 0 until presentationData.size) {

                val item = presentationData[i]

                // On-demand items are skipped, so they never produce a day button.
                if (!item.isOnDemand) {

                    displayCal.timeInMillis = timeOffsetCalculator.adjust(java.lang.Long.parseLong(item.startUNIX!!))

                    if (StringUtils.isNotEmpty(item.date)) {
                        // Parses item.date, for example "Monday, June 4, 2018". Parse failures are
                        // ignored, so orderedDates can hold fewer entries than values.
                        isoFormat = SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US)

                        try {
                            orderedDates.add(isoFormat.parse(item.date))
                        } catch (e: Exception) {
                        }

                        // LinkedHashMap keeps the first-seen order of dates with one entry per
                        // date. A later item on the same date overwrites that entry's label with
                        // its own start time.
                        values[item.date!!] = nowDateFormat.format(displayCal.time)
                    }
                }
            }

            // The footer is built only if at least one date parsed.
            if (orderedDates.size > 0) {

                val footerBuilder = FilterFooter.FilterFooterBuilder(this)

                footerBuilder.setStyle(configInfo.homeScreenVersion)
                footerBuilder.setButtonColor(configInfo.navFgColor)
                footerBuilder.setBackgroundColor(configInfo.navBgColor)
                footerBuilder.setCheckedListener(dayChangeListener)
                val settings = configInfo.eventJson.presentationSettings
                val dateFormatter = if (resources.getBoolean(R.bool.islarge))
                    settings.presentationDayButtonFormat
                else
                    settings.presentationDayButtonPhoneFormat

                // Each "\n"-separated part of the format is one line of a button. For example,
                // "EEE\nMMM d" gives 2 lines.
                val lines = dateFormatter.split("\n")

                footerBuilder.setMaxLines(lines.size)
                footerBuilder.setItems(values)
                val currentISODate = DateFormats.longDateFormat.format(Calendar.getInstance().time)
                // If today's date, in DateFormats.longDateFormat, is a key, today is selected.
                // Otherwise the first map entry is used: its label for the footer and its key for
                // selectedDate.
                if (StringUtils.isNotEmpty(currentISODate) && values.keys.contains(currentISODate)) {
                    selectedDate = SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US)
                            .format(Date())
                    footerBuilder.setSelectedValue(currentISODate)
                } else {
                    footerBuilder.setSelectedValue(values.values.toTypedArray()[0])
                    selectedDate = values.keys.toTypedArray()[0]
                }
                footerBuilder.build()
                        .populateItems(filterFooter, filterRadioGroup)

                // Re-runs filtering now that a day has been chosen.
                applyFilter(filterQuery)
            }

            // This first result is trimmed to the chosen day. Size / 5 only sets the list's
            // initial capacity.
            if (contentList.isNotEmpty()) {
                val currentDate = selectedDate

                val currentDateSessions = ArrayList<PresentationData>(contentList.size / 5)

                for (i in contentList.indices) {
                    val item = contentList[i]
                    if (currentDate == item.date) {
                        currentDateSessions.add(item)
                    }
                }

                currentDateSessions
            } else {
                contentList
            }
        } else {
            contentList
        }

        sectionAdapterBuilder.setItems(sessionList)

        // A new adapter is built on every call, so the list and the binders are re-applied
        // together.
        recyclerAdapter = sectionAdapterBuilder.build(this)

        recyclerView.setAdapter(recyclerAdapter)

        val sortKey = conference!!.config.byDaySorting

        // With super sessions, headers come from super-session labels. Otherwise they come from
        // session times keyed by byDaySorting.
        val headers = if (configInfo.hasSuperSessions())
            SectionIndexer(sessionList, SuperSessionLabelFunction.INSTANCE)
        else
            SectionIndexer(sessionList, SessionTimeLabelFunction(sortKey))

        headerDecoration!!.setSections(headers.getSections())
    }

    /**
     * Each footer radio button's tag is expected to be the date key string. Changing the day
     * clears the search text and filters again.
     */
    private val dayChangeListener = RadioGroup.OnCheckedChangeListener { group, checkedId: Int ->
        selectedDate = group.findViewById<View>(checkedId).tag as String
        clearFilterText()
        applyFilter(filterQuery)
    }

    companion object {
        const val initialIndex = 0
    }

}
