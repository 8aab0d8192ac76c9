package com.branorix.spfscan.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One saved OCR result: the recognised text, the path of the image it came from (crop or
 * original) and the scan type (0 to 6). The key is the save time in milliseconds.
 */
@Entity
public class CommonQcrEntity {
    @Id
    private Long id;
    private String desc;
    private String img64;
    private int type;

    public CommonQcrEntity(Long id, String desc, String img64, int type) {
        this.id = id;
        this.desc = desc;
        this.img64 = img64;
        this.type = type;
    }

    public CommonQcrEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg64() {
        return this.img64;
    }

    public void setImg64(String img64) {
        this.img64 = img64;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
