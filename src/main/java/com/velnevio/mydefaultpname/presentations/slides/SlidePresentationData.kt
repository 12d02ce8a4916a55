/*
 * Stores a presentation's slide speakers, keyed by harvesterID, mapped from JSON by Gson and
 * persisted by ORMLite in the slidedata table. writeToParcel flattens it into an Android Parcel as
 * the id, the speaker count and then each speaker's own record, and CREATOR reads those fields
 * back in the same order.
 */
package com.velnevio.mydefaultpname.presentations.slides

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable

import java.io.Serializable
import java.util.ArrayList

@DatabaseTable(tableName = "slidedata")
data class SlidePresentationData(
        @SerializedName("presHarvId") @DatabaseField(columnName = "presHarvId", id = true) var harvesterID: Int = 0,
        @SerializedName("speakers")
        @DatabaseField(columnName = "speakers", dataType = DataType.SERIALIZABLE)
        @ForeignCollectionField
        var speakers: ArrayList<SlideSpeakerData> = ArrayList()
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.harvesterID)
        // The count must come before the speaker records, because the reader uses it to know how
        // many records follow; with two speakers the parcel holds the id, 2, then two speaker
        // records.
        dest.writeInt(this.speakers.size)
        for (data in this.speakers) {
            data.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SlidePresentationData> = object : Parcelable.Creator<SlidePresentationData> {
                    override fun createFromParcel(source: Parcel): SlidePresentationData {
                        val harvesterID = source.readInt()
                        val size = source.readInt()
                        val speakerArrayList = ArrayList<SlideSpeakerData>(size)
                        for (i in 0 until size) {
                            // Each speaker reads its own fields from the shared parcel, so it must
                            // consume exactly what SlideSpeakerData.writeToParcel wrote.
                            speakerArrayList.add(SlideSpeakerData.CREATOR.createFromParcel(source))
                        }

                        return SlidePresentationData(harvesterID = harvesterID,
                                speakers = speakerArrayList)
                    }

                    override fun newArray(size: Int): Array<SlidePresentationData?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
