package com.velnevio.mydefaultpname.tasks

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.banners.theme.BaseMenu
import com.velnevio.mydefaultpname.banners.theme.MenuFactory
import com.velnevio.mydefaultpname.base.BaseListActivity
import com.velnevio.mydefaultpname.documents2.Navigator
import com.velnevio.mydefaultpname.event.BackPressedEvent
import com.velnevio.mydefaultpname.event.DownloadStatusEvent
import com.velnevio.mydefaultpname.event.DownloadFailedEvent
import com.velnevio.mydefaultpname.images.ImageOptions
import com.velnevio.mydefaultpname.images.ImageOptionsFactory
import com.velnevio.mydefaultpname.listable.ESListableAdapter
import com.velnevio.mydefaultpname.permissions.ActivityStartRequest
import com.velnevio.mydefaultpname.popups.PopupMessage
import com.velnevio.mydefaultpname.qrcodes.ScannedValue
import com.velnevio.mydefaultpname.reporting.ReportingException
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData
import com.velnevio.mydefaultpname.tasks.achievements.AchievementDao
import com.velnevio.mydefaultpname.tasks.players.PlayerData
import com.velnevio.mydefaultpname.tasks.players.PlayerDao
import com.velnevio.mydefaultpname.tasks.players.PlayerRowFactory
import com.velnevio.nagc2018.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.sql.SQLException
import java.util.Collections

class TaskSearchActivity : BaseListActivity(), SwipeRefreshLayout.OnRefreshListener {
    private val imageOptions: ImageOptions = ImageOptionsFactory.create(true, true, true)
    private var listAdapter: ListAdapter? = null
    private var taskList: MutableList<TaskData>? = null
    private var stringProvider: TaskStrings? = null
    private var headerView: View? = null
    private var inflater: LayoutInflater? = null
    private var taskStore: TaskDao? = null
    private var playerStore: PlayerDao? = null
    private var players: MutableList<PlayerData>? = null
    private var listView: ListView? = null
    private var swipeContainer: SwipeRefreshLayout? = null
    /**
     * 0 = new tasks, 1 = completed, 2 = all, 3 = leaderboard; loadItems and showResults branch
     * on this value.
     */
    private var leaderboardOption = defaultOption

    override fun getLayoutId(): Int = R.layout.task_search

    /**
     * Show all of the tasks to the user, sorted by their order.
     */
    fun showAllTasks(v: View?) {
        leaderboardOption = 2
        performSearch(searchText)
    }

    /**
     * Handle the scan result of a [TaskData]
     * @param event the [ScannedValue] containing the scan result
     */
    private fun handleScanResult(event: ScannedValue) {
        val scannedValue = event.value
        // Compare the result of the scan against the scanned tasks information
        if (scannedValue == scannedTask!!.group.trim { it <= ' ' }
            || scannedValue == scannedTask!!.id.trim { it <= ' ' }
            || scannedValue == scannedTask!!.title.trim { it <= ' ' }) {
            scannedTask!!.scanned = "1"
            taskStore!!.save(scannedTask)
            val i = Intent(this, TaskDisplayActivity::class.java)
            i.putExtra("taskExtra", scannedTask)
            startActivity(i)
            // This task has been scanned and handled, it is no longer needed
            scannedTask = null
        } else {
            // Could not find a match for the scanned data
            EventBus.getDefault().post(PopupMessage(
                stringProvider!!.getLabel(18), 2500L, "#fcfcfc", "#030303"
            ))
            // This task has been scanned and handled, it is no longer needed
            scannedTask = null
        }
    }

    /**
     * Show all of the completed tasks to the user, sorted by their order.
     */
    fun showCompletedTasks(v: View?) {
        leaderboardOption = 1
        performSearch(searchText)
    }

    /**
     * Show all of the new tasks to the user, sorted by their order.
     */
    fun showNewTasks(v: View?) {
        leaderboardOption = defaultOption
        performSearch(searchText)
    }

    /**
     * Clear out the scannedTask variable so we don't try to complete a task with out it being scanned
     */
    fun clearScannedTask() {
        scannedTask = null
    }

    /**
     * Start the QR code scanner
     */
    fun onScanClick(v: View?) {
        // scan
        stringProvider!!.getLabel(2)
        ActivityStartRequest(this).request()
    }

