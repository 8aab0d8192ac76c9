// Stand-in for the Baidu Translate picture SDK (vendor jar, not served): error 0 = success, with the contents.
package com.baidu.translate.ocr.entity;

import java.util.List;

public class OcrResult {
    private final int error;
    private final String errorMsg;
    private final List<Object> contents;

    public OcrResult(int error, String errorMsg, List<Object> contents) {
        this.error = error;
        this.errorMsg = errorMsg;
        this.contents = contents;
    }

    public int getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<Object> getContents() {
        return contents;
    }

    @Override
    public String toString() {
        return "OcrResult{error=" + error + ", errorMsg=" + errorMsg + ", contents=" + contents + "}";
    }
}
