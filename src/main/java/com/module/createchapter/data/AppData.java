/*
 * Holds one shared string constant for the chapter database.
 */
package com.module.createchapter.data;

public class AppData {
    /**
     * 文章数据库
     */
    public static final String CHAPTER_URL="";
}
