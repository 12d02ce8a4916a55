package com.velnevio.mydefaultpname.executor

import java.util.concurrent.Executors

object BackgroundExecutor {

    // A single worker thread, so tasks run one after another in submission order
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Callable from Java as a static method on BackgroundExecutor.
     */
    @JvmStatic
    fun execute(runnable: Runnable) {

        executor
                .execute(runnable)
    }
}
