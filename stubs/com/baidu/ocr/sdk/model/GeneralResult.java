/* Stand-in for the Baidu OCR Android SDK: the lines of a general text recognition. */
package com.baidu.ocr.sdk.model;

import java.util.List;

public class GeneralResult extends ResponseResult {
    private List<? extends WordSimple> wordList;

    public List<? extends WordSimple> getWordList() {
        return wordList;
    }

    public void setWordList(List<? extends WordSimple> wordList) {
        this.wordList = wordList;
    }
}
