/* Stand-in for the Baidu OCR Android SDK: a card result as JSON ({"words_result":{key:{"words":..}}}). */
package com.baidu.ocr.sdk.model;

public class OcrResponseResult extends ResponseResult {
}
