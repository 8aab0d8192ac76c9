/*
 * Status, headers and text body of one answer, built only inside its package by Client.
 */
package com.ralvelio.modlue_photo_id.wz.aliy;

import java.util.Map;

/**
 * Status, headers and body of a gateway answer.
 */
public class Response {
    private final int statusCode;
    private final Map<String, String> headers;
    private final String body;

    Response(int statusCode, Map<String, String> headers, String body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Keys are stored lowercased, so lookups ignore case: "Content-Type" finds "content-type". An
     * absent header gives null.
     */
    public String getHeader(String name) {
        return headers.get(name.toLowerCase());
    }

    public String getBody() {
        return body;
    }
}
