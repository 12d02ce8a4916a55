/*
 * Runs as a WorkManager coroutine job that prepares one container event, named by the
 * "containerEventIdExtra" input, for display. doWork downloads the container when the network is
 * up, then reads it and any Janus app record from the database. loadContainer then gathers image
 * URLs from the container JSON, the container banners and each app row, starts caching them and
 * waits up to a timeout. next picks the outcome and posts a ContainerLoadEvent or an
 * IosDialogEvent on the default EventBus. The fields carry state between these steps, so doWork
 * must set them before loadContainer and next run.
 */
package com.velnevio.mydefaultpname.container

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.database.BaseDao
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.banners.HeaderBannerJson
import com.velnevio.mydefaultpname.event.ConnectionErrorEvent
import com.velnevio.mydefaultpname.event.IosDialogEvent
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.images.ImageLoaderFactory
import com.velnevio.mydefaultpname.images.ImageCache
import com.velnevio.mydefaultpname.images.ImageLoader
import com.velnevio.mydefaultpname.images.ImageOptions
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.janus.apps.JanusAppRepository
import com.velnevio.mydefaultpname.settings.ActivitySettingsWriter
import com.velnevio.mydefaultpname.settings.SettingsInfo
import com.velnevio.mydefaultpname.utils.NetworkUtils
import com.velnevio.mydefaultpname.utils.EventHelper
import com.velnevio.nagc2018.R
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.util.concurrent.TimeUnit

