// Stand-in for the Baidu Translate picture SDK (vendor jar, not served): the answer to one picture.
package com.baidu.translate.ocr;

import com.baidu.translate.ocr.entity.OcrResult;

public interface OcrCallback {
    void onOcrResult(OcrResult result);
}
