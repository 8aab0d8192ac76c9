/*
 * Carries one chapter record: its id, creation time, status, category, title and body text, all
 * set once through a constructor. No accessors are declared, so the fields are read only inside
 * this class.
 */
package com.module.createchapter.bean;

public class ChapterBean {

    private int id; //每一条内容的id
    private String create_time; //时间
    private int status;
    private String classify; //类型
    private String title; //题目
    private String content; //内容


    public ChapterBean(int id, String create_time, int status, String classify, String title, String content) {
        this.id = id;
        this.create_time = create_time;
        this.status = status;
        this.classify = classify;
        this.title = title;
        this.content = content;
    }

    /**
     * Leaves id at the int default of 0.
     */
    public ChapterBean(String create_time, int status, String classify, String title, String content) {
        this.create_time = create_time;
        this.status = status;
        this.classify = classify;
        this.title = title;
        this.content = content;
    }

}
