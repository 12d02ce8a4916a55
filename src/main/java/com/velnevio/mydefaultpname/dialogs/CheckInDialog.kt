/*
 * Shows a dialog confirming a check-in, built from a CheckInPostResponse and colored with the
 * ConfigInfo navigation colors. All work happens in onCreate. It inflates the layout and tints a
 * rounded background. It fills in the name and status text. It then either loads the user's photo
 * or hides the image view. The photo comes from a local AppUserDao lookup by the response's
 * account ID, so a missing user only hides the image.
 */
package com.velnevio.mydefaultpname.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.velnevio.mydefaultpname.images.ImageOptionsFactory
import com.velnevio.mydefaultpname.appusers.AppUserDao
import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.images.ImageLoader
import com.velnevio.mydefaultpname.images.ImageLoaderFactory
import com.velnevio.mydefaultpname.images.ImageOptions
import com.velnevio.mydefaultpname.images.display.ImageDisplayOptions
import com.velnevio.mydefaultpname.presentations.checkins.CheckInPostResponse
import com.velnevio.nagc2018.R
import com.makeramen.roundedimageview.RoundedImageView

class CheckInDialog(
    private val context: Context,
    private val checkInPostResponse: CheckInPostResponse,
    private val configInfo: ConfigInfo
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView, because a window feature can't be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_user_checkin)

        val dao = AppUserDao(context)
        // findById takes the ID as a String and may return null; the null case is handled by the
        // image check below.
        val user = dao.findById(checkInPostResponse.accountID.toString())

        val imageLoader: ImageLoader = ImageLoaderFactory.create(0)
        val imageOptions: ImageOptions = ImageOptionsFactory.create(true, true, true)

        // Color.parseColor throws IllegalArgumentException if navBgColor is not a color string it
        // recognizes.
        val donatedColor: Int = StringUtils.adjustAlpha(Color.parseColor(configInfo.navBgColor), 0.8f)

        @Suppress("DEPRECATION")
        val drawable: Drawable = context.resources.getDrawable(R.drawable.rounded_layout)
        // SRC_IN keeps the drawable's rounded shape and alpha but replaces its pixels with
        // donatedColor.
        drawable.colorFilter = PorterDuffColorFilter(donatedColor, PorterDuff.Mode.SRC_IN)

        findViewById<LinearLayout>(R.id.user_checkin_layout)!!.background = drawable

        findViewById<TextView>(R.id.check_in_name)!!.text = checkInPostResponse.userName
        // Name and status both use navFgColor, so they contrast with the tinted background.
        findViewById<TextView>(R.id.check_in_name)!!.setTextColor(Color.parseColor(configInfo.navFgColor))
        findViewById<TextView>(R.id.check_in_status)!!.text = checkInPostResponse.msg
        findViewById<TextView>(R.id.check_in_status)!!.setTextColor(Color.parseColor(configInfo.navFgColor))

        // All three conditions must hold: the response asks for an image, the user was found
        // locally, and the photo string is non-empty.
        if (checkInPostResponse.isImageShown && user != null && (user.photo != "")) {
            imageLoader.displayImage(findViewById<RoundedImageView>(R.id.user_checkin_image), user.photo, imageOptions, ImageDisplayOptions())
        } else {
            // GONE, not INVISIBLE, so the missing image takes no space in the layout.
            findViewById<RoundedImageView>(R.id.user_checkin_image)!!.visibility = View.GONE
        }
    }
}
