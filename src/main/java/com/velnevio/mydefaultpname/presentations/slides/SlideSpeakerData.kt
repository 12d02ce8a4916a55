/*
 * Holds one speaker's slide and handout details, mapped from JSON by Gson and stored in columns by
 * ORMLite. Its parcel form is seven values, written and read back in declaration order. It sits
 * inside the parcel of SlidePresentationData, so a mismatch here shifts every later read there.
 */
package com.velnevio.mydefaultpname.presentations.slides

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField

import java.io.Serializable

data class SlideSpeakerData(
        @SerializedName("speakerHarvId") @DatabaseField(columnName = "speakerHarvId") var id: Int = 0,
        @SerializedName("handoutVersion") @DatabaseField(columnName = "handoutVersion") var handoutVersion: Int = 0,
        @SerializedName("slideCount") @DatabaseField(columnName = "slideCount") var slideCount: Int = 0,
        @SerializedName("slideVersion") @DatabaseField(columnName = "slideVersion") var slideVersion: Int = 0,
        @SerializedName("slidePdfFilename") @DatabaseField(columnName = "slidePdfFilename") var slidePdfFileName: String = "",
        @SerializedName("handoutPdfFileName") @DatabaseField(columnName = "handoutPdfFileName") var handoutPdfFileName: String = "",
        @SerializedName("slidesAudio") @DatabaseField(columnName = "slidesAudio") var slidesAudio: Int = 0
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is the contract with CREATOR: four ints, then two strings, then slidesAudio as
     * the last int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeInt(this.handoutVersion)
        dest.writeInt(this.slideCount)
        dest.writeInt(this.slideVersion)
        dest.writeString(this.slidePdfFileName)
        dest.writeString(this.handoutPdfFileName)
        dest.writeInt(this.slidesAudio)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SlideSpeakerData> = object : Parcelable.Creator<SlideSpeakerData> {
            // Arguments are positional, so each read lands in the constructor field at the same
            // position.
            override fun createFromParcel(source: Parcel): SlideSpeakerData =
                    SlideSpeakerData(source.readInt(),
                            source.readInt(),
                            source.readInt(),
                            source.readInt(),
                            source.readString() ?: "",
                            source.readString() ?: "",
                            source.readInt())

            override fun newArray(size: Int): Array<SlideSpeakerData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
