package com.dradara.excel_lib_rary.data.entity;

/**
 * A file id with the page that shows it.
 */
public class WpsCommon {
    private String id;
    private String preview_url;

    public String getId() {
        return id;
    }

    public String getPreview_url() {
        return preview_url;
    }
}
