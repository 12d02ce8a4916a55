/*
 * Runs a multi-page profile editor whose pages come from the event configuration. onCreate loads
 * the ribbon lists, page definitions, categories and tracks, then seeds the selected ribbon,
 * category and track ids either from the stored account details or from the saved instance state,
 * and calls showPage. showPage rebuilds the container for one page, turning each subpage into
 * checkboxes, blank-first spinners or ribbon picker spinners, and hands the shared id lists, share
 * flags and this activity to their listeners. Next checks the page's required spinners and either
 * moves one page forward or, on the last page, calls saveProfile, which writes the flags and
 * comma-joined ids into the account details and starts a sync. onSaveInstanceState stores the page
 * index and the three id lists so that a recreated activity resumes at the same point.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.bumptech.glide.Glide
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDao
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountSyncManager
import com.velnevio.mydefaultpname.adapters.LabelSpinnerAdapter
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDao
import com.velnevio.mydefaultpname.attendees.helpers.isFlagSet
import com.velnevio.mydefaultpname.attendees.helpers.parseColorOrDefault
import com.velnevio.mydefaultpname.attendees.profileEditor.Subpage.SubpageType
import com.velnevio.mydefaultpname.base.BaseEventActivity
import com.velnevio.mydefaultpname.config.categories.Categories
import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import com.velnevio.mydefaultpname.config.ribbons.RibbonConfigData
import com.velnevio.mydefaultpname.config.tracks.Tracks
import com.velnevio.mydefaultpname.database.BaseDao
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.databinding.ProfileEditorBinding
import com.velnevio.mydefaultpname.documents2.Navigator
import com.velnevio.mydefaultpname.popups.PopupMessage
import com.velnevio.mydefaultpname.sync.ConnectionSyncTask
import com.velnevio.mydefaultpname.sync.SyncHelper
import com.velnevio.mydefaultpname.sync.SyncManager
import com.velnevio.mydefaultpname.utils.ColorPair
import com.velnevio.mydefaultpname.utils.EventHelper
import com.velnevio.mydefaultpname.utils.ui.ViewHelper
import com.velnevio.nagc2018.R
import com.velnevio.mydefaultpname.logging.errors.Log2
import org.greenrobot.eventbus.EventBus
import java.util.Locale

class ProfileEditorActivity : BaseEventActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ProfileEditorBinding.inflate(layoutInflater) }
    private lateinit var ribbonConfigData: RibbonConfigData
    private lateinit var profileEditorData: ProfileEditorData
    /**
     * Placeholder ribbon with id -1, put first in every ribbon list, so adapter position 0 is
     * always this title entry and the configured ribbons start at position 1.
     */
    private val titleRibbon = Ribbon(-1, "", "title")
    private val funRibbons: MutableList<Ribbon> = mutableListOf(titleRibbon)
    private val professionalRibbons: MutableList<Ribbon> = mutableListOf(titleRibbon)
    private val exclusiveRibbons: MutableList<Ribbon> = mutableListOf(titleRibbon)
    private var categories: Categories? = null
    private var tracks: Tracks? = null
    /**
     * Zero-based index into profileEditorData.pages for the page now shown.
     */
    private var pageIndex = INITIAL_VALUE
    private var justFinish = false
    /**
     * Share flags copied from the account in onCreate, with null turned into an empty string, and
     * written back to the account in saveProfile.
     */
    var shareCompaniesFlag = ""
    var shareFlag = ""
    var shareFavFlag = ""
    private var ribbonIds = mutableListOf<String>()
    /**
     * Ribbon id strings chosen so far; seeded from ribbonIds in onCreate, filtered against in
     * onRibbonSpinnerTouch, saved in onSaveInstanceState and saveProfile.
     */
    var selectedRibbons = ArrayList<String>()
    /**
     * Working copy of selectedRibbons that showPage consumes, so each saved id preselects at most
     * one ribbon spinner on the page.
     */
    private var remainingRibbons = ArrayList<String>()
    private var trackIds = mutableListOf<String>()
    private var categoryIds = mutableListOf<String>()
    /**
     * Each single-select spinner on the current page paired with its label; cleared and refilled
     * by showPage and checked by onNextClicked.
     */
    private val requiredSpinners = arrayListOf<Pair<Spinner, TextView>>()

    private val currentPageIndexKey = "currentPageIndex"
    private val selectedRibbonsKey = "selectedRibbons"
    private val selectedCategoriesKey = "selectedCategories"
    private val selectedTracksKey = "selectedTracks"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val extras = intent
        justFinish = extras.getBooleanExtra("justFinish", false)

        // The non-null assertion throws if the configuration has no ribbon data, so the screen
        // cannot open without it.
        ribbonConfigData = configInfo.ribbonData!!
        funRibbons.addAll(ribbonConfigData.funRibbons)
        professionalRibbons.addAll(ribbonConfigData.professionalRibbons)
        exclusiveRibbons.addAll(ribbonConfigData.exclusiveRibbons)
        profileEditorData = configInfo?.profileEditorData!!
        categories = configInfo?.categories
        tracks = configInfo?.tracks

        shareCompaniesFlag = EventScribeApplication.getAccountDetails().accountShareCompaniesFlag ?: ""
        shareFlag = EventScribeApplication.getAccountDetails().accountShareFlag ?: ""
        shareFavFlag = EventScribeApplication.getAccountDetails().accountShareFavFlag ?: ""
        if (savedInstanceState == null) {
            // Splitting a stored string such as "1,5" gives ["1","5"]; an empty stored string
            // gives one empty entry, which matches no numeric id.
            ribbonIds = EventScribeApplication.getAccountDetails().ribbonIDs?.split(",")?.toMutableList() ?: mutableListOf()
            categoryIds = EventScribeApplication.getAccountDetails().categoryIDs?.split(",")?.toMutableList() ?: mutableListOf()
            trackIds = EventScribeApplication.getAccountDetails().trackIDs?.split(",")?.toMutableList() ?: mutableListOf()
        } else {
            // On recreation the in-progress selections come from the keys written by
            // onSaveInstanceState, not from the stored account.
            ribbonIds = savedInstanceState.getString(selectedRibbonsKey)?.split(",")?.toMutableList() ?: mutableListOf()
            categoryIds = savedInstanceState.getString(selectedCategoriesKey)?.split(",")?.toMutableList() ?: mutableListOf()
            trackIds = savedInstanceState.getString(selectedTracksKey)?.split(",")?.toMutableList() ?: mutableListOf()
        }

        // selectedRibbons starts empty on every new instance, so this addAll does not duplicate
        // ids after recreation.
        selectedRibbons.addAll(ribbonIds)
        showPage(savedInstanceState?.getInt(currentPageIndexKey, INITIAL_VALUE) ?: INITIAL_VALUE)
    }

    /**
     * Called on first display and again on every Next or Back, so everything it adds to the
     * container is rebuilt from the shared state each time.
     */
    private fun showPage(pageIndex: Int) {
        requiredSpinners.clear()
        this.pageIndex = pageIndex
        val pageNumber = this.pageIndex + 1
        // pageIndex must be inside pages, or this lookup throws.
        val page = profileEditorData.pages[pageIndex]
        binding.pageContainer.background = ColorDrawable(page.bgHexColor.parseColorOrDefault(Color.WHITE))
        // With 3 pages and pageIndex 0, pageNumber is 1 and num is 4, so the step text gets 2 and
        // 4; at pageIndex 2, pageNumber 3 equals num - 1 and the button reads Finish, the same
        // page onNextClicked treats as last.
        val num = profileEditorData.pages.size + 1
        val hBG = page.headingBgHexColor.parseColorOrDefault(Color.BLACK)
        ColorPair(page.headingFgHexColor.parseColorOrDefault(Color.WHITE), hBG).applyTo(binding.headerView)
        window.statusBarColor = hBG
        binding.stepsText.text = getString(R.string.steps_of, pageNumber + 1, num)
        binding.titleText.text = page.title
        // The listeners capture this call's pageIndex argument.
        binding.backButton.setOnClickListener { onBackClicked(pageIndex, this, it) }
        binding.nextButton.text = when (pageNumber) {
            num - 1 -> getString(R.string.finish)
            else -> getString(R.string.next)
        }
        binding.nextButton.setOnClickListener { onNextClicked(this, pageIndex, it) }
        // Empty or blank instructions collapse the view; otherwise the size is restored, because a
        // previous page may have collapsed the same view.
        if (page.instructions.isNullOrBlank()) {
            ViewHelper.setZeroSize(binding.instruction)
        } else {
            binding.instruction.layoutParams = binding.instruction.layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            binding.instruction.setTextColor(page.instructionsFgHexColor.parseColorOrDefault(Color.BLACK))
            binding.instruction.text = Html.fromHtml(page.instructions)
        }

        // Refreshed on every page build, so ids consumed on an earlier visit are available again.
        remainingRibbons = ArrayList(selectedRibbons)
        // Clears the previous page's views before this page's are added.
        binding.subpageContainer.removeAllViews()
        page.subpages.forEach { subpage ->
            val mV = layoutInflater.inflate(R.layout.attendee_spinner_label, binding.subpageContainer, false).also {
                Glide.with(this).load(subpage.icon).into(it.findViewById<android.widget.ImageView>(R.id.iV))
                val hexColor = subpage.titleHexColor.parseColorOrDefault(Color.BLACK)
                it.findViewById<android.widget.ImageView>(R.id.iV).imageTintList = ColorStateList.valueOf(hexColor)
                it.findViewById<TextView>(R.id.tV).text = Html.fromHtml(subpage.title)
                it.findViewById<TextView>(R.id.tV).setTextColor(hexColor)
            }
            binding.subpageContainer.addView(mV)
            when (subpage.subpageType) {
                SubpageType.MULTIPLE_SELECT -> {
                    // The tag is lowercased and matched by substring, so a tag such as "MyTracks"
                    // selects the track list.
                    val tag = subpage.tag.lowercase(Locale.ROOT)
                    val list: List<Triple<Int, String, Boolean>>
                    when {
                        tag.contains("categories") -> {
                            // Only items with profileFlag 1 are shown; each becomes (id, title,
                            // checked), where checked is true when its id string is in
                            // categoryIds, e.g. id 7 with categoryIds ["3","7"].
                            list = this.categories?.filter { it.profileFlag == 1 }
                                ?.map { Triple(it.id, it.title, categoryIds.contains(it.id.toString())) } ?: emptyList()
                            // The value of this when is the id list handed on to each checkbox's
                            // listener; for unknown tags it is a fresh empty list with no items.
                            categoryIds
                        }
                        tag.contains("tracks") -> {
                            list = this.tracks?.filter { it.profileFlag == 1 }?.map { Triple(it.id, it.title, trackIds.contains(it.id.toString())) } ?: emptyList()
                            trackIds
                        }
                        else -> {
                            list = emptyList()
                            ArrayList<String>()
                        }
                    }.also { ids ->
                        list.forEachIndexed { index, (first, second, third) ->
                            val checkboxView = layoutInflater.inflate(R.layout.attendee_profile_checkbox2, binding.subpageContainer, false)
                            val mBox = checkboxView as CheckBox
                            // Every checkbox gets a "category" tag with its index, for tracks as
                            // well as categories.
                            val tag = "category${index}"
                            mBox.text = second
                            mBox.tag = tag
                            // The listener is attached before isChecked is set, so a box that
                            // starts checked fires it once during setup.
                            mBox.setOnCheckedChangeListener(SubpageCheckedChangeListener(subpage, ids, first, this))
                            mBox.isChecked = third
                            binding.subpageContainer.addView(mBox)
                        }
                    }
                }
                SubpageType.SINGLE_SELECT -> {
                    // Builds numPullDowns spinners for this subpage, all sharing the same item
                    // labels and tag.
                    repeat(subpage.numPullDowns) {
                        layoutInflater.inflate(R.layout.attendee_spinner_layout2, binding.subpageContainer, false).also {
                            val mSpinner = it.findViewById<Spinner>(R.id.single_select_spinner)
                            val mTV = it.findViewById<TextView>(R.id.labels)
                            mTV.text = subpage.dataLabel
                            requiredSpinners.add(Pair(mSpinner, mTV))
                            val tag = subpage.tag
                            val value = subpage.multiSelectItems
                            val defaultValue = subpage.defaultValue
                            val mData = ArrayList<String>()
                            // A blank entry is put at position 0 ahead of the item labels, which
                            // start at position 1; onNextClicked treats position 0 as no
                            // selection.
                            if (!value.isNullOrEmpty()) {
                                mData.add("")
                                value.forEachIndexed { index, multiListItem ->
                                    val mLabel = value[index].label
                                    mData.add(mLabel)
                                }
                            }

                            val mAdapter = LabelSpinnerAdapter(this, R.layout.spinner_item, mData, 0)
                            mSpinner.adapter = mAdapter
                            mSpinner.selectedItemPosition
                            // These tags are compared exactly and case-sensitively, unlike the
                            // substring tests on other subpages; other tags keep the adapter's
                            // initial position.
                            when (tag) {
                                "shareInfoWithAttendees" -> {
                                    // All three branches test accountShareFlag: once the profile
                                    // has been entered, or while that flag is unset, the current
                                    // flag is shown, otherwise the subpage's default. "" selects
                                    // the blank entry, "1" position 1, and any other value, such
                                    // as "0", position 2.
                                    val selected = if (EventScribeApplication.getAccountDetails().isShareProfileEntered
                                        || !EventScribeApplication.getAccountDetails().accountShareFlag.isFlagSet()) shareFlag
                                    else defaultValue
                                    when (selected) {
                                        "" -> mSpinner.setSelection(0)
                                        "1" -> mSpinner.setSelection(1)
                                        else -> mSpinner.setSelection(2)
                                    }
                                }
                                "shareInfoWithExhibitors" -> {
                                    val selected = if (EventScribeApplication.getAccountDetails().isShareProfileEntered
                                        || !EventScribeApplication.getAccountDetails().accountShareFlag.isFlagSet()) shareCompaniesFlag
                                    else defaultValue
                                    when (selected) {
                                        "" -> mSpinner.setSelection(0)
                                        "1" -> mSpinner.setSelection(1)
                                        else -> mSpinner.setSelection(2)
                                    }
                                }
                                "shareFavesWithAttendees" -> {
                                    val selected = if (EventScribeApplication.getAccountDetails().isShareProfileEntered
                                        || !EventScribeApplication.getAccountDetails().accountShareFlag.isFlagSet()) shareFavFlag
                                    else defaultValue
                                    when (selected) {
                                        "" -> mSpinner.setSelection(0)
                                        "1" -> mSpinner.setSelection(1)
                                        else -> mSpinner.setSelection(2)
                                    }
                                }
                            }
                            // Set after the initial selection, with the tag, so the listener can
                            // tell which setting it changes.
                            mSpinner.onItemSelectedListener = SettingSpinnerListener(tag, this)

                            // setPadding takes pixels, so this bottom gap is 8 px whatever the
                            // screen density.
                            it.setPadding(0, 0, 0, 8)
                            binding.subpageContainer.addView(it)
                        }

                        // One instructions text is added after all the spinners of the subpage.
                        layoutInflater.inflate(R.layout.attendee_profile_textview, binding.subpageContainer, false).also {
                            val mTV = it as TextView
                            mTV.setTextColor(Color.BLACK)
                            mTV.text = subpage.instructions
                            binding.subpageContainer.addView(mTV)
                        }
                    }
                }
                SubpageType.IMAGE_SELECTION -> {
                    val tag = subpage.tag.lowercase(Locale.ROOT)
                    // Chosen by lowercase substring; the fun, professional and exclusive lists all
                    // begin with titleRibbon, while an unknown tag gives an empty list.
                    val list = when {
                        tag.contains("fun") -> funRibbons
                        tag.contains("professional") -> professionalRibbons
                        tag.contains("exclusive") -> exclusiveRibbons
                        else -> emptyList()
                    }
                    repeat(subpage.numPullDowns) {
                        var mVt = layoutInflater.inflate(R.layout.ribbon_selector, binding.subpageContainer, false)
                        val mCard = mVt.findViewById<com.google.android.material.card.MaterialCardView>(R.id.mcv)
                        // The card fill uses the page's heading foreground color, and the stroke
                        // uses the subpage's border color.
                        mCard.setCardBackgroundColor(page.headingFgHexColor.parseColorOrDefault(Color.TRANSPARENT))
                        mCard.setStrokeColor(subpage.borderHexColor.parseColorOrDefault(Color.TRANSPARENT))
                        mCard.setRadius(8f)
                        val mButton = mVt.findViewById<View>(R.id.btn)
                        mButton.background = resources.getDrawable(R.drawable.ic_action_next_item, null)
                        val mSpinner = mVt.findViewById<Spinner>(R.id.sp)
                        mSpinner.background = resources.getDrawable(R.drawable.ic_transparent, null)
                        // Position 0, the title ribbon, unless a saved ribbon is found below.
                        var mIndex = INITIAL_VALUE
                        val title = getString(R.string.select_data, subpage.dataLabel)
                        // The adapter is given a new list made by toMutableList, not the ribbon
                        // list itself, which onRibbonSpinnerTouch later reads unchanged.
                        val dataAdapter: RibbonAdapter = RibbonAdapter(this, R.layout.ribbion_spinner_item, list.toMutableList(), title)

                        mVt.findViewById<Spinner>(R.id.sp).adapter = dataAdapter
                        mSpinner.prompt = title
                        // Preselect the first saved ribbon still unused that belongs to this list
                        run kotlin@{
                            // A saved ribbon id that is not a number never matches and is passed
                            // over, so the remaining ids are still checked for this spinner.
                            try {
                                // With remainingRibbons ["12","4"] and the list [title, 4, 9],
                                // "12" matches nothing, "4" matches index 1, and "4" is removed,
                                // so the next spinner on the page sees only ["12"]. The return
                                // right after the remove ends the loops before iteration continues
                                // on the changed list.
                                remainingRibbons.forEach {
                                    list.forEachIndexed { index, ribbon ->
                                        if (it.toIntOrNull() == ribbon.id) {
                                            mIndex = index
                                            remainingRibbons.remove(it)
                                            return@kotlin
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                Log2.logError(e)
                            }
                        }
                        // Applied before the selection listener is attached.
                        mSpinner.setSelection(mIndex)
                        // The listener gets the list, the starting index and this ribbon row.
                        mSpinner.onItemSelectedListener = RibbonSelectionListener(list, mIndex, mVt, page, this)
                        // Each touch re-filters this spinner's adapter against selectedRibbons.
                        mSpinner.setOnTouchListener { view, event -> onRibbonSpinnerTouch(list, dataAdapter, this, view, event) }
                        binding.subpageContainer.addView(mVt)
                    }
                }
            }
            // A spacer 100 px high follows every subpage.
            binding.subpageContainer.addView(View(this).apply {
                layoutParams = LinearLayout.LayoutParams(0, 100)
            })
        }
    }

    /**
     * Ids are comma-joined here and split again in onCreate, so ids must not contain commas.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(currentPageIndexKey, pageIndex)
        outState.putString(selectedRibbonsKey, selectedRibbons.joinToString(","))
        outState.putString(selectedCategoriesKey, categoryIds.joinToString(","))
        outState.putString(selectedTracksKey, trackIds.joinToString(","))
    }

    /**
     * Passes only when every required spinner on the current page is past the blank entry at
     * position 0.
     */
    private fun onNextClicked(profileEditorActivity: ProfileEditorActivity, pageIndex: Int, view: View) {
        var flag = true
        if (profileEditorActivity.requiredSpinners.isNotEmpty()) {
            var missingInfo = false
            profileEditorActivity.requiredSpinners.forEach {
                val spinner = it.first
                val label = it.second
                if (spinner.selectedItemPosition == 0) {
                    missingInfo = true
                    // Labels of unselected spinners turn red; labels already red stay red until
                    // showPage inflates them again.
                    label.setTextColor(Color.RED)
                }
            }

            if (missingInfo) {
                EventBus.getDefault().post(PopupMessage("Please make selections for items highlighted in red.", 2500, profileEditorActivity.configInfo.navBgColor, profileEditorActivity.configInfo.navFgColor))
                flag = false
            }
        }

        if (flag) {
            // The last page saves. Unless the activity was started with justFinish, the forced
            // start intent is opened before this activity finishes.
            if (pageIndex == profileEditorActivity.profileEditorData.pages.size - 1) {
                profileEditorActivity.saveProfile()
                if (!profileEditorActivity.justFinish) {
                    profileEditorActivity.startActivity(EventHelper.getForcedStartIntent(profileEditorActivity, EventScribeApplication.getAccountDetails(), profileEditorActivity.settingsInfo, false))
                }
                profileEditorActivity.finish()
            } else {
                profileEditorActivity.showPage(pageIndex + 1)
            }
        }
    }

    /**
     * Back skips the required-spinner check; on the first page it saves, opens the attendee
     * profile and finishes, otherwise it shows the previous page.
     */
    private fun onBackClicked(pageIndex: Int, profileEditorActivity: ProfileEditorActivity, view: View) {
        if (pageIndex == 0) {
            profileEditorActivity.saveProfile()
            Navigator.openAttendeeProfile(profileEditorActivity, false)
            profileEditorActivity.finish()
        } else {
            profileEditorActivity.showPage(pageIndex - 1)
        }
    }

    /**
     * On a finger lift, refills the adapter with the ribbons no other spinner has chosen, plus
     * this spinner's current one. For example, with selectedRibbons ["4","9"] and this spinner on
     * 4, the list [title, 4, 9, 11] becomes [title, 4, 11]; the title's id -1 is never selected,
     * so it always stays.
     */
    private fun onRibbonSpinnerTouch(list: List<Ribbon>, dataAdapter: RibbonAdapter, profileEditorActivity: ProfileEditorActivity, view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val spinner = view as Spinner
            val selectedRibbon = spinner.selectedItem as Ribbon
            val id = selectedRibbon.id
            val newList = arrayListOf<Ribbon>()
            list.forEach {
                if (!profileEditorActivity.selectedRibbons.contains(it.id.toString()) || id == it.id) {
                    newList.add(it)
                }
            }
            dataAdapter.clear()
            dataAdapter.addAll(newList)
            dataAdapter.notifyDataSetChanged()
        }
        view.performClick()
        // Returning false leaves the touch to the spinner's own handling, so its dropdown still
        // opens.
        return false
    }

    /**
     * Writes the collected choices into the stored account details, saves them, then starts the
     * account sync and a background sync of the event.
     */
    private fun saveProfile() {
        val accountDetails = EventScribeApplication.getAccountDetails()
        val syncManager = SyncManager(this.applicationContext, conference)
        val syncHelper2 = SyncHelper(this.applicationContext)
        val connectionSyncTask = ConnectionSyncTask(this.applicationContext)
        val appUserDao: BaseDao<AppUser, String> = AppUserDao(this)
        val params = QueryParams()
        params.put("appEventID", conference.eventId)
        params.put("accountID", accountDetails.accountID)
        // The app user row for this event and account, if any, is loaded and saved back unchanged.
        appUserDao.findFirst(params)?.run { appUserDao.save(this) }
        val accountDao: BaseDao<AccountDetails, Int> = AccountDao(this)
        // With isShareProfileEntered true, later visits to the share spinners show the stored
        // flags rather than the subpage defaults.
        accountDetails.isShareProfileEntered = true
        accountDetails.isShareProfilePosted = true
        accountDetails.accountShareCompaniesFlag = shareCompaniesFlag
        accountDetails.accountShareFlag = shareFlag
        accountDetails.accountShareFavFlag = shareFavFlag
        accountDetails.trackIDs = trackIds.joinToString(",")
        accountDetails.categoryIDs = categoryIds.joinToString(",")
        accountDetails.ribbonIDs = selectedRibbons.joinToString(",")
        accountDao.save(accountDetails)
        AccountSyncManager(syncManager, syncHelper2, connectionSyncTask).sync(accountDetails, "", false)
        Navigator.syncEventInBackground(this.applicationContext, conference.eventId)
    }

    override fun initContent() {

    }

    companion object {
        /**
         * Used as both the first page index and the title ribbon's position.
         */
        const val INITIAL_VALUE = 0
    }
}
