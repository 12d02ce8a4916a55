/*
 * EventBus payload carrying the badging value and the encoded appTurbo string.
 */
package com.velnevio.mydefaultpname.badges

data class QRBadgeScannedEvent(val badging: String, val appTurbo: String)
