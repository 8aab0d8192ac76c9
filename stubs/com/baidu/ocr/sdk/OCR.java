/*
 * Stand-in for the Baidu OCR Android SDK (a vendor jar, not served by the registry), with the
 * members the app calls. Instead of the cloud service it hands each image to Tesseract
 * (TesseractEngine) on one worker thread and answers on the main thread; the card calls fill the
 * fields the app reads from the recognised words (CardReader), "" where a field can't be told.
 */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.sdk.model.WordSimple;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls queue on one daemon thread and run in the order they were made. Each reads its image
 * through TesseractEngine, which loads itself on first use, so recognition works even without
 * initAccessToken. Results come back through the main looper. The JSON each call sets is built
 * here from CardReader's fields in a words_result shape, keyed by the Chinese labels given to
 * labels(). Any exception in a job ends in onError, OCRError or not, with the others wrapped in a
 * "识别失败" message. So an exception thrown while picking fields reaches the listener and does not
 * end the worker thread.
 */
public class OCR {
    private static OCR instance;

    private final TesseractEngine engine = new TesseractEngine();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ocr-tesseract");
        t.setDaemon(true);
        return t;
    });

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** Readies the engine (library and language data); answers with a token when it is ready. */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        run(listener, () -> {
            engine.start();
            return new AccessToken();
        });
    }

    /** As initAccessToken: the local engine takes no key. */
    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        initAccessToken(listener, context);
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        run(listener, () -> {
            List<WordSimple> words = new ArrayList<>();
            JSONArray json = new JSONArray();
            for (String line : new CardReader(engine.read(params.getImageFile())).lines()) {
                words.add(new WordSimple(line));
                json.put(new JSONObject().put("words", line));
            }
            GeneralResult result = new GeneralResult();
            result.setWordList(words);
            result.setJsonRes(new JSONObject().put("words_result_num", words.size())
                    .put("words_result", json).toString());
            return result;
        });
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        run(listener, () -> {
            CardReader card = new CardReader(engine.read(params.getImageFile()));
            Map<String, String> f;
            IDCardResult result = new IDCardResult();
            if (IDCardParams.ID_CARD_SIDE_BACK.equals(params.getIdCardSide())) {
                f = card.fields(labels("签发机关", "签发机关", "有效期限", "有效期限"));
                String[] period = f.get("有效期限").split("[-—~至]+");
                f.put("签发日期", period.length > 1 ? CardReader.date(period[0]) : "");
                f.put("失效日期", CardReader.date(period[period.length - 1]));
                f.remove("有效期限");
                result.setIssueAuthority(new Word(f.get("签发机关")));
                result.setExpiryDate(new Word(f.get("失效日期")));
            } else {
                f = card.fields(labels("姓名", "姓名", "性别", "性别", "民族", "民族", "出生", "出生",
                        "住址", "住址", "公民身份号码", "公民身份号码"), "住址");
                String number = card.idNumber();
                f.put("公民身份号码", number);
                String birth = CardReader.date(f.get("出生"));
                f.put("出生", birth.isEmpty() && !number.isEmpty() ? number.substring(6, 14) : birth);
                if (f.get("性别").isEmpty() && !number.isEmpty()) { // the 17th digit: odd for men
                    f.put("性别", (number.charAt(16) - '0') % 2 == 1 ? "男" : "女");
                }
                result.setName(new Word(f.get("姓名")));
                result.setGender(new Word(f.get("性别")));
                result.setEthnic(new Word(f.get("民族")));
                result.setBirthday(new Word(f.get("出生")));
                result.setAddress(new Word(f.get("住址")));
                result.setIdNumber(new Word(number));
            }
            result.setJsonRes(wordsResult(f).toString());
            return result;
        });
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        run(listener, () -> {
            CardReader card = new CardReader(engine.read(params.getImageFile()));
            BankCardResult result = new BankCardResult();
            result.setBankCardNumber(card.cardNumber());
            result.setBankName(card.bankName());
            result.setJsonRes(new JSONObject().put("result", new JSONObject()
                    .put("bank_card_number", result.getBankCardNumber())
                    .put("bank_name", result.getBankName())).toString());
            return result;
        });
    }

    public void recognizeDrivingLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        run(listener, () -> {
            Map<String, String> f = new CardReader(engine.read(params.getImageFile())).fields(labels(
                    "证号", "证号", "姓名", "姓名", "性别", "性别", "国籍", "国籍", "住址", "住址",
                    "出生日期", "出生日期", "初次领证日期", "初次领证日期", "准驾车型", "准驾车型",
                    "有效期限", "有效期限"), "住址");
            String[] period = f.get("有效期限").split("至");
            f.put("有效起始日期", period.length > 1 ? period[0].trim() : "");
            f.put("有效期限", period[period.length - 1].trim());
            return cardResult(f);
        });
    }

    public void recognizeVehicleLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        run(listener, () -> cardResult(new CardReader(engine.read(params.getImageFile())).fields(labels(
                "号牌号码", "号牌号码", "车辆类型", "车辆类型", "所有人", "所有人", "住址", "住址",
                "使用性质", "使用性质", "品牌型号", "品牌型号", "车辆识别代号", "车辆识别代号",
                "发动机号码", "发动机号码", "注册日期", "注册日期", "发证日期", "发证日期"), "住址")));
    }

    public void recognizeLicensePlate(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        run(listener, () -> {
            OcrResponseResult result = new OcrResponseResult();
            result.setJsonRes(new JSONObject().put("words_result", new JSONObject()
                    .put("number", new CardReader(engine.read(params.getImageFile())).plate())).toString());
            return result;
        });
    }

    public void recognizeBusinessLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        run(listener, () -> {
            Map<String, String[]> labels = labels("社会信用代码", "统一社会信用代码|社会信用代码",
                    "单位名称", "名称", "类型", "类型", "法人", "法定代表人|经营者|负责人",
                    "注册资本", "注册资本", "成立日期", "成立日期|注册日期", "有效期", "营业期限|有效期",
                    "地址", "住所|经营场所|地址", "经营范围", "经营范围", "组成形式", "组成形式",
                    "证件编号", "证照编号|注册号");
            return cardResult(new CardReader(engine.read(params.getImageFile())).fields(labels, "地址", "经营范围"));
        });
    }

    /** key, "label|label", key, ... -> ordered map of key to its printed labels. */
    private static Map<String, String[]> labels(String... keysAndLabels) {
        Map<String, String[]> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndLabels.length; i += 2) {
            map.put(keysAndLabels[i], keysAndLabels[i + 1].split("\\|"));
        }
        return map;
    }

    private static JSONObject wordsResult(Map<String, String> fields) throws JSONException {
        JSONObject words = new JSONObject();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            words.put(e.getKey(), new JSONObject().put("words", e.getValue()));
        }
        return new JSONObject().put("words_result_num", fields.size()).put("words_result", words);
    }

    private static OcrResponseResult cardResult(Map<String, String> fields) throws JSONException {
        OcrResponseResult result = new OcrResponseResult();
        result.setJsonRes(wordsResult(fields).toString());
        return result;
    }

    private interface Job<T> {
        T call() throws Exception;
    }

    /** Runs the job on the worker thread and answers the listener on the main thread. */
    private <T> void run(OnResultListener<T> listener, Job<T> job) {
        Handler main = new Handler(Looper.getMainLooper());
        worker.execute(() -> {
            try {
                T result = job.call();
                main.post(() -> listener.onResult(result));
            } catch (OCRError e) {
                main.post(() -> listener.onError(e));
            } catch (Throwable e) {
                OCRError error = new OCRError("识别失败: " + e, e);
                main.post(() -> listener.onError(error));
            }
        });
    }
}
