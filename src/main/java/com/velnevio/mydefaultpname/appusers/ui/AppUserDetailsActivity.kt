/*
 * Shows one user's profile for the current event. onCreate binds the layout's views, loads the
 * user record through AppUserDao using the id passed in the intent, and then fills each section in
 * turn: photo, name and contact lines, two configurable button bars, social links, bio, ribbons
 * and custom profile fields. The loaded AppUser and the parsed ribbonIds are state shared by every
 * configure step and by the companion helpers, so the record must be loaded before any of them
 * run. Whether the photo, phones and email are shown depends on flags in configInfo and on the
 * viewer's account role. Menu buttons call back into onMenuAction, which adds the user to the
 * device contacts, opens an email, or queues a message through SyncManager to be sent in the
 * background.
 */
package com.velnevio.mydefaultpname.appusers.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountSettings
import com.velnevio.mydefaultpname.actions.ActionFactory
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDao
import com.velnevio.mydefaultpname.appusers.AppUserRoleResolver
import com.velnevio.mydefaultpname.appusers.AppUserShareable
import com.velnevio.mydefaultpname.appusers.AppUserSyncTask
import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.badges.SocialLinksView
import com.velnevio.mydefaultpname.banners.BannerBuilder
import com.velnevio.mydefaultpname.base.BaseEventActivity
import com.velnevio.mydefaultpname.config.BoostSettings
import com.velnevio.mydefaultpname.banners.theme.MenuFactory
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.images.ContactImageTask
import com.velnevio.mydefaultpname.images.ImageOptionsFactory
import com.velnevio.mydefaultpname.menu.MenuActionListener
import com.velnevio.mydefaultpname.menu.SecondaryMenu
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton
import com.velnevio.mydefaultpname.documents2.Navigator
import com.velnevio.mydefaultpname.sync.SyncData
import com.velnevio.mydefaultpname.sync.SyncManager
import com.velnevio.mydefaultpname.utils.Contact
import com.velnevio.mydefaultpname.utils.ContactCallback
import com.velnevio.mydefaultpname.utils.EventHelper
import com.velnevio.mydefaultpname.utils.ui.ViewHelper
import com.velnevio.nagc2018.R
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.UUID

/**
 * Acts as its own MenuActionListener, so the buttons built for both menu bars report their
 * identifiers to onMenuAction.
 */
class AppUserDetailsActivity : BaseEventActivity(), MenuActionListener {
    /**
     * View references stay null until onCreate binds them, and the configure methods dereference
     * them with !!, so those methods must run only after the findViewById block.
     */
    private var profilePic: ImageView? = null
    private var nameText: TextView? = null
    private var positionText: TextView? = null
    private var orgText: TextView? = null
    private var cityStateText: TextView? = null
    private var countryText: TextView? = null
    private var cellPhoneText: TextView? = null
    private var officePhoneText: TextView? = null
    private var emailText: TextView? = null
    /**
     * Each button bar has three parts (an icon container, a background image and the enclosing
     * layout), and all three are handed to SecondaryMenu.Builder.
     */
    private var secondaryMenuIcons: LinearLayout? = null
    private var secondaryMenuBackground: ImageView? = null
    private var secondaryMenu: RelativeLayout? = null
    /**
     * Receives the label and value TextViews that onCreate appends for non-empty custom profile
     * fields.
     */
    private var customFieldsLayout: LinearLayout? = null
    private var socialGrid: TableLayout? = null
    private var bioWebView: WebView? = null
    private var tertiaryMenu: RelativeLayout? = null
    private var tertiaryMenuBackground: ImageView? = null
    private var tertiaryMenuIcons: LinearLayout? = null
    /**
     * addRibbonViews fills this with one ImageView per matching ribbon, or hides or zero-sizes it
     * when none apply.
     */
    private var ribbonLayout: LinearLayout? = null
    /**
     * Loaded once by getAppUser in onCreate, then read by every configure step, by onMenuAction
     * and by the companion helpers, mostly through !!.
     */
    private var appUser: AppUser? = null
    /**
     * Created in onCreate with the application context. It is used to load the user and to save
     * the addedToContacts flag.
     */
    private var appUserRepository: AppUserDao? = null
    /**
     * Taken from the event JSON. configureTertiaryMenu reads boostAppUserRoles from it with !!,
     * and both menus pass it into AccountSettings.
     */
    private var boostSettings: BoostSettings? = null
    /**
     * The user's ribbon IDs as strings, split on commas in onCreate. For example, "3,12" becomes
     * ["3", "12"], and addRibbonViews compares each entry, as an Int, with the configured ribbon
     * ids.
     */
    private var ribbonIds: MutableList<String> = ArrayList()