    /**
     * Start downloading the players and show the leader board
     */
    fun onLeaderboardClick(v: View?) {
        // The download runs in the background; its DownloadStatusEvent with code 21 calls
        // onRefreshDone, which re-filters if the leaderboard is still showing.
        Navigator.startPlayerDownload(applicationContext, conference.eventId)
        leaderboardOption = 3
        performSearch(searchText)
    }

    private fun showDownloadError() {
        StringUtils.showToast(
            this, getString(R.string.downloading_error)
        )
        swipeContainer!!.isRefreshing = false
    }

    /**
     * Add a Header to the list view displaying the event logo, task directions, tasks completed and points completed
     */
    private fun addListHeader() {
        // The header is inflated and attached once; later calls only refresh its logo, stats and
        // directions.
        val addHeader = headerView == null
        if (addHeader) {
            listView = findViewById<View>(R.id.list) as ListView
            headerView = inflater!!.inflate(R.layout.task_list_header, listView, false)
        }
        // Set up the logo
        val taskLogo = headerView!!.findViewById<View>(R.id.task_logo) as ImageView
        val eventJson = configInfo!!.eventJson
        if (eventJson != null && StringUtils.isNotEmpty(eventJson.taskLogoUri)) {
            imageCache!!.displayImage(
                taskLogo,
                eventJson.taskLogoUri
            )
        } else {
            taskLogo.visibility = View.GONE
        }
        // Get some stats to display
        val tasksCompleted =
            headerView!!.findViewById<View>(R.id.tasksCompletedTV) as TextView
        val tasksPoints =
            headerView!!.findViewById<View>(R.id.tasksPointsTV) as TextView
        val qp = QueryParams()
        qp.put("appEventID", EventScribeApplication.getAccountDetails().appEventID)
        // This re-queries all tasks for the event rather than using the filtered list, so the
        // totals don't depend on the current tab.
        val taskList = taskStore!!.query(qp) as List<TaskData>
        // tasks completed stats!
        val totalTasks = taskList.size
        var completedTasks = 0
        var points = 0
        var pointsTry = ""
        for (task in taskList) {
            if (task.achievement != null) {
                if ("1" == task.achievement!!.status) {
                    completedTasks++
                    try {
                        pointsTry = task.points
                        // Points may be stored as decimals, so they are parsed as Double and
                        // truncated. For example "2.5" adds 2; text that does not parse adds
                        // nothing.
                        val pointsInt = pointsTry.toDouble().toInt()
                        points += pointsInt
                    } catch (e: Exception) {
                    }
                }
            }
            try {
                pointsTry = task.points
                pointsTry.toDouble()
            } catch (e: Exception) {
            }
        }
        tasksCompleted.text =
            Html.fromHtml("<b>$completedTasks / $totalTasks</b> ${stringProvider!!.getLabel(12)}")
        tasksPoints.text = Html.fromHtml("<b>$points</b> ${stringProvider!!.getLabel(13)}")
        // the directions
        val directions =
            headerView!!.findViewById<View>(R.id.tasksDirectionsTV) as TextView
        directions.text = stringProvider!!.getLabel(1)
        // Add the header view
        if (addHeader) {
            listView!!.addHeaderView(headerView)
        }
    }

    private fun onRefreshDone() {
        // Only the leaderboard depends on player data, so other tabs are not reloaded.
        if (leaderboardOption == 3) {
            performSearch(searchText)
        }
        swipeContainer!!.isRefreshing = false
    }

    override fun initViews() {
        navMenuHandler = MenuFactory.create(16, conference)
        (navMenuHandler as BaseMenu?)!!.setTitle(stringProvider!!.getLabel(0))
    }

