package com.velnevio.mydefaultpname.utils.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observer attached to the view lifecycle owner of the fragment view binding delegate.
 */
class ViewLifecycleOwnerObserver : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        throw NullPointerException()
    }
}
