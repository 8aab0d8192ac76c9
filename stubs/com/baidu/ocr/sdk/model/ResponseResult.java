/* Stand-in for the Baidu OCR Android SDK: a result with the service's JSON answer. */
package com.baidu.ocr.sdk.model;

public class ResponseResult {
    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }

    public void setJsonRes(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    @Override
    public String toString() {
        return jsonRes;
    }
}
