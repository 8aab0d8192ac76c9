/*
 * A plain holder for one letter row. Only classify, title and detail can be read back; id, status
 * and create_time can only be set here.
 */
package com.module.createchapter.bean;

/**
 * One row of the book table: a letter, with its category in classify.
 */
public class BookBean {
    private int id;
    private int status;
    private String create_time;
    /**
     * The category as stored in the row; nothing here ties it to a TypeBean name.
     */
    private String classify;
    private String title;
    private String detail;

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
