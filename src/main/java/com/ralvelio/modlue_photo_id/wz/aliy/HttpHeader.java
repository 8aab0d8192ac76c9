/*
 * Keeps standard HTTP request header names as constants, so request code spells each header one
 * way.
 */
package com.ralvelio.modlue_photo_id.wz.aliy;

/**
 * API常用的HTTP请求头字段
 */

public class HttpHeader {

    // 常用的几种HTTP请求头字段
    public static final String HTTP_HEADER_ACCEPT = "Accept";
    public static final String HTTP_HEADER_CONTENT_MD5 = "Content-MD5";
    public static final String HTTP_HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HTTP_HEADER_DATE = "Date";
    public static final String HTTP_HEADER_USER_AGENT = "User-Agent";
}
