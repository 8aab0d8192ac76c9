/*
 * Room database root whose only member hands out the ShuiyinDao.
 */
package com.torsavel.tupianlib.data.source.database;

import androidx.room.RoomDatabase;

public abstract class TpDatabase extends RoomDatabase {

	public abstract ShuiyinDao shuiyinDao();

}
