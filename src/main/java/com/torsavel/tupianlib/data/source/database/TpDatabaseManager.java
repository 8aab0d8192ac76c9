/*
 * Lazily creates one process-wide Room database in the app's files directory under db. When the
 * target file is absent, it first copies a bundled database from assets.
 */
package com.torsavel.tupianlib.data.source.database;

import android.content.Context;

import androidx.room.Room;

import com.torsavel.tupianlib.util.TpFileUtil;

import java.io.File;

public class TpDatabaseManager {

	private static volatile TpDatabaseManager instance;
	private TpDatabase tpDatabase;

	public static TpDatabaseManager getInstance(Context context) {
		// Double-checked locking on the volatile field. Only the application context is passed on,
		// so no Activity is held.
		if (instance == null) {
			synchronized (TpDatabaseManager.class) {
				if (instance == null) {
					instance = new TpDatabaseManager(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	private TpDatabaseManager(Context context) {
		File fileDir = new File(context.getFilesDir(), "db");
		if (!fileDir.exists() || !fileDir.isDirectory()) {
			fileDir.mkdirs();
		}
		File fileFull = new File(fileDir, "shangyishuiyin.db");
		if (!fileFull.exists() || !fileFull.isFile()) {
			// The copy happens only when the file is missing; an existing file is opened as it is.
			TpFileUtil.copyFile(context, "shangyishuiyin/shangyishuiyin.db", fileFull.getAbsolutePath());
		}
		tpDatabase = Room.databaseBuilder(
				context,
				TpDatabase.class,
				fileFull.getAbsolutePath()
		).fallbackToDestructiveMigration().build();
	}

	public TpDatabase getTpDatabase() {
		return tpDatabase;
	}

}
