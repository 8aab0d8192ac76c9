/*
 * Describes one background color option: a display name, a code string, a hex color string, an int
 * bg value and a check flag. It is Serializable with a fixed serialVersionUID. getDefault rebuilds
 * the blue option with the same values as the first entry of PiCutDataProvider.getColorData.
 */
package com.ralvelio.modlue_photo_id.wz.entity;

import com.ralvelio.modlue_photo_id.R;

import java.io.Serializable;

public class ColorEntity implements Serializable {
    /**
     *
     * 头像背景颜色实体
     * */

    private static final long serialVersionUID = 3930713688402179695L;
    private String name,colorArguCode,color;
    private int bg;

    /**
     * Returns a new instance on each call, so changing it does not touch the cached color list.
     */
    public static ColorEntity getDefault(){
        ColorEntity c1 = new ColorEntity();
        c1.setBg(R.mipmap.aa_edit_bgcolor_1);
        c1.setColorArguCode("blue");
        c1.setName("蓝色");
        c1.setCheck(false);
        c1.setColor("#4e80da");
        return c1;
    }
    public ColorEntity(){

    }

    /**
     * Only color is set; name, code and bg stay null or zero, and check stays false.
     */
    public ColorEntity(String color) {
        this.color = color;
    }

    public String getColorArguCode() {
        return colorArguCode;
    }

    public void setColorArguCode(String colorArguCode) {
        this.colorArguCode = colorArguCode;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
