// Stand-in for the Baidu Translate picture SDK (vendor jar, not served). Recognition is handed on to
// the Baidu OCR stand-in (Tesseract, see com.baidu.ocr.sdk.OCR), one content per recognised line.
// Translation, which no served package does, is plain: dst is the line marked with the language
// pair ("[zh->en] line"). An image that can't be decoded or is under 15 px or over 4096 px a side
// answers 69006 (picture pixel error); a recognition failure answers 69001 with its message.
package com.baidu.translate.ocr;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.baidu.translate.ocr.entity.OcrContent;
import com.baidu.translate.ocr.entity.OcrResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OcrClient {
    public static final int ERROR_PIXEL = 69006;
    public static final int ERROR_RECOGNIZE = 69001;

    private final Context context;

    OcrClient(Context context, String appId, String appKey) {
        this.context = context;
    }

    public void getOcrResult(String from, String to, File file, OcrCallback callback) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), o);
        if (o.outWidth < 15 || o.outHeight < 15 || o.outWidth > 4096 || o.outHeight > 4096) {
            callback.onOcrResult(new OcrResult(ERROR_PIXEL, "image pixel error", new ArrayList<>()));
            return;
        }
        GeneralBasicParams params = new GeneralBasicParams();
        params.setImageFile(file);
        OCR.getInstance(context).recognizeGeneralBasic(params, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                List<Object> contents = new ArrayList<>();
                for (WordSimple w : result.getWordList()) {
                    contents.add(new OcrContent(w.getWords(), translate(w.getWords(), from, to)));
                }
                callback.onOcrResult(new OcrResult(0, "success", contents));
            }

            @Override
            public void onError(OCRError error) {
                callback.onOcrResult(new OcrResult(ERROR_RECOGNIZE, error.getMessage(), new ArrayList<>()));
            }
        });
    }

    static String translate(String text, String from, String to) {
        return "[" + from + "->" + to + "] " + text;
    }
}
