/* Stand-in for the Baidu OCR Android SDK: one field read off a card ("" when it could not be read). */
package com.baidu.ocr.sdk.model;

public class Word extends WordSimple {
    public Word(String words) {
        super(words);
    }
}