    override fun loadItems(filteredText: CharSequence?): List<*> {
        val qp = QueryParams()
        qp.put("appEventID", EventScribeApplication.getAccountDetails().appEventID)
        when (leaderboardOption) {
            defaultOption -> {
                val tempTaskList = taskStore!!.query(qp) as List<TaskData>
                taskList = ArrayList(tempTaskList.size)
                // Filter the tasks to just have uncompleted ones
                for (task in tempTaskList) {
                    // This keeps tasks with no achievement or whose status
                    // is not completed ("1").
                    if (task.achievement == null
                        || !StringUtils.isTrue(task.achievement!!.status)
                    ) {
                        taskList!!.add(task)
                    }
                }
            }
            1 -> {
                // Achievements with status "1" give the task ids; the task query is then rebuilt
                // from scratch with only the event id and those ids.
                qp.put("status", "1")
                val achStore = AchievementDao(applicationContext)
                val achievementList = achStore.query(qp) as List<AchievementData>
                val tids = ArrayList<String>()
                for (ach in achievementList) {
                    tids.add(ach.tid)
                }
                qp.clear()
                qp.put("appEventID", EventScribeApplication.getAccountDetails().appEventID)
                qp.addIn("id", tids)
                taskList = taskStore!!.query(qp) as MutableList<TaskData>?
                for (task in taskList!!) {
                    if (task.achievement == null) {
                        "Achievement is null for task but it is completed: " + task.id
                        // A returned task with no linked achievement gets its matching achievement
                        // attached and saved, so later queries see it linked.
                        for (ach in achievementList) {
                            ach.tid
                            task.id
                            try {
                                if (ach.tid == task.id) {
                                    task.achievement = ach
                                    taskStore!!.save(task)
                                }
                            } catch (e: Exception) {
                                "Error setting ach: " + e.message
                            }
                        }
                        try {
                            throw ReportingException("Invalid achievements for tasks")
                        } catch (e: Exception) {
                        }
                    }
                }
            }
            3 -> {
                // Leaderboard mode returns before the task sort below, and showResults reads the
                // players field rather than the returned list.
                players = playerStore!!.query(qp) as MutableList<PlayerData>?
                // set the order once the data is set
                val scoreComparator =
                    PlayerScoreComparator()
                Collections.sort(players!!, scoreComparator)
                return players!!
            }
            else -> {
                taskList = taskStore!!.query(qp) as MutableList<TaskData>?
            }
        }
        val comparator =
            TaskOrderComparator()
        // All task modes end up sorted by their numeric order field.
        Collections.sort(taskList!!, comparator)
        return taskList!!
    }

    /**
     * Refresh the user data
     */
    override fun onRefresh() {
        Navigator.startPlayerDownload(applicationContext, conference.eventId)
    }

    /**
     * Handle a QR code scan result. The code must start with "task" and match the
     * group, id or title of the selected task; the task is then marked as scanned
     * and displayed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == RESULT_OK) {
            // Get the scanned data
            val result = intent!!.getStringExtra("SCAN_RESULT")
            // With no "=" in the result, indexOf returns -1 and the substring starts at 0, so the
            // whole string is compared. For example "task=ABC" gives "ABC".
            val equalsIndex = result!!.indexOf("=")
            val scannedValue = result.substring(equalsIndex + 1)
                .trim { it <= ' ' }
            // The prefix check uses the raw result, while the comparison below uses only the text
            // after the first "=".
            if (!result.startsWith("task")) {
                // result must start with "task" but doesn't - do NOT process this request, post bad notice.
                EventBus.getDefault().post(PopupMessage(
                    stringProvider!!.getLabel(18), 2500L, "#fcfcfc", "#030303"
                ))
            } else {
                // Compare the result of the scan against the scanned tasks information
                if (scannedValue == scannedTask!!.group.trim { it <= ' ' }
                    || scannedValue == scannedTask!!.id.trim { it <= ' ' }
                    || scannedValue == scannedTask!!.title.trim { it <= ' ' }) {
                    scannedTask!!.scanned = "1"
                    taskStore!!.save(scannedTask)
                    val i = Intent(this, TaskDisplayActivity::class.java)
                    i.putExtra("taskExtra", scannedTask)
                    startActivity(i)
                } else {
                    // Could not find a match for the scanned data
                    EventBus.getDefault().post(PopupMessage(
                        stringProvider!!.getLabel(18), 2500L, "#fcfcfc", "#030303"
                    ))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set up the localization strings for the UI
        stringProvider = TaskStrings(configInfo!!.tasksText)
        super.onCreate(savedInstanceState)
        taskStore = TaskDao(applicationContext)
        playerStore = PlayerDao(applicationContext)
        inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Callers can open a specific tab through the "leaderboardOption" extra;
        // onRestoreInstanceState then replaces it with the saved value.
        leaderboardOption = intent.getIntExtra("leaderboardOption", defaultOption)
        swipeContainer = findViewById<View>(R.id.swipe_container) as SwipeRefreshLayout
        // Player downloads and pull-to-refresh are used only when a leaderboard URL is configured;
        // otherwise swiping is disabled.
        if (StringUtils.isNotEmpty(configInfo!!.leaderboardURL)) {
            Navigator.startPlayerDownload(applicationContext, conference.eventId)
            swipeContainer!!.setOnRefreshListener(this)
        } else {
            swipeContainer!!.isEnabled = false
        }
        // set up the page layout
        val scanLayout = findViewById<View>(R.id.scavengerhunt_scanlayout) as LinearLayout
        scanLayout.setOnClickListener { v -> onScanClick(v) }
        val newLayout =
            findViewById<View>(R.id.scavengerhunt_newLayout) as LinearLayout
        newLayout.setOnClickListener { v -> showNewTasks(v) }
        val completedLayout =
            findViewById<View>(R.id.scavengerhunt_completedlayout) as LinearLayout
        completedLayout.setOnClickListener { v ->
            showCompletedTasks(
                v
            )
        }
        val alllayout =
            findViewById<View>(R.id.scavengerhunt_alllayout) as LinearLayout
        alllayout.setOnClickListener { v -> showAllTasks(v) }
        val leaderboardLayout = findViewById<View>(R.id.scavengerhunt_leaderboardlayout) as LinearLayout
        leaderboardLayout.setOnClickListener { v -> onLeaderboardClick(v) }
        // check to see if the tasks are being downloaded
        if (!EventScribeApplication.getAccountDetails().isTasksDownloaded) {
            Toast.makeText(
                this,
                "Event Information is still being downloaded.  Please be patient.",
                Toast.LENGTH_LONG
            )
                .show()
        }
    }

    /**
     * Priority 5 lets this subscriber see the scan before lower-priority ones, so a pending task
     * consumes the scan and cancels its delivery to them.
     */
    @Subscribe(priority = 5)
    override fun onEvent(event: ScannedValue) {
        // We only care if a task is waiting for a scan, otherwise we can ignore the event
        if (scannedTask != null) {
            // Stop this event from being posted
            EventBus.getDefault().cancelEventDelivery(event)
            // handleScanResult runs on the UI thread because it starts an activity and posts
            // popups; the event itself may arrive on another thread.
            runOnUiThread {
                handleScanResult(event)
            }
        }
    }

