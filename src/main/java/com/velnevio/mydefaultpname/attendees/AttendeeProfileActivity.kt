/*
 * Shows and edits the signed-in attendee's shareable profile (name, job, location, contact, bio,
 * social links, photo and the event's custom questions), then saves it. onCreate fills the fixed
 * fields from the global account details and builds the country list in an AsyncTaskCoroutine. It
 * also adds one label and one input view per configured question to questionHolder, tagging each
 * view so later code can find it again. sendInfo validates the URLs, the required questions and
 * the names and email, then copies everything into the account details and the matching AppUser
 * row before finishAndNavigate. The pending photo choice (deletePhoto, photoUriState) and the
 * question answers survive recreation through onSaveInstanceState and onRestoreInstanceState.
 */
package com.velnevio.mydefaultpname.attendees

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.ViewCollections

import com.velnevio.nagc2018.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.ProfileLocations.CountryRepository
import com.velnevio.mydefaultpname.ProfileLocations.LocationDataSource
import com.velnevio.mydefaultpname.account.AccountCheckListener
import com.velnevio.mydefaultpname.account.AccountDao
import com.velnevio.mydefaultpname.account.AccountJson
import com.velnevio.mydefaultpname.account.AccountQuestion
import com.velnevio.mydefaultpname.account.AccountRadioListener
import com.velnevio.mydefaultpname.account.AccountTextWatcher
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDao
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorData
import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.database.BaseDao
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.base.AsyncTaskCoroutine
import com.velnevio.mydefaultpname.base.BaseEventActivity
import com.velnevio.mydefaultpname.config.EventJson
import com.velnevio.mydefaultpname.adapters.LabelSpinnerAdapter
import com.velnevio.mydefaultpname.images.ImageLoadListener
import com.velnevio.mydefaultpname.utils.EventHelper
import com.velnevio.mydefaultpname.utils.UrlUtils
import com.velnevio.mydefaultpname.utils.ui.ViewHelper
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageView
import com.nostra13.universalimageloader.core.assist.FailReason
import com.velnevio.mydefaultpname.images.ImageOptionsFactory
import com.velnevio.mydefaultpname.logging.errors.Log2

import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.Arrays
import java.util.Locale

/**
 * The views are bound by ButterKnife in onCreate, so every lateinit view field below is usable
 * only after ButterKnife.bind(this) has run.
 */
class AttendeeProfileActivity : BaseEventActivity() {
    @BindView(R.id.attendeePhotoIV)
    lateinit var attendeePhotoIV: ImageView

    @BindView(R.id.subtitle)
    lateinit var subtitle: TextView

    @BindView(R.id.first_name_et)
    lateinit var first_name_et: EditText

    @BindView(R.id.last_name_et)
    lateinit var last_name_et: EditText

    @BindView(R.id.position_et)
    lateinit var position_et: EditText

    @BindView(R.id.organization_et)
    lateinit var organization_et: EditText

    @BindView(R.id.city_et)
    lateinit var city_et: EditText

    @BindView(R.id.state_et)
    lateinit var state_et: EditText

    @BindView(R.id.country_et)
    lateinit var country_et: EditText

    @BindView(R.id.cell_phone_et)
    lateinit var cell_phone_et: EditText

    @BindView(R.id.office_phone_et)
    lateinit var office_phone_et: EditText

    @BindView(R.id.email_et)
    lateinit var email_et: EditText

    @BindView(R.id.state_spinner)
    lateinit var stateSpinner: Spinner

    @BindView(R.id.country_spinner)
    lateinit var countrySpinner: Spinner

    /**
     * populateStates hides this view each time it fills the state spinner, so it stays visible
     * only until a state list has been loaded once.
     */
    @BindView(R.id.state_hider_view)
    lateinit var stateHider: View

    @BindView(R.id.bio_et)
    lateinit var bio: EditText

    @BindView(R.id.organization_website_et)
    lateinit var organizationWebsite: EditText

    @BindView(R.id.facebook_et)
    lateinit var facebook: EditText

    @BindView(R.id.linkedin_et)
    lateinit var linkedIn: EditText

    @BindView(R.id.twitter_et)
    lateinit var twitter: EditText

    @BindView(R.id.blog_et)
    lateinit var blog: EditText

    @BindView(R.id.question_holder)
    lateinit var questionHolder: LinearLayout

    /**
     * The icons and detail titles are tinted with the navigation background color in onCreate, and
     * only when navBgColor is non-empty.
     */
    @BindViews(
        R.id.organization_details_iv,
        R.id.personal_details_iv,
        R.id.bio_details_iv,
        R.id.social_media_details_iv,
        R.id.location_details_iv,
        R.id.contact_details_iv
    )
    lateinit var icons: List<ImageView>

    @BindViews(
        R.id.contact_details_txt,
        R.id.personal_details_txt,
        R.id.organization_details_txt,
        R.id.location_details_txt,
        R.id.social_details_txt,
        R.id.bio_details_txt
    )
    lateinit var details: List<TextView>

    @BindView(R.id.contact_details_holder)
    lateinit var contactDetailsHolder: View

    /**
     * Set from the event's account JSON in onCreate and read by the save, restore and
     * answer-collecting code. It stays null when the event has no questions, and each of those
     * loops then does nothing.
     */
    private var accountQuestions: List<AccountQuestion>? = null
    /**
     * Non-null with one or more pages means the profile editor follows this screen. It sets the
     * step count in the subtitle and decides where finishAndNavigate goes.
     */
    private var profileEditorData: ProfileEditorData? = null

    /**
     * Built in onCreate from LocationDataSource and used to fetch the countries and, per country,
     * the states.
     */
    lateinit var locations: CountryRepository
    /**
     * Null until the background country task finishes. After that, index 0 holds the "Country"
     * label and the selectable names start at index 1, so spinner positions map straight onto this
     * list.
     */
    var countryNames: ArrayList<String>? = null
    /**
     * Starts as the bundled states_array and is replaced by each populateStates call, so it always
     * matches the state spinner's current adapter.
     */
    var stateNames: ArrayList<String>? = null

