/* Stand-in for the Baidu OCR Android SDK: the token answer (the local engine needs no token). */
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
