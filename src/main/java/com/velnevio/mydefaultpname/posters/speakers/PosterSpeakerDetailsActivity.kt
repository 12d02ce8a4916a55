/*
 * Shows one poster presenter. onCreate loads the speaker from PosterSpeakerDao by the id in the
 * intent and builds a header with photo, name, position, organization, location, country and
 * biography. It attaches that header above the list, then adds the optional secondary and tertiary
 * menus. The list is filled through loadItems and showResults and holds this presenter's posters
 * for the current client and event; clicking one opens it. Menu actions can share the presenter or
 * add them to the device contacts, and the contact choice is recorded in the speaker's stored
 * data.
 */
package com.velnevio.mydefaultpname.posters.speakers

import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountSettings
import com.velnevio.mydefaultpname.actions.ActionFactory
import com.velnevio.mydefaultpname.adapters.PosterListAdapter
import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.banners.BannerBuilder
import com.velnevio.mydefaultpname.base.BaseListActivity
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.images.ContactImageTask
import com.velnevio.mydefaultpname.images.ImageOptionsFactory
import com.velnevio.mydefaultpname.images.ImageOptions
import com.velnevio.mydefaultpname.labels.LabelProvider
import com.velnevio.mydefaultpname.menu.MenuActionListener
import com.velnevio.mydefaultpname.menu.SecondaryMenu
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton
import com.velnevio.mydefaultpname.documents2.Navigator
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.PosterDao
import com.velnevio.mydefaultpname.presenters.PresenterRoleFilter
import com.velnevio.mydefaultpname.banners.theme.BaseMenu
import com.velnevio.mydefaultpname.banners.theme.MenuFactory
import com.velnevio.mydefaultpname.utils.Contact
import com.velnevio.mydefaultpname.utils.ContactCallback
import com.velnevio.mydefaultpname.utils.ui.ViewHelper
import com.velnevio.nagc2018.R

open class PosterSpeakerDetailsActivity : BaseListActivity(), MenuActionListener {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Assigned in onCreate from the database. If the lookup fails, the activity finishes before
     * assigning it, and reading it afterwards would throw UninitializedPropertyAccessException.
     */
    lateinit var posterSpeaker: PosterSpeakerListItem
    private lateinit var labels: LabelProvider

    /**
     * Holds the result of the latest loadItems query; showResults builds its adapter from this
     * list.
     */
    private var posterList: List<PosterData>? = null
    /**
     * Created in showResults and read by onItemClick, so clicks depend on results having been
     * shown.
     */
    private lateinit var posterAdapter: ArrayAdapter<PosterData>

    private lateinit var posterDataDao: PosterDao
    private lateinit var posterSpeakerDao: PosterSpeakerDao