    /**
     * Read from the launching intent. finishAndNavigate forwards it to the profile editor, and
     * when true (with no editor pages) it skips starting the main screen and only finishes.
     */
    var justFinish: Boolean = false
    /**
     * Copies the picked state into state_et. Position 0 is the spinner's label row, so it is
     * ignored and state_et keeps its text.
     */
    private val stateSelectedListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                arg1: View?,
                arg2: Int,
                arg3: Long
            ) {
                if (arg2 != 0) {
                    state_et.setText(stateNames!![arg2])
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {}
        }
    /**
     * Copies the picked country into country_et and reloads the state spinner for it. Position 0
     * is the "Country" label and is ignored.
     */
    private val countrySelectedListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                arg1: View?,
                arg2: Int,
                arg3: Long
            ) {
                if (arg2 != 0) {
                    country_et.setText(countryNames!![arg2])
                    // Loading states here resets the state selection: populateStates reselects the
                    // saved account state only if it appears in the new list, and otherwise clears
                    // state_et.
                    populateStates(locations.getStates(countryNames!![arg2]))
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {}
        }

    private fun toHttps(url: String): String {
        return if (!url.lowercase(Locale.getDefault())
                .startsWith("https") && url.lowercase(Locale.getDefault()).startsWith("http")
        ) {
            // String.replace changes every "http" in the string, not just the scheme.
            url.replace("http", "https")
        } else {
            url
        }
    }

    /**
     * Asks before leaving only when sharing is switched on but the share profile has not yet been
     * completed. In every other case the screen saves and navigates at once.
     */
    private fun confirmCancel() {
        if (!EventScribeApplication.getAccountDetails()
                .isShareProfileEntered && StringUtils.isTrue(
                EventScribeApplication.getAccountDetails().accountShareFlag
            )
        ) {
            // The dialog is not cancelable, so the user has to choose Yes or No.
            val dialog = AlertDialog.Builder(this).create()
            dialog.setTitle("Confirm Cancellation")
            dialog.setMessage("Do you wish to cancel entering your contact information?  This will turn off sharing your information with other attendees.")
            dialog.setCancelable(false)
            dialog.setButton(
                AlertDialog.BUTTON_POSITIVE, "Yes"
            ) { di, _ ->
                EventScribeApplication.getAccountDetails().accountShareFlag = "0"
                // The cleared share flag ("0") is written out here, because finishAndNavigate
                // saves the account details before navigating.
                finishAndNavigate()
            }
            dialog.setButton(
                AlertDialog.BUTTON_NEGATIVE, "No"
            ) { di, _ -> di.dismiss() }
            dialog.setIcon(android.R.drawable.ic_dialog_alert)
            dialog.show()
        } else {
            finishAndNavigate()
        }
    }

    /**
     * Click target of the cancelProfile button, wired in onCreate. It shares the back button's
     * confirmation path.
     */
    fun cancel(view: View?) {
        confirmCancel()
    }

    /**
     * True once the user chose to delete the photo and cleared again when a new photo is picked.
     * sendInfo then blanks the shared photo and saves "-1" under the "appUserImage" preference.
     */
    private var deletePhoto = false
    /**
     * URI string of a newly picked or cropped photo that has not been saved yet. It takes priority
     * over the stored photo when onCreate decides what to show, and sendInfo saves it.
     */
    private var photoUriState: String? = null

    /**
     * which is the index of the item tapped in showPhotoDialog. 0 is the red delete entry and any
     * other index is "new photo", which opens the cropper with guidelines on and a 1:1 aspect
     * ratio.
     */
    fun onPhotoDialogClick(di: DialogInterface?, which: Int) {
        if (which == 0) {
            deletePhoto = true
            setDefaultPhoto()
        } else {
            // The cropper returns through onActivityResult, which reads the crop output in its 203
            // branch using CropImage.getActivityResult.
            val builder = CropImage.ActivityBuilder(null)
            builder.setGuidelines(CropImageView.Guidelines.ON)
            builder.setAspectRatio(1, 1)
            builder.start(this)
        }
    }

    /**
     * Handles only successful results: 203 goes through the cropper result and handleCropResult,
     * and 5 loads the returned data URI directly. Both paths record the URI and cancel a pending
     * delete.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 203) {
                handleCropResult(CropImage.getActivityResult(data)!!.uri)
            } else if (requestCode == 5) {
                loadPhoto(data!!.data!!.toString())
                // photoUriState is what sendInfo later stores, so it must be set alongside the
                // displayed image.
                photoUriState = data.data!!.toString()
                deletePhoto = false
            }
        }
        // This runs for every result, including a cancelled one, and after loadPhoto. It therefore
        // replaces the click listener that loadPhoto or setDefaultPhoto just installed on the
        // photo view.
        attendeePhotoIV.setOnClickListener(ProfileCancelClickListener(this))
    }

    private fun handleCropResult(path: Uri?) {
        var inputStream: InputStream? = null
        try {
            try {
                // The stream is opened but never read. It is closed in the finally block whether
                // or not the steps after it succeed.
                inputStream = contentResolver.openInputStream(path!!)
                loadPhoto(path.toString())
                photoUriState = path.toString()
                deletePhoto = false
            } catch (e: FileNotFoundException) {
                Log2.logError(e)
            } catch (e: NullPointerException) {
                val photoUri: String =
                    UrlUtils.getFilePath(applicationContext, path)
                loadPhoto("file://$photoUri")
                photoUriState = "file://$photoUri"
                deletePhoto = false
            }
        } finally {
            // The stream is null when openInputStream threw, so close is attempted only after a
            // successful open.
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    Log2.logError(e)
                }
            }
        }
    }

    /**
     * The back button does not finish directly. It takes the same confirmation path as the cancel
     * button.
     */
    override fun onBackPressed() {
        confirmCancel()
    }

    override fun initContent() {
    }

    /**
     * Builds the whole screen in order: bind the views, prefill the text fields, start loading
     * countries, apply the contact-visibility config, pick the photo, set the header colors and
     * listeners, then create one block of views per custom question.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so the flag is already set when the base class's onCreate
        // runs.
        justFinish = this.intent.getBooleanExtra("justFinish", false)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.attendee_profile)
        ButterKnife.bind(this)
        // The bundled states list serves as the initial stateNames until the country task calls
        // populateStates.
        stateNames = ArrayList(
            Arrays.asList(*resources.getStringArray(R.array.states_array))
        )

        // Each value comes from the single global account details object, the same object that
        // sendInfo later writes back and saves.
        first_name_et.append(EventScribeApplication.getAccountDetails().accountShareFirstName)
        last_name_et.setText(EventScribeApplication.getAccountDetails().accountShareLastName)
        position_et.setText(EventScribeApplication.getAccountDetails().accountSharePosition)
        organization_et.setText(EventScribeApplication.getAccountDetails().accountShareOrganization)
        city_et.setText(EventScribeApplication.getAccountDetails().accountShareCity)
        bio.setText(EventScribeApplication.getAccountDetails().accountShareBiography)
        organizationWebsite.setText(EventScribeApplication.getAccountDetails().accountShareWebsite)
        facebook.setText(EventScribeApplication.getAccountDetails().accountShareFacebook)
        linkedIn.setText(EventScribeApplication.getAccountDetails().accountShareLinkedIn)
        twitter.setText(EventScribeApplication.getAccountDetails().accountShareTwitter)
        blog.setText(EventScribeApplication.getAccountDetails().accountShareBlog)

        // Must be assigned before the country task starts, because both the background work and
        // onPostExecute use it.
        locations = CountryRepository(LocationDataSource(applicationContext))

        // The repository is read in doInBackground and the list is bound to countrySpinner in
        // onPostExecute. countryNames is assigned only at the end of doInBackground.
        object : AsyncTaskCoroutine<Int?, Boolean>() {
            override fun onPreExecute() {
            }

            // Always returns true. The result is not used by onPostExecute.
            override fun doInBackground(vararg params: Int?): Boolean {
                val repositoryCountries = locations.getCountries()
                val tempCountryNames: ArrayList<String> = ArrayList()

                for (country in repositoryCountries) {
                    tempCountryNames.add(country.getCountryName())
                }

                // Moves two countries to the top. From repository names [A, Canada, United States,
                // B] the steps give [United States, A, Canada, B], then [United States, Canada, A,
                // B], and finally ["Country", United States, Canada, A, B]. If a name is absent,
                // remove has no effect but the name is still inserted.
                tempCountryNames.remove("United States")
                tempCountryNames.add(0, "United States")
                tempCountryNames.remove("Canada")
                tempCountryNames.add(1, "Canada")
                // The "Country" label at index 0 lines up with the selection listener skipping
                // position 0.
                tempCountryNames.add(0, "Country")
                countryNames = tempCountryNames

                return true
            }

            // Restores the saved country when it appears in the list, otherwise shows the "Select
            // a Country..." placeholder. Either way, populateStates then runs, which also sets
            // state_et.
            public override fun onPostExecute(result: Boolean?) {
                val country =
                    EventScribeApplication.getAccountDetails().accountShareCountry
                val adapter = LabelSpinnerAdapter(
                    this@AttendeeProfileActivity,
                    R.layout.attendee_profile_spinner_textview,
                    countryNames!!,
                    0
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                countrySpinner.adapter = adapter
                // contains uses string equality, so the saved country has to match a list entry
                // exactly to be preselected.
                if (countryNames!!.contains(country)) {
                    country_et.setText(country)
                    countrySpinner.setSelection(
                        countryNames!!.indexOf(
                            country
                        )
                    )
                    populateStates(locations.getStates(country))
                } else {
                    country_et.setText("Select a Country...")
                    countrySpinner.setSelection(
                        countryNames!!.indexOf(
                            "Select a Country..."
                        )
                    )
                    populateStates(locations.getStates("Select a Country..."))
                }
            }
        }.execute()

        // Prefills the saved state now. populateStates overwrites state_et whenever it runs,
        // keeping the value only if the state appears in the loaded list.
        val state =
            EventScribeApplication.getAccountDetails().accountShareState
        if (StringUtils.isNotEmpty(state)) {
            state_et.setText(state)
        }
        countrySpinner.onItemSelectedListener = countrySelectedListener

        cell_phone_et.setText(EventScribeApplication.getAccountDetails().accountShareTelephoneCell)
        office_phone_et.setText(EventScribeApplication.getAccountDetails().accountShareTelephoneOffice)
        email_et.setText(EventScribeApplication.getAccountDetails().accountShareEmail)

        // Hiding the phone fields moves the email field up to the contact section title, and
        // making them unfocusable keeps keyboard focus off the hidden fields.
        if (configInfo.hideAppUserPhone()) {
            cell_phone_et.setVisibility(View.GONE)
            office_phone_et.setVisibility(View.GONE)

            // The cast assumes email_et sits inside a RelativeLayout. Otherwise this line throws
            // ClassCastException.
            val emailParams =
                email_et.getLayoutParams() as RelativeLayout.LayoutParams
            emailParams.addRule(RelativeLayout.ALIGN_TOP, R.id.contact_details_txt)

            cell_phone_et.setFocusable(false)
            office_phone_et.setFocusable(false)
        }

        if (configInfo.hideAppUserEmail()) {
            email_et.setVisibility(View.GONE)
            email_et.setFocusable(false)
        }

        // With both email and phones hidden, the contact section has nothing left to show, so its
        // height is set to 0.
        if (configInfo.hideAppUserEmail() && configInfo.hideAppUserPhone()) {
            ViewHelper.setHeight(contactDetailsHolder, 0)
        }

        // The pending photo choice is restored here, before the photo decision below.
        // onRestoreInstanceState reads the same keys again later.
        if (savedInstanceState != null) {
            deletePhoto =
                savedInstanceState.getBoolean("deletePhotoState")
            photoUriState = savedInstanceState.getString("photoUriState")
        }

        // Chooses which photo to show, with deletePhoto first. It falls back to the default when
        // there is no pending URI, no "appUserImage" preference for this event and no account
        // photo. Otherwise the order is pending URI, then preference, then account photo. Example:
        // with no pending URI and a saved preference, the preference image is loaded.
        if ((photoUriState == null &&
                    !StringUtils.hasAppUserValue(
                            "appUserImage",
                            conference.eventId
                        )
                            &&
                    !StringUtils.isNotEmpty(EventScribeApplication.getAccountDetails().accountSharePhoto)) ||
            deletePhoto
        ) {
            setDefaultPhoto()
        } else if (photoUriState != null) {
            loadPhoto(photoUriState!!)
        } else if (StringUtils.hasAppUserValue(
                "appUserImage",
                conference.eventId
            )
        ) {
            loadPhoto(
                StringUtils.getPreference(
                    "appUserImage",
                    conference.eventId
                )
            )
        } else {
            loadPhoto(EventScribeApplication.getAccountDetails().accountSharePhoto)
        }

        // profileEditorData drives both the subtitle text and the branch finishAndNavigate takes.
        profileEditorData = configInfo.profileEditorData
        if (profileEditorData == null) {
            subtitle.visibility = View.GONE
        } else {
            // This screen counts as step 1, followed by one step per editor page. With 2 pages the
            // subtitle reads step 1 of 3.
            subtitle.text = getString(
                R.string.steps_of,
                1,
                profileEditorData!!.pages.size + 1
            )
        }

        // Tints every direct TextView and ImageView child of the header with navFgColor and paints
        // the header background with navBgColor. Color.parseColor throws IllegalArgumentException
        // on an unparseable color string.
        val header = findViewById<RelativeLayout>(R.id.header)
        for (i in 0 until header.childCount) {
            val v: View = header.getChildAt(i)
            if (v is TextView) {
                (v
                        ).setTextColor(Color.parseColor(configInfo.navFgColor))
            } else if (v is ImageView) {
                v.drawable.setTint(Color.parseColor(configInfo.navFgColor))

            }
        }
        header.background = ColorDrawable(Color.parseColor(configInfo.navBgColor))
        // The send and cancel buttons are wired by method reference here rather than through
        // ButterKnife.
        findViewById<View>(R.id.send).setOnClickListener(this::sendInfo)
        findViewById<View>(R.id.cancelProfile).setOnClickListener(this::cancel)

        // The section icons and titles use the navigation background color. The null and empty
        // check prevents parseColor from being handed an empty value.
        if (configInfo != null && StringUtils.isNotEmpty(configInfo.navBgColor)) {
            val color =
                Color.parseColor(configInfo.navBgColor)
            ViewCollections.run<ImageView>(icons, ImageTintAction(color))
            ViewCollections.run<TextView>(details, TextColorAction(color))
        }

        // eventJson must be assigned before the question loop below, which reads the account
        // questions from it.
        eventJson = configInfo.eventJson
        // Each social field gets a UrlFocusListener built with its site prefix.
        facebook.onFocusChangeListener = facebookFocusListener
        twitter.onFocusChangeListener = twitterFocusListener
        linkedIn.onFocusChangeListener = linkedInFocusListener

        // Builds the custom questions. For every question with non-empty text it adds a numbered
        // label TextView (tagged with the question text) and then an input chosen by type.
        // Checkboxes are tagged with buildQuestionTag strings. Radio groups and text inputs are
        // tagged with the question object itself.
        if (eventJson != null && eventJson!!.accountJson != null) {
            val accountInfo: AccountJson = eventJson!!.accountJson
            if (accountInfo.questions != null) {
                accountQuestions = accountInfo.questions
                // j counts every question, including skipped ones with empty text, so the visible
                // numbers can have gaps. For example, if the second question has no text, the
                // third still shows as "3.".
                for (j in accountInfo.questions!!.indices) {
                    val question: AccountQuestion = accountInfo.questions!![j]

                    if (question != null && StringUtils.isNotEmpty(question.getQuestionText())) {
                        val questionText = question.getQuestionText()

                        // Inflated with attachToRoot false so the label can be tagged and numbered
                        // before addView places it in order.
                        val tvQuestion = layoutInflater.inflate(
                            R.layout.attendee_profile_question_text,
                            questionHolder,
                            false
                        ) as TextView
                        // validateRequiredQuestions finds this label by the question text to turn
                        // it red, so two questions with the same text would resolve to the same
                        // label.
                        tvQuestion.tag = questionText
                        tvQuestion.text = String.format("%d. %s", j + 1, questionText)
                        questionHolder.addView(tvQuestion)

                        // Only rendered questions can become required, because a question with
                        // empty text never reaches this point.
                        if (question.isFieldRequired()) {
                            requiredQuestions.add(question)
                        }

                        // Prefills from the account's custom slot named by the question's field.
                        // Field names other than custom1 to custom10 give an empty answer.
                        val answer =
                            when (question.getQuestionField()) {
                                "custom1" -> EventScribeApplication.getAccountDetails().accountCustom1
                                "custom2" -> EventScribeApplication.getAccountDetails().accountCustom2
                                "custom3" -> EventScribeApplication.getAccountDetails().accountCustom3
                                "custom4" -> EventScribeApplication.getAccountDetails().accountCustom4
                                "custom5" -> EventScribeApplication.getAccountDetails().accountCustom5
                                "custom6" -> EventScribeApplication.getAccountDetails().accountCustom6
                                "custom7" -> EventScribeApplication.getAccountDetails().accountCustom7
                                "custom8" -> EventScribeApplication.getAccountDetails().accountCustom8
                                "custom9" -> EventScribeApplication.getAccountDetails().accountCustom9
                                "custom10" -> EventScribeApplication.getAccountDetails().accountCustom10
                                else -> ""
                            }

                        // question types: 0 short answer, 1 numeric, 2 long answer, 3 multiple choice, 4 checkboxes
                        if (question.getQuestionType() == 4) {
                            // One checkbox per option. The first option gets the edit-text
                            // background. The tag combines field, text and option, so the save and
                            // restore code can find each box again.
                            for (g in question.getQuestionAnswers()!!.indices) {
                                val chk = layoutInflater.inflate(
                                    R.layout.attendee_profile_checkbox,
                                    questionHolder,
                                    false
                                ) as CheckBox
                                chk.text = question.getQuestionAnswers()!![g]
                                chk.tag = buildQuestionTag(
                                    question.getQuestionField(),
                                    question.getQuestionText(),
                                    question.getQuestionAnswers()!![g]!!
                                )
                                // Each checkbox gets an AccountCheckListener bound to the
                                // question's label view.
                                chk.setOnCheckedChangeListener(AccountCheckListener(tvQuestion))
                                if (g == 0) {
                                    chk.setBackground(
                                        resources.getDrawable(
                                            R.drawable.attendee_profile_edit_text_background,
                                            null
                                        )
                                    )
                                }
                                // Stored checkbox answers are joined with "@@@" by
                                // getCheckboxAnswer. A stored "Red@@@Blue" therefore checks both
                                // the Red and Blue boxes, because each option is matched with
                                // contains.
                                if (StringUtils.isNotEmpty(answer) &&
                                    answer.contains(question.getQuestionAnswers()!![g]!!)
                                ) {
                                    chk.setChecked(true)
                                }
                                questionHolder.addView(chk)
                            }
                        }

                        // Multiple choice: a RadioGroup tagged with the question, holding one
                        // button per option. Each button's text and tag are the option string.
                        if (question.getQuestionType() == 3) {
                            val group: RadioGroup =
                                layoutInflater.inflate(
                                    R.layout.attendee_profile_multiple_choice,
                                    questionHolder,
                                    false
                                ) as RadioGroup
                            group.tag = question
                            group.setOnCheckedChangeListener(
                                AccountRadioListener(
                                    tvQuestion
                                )
                            )
                            // If several options match the stored answer, the last match in option
                            // order is the one that gets checked.
                            var checkThis: RadioButton? = null
                            for (h in question.getQuestionAnswers()!!.indices) {
                                val button =
                                    layoutInflater.inflate(
                                        R.layout.attendee_profile_radio_button,
                                        questionHolder,
                                        false
                                    ) as RadioButton
                                button.tag = question.getQuestionAnswers()!![h]
                                button.text = question.getQuestionAnswers()!![h]
                                if (h == 0) {
                                    button.setBackground(
                                        resources.getDrawable(
                                            R.drawable.attendee_profile_edit_text_background,
                                            null
                                        )
                                    )
                                }
                                if (StringUtils.isNotEmpty(answer) &&
                                    answer.contains(question.getQuestionAnswers()!![h]!!)
                                ) {
                                    checkThis = button
                                }
                                // Adding at index h keeps the buttons in option order, which
                                // onRestoreInstanceState relies on when it walks the children by
                                // index.
                                group.addView(button, h)
                            }
                            questionHolder.addView(group)
                            // The saved choice is checked only after the group has been added to
                            // questionHolder.
                            if (checkThis != null) {
                                checkThis.setChecked(true)
                            }
                        }

                        // Short answer: a single EditText tagged with the question, with an
                        // AccountTextWatcher bound to the label.
                        if (question.getQuestionType() == 0) {
                            val user =
                                layoutInflater.inflate(
                                    R.layout.attendee_profile_short_answer,
                                    questionHolder,
                                    false
                                ) as EditText
                            user.tag = question
                            user.addTextChangedListener(AccountTextWatcher(tvQuestion))
                            if (StringUtils.isNotEmpty(answer)) {
                                user.setText(answer)
                            }
                            questionHolder.addView(user)
                        }

                        // Numeric answers reuse the short-answer layout and only switch the input
                        // type to numbers.
                        if (question.getQuestionType() == 1) {
                            val user =
                                layoutInflater.inflate(
                                    R.layout.attendee_profile_short_answer,
                                    questionHolder,
                                    false
                                ) as EditText
                            user.inputType = InputType.TYPE_CLASS_NUMBER
                            user.tag = question
                            user.addTextChangedListener(AccountTextWatcher(tvQuestion))
                            if (StringUtils.isNotEmpty(answer)) {
                                user.setText(answer)
                            }
                            questionHolder.addView(user)
                        }

                        // Long answer: the same text flow as short answer, using the long-answer
                        // layout.
                        if (question.getQuestionType() == 2) {
                            val user =
                                layoutInflater.inflate(
                                    R.layout.attendee_profile_long_answer,
                                    questionHolder,
                                    false
                                ) as EditText
                            user.tag = question
                            user.addTextChangedListener(AccountTextWatcher(tvQuestion))
                            if (StringUtils.isNotEmpty(answer)) {
                                user.setText(answer)
                            }
                            questionHolder.addView(user)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs after onCreate has built the question views. Checkbox states are restored by their tag
     * keys. Text and radio answers are read back under the decimal hashCode string of their
     * question.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState != null) {
            deletePhoto =
                savedInstanceState.getBoolean("deletePhotoState")
            photoUriState = savedInstanceState.getString("photoUriState")

            if (accountQuestions != null) {
                for (i in accountQuestions!!.indices) {
                    val question: AccountQuestion = accountQuestions!![i]
                    // A box whose tag was never saved reads as false, because onSaveInstanceState
                    // stores only checked boxes.
                    if (question.getQuestionType() == 4) {
                        for (j in question.getQuestionAnswers()!!.indices) {
                            val answer = question.getQuestionAnswers()!![j]!!
                            val tag: String = buildQuestionTag(
                                question.getQuestionField(),
                                question.getQuestionText(),
                                answer
                            )
                            val chk =
                                questionHolder.findViewWithTag<CheckBox>(tag)
                            // findViewWithTag returns null for questions that were never rendered,
                            // so those are skipped.
                            if (chk != null) {
                                chk.setChecked(
                                    savedInstanceState.getBoolean(tag, false)
                                )
                            }
                        }
                    } else {
                        // Text and radio inputs are found by the question object itself, matched
                        // through equals against the view tags.
                        val view = questionHolder.findViewWithTag<View>(question)
                        if (view != null) {
                            if (view is EditText) {
                                // setText replaces any text the view already holds.
                                view.setText(
                                    savedInstanceState.getString(
                                        StringBuilder().append("").append(question.hashCode())
                                            .toString()
                                    )
                                )
                            } else if (view is RadioGroup) {
                                val group = view
                                val answer = savedInstanceState.getString(
                                    StringBuilder().append("").append(question.hashCode())
                                        .toString()
                                )
                                // Matches the saved text against each button's label. Because the
                                // buttons come from the same option list, at most the buttons
                                // whose text equals the saved answer get checked.
                                if (answer != null) {
                                    for (k in 0 until group.childCount) {
                                        val button =
                                            group.getChildAt(k) as RadioButton
                                        if (answer ==
                                            button.text.toString()
                                        ) {
                                            button.setChecked(true)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the pending photo choice and the current answers before calling super.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // Always written, so a restore reads false when no delete is pending.
        savedInstanceState.putBoolean("deletePhotoState", deletePhoto)
        if (photoUriState != null) {
            savedInstanceState.putString("photoUriState", photoUriState)
        }

        // Uses the same keys that onRestoreInstanceState reads: buildQuestionTag strings for
        // checkboxes and the question's hashCode string for text and radio answers.
        if (accountQuestions != null) {
            for (i in accountQuestions!!.indices) {
                val question: AccountQuestion = accountQuestions!![i]
                if (question.getQuestionType() == 4) {
                    for (j in question.getQuestionAnswers()!!.indices) {
                        val answer = question.getQuestionAnswers()!![j]!!
                        val tag: String = buildQuestionTag(
                            question.getQuestionField(),
                            question.getQuestionText(),
                            answer
                        )
                        val chk =
                            questionHolder.findViewWithTag<CheckBox>(tag)
                        // Only true values are stored, and restore falls back to false for a
                        // missing key.
                        if (chk != null && chk.isChecked()) {
                            savedInstanceState.putBoolean(tag, true)
                        }
                    }
                } else {
                    val view = questionHolder.findViewWithTag<View>(question)
                    if (view != null) {
                        if (view is EditText) {
                            savedInstanceState.putString(
                                StringBuilder().append("").append(question.hashCode())
                                    .toString(),
                                view.text.toString()
                            )
                        } else if (view is RadioGroup) {
                            val group = view
                            // checkedRadioButtonId is View.NO_ID when nothing is selected. The
                            // lookup then returns null and nothing is saved for that question.
                            val checked = group.findViewById<RadioButton>(
                                group.checkedRadioButtonId
                            )
                            if (checked != null) {
                                savedInstanceState.putString(
                                    StringBuilder().append("").append(question.hashCode())
                                        .toString(),
                                    checked.text.toString()
                                )
                            }
                        }
                    }
                }
            }
        }


        // Called last, after the custom entries are in the bundle.
        super.onSaveInstanceState(savedInstanceState)
    }

    /**
     * Text of the EditText tagged with this question, or "" when no such view exists, for example
     * for a question that was not rendered.
     */
    private fun getTextAnswer(question: AccountQuestion): String {
        val view = questionHolder.findViewWithTag<EditText?>(question)
        return if (view != null) {
            view.getText().toString()
        } else {
            ""
        }
    }

    /**
     * Label of the checked button in the question's RadioGroup, or "" when none is checked. The
     * group itself is assumed to exist.
     */
    private fun getRadioAnswer(question: AccountQuestion): String {
        val group =
            questionHolder.findViewWithTag<RadioGroup>(question)
        val checked =
            group.findViewById<RadioButton>(group.checkedRadioButtonId)
        return if (checked != null) {
            checked.getText().toString()
        } else {
            ""
        }
    }

    private fun getCheckboxAnswer(question: AccountQuestion): String {
        val answers: MutableList<String?> = ArrayList(question.getQuestionAnswers()!!.size)

        for (j in question.getQuestionAnswers()!!.indices) {
            val answer = question.getQuestionAnswers()!![j]!!
            val tag =
                buildQuestionTag(
                    question.getQuestionField(), question.getQuestionText(), answer
                )
            val chk = questionHolder.findViewWithTag<CheckBox?>(tag)
            if (chk != null && chk.isChecked()) {
                answers.add(answer)
            }
        }
        return TextUtils.join("@@@", answers)
    }

    /**
     * Single source of the checkbox tag format. Rendering, saving, restoring, validating and
     * collecting answers all call it, so they stay consistent.
     */
    private fun buildQuestionTag(
        field: String,
        text: String?,
        answer: String
    ): String {
        return ImageOptionsFactory.concat(field, text, answer)
    }

    /**
     * Filled in onCreate while the questions are rendered, and walked by
     * validateRequiredQuestions.
     */
    private val requiredQuestions: MutableList<AccountQuestion> = ArrayList(10)
    /**
     * Assigned from configInfo in onCreate. Only its accountJson is read there.
     */
    private var eventJson: EventJson? = null

    /**
     * One focus listener per social field, each built with that site's URL prefix and attached in
     * onCreate.
     */
    private val facebookFocusListener =
        UrlFocusListener(
            "https://www.facebook.com/"
        )
    private val twitterFocusListener =
        UrlFocusListener(
            "https://twitter.com/"
        )
    private val linkedInFocusListener =
        UrlFocusListener(
            "https://www.linkedin.com/in/"
        )

    /**
     * Checks every required question and colors the label of each unanswered one red. It does not
     * stop at the first failure, so all missing answers are marked. Returns true only if every
     * required question has an answer.
     */
    private fun validateRequiredQuestions(): Boolean {
        var valid = true

        val color =
            getColor(R.color.red)

        for (i in requiredQuestions.indices) {
            val question: AccountQuestion = requiredQuestions.get(i)

            var answerProvided = false

            // A checkbox question counts as answered as soon as any one of its boxes is checked.
            if (question.getQuestionType() == 4) {
                for (j in question.getQuestionAnswers()!!.indices) {
                    val optionAnswer = question.getQuestionAnswers()!![j]!!
                    val tag: String = buildQuestionTag(
                        question.getQuestionField(),
                        question.getQuestionText(),
                        optionAnswer
                    )
                    val chk: CheckBox? = questionHolder.findViewWithTag<CheckBox>(tag)

                    if (chk != null && chk.isChecked()) {
                        answerProvided = true
                        break
                    }
                }
            } else {
                // A text answer must be non-empty, and any length counts. A radio answer needs a
                // checked button. A view of another type, or no view at all, leaves the question
                // unanswered.
                val view: View? = questionHolder.findViewWithTag<View>(question)
                if (view is EditText) {
                    answerProvided = view.text.toString().isNotEmpty()
                } else if (view is RadioGroup) {
                    answerProvided = view.checkedRadioButtonId != View.NO_ID
                }
            }

            if (!answerProvided) {
                // Found through the question-text tag set on the label in onCreate.
                val questionView =
                    questionHolder.findViewWithTag<TextView>(
                        question.getQuestionText()
                    )

                questionView.setTextColor(color)

                valid = false
            }
        }

        return valid
    }

    /**
     * Copies each question's current answer into the matching custom field of the AppUser row.
     * Fields other than custom1 to custom10 are ignored.
     */
    private fun saveCustomFieldsToUser(user: AppUser) {
        if (accountQuestions != null) {
            for (i in accountQuestions!!.indices) {
                val question = accountQuestions!![i]

                // Type 3 reads the radio group and type 4 the checkboxes. Every other type,
                // including numeric, is read as text.
                val answer =
                    when (question.getQuestionType()) {
                        3 -> getRadioAnswer(question)
                        4 -> getCheckboxAnswer(question)
                        else -> getTextAnswer(question)
                    }

                when (question.getQuestionField()) {
                    "custom1" -> user.setCustom1(answer)
                    "custom2" -> user.setCustom2(answer)
                    "custom3" -> user.setCustom3(answer)
                    "custom4" -> user.setCustom4(answer)
                    "custom5" -> user.setCustom5(answer)
                    "custom6" -> user.setCustom6(answer)
                    "custom7" -> user.setCustom7(answer)
                    "custom8" -> user.setCustom8(answer)
                    "custom9" -> user.setCustom9(answer)
                    "custom10" -> user.setCustom10(answer)
                }
            }
        }
    }

    /**
     * Same answer collection as saveCustomFieldsToUser, but written to the global account details
     * that sendInfo saves afterwards.
     */
    private fun saveCustomFieldsToApp() {
        if (accountQuestions != null) {
            for (i in accountQuestions!!.indices) {
                val question = accountQuestions!![i]

                val answer =
                    when (question.getQuestionType()) {
                        3 -> getRadioAnswer(question)
                        4 -> getCheckboxAnswer(question)
                        else -> getTextAnswer(question)
                    }

                when (question.getQuestionField()) {
                    "custom1" -> EventScribeApplication.getAccountDetails()
                        .accountCustom1 = answer

                    "custom2" -> EventScribeApplication.getAccountDetails()
                        .accountCustom2 = answer

                    "custom3" -> EventScribeApplication.getAccountDetails()
                        .accountCustom3 = answer

                    "custom4" -> EventScribeApplication.getAccountDetails()
                        .accountCustom4 = answer

                    "custom5" -> EventScribeApplication.getAccountDetails()
                        .accountCustom5 = answer

                    "custom6" -> EventScribeApplication.getAccountDetails()
                        .accountCustom6 = answer

                    "custom7" -> EventScribeApplication.getAccountDetails()
                        .accountCustom7 = answer

                    "custom8" -> EventScribeApplication.getAccountDetails()
                        .accountCustom8 = answer

                    "custom9" -> EventScribeApplication.getAccountDetails()
                        .accountCustom9 = answer

                    "custom10" -> EventScribeApplication.getAccountDetails()
                        .accountCustom10 = answer
                }
            }
        }
    }

    /**
     * Rebinds the state spinner to a new list and makes that list the stateNames used by the
     * listener and sendInfo. It reselects the saved account state when that state is in the list,
     * and otherwise clears state_et.
     */
    private fun populateStates(statesList: ArrayList<String>) {
        stateHider.visibility = View.GONE
        stateNames = statesList
        val adapter = LabelSpinnerAdapter(
            this@AttendeeProfileActivity,
            R.layout.attendee_profile_spinner_textview,
            statesList,
            0
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        stateSpinner.adapter = adapter
        stateSpinner.onItemSelectedListener = stateSelectedListener
        val state = EventScribeApplication.getAccountDetails().accountShareState
        // indexOf uses equality. Example: saved state "Ohio" at index 36 selects spinner position
        // 36 and sets state_et to "Ohio".
        if (StringUtils.isNotEmpty(state) && statesList.indexOf(state)
            != -1
        ) {
            state_et.setText(state)
            stateSpinner.setSelection(statesList.indexOf(state))
        } else {
            state_et.setText("")
        }
    }
    /**
     * Displays the image through PhotoLoader. A failed load falls back to the default photo, which
     * also installs the default photo's click listener.
     */
    private fun loadPhoto(image: String) {
        PhotoLoader.display(
            attendeePhotoIV, image,
            object : ImageLoadListener {
                override fun onLoadingStarted(arg0: String, arg1: View) {
                }

                override fun onLoadingComplete(arg0: String, arg1: View, arg2: Bitmap) {
                }

                override fun onLoadingFailed(arg0: String?, arg1: View?, arg2: FailReason?) {
                    setDefaultPhoto()
                }

                override fun onLoadingCancelled(arg0: String, arg1: View) {
                }
            }
        )

        // This runs right after the display call starts, so a later load failure replaces this
        // listener with the one set in setDefaultPhoto.
        attendeePhotoIV.setOnClickListener(ProfileSaveClickListener(this))
    }

    /**
     * Shows the bundled default image and sets the photo's click behavior to
     * CropPhotoClickListener.
     */
    fun setDefaultPhoto() {
        PhotoLoader.displayImage(
            attendeePhotoIV,
            "drawable://${R.drawable.default_photo}"
        )

        attendeePhotoIV.setOnClickListener(CropPhotoClickListener(this))
    }

    /**
     * Saves the global account details, then leaves: to the profile editor when it has pages,
     * otherwise to EventHelper's start intent unless justFinish is set. The activity finishes in
     * every case.
     */
    private fun finishAndNavigate() {
        AccountDao(applicationContext).save(EventScribeApplication.getAccountDetails())

        if (profileEditorData != null && profileEditorData!!.pages.size > 0) {
            val justFinish = justFinish
            val intent =
                Intent(
                    this@AttendeeProfileActivity,
                    ProfileEditorActivity::class.java
                )
            // Passes the same justFinish flag on, so the editor receives the value this screen was
            // started with.
            intent.putExtra("justFinish", justFinish)
            startActivity(intent)
        } else if (!justFinish) {
            this.startActivity(
                EventHelper.getStartIntent(
                    this,
                    EventScribeApplication.getAccountDetails(),
                    settingsInfo
                )
            )
        }

        finish()
    }

    /**
     * All four checks run, with no short-circuit, so every invalid social field is colored red in
     * a single pass.
     */
    private fun validateUrls(): Boolean {
        val facebookValid: Boolean =
            validateUrlField(
                facebook, "facebook"
            )
        val twitterValid: Boolean =
            validateUrlField(
                twitter, "twitter"
            )
        val linkedInValid: Boolean =
            validateUrlField(
                linkedIn, "linkedin"
            )
        // The blog needs no domain. A non-empty value only has to contain a dot, so "myblog" fails
        // and "myblog.net" passes.
        val blogValid = if (StringUtils.isNotEmpty(
                blog.getText()
            )
        ) {
            blog.getText().toString().contains(".")
        } else {
            true
        }

        return facebookValid && twitterValid && linkedInValid && blogValid
    }

    /**
     * Valid when empty or when the lowercased text contains the domain word. For example,
     * "Twitter.com/me" passes for "twitter". A failing field's text turns red.
     */
    private fun validateUrlField(
        et: EditText,
        domain: String
    ): Boolean {
        var valid = true
        val personalUrl = et.getText().toString()
        if (StringUtils.isNotEmpty(personalUrl) && !personalUrl.lowercase(Locale.getDefault()).contains(domain)) {
            valid = false
            et.setTextColor(Color.RED)
        }
        return valid
    }

    /**
     * Runs the validations in order: URLs, required questions, first name, last name, email. Each
     * failure shows its own message. On success it stores the photo choice and all fields, saves
     * the account, updates the AppUser row and navigates. Any exception is logged and the screen
     * stays open.
     */
    fun sendInfo(view: View?) {
        try {
            if (validateUrls()) {
                if (validateRequiredQuestions()) {
                    val accountDetails = EventScribeApplication.getAccountDetails()
                    // A pending delete takes priority over a picked photo. With neither, the
                    // stored photo is left unchanged.
                    if (deletePhoto) {
                        StringUtils.savePreference(
                            "appUserImage",
                            "-1", conference.eventId
                        )
                        accountDetails.accountSharePhoto = ""
                    } else if (photoUriState != null) {
                        // The photo is written to the account details and the "appUserImage"
                        // preference as soon as the required-question check passes, before the
                        // name and email checks.
                        accountDetails.accountSharePhoto = photoUriState!!
                        StringUtils.savePreference(
                            "appUserImage",
                            photoUriState!!,
                            conference.eventId
                        )
                    }

                    val firstName = first_name_et.getText().toString()
                    val lastName = last_name_et.getText().toString()
                    val position = position_et.getText().toString()
                    val organization = organization_et.getText().toString()
                    val city = city_et.getText().toString()
                    var state = ""
                    var country = ""
                    // The country comes from the spinner position rather than country_et's text,
                    // unless the text is the placeholder. State position 0 is the label row, so it
                    // leaves state empty.
                    try {
                        country = if (country_et.getText().toString() == "Select a Country...") {
                            ""
                        } else {
                            countryNames!![countrySpinner.selectedItemPosition]
                        }

                        if (stateSpinner.selectedItemPosition > 0) {
                            state = stateNames!![stateSpinner.selectedItemPosition]
                        }
                    } catch (e: Exception) {
                        Log2.logError(e)
                    }

                    val cellPhone = cell_phone_et.getText().toString()
                    val officePhone = office_phone_et.getText().toString()
                    val emailAddress = email_et.getText().toString()

                    // When a check fails, no profile field is written and the screen stays open.
                    if (StringUtils.isNotEmpty(firstName)) {
                        if (StringUtils.isNotEmpty(lastName)) {
                            if (!(StringUtils.isNotEmpty(emailAddress) && (!emailAddress.contains("@") || !emailAddress.contains(
                                    "."
                                ))) || configInfo.hideAppUserEmail()
                            ) {
                                accountDetails.accountShareFirstName = firstName
                                accountDetails.accountShareLastName = lastName
                                accountDetails.accountSharePosition = position
                                accountDetails.accountShareCity = city
                                accountDetails.accountShareState = state
                                accountDetails.accountShareCountry = country
                                accountDetails.accountShareTelephoneCell = cellPhone
                                accountDetails.accountShareTelephoneOffice = officePhone
                                accountDetails.accountShareEmail = emailAddress
                                accountDetails.accountShareOrganization = organization
                                val companyBio = bio.getText().toString()
                                accountDetails.accountShareBiography = companyBio
                                val companyWebsite = organizationWebsite.getText().toString()
                                accountDetails.accountShareWebsite = companyWebsite
                                val facebookPage = toHttps(facebook.getText().toString())
                                accountDetails.accountShareFacebook = facebookPage
                                val linkedinProfile = toHttps(linkedIn.getText().toString())
                                accountDetails.accountShareLinkedIn = linkedinProfile
                                val twitterProfile = toHttps(twitter.getText().toString())
                                accountDetails.accountShareTwitter = twitterProfile
                                val blogPage = blog.getText().toString()
                                accountDetails.accountShareBlog = blogPage

                                saveCustomFieldsToApp()

                                // The account is saved here, and finishAndNavigate saves it again
                                // before leaving.
                                AccountDao(applicationContext).save(accountDetails)

                                // The AppUser row is found by this event's ID and the account ID.
                                // If there is no match, only the account details are updated.
                                val dao: BaseDao<AppUser, String> =
                                    AppUserDao(this@AttendeeProfileActivity)

                                val queryParams = QueryParams()
                                queryParams.put("appEventID", conference.eventId)
                                queryParams.put("accountID", accountDetails.accountID)

                                // The custom answers are copied first, and then the fixed profile
                                // fields are set on the same object before the update.
                                val user = dao.findFirst(queryParams)
                                if (user != null) {
                                    saveCustomFieldsToUser(user)
                                    user.firstName = firstName
                                    user.lastName = lastName
                                    user.position = position
                                    user.city = city
                                    user.state = state
                                    user.country = country
                                    user.cellPhone = cellPhone
                                    user.officePhone = officePhone
                                    user.email = emailAddress
                                    user.organization = organization
                                    user.bio = companyBio
                                    user.blog = blogPage
                                    user.facebook = facebookPage
                                    user.linkedIn = linkedinProfile
                                    user.twitter = twitterProfile
                                    user.website = companyWebsite
                                    user.facebook = facebookPage
                                    user.twitter = twitterProfile
                                    user.linkedIn = linkedinProfile
                                    dao.update(user)
                                }

                                // The profile is marked as entered only when there are no editor
                                // pages. When there are pages, this flag stays unset here.
                                if (profileEditorData == null || profileEditorData!!.pages.size == 0) {
                                    accountDetails.isShareProfileEntered =
                                        true
                                }
                                finishAndNavigate()
                            } else {
                                StringUtils.showMessage(
                                    this@AttendeeProfileActivity,
                                    "Valid Email Required",
                                    getString(R.string.valid_email)
                                )
                            }
                        } else {
                            StringUtils.showMessage(
                                this@AttendeeProfileActivity,
                                "Last Name Required",
                                getString(R.string.valid_last_name)
                            )
                        }
                    } else {

                        StringUtils.showMessage(
                            this@AttendeeProfileActivity,
                            "First Name Required",
                            getString(R.string.valid_first_name)
                        )
                    }
                } else {
                    // This message is shown after validateRequiredQuestions has already marked the
                    // unanswered labels red.
                    showPopup(getString(R.string.please_enter_data_for_attendee_profile))
                }
            } else {
                // This message is shown after validateUrlField has colored the failing social
                // fields red.
                showPopup(getString(R.string.please_enter_valid_urls))
            }
        } catch (e: Exception) {
            // Logging here means an exception anywhere in the save path leaves the screen open
            // with no message shown.
            Log2.logError(e)
        }
    }

    /**
     * Bound to state_btn by ButterKnife. It reloads the states for country_et's text only when
     * that text is empty, and otherwise shows the state-unavailable message.
     */
    @OnClick(R.id.state_btn)
    fun submit(v: View?) {
        if (!StringUtils.isNotEmpty(country_et.getText())) {
            populateStates(locations.getStates(country_et.getText().toString()))
        } else {

            StringUtils.showMessage(
                this@AttendeeProfileActivity,
                getString(R.string.state_unavailable_for_selected_country)
            )
        }
    }

    /**
     * The delete entry is rendered in red via Html.fromHtml. The order of the choices matters
     * because onPhotoDialogClick treats index 0 as delete.
     */
    fun showPhotoDialog() {
        val choices = arrayOf<CharSequence?>(
            Html.fromHtml(
                ImageOptionsFactory.newStringBuilder("<font color='#ff0000'>")
                    .append(getString(R.string.delete_current_photo)).append("</font>").toString()
            ), getString(R.string.new_photo)
        )
        val builder = AlertDialog.Builder(this@AttendeeProfileActivity)
        builder.setTitle(getString(R.string.add_photo_dialog_title))
        // The tapped item's index is passed straight to onPhotoDialogClick.
        builder.setItems(
            choices as Array<CharSequence>
        ) { di, which -> onPhotoDialogClick(di, which) }
        builder.show()
    }

    companion object {
        const val DEFAULT_POSITION: Int = 0
    }
}
