/*
 * Fields stay null until the OCR listeners set them. getStringFormat turns the text fields read so
 * far into display lines. save writes every field plus a timestamp as one id_result row through
 * ScanDatabase, which ScanDatabase.init must have set up first.
 */
package com.pelnotra.lib_scan.entity;

import android.content.ContentValues;

/**
 * An ID card read from its two sides: the front fields, the back fields and both image paths.
 */
public class IdResult {
    private String name;
    private String gender;
    private String ethnic;
    private String birthday;
    private String address;
    private String idNumber;
    private String issueAuthority;
    private String expiryDate;
    /**
     * Image file paths; save stores them, but getStringFormat leaves them out.
     */
    private String frontImg;
    private String backImg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEthnic() {
        return ethnic;
    }

    public void setEthnic(String ethnic) {
        this.ethnic = ethnic;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIssueAuthority() {
        return issueAuthority;
    }

    public void setIssueAuthority(String issueAuthority) {
        this.issueAuthority = issueAuthority;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getFrontImg() {
        return frontImg;
    }

    public void setFrontImg(String frontImg) {
        this.frontImg = frontImg;
    }

    public String getBackImg() {
        return backImg;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }

    /** One "label:value" line per field read so far; "" while nothing was read. */
    public String getStringFormat() {
        // Lines come in a fixed order, front fields before back ones. For example, with only name
        // "A" and expiryDate "B" set, the result is "姓名:A\n有效期至:B\n".
        StringBuilder sb = new StringBuilder();
        line(sb, "姓名", name);
        line(sb, "性别", gender);
        line(sb, "民族", ethnic);
        line(sb, "出生", birthday);
        line(sb, "住址", address);
        line(sb, "公民身份号码", idNumber);
        line(sb, "签发机关", issueAuthority);
        line(sb, "有效期至", expiryDate);
        return sb.toString();
    }

    private static void line(StringBuilder sb, String label, String value) {
        // Null and empty values are both skipped, so a side whose recognition failed adds no
        // lines.
        if (value != null && !value.isEmpty()) {
            sb.append(label).append(":").append(value).append("\n");
        }
    }

    /**
     * Each call inserts a new row, even for a card already saved.
     */
    public boolean save() {
        // Keys have to match the id_result columns created in ScanDatabase.onCreate, or the insert
        // fails and save returns false. id is left out so that SQLite assigns it.
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("gender", gender);
        values.put("ethnic", ethnic);
        values.put("birthday", birthday);
        values.put("address", address);
        values.put("id_number", idNumber);
        values.put("issue_authority", issueAuthority);
        values.put("expiry_date", expiryDate);
        values.put("front_img", frontImg);
        values.put("back_img", backImg);
        // The save time in epoch milliseconds, stored as text.
        values.put("create_date", String.valueOf(System.currentTimeMillis()));
        // True only when the row was inserted.
        return ScanDatabase.insert("id_result", values);
    }
}
