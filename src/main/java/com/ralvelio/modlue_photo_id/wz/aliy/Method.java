/*
 * Lists HTTP verbs, each paired with how the request body is sent: as form, string or bytes.
 */
package com.ralvelio.modlue_photo_id.wz.aliy;

/**
 * 方法
 */

public enum Method {
    GET,
    POST_FORM,
    POST_STRING,
    POST_BYTES,
    PUT_FORM,
    PUT_STRING,
    PUT_BYTES,
    DELETE
}
