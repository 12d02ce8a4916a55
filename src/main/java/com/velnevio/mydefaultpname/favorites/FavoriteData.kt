/*
 * Holds one favorite entry that Gson maps from JSON keys "id" and "source"; equals compares only
 * the id, while hashCode combines both fields.
 */
package com.velnevio.mydefaultpname.favorites

import com.google.gson.annotations.SerializedName

class FavoriteData {
    @SerializedName("id")
    val id: String = ""
    @SerializedName("source")
    val source: String = ""


    override fun equals(other: Any?): Boolean {
        return (other as FavoriteData).id == id
    }


    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }
}
