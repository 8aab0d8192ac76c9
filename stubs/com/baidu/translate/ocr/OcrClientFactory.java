// Stand-in for the Baidu Translate picture SDK (vendor jar, not served): makes the client.
package com.baidu.translate.ocr;

import android.content.Context;

public class OcrClientFactory {
    public static OcrClient create(Context context, String appId, String appKey) {
        return new OcrClient(context, appId, appKey);
    }
}
