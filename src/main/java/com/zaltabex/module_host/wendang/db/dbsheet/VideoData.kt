/*
 * Row type for tb_video that is also passed between components as a Parcelable. Its fields are
 * written and read by hand in one fixed order, so the writer and the creator must change together.
 */
package com.zaltabex.module_host.wendang.db.dbsheet

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "tb_video")
data class VideoData(
    @PrimaryKey(autoGenerate = true) var id: Int,
    @ColumnInfo(name = "tur") var thumbnailUrl:String,
    @ColumnInfo(name = "turname") var thumbnailName:String,
    @ColumnInfo(name = "turtag") var thumbnailTag:String,
    @ColumnInfo(name = "url") var videoUrl: String,
    @ColumnInfo(name = "videoname") var videoName:String,
    @ColumnInfo(name = "sort") var videoTag:String,
    @ColumnInfo(name = "collection") var isCollection: Boolean=false,
    var isPlay: Boolean=false
    ):Parcelable {
    // the parcel code is written here: the Parcelize compiler plugin does not run in this Maven build
    override fun describeContents() = 0

    /**
     * The order here must match the constructor argument order read in createFromParcel. Booleans
     * are sent as the ints 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(thumbnailUrl)
        dest.writeString(thumbnailName)
        dest.writeString(thumbnailTag)
        dest.writeString(videoUrl)
        dest.writeString(videoName)
        dest.writeString(videoTag)
        dest.writeInt(if (isCollection) 1 else 0)
        dest.writeInt(if (isPlay) 1 else 0)
    }

    /**
     * Because the companion is named CREATOR, it compiles to the static CREATOR field that
     * Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<VideoData> {
        /**
         * Reads the values back in writeToParcel order. The non-null fields are never written as
         * null, so the !! calls hold for parcels this class wrote.
         */
        override fun createFromParcel(source: Parcel) = VideoData(
            source.readInt(), source.readString()!!, source.readString()!!, source.readString()!!,
            source.readString()!!, source.readString()!!, source.readString()!!,
            source.readInt() == 1, source.readInt() == 1
        )

        override fun newArray(size: Int) = arrayOfNulls<VideoData>(size)
    }
}
