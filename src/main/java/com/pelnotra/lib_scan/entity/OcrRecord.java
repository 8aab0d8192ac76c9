package com.pelnotra.lib_scan.entity;

import android.content.ContentValues;

/**
 * A saved scan that is not an ID card: the OCR type, the image path(s), the save time in epoch
 * milliseconds as a string and a random name.
 */
public class OcrRecord {
    private String createDate;
    private int type;
    private String imgPath;
    private String imgPath2;
    private String name;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setImgPath2(String imgPath2) {
        this.imgPath2 = imgPath2;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean save() {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("type", type);
        values.put("img_path", imgPath);
        values.put("img_path2", imgPath2);
        values.put("create_date", createDate);
        return ScanDatabase.insert("ocr_record", values);
    }
}
