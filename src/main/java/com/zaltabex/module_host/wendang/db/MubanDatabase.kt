/*
 * Holds one Room database per process for the muban table, seeded from the muban.db asset and
 * reached only through getInstance.
 */
package com.zaltabex.module_host.wendang.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zaltabex.module_host.wendang.db.dbsheet.MubanData

/**
 * 描述: 模板数据库
 */
@Database(entities = [MubanData::class], version = 1,exportSchema = false)
abstract class MubanDatabase : RoomDatabase() {
    abstract fun mubanDataDao(): MubanDataDao
    companion object {
        @Volatile
        private var instance: MubanDatabase? = null
        /**
         * Double-checked locking: the volatile read skips the lock once the database is built, and
         * the second check inside synchronized stops two threads that both saw null from building
         * two databases.
         */
        fun getInstance(context: Context): MubanDatabase {
            instance?.let {
                return@getInstance it
            }
            synchronized(this) {
                instance?.let { return it }
                // The file name is the package name with muban appended and no separator. Room
                // copies the asset only when that file does not exist yet.
                return Room.databaseBuilder(
                    context,
                    MubanDatabase::class.java,
                    context.packageName+"muban"
                )
                    .createFromAsset("muban.db")
                    .build().apply {
                        instance = this
                    }
            }
        }
    }
}
