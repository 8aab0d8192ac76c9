/*
 * A mutable record of one size. DataProvider fills it through the full constructor, while the
 * no-argument constructor leaves every int at 0 and the name null until the setters run.
 */
package com.ralvelio.modlue_photo_id.wz.entity;

import java.io.Serializable;

/**
 * One ID-photo size. w/h are millimetres (0 = given in pixels only), wPx/hPx pixels; id is the
 * spec number sent to the ID-photo service.
 */
public class Card implements Serializable {

    /**
     * Fixed at 1, so serialized cards still load after changes that keep the field names and
     * types.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private int w, h, wPx, hPx;
    /**
     * Resource id of the list icon, given as R.mipmap values by DataProvider.
     */
    private int resIcon;

    public Card() {
    }

    public Card(int id, String name, int w, int h, int wPx, int hPx, int resIcon) {
        this.id = id;
        this.name = name;
        this.w = w;
        this.h = h;
        this.wPx = wPx;
        this.hPx = hPx;
        this.resIcon = resIcon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getwPx() {
        return wPx;
    }

    public void setwPx(int wPx) {
        this.wPx = wPx;
    }

    public int gethPx() {
        return hPx;
    }

    public void sethPx(int hPx) {
        this.hPx = hPx;
    }

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }
}
