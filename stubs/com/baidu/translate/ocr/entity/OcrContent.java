// Stand-in for the Baidu Translate picture SDK (vendor jar, not served): one recognised block and its translation.
package com.baidu.translate.ocr.entity;

public class OcrContent {
    private final String src;
    private final String dst;

    public OcrContent(String src, String dst) {
        this.src = src;
        this.dst = dst;
    }

    public String getSrc() {
        return src;
    }

    public String getDst() {
        return dst;
    }

    @Override
    public String toString() {
        return "{src=" + src + ", dst=" + dst + "}";
    }
}
