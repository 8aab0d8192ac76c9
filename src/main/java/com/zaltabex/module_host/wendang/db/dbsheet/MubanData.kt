/*
 * Room entity for table muban with id as the primary key. Through @ColumnInfo, sortTag, fileUrl,
 * fileName and thumbnailUrl take property names that differ from their columns, while kind_scd,
 * leibie and name keep their column names.
 */
package com.zaltabex.module_host.wendang.db.dbsheet

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A document template of the template database (asset muban.db, table muban).
 */
@Entity(tableName = "muban")
class MubanData {
    @PrimaryKey
    var id: Int = 0
    @ColumnInfo(name = "kind_fst") var sortTag: String? = null
    var kind_scd: String? = null
    var leibie: String? = null
    @ColumnInfo(name = "lianjie") var fileUrl: String? = null
    var name: String? = null
    @ColumnInfo(name = "mingzi") var fileName: String? = null
    @ColumnInfo(name = "oss_file") var thumbnailUrl: String? = null
}
