package com.zaltabex.module_host.wendang.db.dbsheet

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so a row can be passed whole in a Bundle. isPlay has no ColumnInfo, so Room stores it
 * in a column named isPlay. Booleans are stored as 0 or 1.
 */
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
    ):Parcelable