    override fun getLayoutId(): Int {
        return R.layout.speaker_view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // labels must be set before initViews runs, since initViews builds the banner title from
        // it. Assigning it before super.onCreate keeps that true whatever the base class calls.
        labels = LabelProvider(getConfigInfo().getLabels())
        super.onCreate(savedInstanceState)

        // Init posterSpeaker object from DB.
        posterSpeakerDao = PosterSpeakerDao(applicationContext, getConference())
        // The speaker id comes from the intent extra "posterPresenterID"; an unknown id closes the screen.
        posterSpeaker = posterSpeakerDao.getSpeaker(intent.getStringExtra("posterPresenterID")) ?: run {
            // finish() followed by return stops onCreate before any header or menu is built for a
            // missing speaker.
            finish()
            return
        }

        posterDataDao = PosterDao(this)

        /*
         * This adds the bio picture and name into the main ListView before any adapters are set.
         */
        val header = layoutInflater.inflate(R.layout.speaker_bio_list_header, null)
        val bioPic = header.findViewById<ImageView>(R.id.bio_pic)

        // When the config says not to show poster photos, the picture is removed from the layout.
        // Otherwise it is shown only if a photo file name exists.
        val shouldHidePosterPhotos = StringUtils.isFalse(
            EventScribeApplication.getConfigInfo().getShowPosterPhotos()
        )
        if (shouldHidePosterPhotos) {
            bioPic.visibility = View.GONE
        } else {
            if (StringUtils.isNotEmpty(
                    posterSpeaker.posterData.getPresenterPhotoFileName()
                )
            ) {
                // INVISIBLE keeps the picture's space in the header while the image loads, whereas
                // GONE would collapse it.
                bioPic.visibility = View.INVISIBLE

                // These options cache the photo in memory and on disk and honour EXIF parameters.
                // loadImage then fetches photoUri into bioPic through imageCache.
                val builder = ImageOptions.ImageOptionsBuilder()
                builder.cacheInMemory(true)
                builder.cacheOnDisk(true)
                builder.considerExifParams(true)
                val options = builder.build()
                ImageOptionsFactory.loadImage(
                    imageCache,
                    bioPic,
                    posterSpeaker.photoUri,
                    options
                )
            } else {
                bioPic.visibility = View.GONE
            }
        }

        val speakerName = posterSpeaker.posterData.getPresenterFullName()
        header.findViewById<TextView>(R.id.name).text = speakerName
        // The ars_notes view is collapsed to zero height; this screen never fills it.
        ViewHelper.setHeight(header.findViewById<TextView>(R.id.ars_notes), 0)

        val position = posterSpeaker.getPosition()
        val positionTextView = header.findViewById<TextView>(R.id.position)
        // Position is passed both as the value to test and as the text to show, with GONE as the
        // visibility for the hidden case.
        StringUtils.setTextOrHide(
            positionTextView,
            position,
            position,
            View.GONE
        )

        val organization = posterSpeaker.getOrganization()
        val organizationTextView = header.findViewById<TextView>(R.id.organization)
        // Unlike position, organization is set directly, so its view stays visible even when the
        // text is empty.
        organizationTextView.text = organization

        val cityStateText = StringUtils.formatCityState(
            posterSpeaker.posterData.getPosterPresenterCity(),
            posterSpeaker.posterData.getPosterPresenterState()
        )
        StringUtils.setTextOrHide(
            header.findViewById(R.id.city_state_tv),
            cityStateText,
            cityStateText,
            View.GONE
        )

        val countryTextView = header.findViewById<TextView>(R.id.country_tv)

        // Country is hidden for the two United States spellings checked here; any other value goes
        // through setTextOrHide.
        if ("United States" == posterSpeaker.getCountry() || "US" == posterSpeaker.getCountry()) {
            countryTextView.visibility = View.GONE
        } else {
            StringUtils.setTextOrHide(
                countryTextView,
                posterSpeaker.getCountry(),
                posterSpeaker.getCountry(),
                View.GONE
            )
        }

        val bioTextView = header.findViewById<TextView>(R.id.bio)
        // Html.fromHtml renders the biography's markup as styled text instead of showing raw tags.
        bioTextView.text = Html.fromHtml(posterSpeaker.posterData.getPosterPresenterBiography())

        // The header is added as a non-selectable item at position 0, which is why onItemClick
        // subtracts one.
        getListView().addHeaderView(header, null, false)
        // Both the divider and its height are cleared so rows sit directly against each other.
        getListView().divider = null
        getListView().dividerHeight = 0

        /*
		 * Add secondary menu if needed.
		 */
        if (StringUtils.isNotEmpty(getConfigInfo().getSpeakerJson()) &&
            getConfigInfo().getHomeScreenVersion() > 1
        ) {
            // Added only when the config has speaker menu JSON and the home screen version is
            // above 1.
            addSecondaryMenu()
        }

        // The tertiary menu is always attempted. addTertiaryMenu collapses it when no menu JSON
        // applies to the user's role.
        addTertiaryMenu()
    }

