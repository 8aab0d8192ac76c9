/*
 * Pairs a display name with a float array; the constructor keeps the caller's array itself, not a
 * copy.
 */
package com.ralvelio.modlue_photo_id.wz.filter;

/**
 *
 * 滤镜实体
 * */

public class MyFilter {
    public float[] filter;

    public MyFilter(String name, float[] filter) {
        this.filter = filter;
        this.name = name;
    }

    public MyFilter() {

    }

    public String name;
}
