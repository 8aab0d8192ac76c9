/*
 * Holds three int values for one head pose option: a type, a description value and a sample value.
 * They are set together by the three-argument constructor or one at a time through the setters.
 */
package com.ralvelio.modlue_photo_id.wz.entity;

public class Posture {
    /**
     *
     * 头像姿势类
     */
    private int type;//姿势类型
    private int resDepict;//描述

    public Posture(int type, int resDepict, int resSample) {
        this.type = type;
        this.resDepict = resDepict;
        this.resSample = resSample;
    }

    public Posture() {

    }

    private int resSample;//样例

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResDepict() {
        return resDepict;
    }

    public void setResDepict(int resDepict) {
        this.resDepict = resDepict;
    }

    public int getResSample() {
        return resSample;
    }

    public void setResSample(int resSample) {
        this.resSample = resSample;
    }
}
