/*
 * A plain holder for one essay row. Only title and content can be read back; id, status,
 * create_time and classify can only be set.
 */
package com.module.createchapter.bean;

/**
 * One row of the zuowen table: an essay.
 */
public class ChapBean {
    private int id;
    private int status;
    /**
     * Kept as the text it was set with; no date parsing happens here.
     */
    private String create_time;
    private String classify;
    private String title;
    private String content;

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
