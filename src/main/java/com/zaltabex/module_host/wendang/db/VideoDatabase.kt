/*
 * Keeps a single Room database per process for tb_video, seeded from the wordxjq.db asset and
 * reached through getInstance.
 */
package com.zaltabex.module_host.wendang.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zaltabex.module_host.wendang.db.dbsheet.VideoData

/**
 * 描述: 视频资源数据库
 */
@Database(entities = [VideoData::class], version = 1,exportSchema = false)
abstract class VideoDatabase : RoomDatabase() {
    abstract fun videoDataDao(): VideoDataDao
    companion object {
        @Volatile
        private var instance: VideoDatabase? = null
        /**
         * The unlocked volatile read serves callers after the first build. The recheck inside
         * synchronized keeps a thread that waited on the lock from building a second database.
         */
        fun getInstance(context: Context): VideoDatabase {
            instance?.let {
                return@getInstance it
            }
            synchronized(this) {
                instance?.let { return it }
                // The file name joins the package name and wordvideo with nothing between them,
                // and the asset is copied only when that file is missing.
                return Room.databaseBuilder(
                    context,
                    VideoDatabase::class.java,
                    context.packageName+"wordvideo"
                )
                    .createFromAsset("wordxjq.db")
                    .build().apply {
                        instance = this
                    }
            }
        }
    }
}
