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
    public static SQLiteDatabase getLocaLiteDatabase(Activity context, String myDatabaseName){
        AssetsDatabaseManager.initManager(context);
        AssetsDatabaseManager mg=AssetsDatabaseManager.getManager();
        SQLiteDatabase sqLiteDatabase=mg.getDatabase(myDatabaseName);
        return sqLiteDatabase;
    }
    /**
     * 以文件路径为参数创建sqlite数据库的辅助对象
     * @param context
     * @param filePath
     * @return SQLiteDatabase
     */
    public static SQLiteDatabase getAssetsDatabase(Activity context, String filePath){
        // Same order as getLocaLiteDatabase, but opens the database by file path instead of by
        // name.
        AssetsDatabaseManager.initManager(context);
        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
        SQLiteDatabase assetsDatabase = mg.getAssetsDatabase(filePath);
        return assetsDatabase;
    }

    public static DbUtils getDB(Context context, String dbName, String dirPath){
        return null;
    }
}
