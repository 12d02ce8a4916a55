/*
 * Handles image loading events so that a failed load removes that image's cached file from
 * ImageCache. Start, completion and cancellation do nothing.
 */
package com.velnevio.mydefaultpname.container

import android.graphics.Bitmap
import android.view.View
import com.velnevio.mydefaultpname.images.ImageCache
import com.velnevio.mydefaultpname.images.ImageLoadListener
import com.nostra13.universalimageloader.core.assist.FailReason

internal class ImageCacheListener : ImageLoadListener {

  override fun onLoadingStarted(imageUri: String, view: View?) {

  }

  override fun onLoadingFailed(imageUri: String, view: View?, failReason: FailReason) {
    // A null result means there is no cached file, and deletion is skipped.
    val cachedImageFile = ImageCache.getCachedFile(imageUri)
    cachedImageFile?.delete()
  }

  override fun onLoadingComplete(imageUri: String, view: View?, loadedImage: Bitmap) {

  }

  override fun onLoadingCancelled(imageUri: String, view: View?) {

  }
}
