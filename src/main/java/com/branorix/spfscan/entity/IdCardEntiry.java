/*
 * Holds one saved ID card record: the key ids, the save time, the text fields read from the card
 * and the paths of the front and back photos. The two numeric fields differ in nullability. ids
 * stays null until insert, when the DAO writes back the row id, while createTime is a primitive
 * that defaults to 0. getFormatStr turns the text fields into labelled lines and prints an empty
 * value for each field that is missing.
 */
package com.branorix.spfscan.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One saved ID card: the fields read from the front and back, and the two photo paths.
 * ids is the record key; id holds the ID number.
 */
@Entity
public class IdCardEntiry {
    /**
     * autoincrement makes the table column AUTOINCREMENT, so SQLite never hands out the key of a
     * deleted record again.
     */
    @Id(autoincrement = true)
    private Long ids;
    /**
     * Milliseconds since the epoch, which IdCardAdapter passes to Date. The column is NOT NULL, so
     * an unset value is stored as 0.
     */
    private long createTime;
    private String name;
    private String address;
    private String birth;
    /**
     * Stored as text in the ID column; the record key is ids, not this field.
     */
    private String id;
    private String nation;
    private String sex;
    private String frontimage;
    private String backimage;
    private String valid_date;
    private String authority;

    /**
     * The argument order matches the column order, so IdCardEntiryDao.readEntity can call this
     * constructor positionally.
     */
    public IdCardEntiry(Long ids, long createTime, String name, String address, String birth,
            String id, String nation, String sex, String frontimage, String backimage,
            String valid_date, String authority) {
        this.ids = ids;
        this.createTime = createTime;
        this.name = name;
        this.address = address;
        this.birth = birth;
        this.id = id;
        this.nation = nation;
        this.sex = sex;
        this.frontimage = frontimage;
        this.backimage = backimage;
        this.valid_date = valid_date;
        this.authority = authority;
    }

    public IdCardEntiry() {
    }

    /**
     * The recognised fields, one per line, for the record screen.
     */
    public String getFormatStr() {
        // The labels always appear in this fixed order, joined by newlines with none after the
        // last. For example, a record with only name set gives its name line followed by seven
        // labels with empty values.
        return "姓名：" + nonNull(name) + "\n"
                + "性别：" + nonNull(sex) + "\n"
                + "民族：" + nonNull(nation) + "\n"
                + "出生：" + nonNull(birth) + "\n"
                + "住址：" + nonNull(address) + "\n"
                + "公民身份号码：" + nonNull(id) + "\n"
                + "签发机关：" + nonNull(authority) + "\n"
                + "有效期限：" + nonNull(valid_date);
    }

    /**
     * String concatenation would print the word null for a null field, so null is turned into ""
     * first.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Returns null until the entity has been inserted or loaded from the table.
     */
    public Long getIds() {
        return this.ids;
    }

    public void setIds(Long ids) {
        this.ids = ids;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirth() {
        return this.birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNation() {
        return this.nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFrontimage() {
        return this.frontimage;
    }

    public void setFrontimage(String frontimage) {
        this.frontimage = frontimage;
    }

    public String getBackimage() {
        return this.backimage;
    }

    public void setBackimage(String backimage) {
        this.backimage = backimage;
    }

    public String getValid_date() {
        return this.valid_date;
    }

    public void setValid_date(String valid_date) {
        this.valid_date = valid_date;
    }

    public String getAuthority() {
        return this.authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }
}