    /**
     * Populates and adds the SecondaryMenu object to this class's layout.
     *
     *
     * PRE: The json_secondary_menu root layout XML file must exist in the activity's layout
     * and defined.
     *
     *
     * PRE: The speaker secondary menu string must not be null or empty.
     */
    private fun addSecondaryMenu() {
        // Built from the account role and boost settings. createAction(posterSpeaker) below
        // supplies the contact action for the buttons.
        val actionFactory = ActionFactory(
            AccountSettings(
                EventScribeApplication.getAccountDetails().getRole(),
                getConfigInfo().getEventJson().getBoostSettings()
            )
        )
        // The button builder carries what menu buttons use: bookmark control, this activity as the
        // callback that receives onMenuAction, share data, and the bundle id from getLin().
        val buttonBuilder = BaseMenuButton.Builder(this)
        buttonBuilder.setConference(getConference())
        buttonBuilder.setEventSource(PosterSpeakerBookmarkControl(this))
        buttonBuilder.setCallback(this)
        buttonBuilder.setAccount(EventScribeApplication.getAccountDetails())
        buttonBuilder.setBundleId(posterSpeaker.posterData.getLin())
        buttonBuilder.setImageBasePath(posterSpeaker.facebook)
        buttonBuilder.setImagePrefix(posterSpeaker.facebook)
        buttonBuilder.setShareable(PosterSpeakerShareable(
            posterSpeaker.posterData,
            getAppInfo().getEventName()
        ))
        buttonBuilder.setContactInfo(actionFactory.createAction(posterSpeaker))

        val secondaryMenuBar = findViewById<ImageView>(
            R.id.secondary_menu_background_iv
        )
        val secondaryMenuIcons = findViewById<LinearLayout>(R.id.secondary_menu_icons)
        val secondaryMenuBackground = findViewById<RelativeLayout>(R.id.secondary_menu)

        // SecondaryMenu takes the menu JSON and the three views found above. populate() after
        // build() fills the icon container, with buttonBuilder as listener.
        val builder = SecondaryMenu.Builder()
        builder.setActivity(this)
        builder.setImageLoader(imageCache)
        builder.setConference(getConference())
        builder.setMenuJson(getConference().getConfig().speakerJson)
        builder.setBarImage(secondaryMenuBar)
        builder.setBackgroundLayout(secondaryMenuBackground)
        builder.setButtonContainer(secondaryMenuIcons)
        builder.setListener(buttonBuilder)
        builder.build().populate()
    }

    private fun addTertiaryMenu() {
        // PresenterRoleFilter picks the menu JSON for the current account role, given the
        // presenter roles from the boost settings. An empty result means no tertiary menu.
        val menu = PresenterRoleFilter(getConfigInfo()).getMenuJson(
            EventScribeApplication.getAccountDetails().getRole(),
            getConfigInfo().getEventJson().getBoostSettings().getBoostPresenterRoles()
        )

        val tertiaryMenuBar = findViewById<ImageView>(
            R.id.tertiary_menu_background_iv
        )
        val tertiaryMenuIcons = findViewById<LinearLayout>(R.id.tertiary_menu_icons)
        val tertiaryMenuView = findViewById<RelativeLayout>(R.id.tertiary_menu)

        if (StringUtils.isNotEmpty(menu)) {
            val actionFactory = ActionFactory(
                AccountSettings(
                    EventScribeApplication.getAccountDetails().getRole(),
                    getConfigInfo().getEventJson().getBoostSettings()
                )
            )
            // Same setup as the secondary menu's builder, except that no bundle id, image base
            // path or prefix is set.
            val tertiaryMenuFactory = BaseMenuButton.Builder(this)
            tertiaryMenuFactory.setConference(getConference())
            tertiaryMenuFactory.setEventSource(PosterSpeakerBookmarkControl(this))
            tertiaryMenuFactory.setCallback(this)
            tertiaryMenuFactory.setShareable(PosterSpeakerShareable(
                posterSpeaker.posterData,
                getAppInfo().getEventName()
            ))
            tertiaryMenuFactory.setAccount(EventScribeApplication.getAccountDetails())
            tertiaryMenuFactory.setContactInfo(actionFactory.createAction(posterSpeaker))

            // The tertiary menu reuses SecondaryMenu with its own bar, background and icon views.
            val builder = SecondaryMenu.Builder()
            builder.setActivity(this)
            builder.setImageLoader(imageCache)
            builder.setConference(getConference())
            builder.setMenuJson(menu)
            builder.setBarImage(tertiaryMenuBar)
            builder.setBackgroundLayout(tertiaryMenuView)
            builder.setButtonContainer(tertiaryMenuIcons)
            builder.setListener(tertiaryMenuFactory)
            val secondaryMenu = builder.build()
            secondaryMenu.populate()

            // The list gets bottom padding of twice json_secondary_menu_height; for example, a 48
            // px height gives 96 px.
            findViewById<View>(android.R.id.list).setPadding(
                0,
                0,
                0,
                (2 * resources.getDimensionPixelSize(
                    R.dimen.json_secondary_menu_height
                ))
            )
        } else {
            // With no menu JSON, the tertiary menu view is collapsed to zero height and takes no
            // space.
            ViewHelper.setHeight(tertiaryMenuView, 0)
        }
    }

