/* Stand-in for the Baidu OCR Android SDK (not served by the registry): a failed call. */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public OCRError(String message) {
        super(message);
    }

    public OCRError(String message, Throwable cause) {
        super(message, cause);
    }
}
