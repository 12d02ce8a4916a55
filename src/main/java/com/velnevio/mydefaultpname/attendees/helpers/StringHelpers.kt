package com.velnevio.mydefaultpname.attendees.helpers

import com.velnevio.mydefaultpname.attendees.StringUtils

/** Whether this server flag is on ("1", "true", "yes"). */
fun String?.isFlagSet(): Boolean = StringUtils.isTrue(this)

/** This hex colour ("#RRGGBB", "RRGGBB", "r,g,b"), or defaultColor when empty or unreadable. */
fun String?.parseColorOrDefault(defaultColor: Int): Int = StringUtils.parseColor(this, defaultColor)
