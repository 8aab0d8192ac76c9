/*
 * Room access to tb_video: two observable lists and one write that both lists react to.
 */
package com.zaltabex.module_host.wendang.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import com.zaltabex.module_host.wendang.db.dbsheet.VideoData
import kotlinx.coroutines.flow.Flow

/**
 * 描述: 视频资源dao
 */
@Dao
interface VideoDataDao {

    @Query("SELECT * FROM tb_video ORDER BY id DESC")
    fun loadAllVideoData(): Flow<List<VideoData>>

    /**
     * Room stores the Boolean collection column as 1 or 0.
     */
    @Query("SELECT * FROM tb_video WHERE collection = 1")
    fun findVideoDataByCollection(): Flow<List<VideoData>>

    /**
     * Matches the row by id and returns how many rows changed, 0 when the id is absent.
     */
    @Update
    fun updateVideoData(videoData:VideoData):Int
}
