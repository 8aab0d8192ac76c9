package com.dradara.excel_lib_rary.data.entity;

/**
 * A file of the user kept by the service.
 */
public class RemoteFile {
    private Integer id;
    private String name;
    private String modify_time;
    private int size;
    private String download_url;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getModify_time() {
        return modify_time;
    }

    public int getSize() {
        return size;
    }

    public String getDownload_url() {
        return download_url;
    }
}
