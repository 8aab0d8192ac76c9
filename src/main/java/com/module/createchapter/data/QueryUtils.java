/*
 * Loads every row of a named table from an open SQLiteDatabase into an ArrayList of beans.
 * queryZuowen fills ChapBean objects from the id, status, create_time, classify, title and content
 * columns. queryBook does the same for BookBean but reads detail instead of content. Both follow
 * one path: return null when there is no database, run select * on the table, copy each row's
 * columns by name, then close the cursor.
 */
package com.module.createchapter.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.module.createchapter.bean.BookBean;
import com.module.createchapter.bean.ChapBean;

import java.util.ArrayList;

public class QueryUtils {

    public static ArrayList<ChapBean> queryZuowen(SQLiteDatabase db, String tablename){
        // A null database yields null rather than an empty list, so callers must test for both.
        if (db==null){
            return null;
        }
        ArrayList<ChapBean> lists=new ArrayList<>();
        // The table name is joined straight into the SQL, so it must be a bare existing table
        // name; for example, chapter gives select * from chapter.
        Cursor cursor = db.rawQuery("select * from "+tablename, null);
        while(cursor.moveToNext()){
            // Columns are looked up by name on each row, so every named column must exist;
            // getColumnIndex returns -1 for a missing one.
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int status=cursor.getInt(cursor.getColumnIndex("status"));
            String createTime=cursor.getString(cursor.getColumnIndex("create_time"));
            String classify=cursor.getString(cursor.getColumnIndex("classify"));
            String title=cursor.getString(cursor.getColumnIndex("title"));
            String content=cursor.getString(cursor.getColumnIndex("content"));
            ChapBean c=new ChapBean();
            c.setId(id);
            c.setCreate_time(createTime);
            c.setStatus(status);
            c.setClassify(classify);
            c.setContent(content);
            c.setTitle(title);
            lists.add(c);
        }
        // An empty table leaves the loop at once, so the method returns an empty list.
        cursor.close();
        return lists;
    }

    public static ArrayList<BookBean> queryBook(SQLiteDatabase db, String tablename){
        if (db==null){
            return null;
        }
        ArrayList<BookBean> lists=new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from "+tablename, null);
        while(cursor.moveToNext()){
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int status=cursor.getInt(cursor.getColumnIndex("status"));
            String createTime=cursor.getString(cursor.getColumnIndex("create_time"));
            String classify=cursor.getString(cursor.getColumnIndex("classify"));
            String title=cursor.getString(cursor.getColumnIndex("title"));
            String detail=cursor.getString(cursor.getColumnIndex("detail"));
            BookBean c=new BookBean();
            c.setId(id);
            c.setCreate_time(createTime);
            c.setStatus(status);
            c.setClassify(classify);
            c.setDetail(detail);
            c.setTitle(title);
            lists.add(c);
        }
        cursor.close();
        return lists;
    }
}
