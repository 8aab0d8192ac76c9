package com.dradara.excel_lib_rary.data.entity;

/**
 * A kind of templates.
 */
public class Kind {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
