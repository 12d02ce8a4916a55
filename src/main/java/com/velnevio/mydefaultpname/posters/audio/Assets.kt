/*
 * Holds one audio asset of a poster: an integer audio value and two strings for the audio file and
 * captions. Gson fills it from JSON through the serialized names, and it can be passed on as
 * either Parcelable or Serializable.
 */
package com.velnevio.mydefaultpname.posters.audio

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Assets(
    @SerializedName("audio")
    val audio: Int,
    @SerializedName("audioFile")
    val audioFile: String,
    @SerializedName("captions")
    val captions: String
) : Parcelable, Serializable {

    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeInt(audio)
        dest.writeString(audioFile)
        dest.writeString(captions)
    }

    companion object CREATOR : Parcelable.Creator<Assets> {
        override fun createFromParcel(parcel: Parcel): Assets {
            // Fields are read back in the order writeToParcel writes them: the int, then
            // audioFile, then captions. Each !! throws NullPointerException if that string was
            // written as null.
            return Assets(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Assets?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
