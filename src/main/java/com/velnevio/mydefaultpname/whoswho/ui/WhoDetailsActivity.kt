/*
 * Shows the detail screen for one Who's Who entry, chosen by the "whoId" intent extra. onCreate
 * loads the record through WhoDataSource into a WhoLoader, converts it to WhoData, and fills the
 * photo, name, position, organisation, location, biography and custom-field views. A secondary
 * menu is built only when the config has who JSON. Actions from that menu come back through
 * onMenuAction, which can add the entry to the device contacts once and store that flag with
 * updateWho. The lateinit fields are all set in onCreate, so anything that reads them must run
 * after that point.
 */
package com.velnevio.mydefaultpname.whoswho.ui

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.banners.BannerBuilder
import com.velnevio.mydefaultpname.base.BaseEventActivity
import com.velnevio.mydefaultpname.images.ContactImageTask
import com.velnevio.mydefaultpname.images.ImageOptions
import com.velnevio.mydefaultpname.images.display.ImageDisplayOptions
import com.velnevio.mydefaultpname.labels.LabelProvider
import com.velnevio.mydefaultpname.menu.MenuActionListener
import com.velnevio.mydefaultpname.menu.SecondaryMenu
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton
import com.velnevio.mydefaultpname.banners.theme.BaseMenu
import com.velnevio.mydefaultpname.banners.theme.MenuFactory
import com.velnevio.mydefaultpname.utils.Contact
import com.velnevio.mydefaultpname.utils.ContactCallback
import com.velnevio.mydefaultpname.whoswho.WhoData
import com.velnevio.mydefaultpname.whoswho.WhoDataSource
import com.velnevio.mydefaultpname.whoswho.WhoLoader
import com.velnevio.mydefaultpname.whoswho.WhoShareable
import com.velnevio.nagc2018.R

/**
 * Displays the details of a single Who's Who entry.
 */
open class WhoDetailsActivity : BaseEventActivity(), MenuActionListener {
    private lateinit var whoDatabase: WhoDataSource
    /**
     * Internal rather than private. The same loader is also wrapped in WhoShareable for the menu's
     * share action.
     */
    internal lateinit var whoLoader: WhoLoader
    private lateinit var who: WhoData
    private lateinit var labels: LabelProvider

    /**
     * Builds the header menu and banner. The cast to BaseMenu throws ClassCastException if the
     * factory returns any other kind of menu.
     */
    override fun initContent() {
        //Set the menu in the header of the screen
        navMenuHandler = MenuFactory.create(16, conference)
        val whoTabTitle =
            labels.getLabel(24)
        (navMenuHandler as BaseMenu).setTitle(whoTabTitle)
        val builder = BannerBuilder(appInfo, bannerView, imageCache, reportTracker)
        setBannerDisplayer(builder.build("Default"))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // labels is assigned before super.onCreate, so any call to initContent from the base
        // onCreate finds it set instead of throwing UninitializedPropertyAccessException.
        labels = LabelProvider(configInfo.labels)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.who_view)
        
        // Create our Data Source
        whoDatabase = WhoDataSource(applicationContext, conference)

        whoLoader = whoDatabase.loadWho(intent.getStringExtra("whoId"))
        who = whoLoader.toWhoData()

        //Display info
        val bioImage = findViewById<ImageView>(R.id.bio_pic)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        // With a photo, the image is cached in memory and on disk, scaled to fit and faded in, and
        // the progress bar is handed to the display options. Without one, both the image and the
        // progress bar are removed from the layout.
        if (StringUtils.isNotEmpty(who.whoPhoto)) {
            val optionsBuilder = ImageOptions.ImageOptionsBuilder()
            optionsBuilder.cacheInMemory(true)
            optionsBuilder.cacheOnDisk(true)
            optionsBuilder.scaleToFit()
            optionsBuilder.fadeIn(true)
            val options: ImageOptions = optionsBuilder.build()
            imageCache.displayImage(
                bioImage,
                ("http://www.media.example/Uploads/photos/" + who.whoPhoto),
                options,
                ImageDisplayOptions(progressBar)
            )
        } else {
            bioImage.visibility = View.GONE
            progressBar.visibility = View.GONE
        }
        val tvName = findViewById<TextView>(R.id.name)
        // Each part is added only if non-empty. A suffix gets a trailing comma only when
        // credentials follow. Example: Ann, B, Lee, Jr, PhD gives "Ann B. Lee Jr, PhD"; without
        // the suffix it gives "Ann B. Lee PhD". An empty first name leaves a leading space.
        val nameBuilder = StringBuilder()
        if (StringUtils.isNotEmpty(who.whoFN)) {
            nameBuilder.append(who.whoFN)
        }
        if (StringUtils.isNotEmpty(who.whoMI)) {
            nameBuilder.append(' ')
            nameBuilder.append(who.whoMI)
            nameBuilder.append('.')
        }
        if (StringUtils.isNotEmpty(who.whoLN)) {
            nameBuilder.append(' ')
            nameBuilder.append(who.whoLN)
        }
        if (StringUtils.isNotEmpty(who.whoSU)) {
            nameBuilder.append(' ')
            nameBuilder.append(who.whoSU)
            if (StringUtils.isNotEmpty(who.whoCR)) {
                nameBuilder.append(",")
            }
        }
        if (StringUtils.isNotEmpty(who.whoCR)) {
            nameBuilder.append(' ')
            nameBuilder.append(who.whoCR)
        }
        tvName.text = nameBuilder.toString()
        val tvPosition = findViewById<TextView>(R.id.position)
        StringUtils.setTextOrHide(tvPosition, who.whoPO, who.whoPO, View.GONE)
        val tvOrg = findViewById<TextView>(R.id.organization)
        tvOrg.text = who.whoORG
        // City and state
        val tvCityState = findViewById<TextView>(R.id.city_state_tv)
        val cityState = StringUtils.formatCityState(who.whoCity, who.whoST)
        StringUtils.setTextOrHide(tvCityState, cityState, cityState, View.GONE)
        // Hide the country if it's the US
        val tvCountry = findViewById<TextView>(R.id.country_tv)
        // Only these two exact strings hide the country; any other spelling or case is passed on
        // to be shown.
        if (who.whoCountry == "United States" || who.whoCountry == "US") {
            tvCountry.visibility = View.GONE
        } else {
            StringUtils.setTextOrHide(tvCountry, who.whoCountry, who.whoCountry, View.GONE)
        }