class ContainerWorkService(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    /**
     * 20 seconds, which is 20,000 ms: the upper bound of the wait loop in loadContainer, measured
     * from startTime.
     */
    private val timeoutMillis = TimeUnit.SECONDS.toMillis(20)

    /**
     * Filled by getContainerInfo. loadContainer and next dereference it with !!, so both may only
     * run after doWork has found a non-null row.
     */
    private var container: ContainerInfo? = null
    private var containerEventId: String? = null
    /**
     * Memo for getApps: once set, the database is not queried again for the rest of this worker
     * run.
     */
    private var apps: List<AppInfo>? = null
    private var janusAppData: JanusAppData? = null

    /**
     * Built in doWork before any image is queued. queueImage uses ?. here, so with no adapter the
     * URL is still recorded but no load starts.
     */
    private var imageAdapter: ImageLoader? = null
    private var imageOptions: ImageOptions? = null


    /**
     * Requests a load and records the URL only when the name passes StringUtils.isNotEmpty and
     * ImageCache has no cached file for it. Already cached URLs are therefore never added to the
     * wait list.
     */
    private fun queueImage(file: String, photosToPreload: MutableList<String>) {
        val filename = file
        if (StringUtils.isNotEmpty(filename) && ImageCache.getCachedFile(filename) == null) {
            imageAdapter?.loadImage(filename, imageOptions)
            photosToPreload.add(file)
        }
    }

    /**
     * On the first call, queries AppInfoDao for rows whose janusEventId equals containerEventId
     * and stores the result in apps. Both loadContainer and next go through this method, so they
     * see the same list.
     */
    private fun getApps(): List<AppInfo> {
        if (apps == null) {
            val loader: BaseDao<AppInfo, Int> = AppInfoDao(
                applicationContext
            )
            val qp = QueryParams()
            qp.put("janusEventId", containerEventId)
            apps = loader.query(qp)
        }
        return apps!!
    }

    /**
     * Parses the JSON as a HomeScreenGrid and queues every image name it holds, each prefixed with
     * the grid's image base URL. Queued URLs go into photosToPreload, which loadContainer later
     * waits on.
     */
    private fun collectImageUrls(photosToPreload: MutableList<String>, json: String) {
        val gson = Gson()
        try {
            val grid = gson.fromJson(json, HomeScreenGrid::class.java)
            // A single widget can queue several images: its icon or image by type, then the
            // background, phone, per-icon and three hero images, each added only when non-empty.
            for (widget in grid.widgets) {
                if ("iconView" == widget.type &&
                    StringUtils.isNotEmpty(widget.iconName)
                ) {
                    queueImage(
                        grid.getImageBaseUrl() + widget.iconName,
                        photosToPreload)
                } else if ("imageView" == widget.type &&
                    StringUtils.isNotEmpty(widget.imageName)
                ) {
                    queueImage(
                        grid.getImageBaseUrl() + widget.imageName,
                        photosToPreload)
                }

                if (StringUtils.isNotEmpty(widget.bgImage)) {
                    queueImage(
                        grid.getImageBaseUrl() + widget.bgImage,
                        photosToPreload)
                }
                if (StringUtils.isNotEmpty(
                        widget.backgroundPhoneImage)) {
                    queueImage(
                        grid.getImageBaseUrl() +
                                widget.backgroundPhoneImage,
                        photosToPreload)
                }

                if (StringUtils.isNotEmpty(widget.phoneImage)) {
                    queueImage(
                        grid.getImageBaseUrl() + widget.phoneImage,
                        photosToPreload)
                }

                // The icons list may be absent, so it is only walked when non-null.
                if (widget.icons != null) {
                    for (icon in widget.icons) {
                        if (StringUtils.isNotEmpty(icon.iconName)) {
                            queueImage(
                                grid.getImageBaseUrl() + icon.iconName,
                                photosToPreload)
                        }
                    }
                }

                if (StringUtils.isNotEmpty(widget.heroImage1)) {
                    queueImage(
                        grid.getImageBaseUrl() + widget.heroImage1,
                        photosToPreload)
                }
                if (StringUtils.isNotEmpty(widget.heroImage2)) {
                    queueImage(
                        grid.getImageBaseUrl() + widget.heroImage2,
                        photosToPreload)
                }
                if (StringUtils.isNotEmpty(widget.heroImage3)) {
                    queueImage(
                        grid.getImageBaseUrl() + widget.heroImage3,
                        photosToPreload)
                }

                // queue hero image from heroImage widget
                if ("heroImage" == widget.type) {
                    // For the "heroImage" type, landImage and portImage are queued with no
                    // emptiness check of their own. queueImage only tests the joined string, so a
                    // non-empty base URL is enough for it to pass.
                    queueImage(
                        grid.getImageBaseUrl() + widget.landImage,
                        photosToPreload)
                    queueImage(
                        grid.getImageBaseUrl() + widget.portImage,
                        photosToPreload)
                }
            }
        } catch (jse: JsonSyntaxException) {
            // Malformed JSON is reported as a ConnectionErrorEvent and not rethrown. loadContainer
            // carries on with the other sources.
            EventBus.getDefault().post(
                ConnectionErrorEvent("Invalid json passed: " + jse.message)
            )
        }

    }

    /**
     * Reads the stored settings and installs them on EventScribeApplication. An
     * IndexOutOfBoundsException is treated as having no settings. Only in that case is a default
     * SettingsInfo created and written through ActivitySettingsWriter, so existing settings are
     * not rewritten.
     */
    private fun saveSettings() {
        var saved: ActivitySettingsWriter?

        var settings: SettingsInfo? = null
        try {
            settings = EventHelper.getSettingsInfo(applicationContext)
        } catch (e: IndexOutOfBoundsException) {
        }

        saved = ActivitySettingsWriter(applicationContext)

        if (settings == null) {
            settings = SettingsInfo()
            saved.save(settings)
        }
        EventScribeApplication.setSettingsInfo(settings)

    }

    /**
     * Returns the first ContainerDatabase row with the given containerEventId, and also stores it
     * in the container field as a side effect.
     */
    private fun getContainerInfo(containerEventId: String): ContainerInfo? {
        val loader: BaseDao<ContainerInfo, Int> = ContainerDatabase(
            applicationContext)
        val qp = QueryParams()
        qp.put("containerEventId", containerEventId)
        container = loader.findFirst(qp)
        return container
    }

    private suspend fun loadContainer() {

        // Disk-only caching, with callbacks on the main looper. It is used for the second pass
        // below, unlike the memory-and-disk imageOptions that queueImage uses.
        val localOptions = ImageOptions.ImageOptionsBuilder()
            .cacheOnDisk(true)
            .handler(Handler(Looper.getMainLooper()))
            .build()

        // Collects every URL to wait on. Entries may be null or empty, because banner and app
        // fields are added without checks; the wait loop skips those.
        val file = ArrayList<String>()

        // Grab image urls from Json in container
        if (StringUtils.isNotEmpty(container!!.json)) {
            collectImageUrls(file, container!!.json)
        }
        // jsonTesting is scanned the same way as json, so images from both layouts are cached.
        if (StringUtils.isNotEmpty(container!!.jsonTesting)) {
            collectImageUrls(file, container!!.jsonTesting)
        }

        file.add(container!!.landBanner)
        file.add(container!!.portBanner)

        // Gather all app images
        apps = getApps()
        // Each app row adds nine fixed image fields plus every URI found in its banner JSON.
        for (event in apps!!) {
            if (StringUtils.isNotEmpty(event.eventBucket)) {
                event.eventBucket == "Other Events"
            }
            file.add(event.eventAlbumCover)

            file.add(event.landBanner)
            file.add(event.portBanner)

            file.add(event.landSponsorSplash)
            file.add(event.portSponsorSplash)

            file.add(event.landMenu)
            file.add(event.portMenu)

            file.add(event.landSplash)
            file.add(event.portSplash)

            // Grab images from banner Json
            if (StringUtils
                    .isNotEmpty(event.bannerJson)
            ) {
                val bannerJson = event.bannerJson
                // collect all the links in the json
                try {
                    // A banner parse failure is only logged, so one bad app row does not stop the
                    // other apps' images from being gathered.
                    val banner = HeaderBannerJson.parse(bannerJson)
                    if (banner != null) {
                        file.addAll(banner.allBannerUris)
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }

            }
        }

        // Cache each URL from container
        for (filename in file) {
            try {
                // Skips names whose cached file already exists on disk. Any other name gets a load
                // with an ImageCacheListener, and a failure on one name is logged without stopping
                // the loop.
                val cachedFile = ImageCache.getCachedFile(filename)
                if (cachedFile != null
                    && cachedFile.exists()
                ) {
                    continue
                }
                if (imageAdapter != null) {
                    imageAdapter!!.loadImage(filename,
                        localOptions,
                        ImageCacheListener())
                }
            } catch (e: Exception) {
                Timber.e(e)
            }

        }

        // Runs before the wait, so settings are installed even when the wait ends on the timeout.
        saveSettings()

        // Wait until everything is cached, checking every 200 ms; give up once the timeout since startTime has passed
        while (file.any { StringUtils.isNotEmpty(it) && ImageCache.getCachedFile(it)?.exists() != true }) {
            // Polls every 200 ms until every non-empty URL has an existing cached file or more
            // than timeoutMillis has passed since startTime. Example: startTime set at time T and
            // an image never arrives; after about 100 polls, at T + 20,000 ms, the loop breaks and
            // next() still runs.
            if (System.currentTimeMillis() - startTime > timeoutMillis) {
                break
            }
            try {
                delay(200)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }


    }

    /**
     * Chooses the result for the loaded container. It expects container to be non-null, which
     * holds because doWork only calls it in its non-null branch. It returns without posting
     * anything once WorkManager has stopped the worker.
     */
    private fun next() {
        if (isStopped) {
            println("@@@ ContainerWorkService is stopped")
            return
        }

        val apps = getApps()
        // With no app rows, the dialog names the Janus event if one was found and falls back to
        // the raw containerEventId.
        if (apps.isEmpty()) {
            val app = EventScribeApplication.getInstance()
            val errorMessage = app.getString(
                R.string.janus_no_internet_for_event,
                janusAppData?.event ?: containerEventId
            )
            EventBus.getDefault().post(IosDialogEvent(errorMessage))
        } else if (!StringUtils.isNotEmpty(container!!.json)
            && !StringUtils.isNotEmpty(container!!.jsonTesting)
        ) {
            // This event has multiple apps
            if (apps.size > 1) {
                // Reached when the container has neither json nor jsonTesting and more than one
                // app matches; the code 2 event carries the container id.
                EventBus.getDefault().post(
                    ContainerLoadEvent(2,
                        container!!.containerEventId)
                )
            } else {
                // Single event!
                val appFetcher: BaseDao<AppInfo, Int> = AppInfoDao(applicationContext)
                // With exactly one app, the single event is looked up again, this time by eventID
                // equal to containerEventId rather than by janusEventId.
                val singleEventQuery = QueryParams()
                singleEventQuery.put("eventID", containerEventId)

                val singleEvent = appFetcher.findFirst(singleEventQuery)

                if (singleEvent == null) {
                    val app = EventScribeApplication.getInstance()
                    val errorMessage = app.getString(
                        R.string.janus_no_internet_for_event,
                        janusAppData?.event ?: containerEventId
                    )
                    EventBus.getDefault().post(IosDialogEvent(errorMessage))
                } else {
                    // The event and client IDs are saved and settings reapplied before the
                    // login-state event is posted.
                    StringUtils.saveEventIds(singleEvent.eventID,
                        singleEvent.clientID)
                    saveSettings()

                    // The code follows the login state. Example: an app that is not logged in,
                    // with turboLogin true, posts code 4; an app that is neither logged in, on
                    // turbo login nor using "Single Screen Login" posts code 5.
                    if (singleEvent.isLoggedIn) {
                        println("@@@ posting ContainerLoadSuccessEvent from ContainerWorkService")
                        EventBus.getDefault().post(
                            ContainerLoadEvent(
                                3, null
                            )
                        )
                    } else if (StringUtils.isTrue(singleEvent.turboLogin)
                        || singleEvent.eventLoginStyle == "Single Screen Login"
                    ) {
                        EventBus.getDefault().post(
                            ContainerLoadEvent(4, null)
                        )
                    } else {
                        EventBus.getDefault().post(
                            ContainerLoadEvent(5, null)
                        )
                    }
                }
            }
        } else {
            // The container has its own home screen json
            EventBus.getDefault().post(
                ContainerLoadEvent(0,
                    container!!.containerEventId)
            )
        }

    }

    /**
     * The whole job runs on Dispatchers.IO. Input without "containerEventIdExtra" does nothing and
     * still returns success.
     */
    override suspend fun doWork(): Result = coroutineScope {
        withContext(Dispatchers.IO) {
            try {
                println("@@@ inside doWork")
                if (inputData.getString("containerEventIdExtra") != null) {
                    imageOptions =
                        ImageOptions.ImageOptionsBuilder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .handler(Handler(Looper.getMainLooper()))
                            .build()

                    imageAdapter = ImageLoaderFactory.create(
                        0)
                    containerEventId = inputData.getString("containerEventIdExtra")

                    // Download the container when online and not loaded yet
                    if (NetworkUtils.isNetworkAvailable(
                            applicationContext) &&
                        (container == null)) {
                        val containerDownloader = ContainerDownloader(containerEventId)
                        containerDownloader.download()
                    }
                    // Grab container from DB
                    container = getContainerInfo(containerEventId!!)

                    val qp = QueryParams()
                    qp.put("appEventID", containerEventId)

                    // Get the Janus app (if there is one)
                    val janusAppDao: BaseDao<JanusAppData, String> = JanusAppRepository(applicationContext)
                    // Janus app data is optional. Here it only supplies the event name for the
                    // error dialogs.
                    janusAppData = janusAppDao.findFirst(qp)


                    // No container stored for this event
                    if (container == null) {
                        var eventName = containerEventId

                        if (janusAppData != null) {
                            eventName = janusAppData!!.event
                        }
                        EventBus.getDefault().post(
                            IosDialogEvent(EventScribeApplication.getInstance().getString(R.string.janus_no_internet_for_event,
                                eventName))
                        )
                    } else {
                        // Must be set before loadContainer, because the wait loop measures elapsed
                        // time from it. Left at 0, the elapsed time would exceed 20,000 ms on the
                        // first check, so the wait would end at once.
                        startTime = System.currentTimeMillis()
                        loadContainer()
                        next()
                    }


                }
            } catch (e: Exception) {
                // Any exception from these steps is logged and turned into Result.failure().
                // Events already posted are not undone.
                Timber.e(e, "Error")
                println("@@@ error exception in containerworkservice: $e")
                return@withContext Result.failure()
            }

            return@withContext Result.success()
        }
    }

    /**
     * Start time of the image wait in milliseconds. It is written in doWork and read only by the
     * loop in loadContainer.
     */
    private var startTime: Long = 0
}