    /**
     * Event from the handler saying there is a problem downloading the player data
     *
     * @param event
     */
    @Subscribe
    internal fun onEvent(event: DownloadFailedEvent) {
        // Code 21 marks a player download failure; delivery is cancelled so lower-priority
        // subscribers don't handle it too.
        if (event.status == 21) {
            // Stop this event from being posted
            EventBus.getDefault().cancelEventDelivery(event)
            runOnUiThread { showDownloadError() }
        }
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // In leaderboard mode the rows are players, not tasks, so clicks are ignored.
        if (leaderboardOption != 3) {
            // Don't want to catch when on the header
            if (position < 1) {
                return
            }
            val i = Intent(this, TaskDisplayActivity::class.java)
            // Position 0 is the list header added by addListHeader, so adapter items are offset by
            // one.
            scannedTask = listAdapter!!.getItem(position - 1) as TaskData
            var timePassed = true
            // Check to see if an attempt has been made on this task and if so then if the timer is finished
            if (scannedTask!!.failedTime != null
                && StringUtils.isNotEmpty(scannedTask!!.timer)) {
                val currentTime = SystemClock.elapsedRealtime()
                // failedTime is read as an elapsedRealtime value in milliseconds, and timer as a
                // number of seconds. For example failedTime 10_000, now 70_000 and timer 90 give
                // elapsedSeconds 60 < 90, so the task stays locked. elapsedRealtime resets on
                // reboot, which makes the difference negative and keeps the task locked.
                val elapsedSeconds = (currentTime - java.lang.Long.valueOf(scannedTask!!.failedTime)) / 1000
                if (elapsedSeconds < java.lang.Long.valueOf(scannedTask!!.timer)) {
                    timePassed = false
                }
            }
            if (!timePassed) {
                // Notify the user that they cannot start this task because not enough time has passed from the last unsuccessful attempt
                val alertString = scannedTask!!.getWrongAnswerErrorString(configInfo, applicationContext)
                EventBus.getDefault().post(PopupMessage(
                    alertString, 2500L, "#fcfcfc", "#030303"
                ))
                // Clear the selected task
                scannedTask = null
            } else if (scannedTask!!.achievement != null
                && StringUtils.isTrue(scannedTask!!.achievement!!.status)) {
                // Tell the user they have already completed this task
                EventBus.getDefault().post(PopupMessage(
                    stringProvider!!.getLabel(17), 2500L, "#fcfcfc", "#030303"
                ))
                // Clear the selected task
                scannedTask = null
            } else if (scannedTask!!.qrScanMode == "0") {
                // Not looking for a scan, so go ahead and display the task
                i.putExtra("taskExtra", scannedTask)
                startActivity(i)
            } else if (scannedTask!!.qrScanMode == "2"
                && StringUtils.isTrue(scannedTask!!.scanned)) {
                // The task has already been scanned, so display it
                i.putExtra("taskExtra", scannedTask)
                startActivity(i)
            } else if (!StringUtils.hasCamera()) {
                // Notify the user that their device does not have a camera
                EventBus.getDefault().post(PopupMessage(
                    "A device with a camera is required to use this feature.",
                    2500L, "#fcfcfc", "#030303"
                ))
                // Clean the task since processing can not continue any further
                scannedTask = null
            } else {
                // scan
                stringProvider!!.getLabel(2)
                // The result comes back through onActivityResult or as a ScannedValue event, both
                // of which check scannedTask.
                ActivityStartRequest(this).request()
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Keeps the selected tab across recreation, matching onSaveInstanceState.
        leaderboardOption = savedInstanceState.getInt("leaderboardOption", defaultOption)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("leaderboardOption", leaderboardOption)
    }

    override fun showResults(tempData: List<*>?) {
        try {
            addListHeader()
            // Use the player adapter if on leaderboard mode, else the task adapter
            listAdapter = if (leaderboardOption == 3) {
                ESListableAdapter(
                    this, R.layout.leaderboard_row_new, players,
                    PlayerRowFactory(conference, 0), imageCache,
                    imageOptions
                )
            } else {
                TaskListAdapter(
                    this, R.layout.task_list_row, taskList,
                    imageCache, stringProvider
                )
            }
            setResultsAdapter(listAdapter)
        } catch (e: SQLException) {
            showDatabaseError()
        }
    }

    inner class TaskOrderComparator : Comparator<Any?> {
        override fun compare(arg0: Any?, arg1: Any?): Int {
            val task1 = arg0 as TaskData
            val task2 = arg1 as TaskData
            // If either order does not parse as a number, this returns -1 for both argument
            // orders. That is inconsistent, so the order of such tasks is not defined.
            var compare = -1
            try {
                compare = task1.order.toDouble().compareTo(task2.order.toDouble())
            } catch (e: NumberFormatException) {
            }
            return compare
        }
    }

    /**
     * Build a comparator for the players and order them by score desc
     */
    inner class PlayerScoreComparator : Comparator<Any?> {
        override fun compare(o1: Any?, o2: Any?): Int {
            val p1 = o1 as PlayerData
            val p2 = o2 as PlayerData
            var pointsCompare = 0
            try {
                // Higher points come first. If either value is not an integer, players are
                // compared by uts instead, case-insensitively and descending.
                pointsCompare = p2.points.toInt() - p1.points.toInt()
            } catch (e: NumberFormatException) { // compare by uts if the points are not numbers
                pointsCompare = p2.uts.compareTo(p1.uts, ignoreCase = true)
            }
            return pointsCompare
        }
    }

    internal fun setHeader(headerView: View?) {
        this.headerView = headerView
    }

    /**
     * BackPressedEvent from the handler.  This occurs when a scanned Value is not filled in
     *  before returning back from the TaskDisplayActivity
     *
     * @param event
     */
    @Subscribe
    fun onEvent(event: BackPressedEvent) {
        // Runs when returning from TaskDisplayActivity without a scanned value, so a later scan
        // can't complete the wrong task.
        runOnUiThread { clearScannedTask() }
    }

    /**
     * Event from the handler saying refresh is done
     * @param event
     */
    @Subscribe
    override fun onEvent(event: DownloadStatusEvent) {
        // Code 21 marks a finished player download; other codes go to the base handler.
        if (event.status == 21) {
            // Stop this event from being posted
            EventBus.getDefault().cancelEventDelivery(event)
            runOnUiThread { onRefreshDone() }
        } else {
            super.onEvent(event)
        }
    }

    val isSortable: Boolean
        get() = false

    val isFilterable: Boolean
        get() = false

    val isOfflineAllowed: Boolean
        get() = false

    companion object {
        const val defaultOption = 0
        /**
         * Lives in the companion object, so the selected task is shared by every instance and
         * survives this activity being recreated while the scanner runs; the scan handlers always
         * clear it once a result is handled.
         */
        private var scannedTask: TaskData? = null
    }
}
