package com.velnevio.mydefaultpname.utils.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle observer used by the fragment view binding delegate.
 */
class ViewBindingObserver : DefaultLifecycleObserver {
    override fun b(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    override fun f(owner: LifecycleOwner) {
        throw NullPointerException()
    }
}