    /**
     * Sets up the navigation menu handler and a banner displayer labelled "People", built from the
     * base activity's app info, banner view, image cache and report tracker.
     */
    override fun initContent() {
        navMenuHandler = MenuFactory.create(15, conference)
        setBannerDisplayer(BannerBuilder(appInfo, bannerView, imageCache, reportTracker).build("People"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before findViewById, otherwise every lookup returns null.
        setContentView(R.layout.app_user_view)

        // Populate the vars with Views
        profilePic = findViewById(R.id.app_user_pic)
        nameText = findViewById(R.id.name_txt)
        positionText = findViewById(R.id.position_txt)
        orgText = findViewById(R.id.org_txt)
        cityStateText = findViewById(R.id.city_state_txt)
        countryText = findViewById(R.id.country_txt)
        cellPhoneText = findViewById(R.id.cell_phone_txt)
        officePhoneText = findViewById(R.id.office_phone_txt)
        emailText = findViewById(R.id.email_txt)
        secondaryMenuIcons = findViewById(R.id.secondary_menu_icons)
        secondaryMenuBackground = findViewById(R.id.secondary_menu_background_iv)
        secondaryMenu = findViewById(R.id.secondary_menu)
        customFieldsLayout = findViewById(R.id.custom_fields_ll)
        socialGrid = findViewById(R.id.social_grid)
        bioWebView = findViewById(R.id.bio_wv)
        tertiaryMenu = findViewById(R.id.tertiary_menu)
        tertiaryMenuBackground = findViewById(R.id.tertiary_menu_background_iv)
        tertiaryMenuIcons = findViewById(R.id.tertiary_menu_icons)
        ribbonLayout = findViewById(R.id.ribbon_layout)
        // The repository and the boost settings are assigned before getAppUser and
        // configureTertiaryMenu, which depend on them.
        appUserRepository = AppUserDao(applicationContext)
        boostSettings = configInfo.eventJson.boostSettings
        configInfo?.ribbonData

        // The id arrives as the "appUserId" intent extra. appUser must be loaded here because
        // every following step reads it.
        getAppUser(intent.getStringExtra("appUserId"))
        configureImage()
        // A null ribbonIDs string gives an empty list, so the ribbon loops find nothing to match.
        ribbonIds = if (appUser!!.ribbonIDs != null) {
            appUser!!.ribbonIDs.split(",").toMutableList()
        } else {
            ArrayList()
        }
        // Order matters for the phones: configureOfficePhone runs after configureCellPhone and may
        // hide both views, overriding whatever configureCellPhone set.
        configureName()
        configurePosition()
        configureOrganization()
        configureCityState()
        configureCountry()
        configureCellPhone()
        configureOfficePhone()
        configureEmail()
        configureSecondaryMenu()
        configureTertiaryMenu()
        configureSocialLink()
        configureBio()
        // Ribbon views are added from a coroutine on the activity's lifecycleScope, which is
        // cancelled when the activity is destroyed.
        setupUserRibbons()
        // Custom fields appear in the order of the configured profiles, not in custom1 to custom10
        // order. A profile is skipped when its fieldName is empty or is not one of custom1 to
        // custom10, and a field is skipped when its value is empty. For example, profiles [custom3
        // "Team", custom1 "Role"] with custom3 = "A@@@B" and custom1 = "" add a "Team:" label
        // followed by two value lines.
        configInfo.eventJson?.let { json ->
            json.appUserJson?.let {
                if (it.profiles != null) {
                    for (index in 0 until it.profiles.size) {
                        val appUserProfile = it.profiles[index]
                        if (appUserProfile != null) {
                            if (StringUtils.isNotEmpty(appUserProfile.fieldName)) {
                                when (appUserProfile.fieldName) {
                                    "custom1" -> if (appUser!!.custom1.length > 0) {
                                        addFieldLabel(appUserProfile.label)
                                        addMultiLineField(appUser!!.custom1)
                                    }
                                    "custom2" -> if (appUser!!.custom2.length > 0) {
                                        addFieldLabel(appUserProfile.label)
                                        addMultiLineField(appUser!!.custom2)
                                    }
                                    "custom3" -> if (appUser!!.custom3.length > 0) {
                                        addFieldLabel(appUserProfile.label)
                                        addMultiLineField(appUser!!.custom3)
                                    }
                                    "custom4" -> if (appUser!!.custom4.length > 0) {
                                        addFieldLabel(appUserProfile.label)
                                        addMultiLineField(appUser!!.custom4)
                                    }
                                    "custom5" -> if (appUser!!.custom5.length > 0) {
                                        addFieldLabel(appUserProfile.label)
                                        addMultiLineField(appUser!!.custom5)
                                    }
                                    "custom6" -> if (appUser!!.custom6.length > 0) {
                                        addFieldLabel(appUserProfile.label)
                                        addMultiLineField(appUser!!.custom6)
                                    }
                                    "custom7" -> if (appUser!!.custom7.length > 0) {
                                        addFieldLabel(appUserProfile.label)
                                        addMultiLineField(appUser!!.custom7)
                                    }
                                    "custom8" -> if (appUser!!.custom8.length > 0) {
                                        addFieldLabel(appUserProfile.label)
                                        addMultiLineField(appUser!!.custom8)
                                    }
                                    "custom9" -> if (appUser!!.custom9.length > 0) {
                                        addFieldLabel(appUserProfile.label)
                                        addMultiLineField(appUser!!.custom9)
                                    }
                                    "custom10" -> if (appUser!!.custom10.length > 0) {
                                        addFieldLabel(appUserProfile.label)
                                        addMultiLineField(appUser!!.custom10)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun addMultiLineField(field: String) {
        for ((index, value) in field.split(Regex("@@@")).withIndex()) {
            val textView = TextView(this)
            textView.setTextColor(resources.getColor(R.color.white))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.standard_text))
            textView.text = Html.fromHtml(value)
            val spacer = resources.getDimensionPixelSize(R.dimen.spacer)

            // Add more padding on the bottom of the last one
            if (index == field.split(Regex("@@@")).size - 1) {
                textView.setPadding(spacer * 3, spacer * 2, 0, spacer * 4)
            } else {
                textView.setPadding(spacer * 3, spacer * 2, 0, 0)
            }
            customFieldsLayout!!.addView(textView)
        }
    }

    /**
     * Adds the label in bold followed by a colon; for example, "Team" is rendered from
     * <b>Team:</b>.
     */
    private fun addFieldLabel(label: String) {
        val textView = TextView(this)
        textView.setTextColor(resources.getColor(R.color.white))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.standard_text))
        textView.text = Html.fromHtml(String.format("<b>%s:</b>", label))
        customFieldsLayout!!.addView(textView)
    }

    /**
     * Matches on both accountID and appEventID, so the user is looked up only within the current
     * conference's event. Whatever findFirst returns replaces appUser.
     */
    private fun getAppUser(appUserId: String?) {
        val queryParams = QueryParams()
        queryParams.put("accountID", appUserId)
        queryParams.put("appEventID", conference.eventId)
        appUser = appUserRepository!!.findFirst(queryParams)
    }

    override fun getTitleText(): CharSequence = ""

    /**
     * The photo is shown only when the user has a non-empty photo and the config's image flag is
     * "1" or "2". Any other flag value hides the ImageView entirely rather than leaving an empty
     * frame.
     */
    private fun configureImage() {
        if (StringUtils.isNotEmpty(appUser?.photo)
            && ("2" == configInfo.appUserImageFlag
            || "1" == configInfo.appUserImageFlag)
        ) {
            val options = ImageOptionsFactory.create(true, true, true)

            ImageOptionsFactory.loadImage(imageCache, profilePic, appUser?.photo, options)
        } else {
            profilePic!!.visibility = View.GONE
        }
    }

    /**
     * Joins the first and last name with a single space; for example, Ana and Li give "Ana Li".
     */
    private fun configureName() {
        val name = appUser?.firstName ?: null
        val name2 = appUser?.lastName ?: null
        nameText!!.text = "$name $name2"
    }

    /**
     * Position, organization, city/state and country all go through StringUtils.setTextOrHide,
     * which receives the same string both as the value to check and as the text to show.
     */
    private fun configurePosition() {
        val s = appUser?.position
        StringUtils.setTextOrHide(positionText, s, s, 8)
    }

    private fun configureOrganization() {
        val s = appUser?.organization
        StringUtils.setTextOrHide(orgText, s, s, 8)
    }

    /**
     * City and state are combined by StringUtils.formatCityState before the line is shown or
     * hidden.
     */
    private fun configureCityState() {
        var s = appUser?.city
        s = StringUtils.formatCityState(s, appUser?.state)
        StringUtils.setTextOrHide(cityStateText, s, s, 8)
    }

    /**
     * A country of exactly "United States" is hidden outright. The comparison is case-sensitive,
     * so any other spelling goes to setTextOrHide like every other country.
     */
    private fun configureCountry() {
        if (appUser?.country == "United States") {
            countryText!!.visibility = View.GONE
        } else {
            val s = appUser?.country
            StringUtils.setTextOrHide(countryText, s, s, 8)
        }
    }

    /**
     * The raw number decides whether the view is shown, while the displayed text carries a "Cell
     * Phone: " prefix.
     */
    private fun configureCellPhone() {
        val phone = appUser?.cellPhone
        StringUtils.setTextOrHide(cellPhoneText, phone, "Cell Phone: ${appUser?.cellPhone}", 8)
    }

    private fun configureOfficePhone() {
        val phone = appUser?.officePhone
        StringUtils.setTextOrHide(officePhoneText, phone, "Office Phone: ${appUser?.officePhone}", 8)
        // When the config hides user phones, both phone lines are forced to GONE whatever their
        // values.
        if (configInfo.hideAppUserPhone()) {
            cellPhoneText!!.visibility = View.GONE
            officePhoneText!!.visibility = View.GONE
        }
    }

    private fun configureEmail() {
        /*
         * If email is hidden by the config or the account has role "7", hide the text view
         */
        if (configInfo.hideAppUserEmail() || "7" == EventScribeApplication.getAccountDetails().role) {
            emailText!!.visibility = View.GONE
        } else {
            emailText!!.text = appUser?.email
        }
    }

    /**
     * Builds the first button bar only when configInfo.appUserJson is non-empty; otherwise the bar
     * stays as laid out. The button builder collects everything a button may need: the conference,
     * BookmarkActions, this activity as callback, the viewer's account, a shareable for the user
     * and one contact action. SecondaryMenu.Builder then reads the menu JSON and places buttons in
     * secondaryMenuIcons over secondaryMenuBackground, and populate() creates them.
     */
    private fun configureSecondaryMenu() {
        if (StringUtils.isNotEmpty(configInfo.appUserJson)) {
            val actionFactory = ActionFactory(AccountSettings(EventScribeApplication.getAccountDetails().role, boostSettings))
            val buttonConfig = BaseMenuButton.Builder(this)
            buttonConfig.setConference(conference)
            buttonConfig.setEventSource(BookmarkActions(this))
            buttonConfig.setCallback(this)
            buttonConfig.setAccount(EventScribeApplication.getAccountDetails())
            buttonConfig.setShareable(AppUserShareable(appUser, appInfo.eventName))
            // Only the first action from ActionFactory is kept, and firstOrNull leaves the contact
            // info null when the factory returns none. Both hide flags from the config are passed,
            // with false as the second argument.
            buttonConfig.setContactInfo(
                actionFactory.createActions(appUser, false, configInfo.hideAppUserEmail(), configInfo.hideAppUserPhone()).firstOrNull()
            )

            val menuBuilder = SecondaryMenu.Builder()
            menuBuilder.setActivity(this)
            menuBuilder.setImageLoader(imageCache)
            menuBuilder.setConference(conference)
            menuBuilder.setMenuJson(configInfo.appUserJson)
            menuBuilder.setBarImage(secondaryMenuBackground)
            menuBuilder.setBackgroundLayout(secondaryMenu)
            menuBuilder.setButtonContainer(secondaryMenuIcons)
            menuBuilder.setListener(buttonConfig)
            menuBuilder.setEnabled(true)
            menuBuilder.build().populate()
        }
    }

    /**
     * Chooses the menu JSON from the viewer's role and the boost app-user roles through
     * AppUserRoleResolver. An empty result collapses the bar to zero height. The setup mirrors
     * configureSecondaryMenu except for the menu source, the tertiary views and the contact
     * actions, which pass true as the second argument and false in place of the phone-hiding flag.
     */
    private fun configureTertiaryMenu() {
        val roleResolver = AppUserRoleResolver(configInfo)
        val menu = roleResolver.resolveMenu(EventScribeApplication.getAccountDetails().role, boostSettings!!.boostAppUserRoles)

        if (StringUtils.isNotEmpty(menu)) {
            val actionFactory = ActionFactory(AccountSettings(EventScribeApplication.getAccountDetails().role, boostSettings))
            val buttonConfig = BaseMenuButton.Builder(this)
            buttonConfig.setConference(conference)
            buttonConfig.setEventSource(BookmarkActions(this))
            buttonConfig.setCallback(this)
            buttonConfig.setAccount(EventScribeApplication.getAccountDetails())
            buttonConfig.setShareable(AppUserShareable(appUser, appInfo.eventName))
            buttonConfig.setContactInfo(
                actionFactory.createActions(appUser, true, configInfo.hideAppUserEmail(), false).firstOrNull()
            )

            val menuBuilder = SecondaryMenu.Builder()
            menuBuilder.setActivity(this)
            menuBuilder.setImageLoader(imageCache)
            menuBuilder.setConference(conference)
            menuBuilder.setMenuJson(menu)
            menuBuilder.setBarImage(tertiaryMenuBackground)
            menuBuilder.setBackgroundLayout(tertiaryMenu)
            menuBuilder.setButtonContainer(tertiaryMenuIcons)
            menuBuilder.setListener(buttonConfig)
            menuBuilder.setEnabled(true)
            menuBuilder.build().populate()
        } else {
            ViewHelper.setHeight(tertiaryMenu, 0)
        }
    }

    /**
     * The social grid is hidden only when all five link fields are empty. If any one is set, the
     * builder receives all five and lays their icons out in the grid.
     */
    private fun configureSocialLink() {
        if ((appUser!!.facebook.isEmpty() && appUser!!.twitter.isEmpty() && appUser!!.blog.isEmpty() && appUser!!.website.isEmpty() && appUser!!.linkedIn.isEmpty())) {
            socialGrid!!.visibility = View.GONE
        } else {
            SocialLinksView.SocialLinksBuilder(this)
                .setLinkedInUrl(appUser!!.linkedIn)
                .setBlogUrl(appUser!!.blog)
                .setTwitterUrl(appUser!!.twitter)
                .setFacebookUrl(appUser!!.facebook)
                .setWebsiteUrl(appUser!!.website)
                .build()
                .layoutIcons(socialGrid, 4)
        }
    }

    /**
     * Runs addRibbonViews for this activity inside lifecycleScope. An exception raised while
     * launching is logged with Timber.
     */
    private fun setupUserRibbons() {
        try {
            lifecycleScope.launch { addRibbonViews(this@AppUserDetailsActivity) }
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }

    /**
     * Loads the bio as HTML with a minimum font size of 12, raised to 24 when the large or
     * extra-large resource flag is set. When the bio is null or empty, the web view is left as it
     * is.
     */
    private fun configureBio() {
        if (StringUtils.isNotEmpty(appUser?.bio)) {
            var minFontSize = 12
            if (resources.getBoolean(R.bool.islarge) || resources.getBoolean(R.bool.isxl)) {
                minFontSize = 24
            }
            if (appUser!!.bio!!.isEmpty()) {
                bioWebView!!.visibility = View.GONE
            } else {
                StringUtils.loadHtml(bioWebView, appUser!!.bio, minFontSize)
            }
        }
    }

    /**
     * The share item sends an AppUserShareable, built from the user and the event name, to
     * Navigator.shareItem; all other items go to the base activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.share) {
            Navigator.shareItem(this, AppUserShareable(appUser, appInfo.eventName))
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Identifiers come from the menu buttons: "39" adds the user to the device contacts, "36"
     * opens an email, "19" opens a message dialog, and any other identifier does nothing.
     */
    override fun onMenuAction(identifier: String) {
        when (identifier) {
            "39" -> {
                /*
                 * If the user has already been added to contacts, inform the user as such.
                 */
                if (StringUtils.isTrue(appUser!!.addedToContacts)) {
                    Toast.makeText(this, "Contact has already been added.", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    val info = configInfo

                    // Follows the same hide rule as the screen, so an email that is hidden from
                    // view never goes into the contact.
                    val email = if (info.hideAppUserEmail()) "" else appUser!!.email
                    // The photo goes into the contact only when the screen shows it (image flag "1" or "2").
                    val picture: String = if ("1" == info.appUserImageFlag || "2" == info.appUserImageFlag) appUser!!.photo else ""
                    // The office phone fills the Contact's home phone slot, and the stored
                    // cityState string is used as the address.
                    val name = appUser!!.firstName + " " + appUser!!.lastName
                    val cellPhone = appUser!!.cellPhone
                    val homePhone = appUser!!.officePhone
                    val address: String = appUser!!.cityState
                    val organization: String = appUser!!.organization
                    val title = appUser!!.position

                    val c = Contact(name, cellPhone, homePhone, picture, email, address, organization, title)

                    // success only records that creating and executing ContactImageTask did not
                    // throw. The task's own outcome is not awaited, so "Contact Added" shows as
                    // soon as the task starts.
                    var success = false
                    try {
                        val photo = c.photo
                        val callback = ContactCallback(c)
                        ContactImageTask(photo, callback).execute()
                        success = true
                    } catch (e: Exception) {
                    }

                    // Setting addedToContacts to "1" and saving it means the next press of the
                    // same button shows the already-added toast instead.
                    if (success) {
                        Toast.makeText(this, "Contact Added", Toast.LENGTH_SHORT).show()
                        appUser!!.addedToContacts = "1"
                        appUserRepository!!.update(appUser)
                    } else {
                        Toast.makeText(this, "Contact could not be added.", Toast.LENGTH_LONG)
                            .show()
                    }
                }
            }
            "36" -> if (configInfo.hideAppUserEmail()) {
                Toast.makeText(this, "This feature is not available.", Toast.LENGTH_SHORT).show()
            } else if (!StringUtils.isNotEmpty(appUser!!.email)) {
                Toast.makeText(this, "Cannot send e-mail to user with no address", Toast.LENGTH_SHORT)
                    .show()
            } else {
                EventHelper.sendEmail(this, arrayOf(appUser!!.email), "", "", null)
            }
            "19" -> if (StringUtils.isTrue(EventScribeApplication.getAccountDetails().accountShareFlag)) {
                val dialogBuilder = AlertDialog.Builder(this)
                dialogBuilder.setTitle("Send Message")
                val input = EditText(this)
                input.setSingleLine(false)
                input.setMinLines(3)
                input.gravity = Gravity.TOP
                dialogBuilder.setView(input)
                // Send passes the input field itself, so sendMessage reads whatever text is
                // present at the moment of tapping.
                dialogBuilder.setPositiveButton("Send") { dialog, which ->
                    sendMessage(this, input, dialog, which)
                }
                dialogBuilder.setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
                dialogBuilder.show()
            } else {
                showAlertDialog(
                    null,
                    getString(R.string.cannot_send_anonymous_message)
                )
            }
        }
    }

    /**
     * These helpers take the activity as a parameter and reach its private state (appUser,
     * ribbonIds, ribbonLayout, repository) directly.
     */
    companion object {
        /**
         * Syncs the given app user and then the conference.
         */
        fun syncAppUser(activity: AppUserDetailsActivity, appUser: AppUser) {
            // Starts an AppUserSyncTask for the user with a SyncManager tied to the conference,
            // then asks Navigator to sync the conference. The second call is made without waiting
            // for the task.
            val syncManager = SyncManager(
                EventScribeApplication.getInstance(),
                activity.conference
            )
            AppUserSyncTask(syncManager, appUser, activity.conference.account).execute()
            Navigator.syncConference(activity.applicationContext, activity.conference)
        }

        /**
         * Exposes the activity's private appUser to callers outside the class;
         * getAppUserRepository does the same for the repository.
         */
        fun getAppUser(activity: AppUserDetailsActivity): AppUser? {
            return activity.appUser
        }

        fun getAppUserRepository(activity: AppUserDetailsActivity): AppUserDao? {
            return activity.appUserRepository
        }

        /**
         * This method will dynamically create Views to add to the ribbonLayout
         */
        fun addRibbonViews(activity: AppUserDetailsActivity) {
            // Ribbons are added in three groups, exclusive first, then professional, then fun, and
            // each group is sorted by its own comparator before matching, so group order outranks
            // comparator order. Every configured ribbon is checked against every user ID, so it
            // appears once per matching entry in ribbonIds. With ribbonIds ["12", "3"] and
            // exclusive ribbons sorted as 3 then 12, ribbon 3 shows first whatever the user's
            // order. A ribbonIDs value of null or exactly "0" zero-sizes the layout instead.
            val priorityRibbons =
                activity.configInfo.ribbonData.exclusiveRibbons.sortedWith(SpecialCharFirstComparator())
            if (activity.appUser!!.ribbonIDs != null && activity.appUser!!.ribbonIDs != "0") {
                for (s in priorityRibbons) {
                    val id = s.id
                    val url = s.imageUrl
                    for (ribbonId in activity.ribbonIds) {
                        // Each string ID is parsed with toInt for the comparison, so the IDs must
                        // be plain integers.
                        if (ribbonId.toInt() == id) {
                            val priority =
                                activity.layoutInflater.inflate(
                                    R.layout.app_user_ribbon,
                                    activity.ribbonLayout,
                                    false
                                ) as ImageView
                            // Glide loads each image into its inflated ImageView asynchronously,
                            // tied to the activity, and a 30 px bottom padding separates the
                            // stacked ribbons.
                            Glide.with(activity).load(url)
                                .into(priority)
                            priority.setPadding(0, 0, 0, 30)
                            activity.ribbonLayout!!.addView(priority)
                        }
                    }
                }
                // Now do ordinary ones
                val ordinaryRibbons =
                    activity.configInfo.ribbonData.professionalRibbons.sortedWith(SpecialCharThirdComparator())
                if (activity.appUser!!.ribbonIDs != null && activity.appUser!!.ribbonIDs != "0") {
                    for (s in ordinaryRibbons) {
                        val id = s.id
                        val url = s.imageUrl
                        for (ribbonId in activity.ribbonIds) {
                            if (ribbonId.toInt() == id) {
                                val ordinary = activity.layoutInflater
                                    .inflate(R.layout.app_user_ribbon, activity.ribbonLayout, false) as ImageView
                                Glide.with(activity).load(url)
                                    .into(ordinary)
                                ordinary.setPadding(0, 0, 0, 30)
                                activity.ribbonLayout!!.addView(ordinary)
                            }
                        }
                    }
                    // Finally do comps
                    val compRibbons = activity.configInfo.ribbonData.funRibbons
                        .sortedWith(SpecialCharSecondComparator())
                    if (activity.appUser!!.ribbonIDs != null) {
                        for (ribbon in compRibbons) {
                            val id = ribbon.id
                            val url = ribbon.imageUrl
                            for (ribbonId in activity.ribbonIds) {
                                if (ribbonId.toInt() == id) {
                                    val comp = activity.layoutInflater
                                        .inflate(R.layout.app_user_ribbon, activity.ribbonLayout, false) as ImageView
                                    Glide
                                        .with(activity).load(url).into(comp)
                                    comp.setPadding(0, 0, 0, 30)
                                    activity.ribbonLayout!!.addView(comp)
                                }
                            }
                        }
                    }
                    // If none of the user's IDs matched a configured ribbon, the empty layout is
                    // hidden.
                    if (activity.ribbonLayout?.childCount!! <= 0) {
                        activity.ribbonLayout?.visibility = View.GONE
                    }
                } else {
                    activity.ribbonLayout?.visibility = View.GONE
                }
            } else {
                // For a null or "0" ribbonIDs, the layout is shrunk to zero size rather than set
                // to GONE.
                ViewHelper.setZeroSize(activity.ribbonLayout)
            }
        }

        fun sendMessage(
            activity: AppUserDetailsActivity,
            input: EditText,
            dialog: DialogInterface?,
            which: Int
        ) {
            val message = input.text.toString()
            val syncManager = SyncManager(
                activity.applicationContext,
                activity.conference
            )
            val data = SyncData()
            // The data ID is a fixed text, so the UUID at the end of postData is the part that
            // differs from one message to the next.
            data.setDataId("No Message Created")
            data.dataType = "MessageData"
            val params = ArrayList<String?>()
            params.add(EventScribeApplication.getAccountDetails().accountID)
            params.add(EventScribeApplication.getAccountDetails().accountEventID)
            params.add(EventScribeApplication.getAccountDetails().accountClientID)
            params.add(activity.appUser!!.accountID)
            params.add(
                "Message From " + EventScribeApplication.getAccountDetails().accountShareFirstName + " " +
                    EventScribeApplication.getAccountDetails().accountShareLastName
            )
            params.add(message)
            params.add("")
            params.add(UUID.randomUUID().toString())
            val postData = TextUtils.join("@@@", params)
            data.postData = postData
            // The data is saved through SyncManager before the background sync starts.
            // Navigator.syncDataInBackground receives the success text and a failure text saying
            // the message will be sent automatically later.
            syncManager.save(data)
            Toast.makeText(
                activity.applicationContext, "Sending...",
                Toast.LENGTH_SHORT
            ).show()
            Navigator.syncDataInBackground(
                activity.applicationContext,
                data,
                "Message Sent",
                "There was an issue contacting the server.  Message will be sent automatically later."
            )
        }

        const val DEFAULT_INDEX = 0
    }
}
