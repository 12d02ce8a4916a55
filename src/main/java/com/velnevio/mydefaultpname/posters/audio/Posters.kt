/*
 * Represents one poster's audio entry, keyed by presHarvId. It serves both as the Gson element
 * inside PosterAudioData and as an ORMLite row of the audiodata table, with the asset list stored
 * as a serialized column. For parceling, writeToParcel writes the id, then the asset count, then
 * each Assets in turn. createFromParcel must read them back in that same order.
 */
package com.velnevio.mydefaultpname.posters.audio

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable
import java.util.ArrayList

@DatabaseTable(tableName = "audiodata")
data class Posters(
    @SerializedName("presHarvId")
    @DatabaseField(columnName = "presHarvId", id = true)
    val presHarvId: Int,
    @SerializedName("assets")
    @DatabaseField(columnName = "assets", dataType = DataType.SERIALIZABLE)
    @ForeignCollectionField
    val assets: ArrayList<Assets> = ArrayList()
) : Parcelable, Serializable {

    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeInt(presHarvId)
        dest.writeInt(assets.size)
        assets.forEach { it.writeToParcel(dest, flag) }
    }

    companion object CREATOR : Parcelable.Creator<Posters> {
        override fun createFromParcel(parcel: Parcel): Posters {
            val presId = parcel.readInt()
            val assetCount = parcel.readInt()
            val assets = ArrayList<Assets>(assetCount)
            // The list is sized from the count read just before. For example, a count of 2 reads
            // two Assets blocks in sequence, each an int followed by two strings.
            for (index in 0 until assetCount) {
                assets.add(Assets.CREATOR.createFromParcel(parcel))
            }
            return Posters(
                presId,
                assets
            )
        }

        override fun newArray(size: Int): Array<Posters?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

}
