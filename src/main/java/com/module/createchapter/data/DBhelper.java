package com.module.createchapter.data;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.DbUtils;

public class DBhelper {
    /**
     * Calls initManager before getManager on every call, so the manager is set up from this
     * Activity before a database is asked for by name.
     */
    public static SQLiteDatabase getLocaLiteDatabase(Activity context, String dbPath){
        AssetsDatabaseManager.initManager(context);
        AssetsDatabaseManager mg=AssetsDatabaseManager.getManager();
        return mg.getDatabase(dbPath);
    }
    /**
     * 以文件路径为参数创建sqlite数据库的辅助对象
     * @param context
     * @param assetName
     * @return SQLiteDatabase
     */
    public static SQLiteDatabase getAssetsDatabase(Activity context, String assetName){
        // Same order as getLocaLiteDatabase, but opens a database shipped in assets by its name
        // instead of by file path.
        AssetsDatabaseManager.initManager(context);
        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
        return mg.getAssetsDatabase(assetName);
    }

    public static DbUtils getDB(Context context, String dbName, String dirPath){
        return null;
    }
}