    override fun initViews() {
        navMenuHandler = MenuFactory.create(
            15,
            getConference()
        )

        // The banner title is label 2 and label 24 joined by one space; for example, labels "A"
        // and "B" give "A B".
        val bannerTitle = StringBuilder()
        bannerTitle.append(labels.getLabel(2).toString())
        bannerTitle.append(" ")
        bannerTitle.append(labels.getLabel(24).toString())
        (navMenuHandler as BaseMenu).setTitle(bannerTitle.toString())

        val banner = BannerBuilder(
            appInfo,
            bannerView, imageCache, reportTracker
        )
        setBannerDisplayer(banner.build("Default"))
    }

    /**
     * Returns the saved posters for this presenter in the current client and event. The same list
     * is kept in posterList for showResults.
     */
    override fun loadItems(params: CharSequence): List<PosterData>? {
        val qp = QueryParams()
        // COLLATE NOCASE sorts without regard to case, so "apple" comes before "Banana" instead of
        // after it.
        qp.orderBy(String.format("%s COLLATE NOCASE", "posterTitleSorting"))

        // reject any data that is not related to the current poster speaker.
        qp.put(
            "posterPresenterName",
            posterSpeaker.posterData.getPosterPresenterName()
        )
        // Client and event ids from the account limit results to the app event currently open.
        qp.put(
            "appClientID",
            EventScribeApplication.getAccountDetails().getAppClientID()
        )
        qp.put(
            "appEventID",
            EventScribeApplication.getAccountDetails().getAppEventID()
        )

        posterList = posterDataDao.query(qp)

        return posterList
    }

    /**
     * Because of the header, poster positions start at 1 and map to adapter index position - 1;
     * for example, the first poster is position 1 and index 0.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Header counts as an item, so offset by one
        val posterData = posterAdapter.getItem(position - 1)
        Navigator.openPosterDisplay(this, posterData)
    }

    /**
     * The share item shares the presenter through PosterSpeakerShareable and consumes the event;
     * any other item goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.share -> {
                Navigator.shareItem(
                    this, PosterSpeakerShareable(
                        posterSpeaker.posterData,
                        getAppInfo().getEventName()
                    )
                )
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onMenuAction(action: String) {
        // Only action "39" is handled here; every other action string is ignored.
        if (action == "39") {
            // getAddedToContacts is a stored string flag; once it tests true, the contact is not
            // added again.
            if (StringUtils.isTrue(posterSpeaker.posterData.getAddedToContacts())) {
                Toast.makeText(
                    this,
                    "Contact has already been added.",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                val contact = Contact(
                    posterSpeaker.firstName + " " + posterSpeaker.lastName,
                    posterSpeaker.cellPhone,
                    null,
                    posterSpeaker.photoUri,
                    null,
                    posterSpeaker.cityState,
                    posterSpeaker.organization,
                    posterSpeaker.position
                )

                // contactsAdded becomes true as soon as execute() returns without throwing. Any
                // exception while reading the photo or starting the task leaves it false and shows
                // the failure message.
                var contactsAdded = false
                try {
                    val bm = contact.photo
                    val callback = ContactCallback(contact)
                    ContactImageTask(bm, callback).execute()
                    contactsAdded = true
                } catch (ignore: Exception) {
                }

                if (contactsAdded) {
                    Toast.makeText(
                        this,
                        "Contact Added",
                        Toast.LENGTH_SHORT
                    ).show()
                    // The flag is stored as "1" and persisted through updateSpeaker, so it
                    // outlives this screen.
                    posterSpeaker.posterData.setAddedToContacts("1")
                    posterSpeakerDao.updateSpeaker(posterSpeaker)
                } else {
                    Toast.makeText(
                        this,
                        "Contact could not be added.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Builds the adapter from posterList, the result of the latest loadItems call, showing poster
     * images when the config's show-poster-images value is true.
     */
    override fun showResults(posters: List<*>?) {
        posterAdapter = PosterListAdapter(
            this,
            R.layout.speakers_poster_list,
            posterList,
            posterDataDao,
            imageCache,
            StringUtils.isTrue(
                getConfigInfo().getShowPosterImages()
            ),
            true,
            getConference()
        )
        setResultsAdapter(posterAdapter)
    }

    /**
     * Search, sort and filter are all turned off for this list.
     */
    override fun isSearchEnabled(): Boolean {
        return false
    }

    override fun isSortEnabled(): Boolean {
        return false
    }

    override fun isFilterEnabled(): Boolean {
        return false
    }

}
