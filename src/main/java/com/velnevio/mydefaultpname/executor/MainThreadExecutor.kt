/*
 * Runs each submitted command on the Android main thread by posting it to a handler bound to the
 * main looper.
 */
package com.velnevio.mydefaultpname.executor

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor

object MainThreadExecutor : Executor {
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        mainHandler.post(command)
    }
}
