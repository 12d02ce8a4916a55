/*
 * Serializable ORMLite row that describes one file belonging to a SyncData record, with its name,
 * URI and two limits that default to 1000000 and 600.
 */
package com.velnevio.mydefaultpname.sync

import com.j256.ormlite.field.DatabaseField

import java.io.Serializable

/**
 * The syncData field is stored as a foreign column and is refreshed automatically whenever a
 * SyncFile is loaded.
 */
data class SyncFile (@DatabaseField(foreign = true, foreignAutoRefresh = true)
                     var syncData : SyncData? = null,
                     @DatabaseField(columnName = "name")
                     var name: String? = null,
                     @DatabaseField(columnName = "fileUri")
                     var fileUri : String? = null,
                     @DatabaseField(columnName = "maxSize")
                     var maxSize : Int = 1000000,
                     @DatabaseField(columnName = "maxImageDimension")
                     var maxImageDimension : Int = 600) : Serializable
