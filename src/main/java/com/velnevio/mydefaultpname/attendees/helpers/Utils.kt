package com.velnevio.mydefaultpname.attendees.helpers

/**
 * Helpers for server answers.
 */
object Utils {

    /** Whether a check-in answer's status means it went through: status 1. */
    @JvmStatic
    fun isSuccessStatus(status: String?): Boolean = status?.trim() == "1"
}