        // Set up secondary menu
        if (StringUtils.isNotEmpty(configInfo.whoJson)) {
            showSecondaryMenu()
        }
        findViewById<TextView>(R.id.bio).text = Html.fromHtml(who.whoBio)

        // Display custom fields
        val customFieldsLl = findViewById<LinearLayout>(R.id.custom_fields_ll)
        // Each custom field string becomes its own white TextView appended to the layout; an empty
        // list adds nothing.
        for (fieldVal in who.whoWhosCustomFields) {
            val field = TextView(this)
            field.text = fieldVal
            field.setTextColor(Color.WHITE)
            customFieldsLl.addView(field)
        }
    }

    private fun showSecondaryMenu() {
        // This builder carries the per-entry context: bookmark source, this activity as callback,
        // the whoLI bundle id, the account and the share wrapper. It is passed to the secondary
        // menu as its listener, and populate() fills the icon container from the who JSON.
        val builder = BaseMenuButton.Builder(this)
        builder.setConference(conference)
        builder.setEventSource(WhoDetailsBookmarks(this))
        builder.setCallback(this)
        builder.setBundleId(who.whoLI)
        builder.setAccount(EventScribeApplication.getAccountDetails())
        builder.setShareable(WhoShareable(whoLoader))
        val bgImageView=findViewById<ImageView>(R.id.secondary_menu_background_iv)

        val buttonContainer = findViewById<LinearLayout>(R.id.secondary_menu_icons)
        val bgLayout = findViewById<RelativeLayout>(R.id.secondary_menu)
        val secondaryMenu = SecondaryMenu.Builder()
        secondaryMenu.setActivity(this)
        secondaryMenu.setImageLoader(imageCache)
        secondaryMenu.setConference(conference)
        secondaryMenu.setMenuJson(conference.config.whoJson)
        secondaryMenu.setBarImage(bgImageView)
        secondaryMenu.setBackgroundLayout(bgLayout)
        secondaryMenu.setButtonContainer(buttonContainer)
        secondaryMenu.setListener(builder)
        secondaryMenu.build().populate()
    }

    /**
     * The contact's name is first and last name joined by a space, so a missing part leaves a
     * stray space. The third field is always null.
     */
    private fun addIntToContacts() {
        val newContact = Contact(
            who.whoFN + " " + who.whoLN,
            who.whoCell,
            null,
            who.whoPhoto,
            who.whoEmail,
            who.whoCity,
            who.whoORG,
            who.whoPO
        )
        // didCreateContact only records that creating and executing the task threw nothing. The
        // success toast and the stored flag depend on that alone.
        var didCreateContact = false
        try {
            val task = ContactImageTask(newContact.photo, ContactCallback(newContact))
            task.execute()
            didCreateContact = true
        } catch (ignored: Exception) {
        }
        if (didCreateContact) {
            Toast.makeText(this, "Contact Added", Toast.LENGTH_SHORT).show()
            who.addedToContacts = true
            // Persisting the flag keeps the duplicate check in onMenuAction in effect after the
            // record is reloaded.
            whoDatabase.updateWho(who)
        } else {
            Toast.makeText(this, "Contact could not be added.", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Every other action string is ignored. For this action, an entry already marked as added only
     * gets a notice and is not added again.
     */
    override fun onMenuAction(action: String) {
        // "39" is the add-to-contacts menu action
        if (action == "39") {
            if (who.addedToContacts) {
                Toast.makeText(this, "Contact has already been added.", Toast.LENGTH_SHORT).show()
            } else addIntToContacts()
        }
    }
}
