/*
 * Room queries over the muban table, either all rows or rows filtered by the kind_fst column.
 */
package com.zaltabex.module_host.wendang.db

import androidx.room.Dao
import androidx.room.Query
import com.zaltabex.module_host.wendang.db.dbsheet.MubanData
import kotlinx.coroutines.flow.Flow

/**
 * 描述: 模板数据dao
 */
@Dao
interface MubanDataDao {

    @Query("SELECT * FROM muban")
    fun loadAllMubanData(): Flow<List<MubanData>>

    /**
     * Returns at most num rows in a new random order on each run, so every Flow re-emission can
     * pick different rows.
     */
    @Query("SELECT * FROM muban where kind_fst =:sortTag ORDER BY RANDOM() LIMIT :num")
    fun loadMubanDatasByRandomNum(num:Int, sortTag:String): Flow<List<MubanData>>

    /**
     * A blocking call with no Flow, so Room rejects it on the main thread.
     */
    @Query("SELECT * FROM muban where kind_fst =:sortTag")
    fun loadMubanDatasBySortTag(sortTag:String): List<MubanData>

}
