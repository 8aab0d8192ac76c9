/*
 * Loads an image file, shows it in a crop view, sends a compressed copy to an OCR service, and
 * lets the user read, edit, copy and save the recognized text. onCreate decodes a downsampled
 * bitmap for the crop view and then calls recognizeImage. That method compresses the file and
 * picks a recognizer from the argu mode. It then flattens the reply into "label:value" lines and
 * returns them through the QcrScan callback. The editor, copy and save all read resultStr, so they
 * use whichever text was last recognized or typed. Saving writes a local database record holding
 * either the original path or a cropped image file.
 */
package com.branorix.spfscan.page;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.blankj.utilcode.util.LogUtils;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;
import com.zs.easy.imgcompress.EasyImgCompress;
import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;
import com.branorix.spfscan.AA_APP;
import com.branorix.spfscan.R;
import com.branorix.spfscan.entity.CommonQcrEntity;
import com.branorix.spfscan.listener.OnBaseClick;
import com.branorix.spfscan.util.JJUtil;
import com.branorix.spfscan.widget.MyActionBar;

import java.io.File;

import me.pqpo.smartcropperlib.view.CropImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launched through show with an image path and an integer mode; onCreate reads both back from the
 * Intent extras.
 */
public class CropImageActivity extends AppCompatActivity {
    @BindView(R.id.cropImageView)
    CropImageView cropImageView;
    @BindView(R.id.iv_bianji)
    ImageView mIvEdit;
    @BindView(R.id.et_result)
    EditText mEtResult;
    @BindView(R.id.tv_result)
    QMUILinkTextView mTvResult;
    @BindView(R.id.top_bar_layout)
    MyActionBar topBarLayout;
    @BindView(R.id.iv_fuzhi)
    ImageView mIvFuzhi;
    /**
     * Tracks whether the editable field or the read-only text view is visible; the edit icon flips
     * it.
     */
    boolean editing = false;
    /**
     * Latest recognized or user-edited text; stays null until recognition succeeds or the user
     * types, and copy and save read whatever it holds at click time.
     */
    String resultStr = null;
    /**
     * Path of the source image file; used for the bounds and pixel decodes, for compression before
     * OCR, and as the stored image when the full range is saved.
     */
    private String path;
    /**
     * Recognition mode: 1 vehicle licence, 2 plate, 4 driving licence, 5 bank card, 6 business
     * licence, any other value general text; it is also saved as the record type.
     */
    private int argu;

    /**
     * The extra keys "path" and "argu" must match the ones onCreate reads; when argu is absent
     * onCreate falls back to 0, which selects general text recognition.
     */
    public static void show(Context context, String path, int argu) {
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("argu", argu);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropimage_activity);
        ButterKnife.bind(this);
        path = getIntent().getStringExtra("path");
        argu = getIntent().getIntExtra("argu", 0);
        initTopBar();
        // Two-pass decode: the first call with inJustDecodeBounds only fills outWidth and
        // outHeight, so calculateSampleSize can choose a rate before any pixels load. The flag
        // must be reset before the second call, or no bitmap would be returned.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 只读取图片尺寸
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateSampleSize(options); // 计算采样率大小
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // decodeFile returns null when the path is missing or the file is not a decodable image;
        // the screen then closes before any recognition starts.
        if (bitmap == null) {
            Toast.makeText(this, "图片异常", Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }
        // If setImageToCrop throws, its message (or a fallback) is shown and the screen backs out
        // before any OCR request is sent.
        try {
            cropImageView.setImageToCrop(bitmap);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage() != null ? e.getMessage() : "图片异常", Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }
        // The wait dialog stays up until one of the QcrScan callbacks dismisses it; recognizeImage
        // also dismisses it itself when no token is available.
        WaitDialog.show("正在识别中");
        // Both callbacks wrap their work in runOnUiThread because they touch views and dialogs,
        // whichever thread the OCR or compression listener calls them on.
        recognizeImage(new QcrScan() {
            @Override
            public void onSucess(String rlt) {
                runOnUiThread(() -> {
                    resultStr = rlt;
                    mTvResult.setText(rlt);
                    // Once the watcher below is attached, setting the edit field also fires
                    // onTextChanged, which writes the same text back into resultStr and the text
                    // view, so both views start in sync.
                    mEtResult.setText(rlt);
                    WaitDialog.dismiss();
                });
            }

            @Override
            public void onError(String msg) {
                runOnUiThread(() -> {
                    WaitDialog.dismiss();
                    // The failure detail goes only to the log; the user sees a generic toast, and
                    // any earlier result text is left as it was.
                    LogUtils.eTag("失败失败", msg);
                    Toast.makeText(CropImageActivity.this, "识别失败", Toast.LENGTH_LONG).show();
                });
            }
        });
        // Keeps resultStr and the read-only view following every keystroke, so copy and save use
        // the edited text rather than the original recognition result.
        mEtResult.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                resultStr = s.toString();
                mTvResult.setText(resultStr);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * The edit icon swaps which of the two result views is visible. Both views share resultStr
     * through the TextWatcher, so toggling never loses edits. The copy icon copies resultStr.
     */
    @OnClick({R.id.iv_bianji, R.id.iv_fuzhi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bianji:
                editing = !editing;
                if (editing) {
                    mEtResult.setVisibility(View.VISIBLE);
                    mTvResult.setVisibility(View.GONE);
                } else {
                    mEtResult.setVisibility(View.GONE);
                    mTvResult.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_fuzhi:
                copy();
                break;
        }
    }

    /**
     * Requests an OCR access token asynchronously with the app-wide key pair; success only sets
     * the shared AA_APP.hadBdOcrToken flag that recognizeImage checks. Errors are only logged, so
     * the flag stays false and the next recognition attempt requests a token again.
     */
    private void initOcrAccessToken() {
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                AA_APP.hadBdOcrToken = true;
            }

            @Override
            public void onError(OCRError error) {
                LogUtils.e("扫描Token", error.getCause());
            }
        }, this, AA_APP.BD_OCR_AK, AA_APP.BD_OCR_SK);
    }

    private void recognizeImage(QcrScan scan) {
        // Without a token this call does not wait for one. It starts the token request, closes the
        // wait dialog and asks the user to scan again. Recognition can only run on a later visit,
        // after the token callback has set the flag.
        if (!AA_APP.hadBdOcrToken) {
            initOcrAccessToken();
            WaitDialog.dismiss();
            Toast.makeText(CropImageActivity.this, "扫描失败，请重新扫描", Toast.LENGTH_SHORT).show();
            return;
        }
        // Compresses the image at path, capped by maxPx and maxSize, into a new file before
        // upload. Recognition starts only from onSuccess, and a compression failure goes straight
        // to scan.onError.
        EasyImgCompress
                .withSinglePic(CropImageActivity.this, path).maxPx(4000).maxSize(3072).enableLog(true)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onStart() {
                        Log.i("EasyImgCompress", "onStart");
                    }

                    @Override
                    public void onSuccess(File dstFile) {
                        // Each branch builds the request type its recognizer expects, attaches the
                        // compressed file, and reports the parsed reply or the SDK error message
                        // through scan.
                        switch (argu) {
                            case 1://车辆行驶证识别
                                OcrRequestParams vehicleLicenseParams = new OcrRequestParams();
                                // 设置image参数
                                vehicleLicenseParams.setImageFile(dstFile);
                                OCR.getInstance(CropImageActivity.this).recognizeVehicleLicense(vehicleLicenseParams, new OnResultListener<OcrResponseResult>() {
                                    @Override
                                    public void onResult(OcrResponseResult result) {
                                        System.out.println(result);
                                        try {
                                            // Each field is read as words_result.<label>.words,
                                            // and getJSONObject throws if a label is absent. One
                                            // missing field therefore fails the whole result
                                            // through the catch instead of giving partial text.
                                            // For example, a reply lacking "住址" yields only
                                            // onError with the exception message.
                                            JSONObject jsonObject = new JSONObject(result.getJsonRes());
                                            jsonObject = jsonObject.getJSONObject("words_result");
                                            String 车辆识别代号 = jsonObject.getJSONObject("车辆识别代号").getString("words");
                                            String 住址 = jsonObject.getJSONObject("住址").getString("words");
                                            String 发证日期 = jsonObject.getJSONObject("发证日期").getString("words");
                                            String 品牌型号 = jsonObject.getJSONObject("品牌型号").getString("words");
                                            String 车辆类型 = jsonObject.getJSONObject("车辆类型").getString("words");
                                            String 所有人 = jsonObject.getJSONObject("所有人").getString("words");
                                            String 使用性质 = jsonObject.getJSONObject("使用性质").getString("words");
                                            String 发动机号码 = jsonObject.getJSONObject("发动机号码").getString("words");
                                            String 号牌号码 = jsonObject.getJSONObject("号牌号码").getString("words");
                                            String 注册日期 = jsonObject.getJSONObject("注册日期").getString("words");
                                            // Fields are joined as "label:value" lines in a fixed
                                            // order, each ending in a newline, so a successful
                                            // result in this mode always has ten lines.
                                            scan.onSucess(
                                                    "车辆识别代号:" + 车辆识别代号 + "\n" +
                                                            "住址:" + 住址 + "\n" +
                                                            "发证日期:" + 发证日期 + "\n" +
                                                            "品牌型号:" + 品牌型号 + "\n" +
                                                            "车辆类型:" + 车辆类型 + "\n" +
                                                            "所有人:" + 所有人 + "\n" +
                                                            "使用性质:" + 使用性质 + "\n" +
                                                            "发动机号码:" + 发动机号码 + "\n" +
                                                            "号牌号码:" + 号牌号码 + "\n" +
                                                            "注册日期:" + 注册日期 + "\n"
                                            );
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            scan.onError(e.getMessage());
                                        }

                                    }

                                    @Override
                                    public void onError(OCRError error) {
                                        System.out.println(error);
                                        // SDK errors forward only their message text to the
                                        // callback.
                                        scan.onError(error.getMessage());
                                    }
                                });
                                break;
                            case 2://车牌识别
                                OcrRequestParams licensePlateParams = new OcrRequestParams();
                                licensePlateParams.setImageFile(dstFile);
                                OCR.getInstance(CropImageActivity.this).recognizeLicensePlate(licensePlateParams, new OnResultListener<OcrResponseResult>() {
                                    @Override
                                    public void onResult(OcrResponseResult result) {
                                        System.out.println(result.getJsonRes());
                                        try {
                                            // Plate replies carry a single string at
                                            // words_result.number, which becomes the whole result
                                            // text.
                                            scan.onSucess(new JSONObject(result.getJsonRes()).getJSONObject("words_result").getString("number"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            scan.onError(e.getMessage());
                                        }

                                    }

                                    @Override
                                    public void onError(OCRError error) {
                                        scan.onError(error.getMessage());
                                    }
                                });
                                break;
                            case 4: //驾驶证识别
                                OcrRequestParams driverDrivingParams = new OcrRequestParams();
                                driverDrivingParams.setImageFile(dstFile);
                                OCR.getInstance(CropImageActivity.this).recognizeDrivingLicense(driverDrivingParams, new OnResultListener<OcrResponseResult>() {
                                    @Override
                                    public void onResult(OcrResponseResult result) {
                                        System.out.println(result.getJsonRes());
                                        // The builder fills as each field is read, but it reaches
                                        // onSucess only after all ten lookups succeed. A
                                        // JSONException sends a fixed message instead of the
                                        // partial text.
                                        StringBuilder msg = new StringBuilder();
                                        try {
                                            JSONObject jsonObject = new JSONObject(result.getJsonRes());
                                            jsonObject = jsonObject.getJSONObject("words_result");
                                            String 姓名 = jsonObject.getJSONObject("姓名").getString("words");
                                            msg.append("姓名:").append(姓名).append("\n");
                                            String 有效起始日期 = jsonObject.getJSONObject("有效起始日期").getString("words");
                                            msg.append("有效起始日期:").append(有效起始日期).append("\n");
                                            String 出生日期 = jsonObject.getJSONObject("出生日期").getString("words");
                                            msg.append("出生日期:").append(出生日期).append("\n");
                                            String 证号 = jsonObject.getJSONObject("证号").getString("words");
                                            msg.append("证号:").append(证号).append("\n");
                                            String 住址 = jsonObject.getJSONObject("住址").getString("words");
                                            msg.append("住址:").append(住址).append("\n");
                                            String 初次领证日期 = jsonObject.getJSONObject("初次领证日期").getString("words");
                                            msg.append("初次领证日期:").append(初次领证日期).append("\n");
                                            String 国籍 = jsonObject.getJSONObject("国籍").getString("words");
                                            msg.append("国籍:").append(国籍).append("\n");
                                            String 准驾车型 = jsonObject.getJSONObject("准驾车型").getString("words");
                                            msg.append("准驾车型:").append(准驾车型).append("\n");
                                            String 性别 = jsonObject.getJSONObject("性别").getString("words");
                                            msg.append("性别:").append(性别).append("\n");
                                            String 有效期限 = jsonObject.getJSONObject("有效期限").getString("words");
                                            msg.append("有效期限:").append(有效期限).append("\n");
                                            scan.onSucess(msg.toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            scan.onError("识别异常，请检查服务器");
                                        }
                                    }

                                    @Override
                                    public void onError(OCRError error) {
                                        scan.onError(error.getMessage());
                                        System.out.println(error.getMessage());
                                    }
                                });
                                break;
                            case 5: //银行卡识别
                                BankCardParams bankCardParams = new BankCardParams();
                                bankCardParams.setImageFile(dstFile);
                                OCR.getInstance(CropImageActivity.this).recognizeBankCard(bankCardParams, new OnResultListener<BankCardResult>() {
                                    @Override
                                    public void onResult(BankCardResult result) {
                                        System.out.println(result.getJsonRes());
                                        try {
                                            // The SDK has already parsed the bank card result into
                                            // typed getters, so no JSON handling is needed. A null
                                            // name or number would appear as the text "null"
                                            // through string concatenation.
                                            String 所属银行 = result.getBankName();
                                            String 卡号 = result.getBankCardNumber();
                                            scan.onSucess("所属银行:" + 所属银行 + "\n卡号:" + 卡号);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            scan.onError(e.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onError(OCRError error) {
                                        scan.onError(error.getMessage());
                                    }
                                });
                                break;
                            case 6: //营业执照识别
                                OcrRequestParams businessLicenceParams = new OcrRequestParams();
                                businessLicenceParams.setImageFile(dstFile);
                                OCR.getInstance(CropImageActivity.this).recognizeBusinessLicense(businessLicenceParams, new OnResultListener<OcrResponseResult>() {
                                    @Override
                                    public void onResult(OcrResponseResult result) {
                                        System.out.println(result);
                                        System.out.println(result.getJsonRes());
                                        // If a lookup fails, the text read so far goes to onError
                                        // instead of an exception message. For example, if "经营范围"
                                        // is missing, onError receives the credit code and 组成形式
                                        // lines.
                                        StringBuilder msg = new StringBuilder();
                                        try {
                                            JSONObject jsonObject = new JSONObject(result.getJsonRes());
                                            jsonObject = jsonObject.getJSONObject("words_result");
                                            String 统一社会信用代码 = jsonObject.getJSONObject("社会信用代码").getString("words");
                                            msg.append("社会信用代码:").append(统一社会信用代码).append("\n");
                                            String 组成形式 = jsonObject.getJSONObject("组成形式").getString("words");
                                            msg.append("组成形式:").append(组成形式).append("\n");
                                            String 经营范围 = jsonObject.getJSONObject("经营范围").getString("words");
                                            msg.append("经营范围:").append(经营范围).append("\n");
                                            String 成立日期 = jsonObject.getJSONObject("成立日期").getString("words");
                                            msg.append("成立日期:").append(成立日期).append("\n");
                                            String 法人 = jsonObject.getJSONObject("法人").getString("words");
                                            msg.append("法人:").append(法人).append("\n");
                                            String 注册资本 = jsonObject.getJSONObject("注册资本").getString("words");
                                            msg.append("注册资本:").append(注册资本).append("\n");
                                            String 证件编号 = jsonObject.getJSONObject("证件编号").getString("words");
                                            msg.append("证件编号:").append(证件编号).append("\n");
                                            String 地址 = jsonObject.getJSONObject("地址").getString("words");
                                            msg.append("地址:").append(地址).append("\n");
                                            String 单位名称 = jsonObject.getJSONObject("单位名称").getString("words");
                                            msg.append("单位名称:").append(单位名称).append("\n");
                                            String 有效期 = jsonObject.getJSONObject("有效期").getString("words");
                                            msg.append("有效期:").append(有效期).append("\n");
                                            String 类型 = jsonObject.getJSONObject("类型").getString("words");
                                            msg.append("类型:").append(类型).append("\n");
                                            scan.onSucess(msg.toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            scan.onError(msg.toString());
                                        }
                                    }

                                    @Override
                                    public void onError(OCRError error) {
                                        scan.onError(error.getMessage());
                                    }
                                });
                                break;
                            default:
                                // Any mode not listed above, including the default 0 from
                                // onCreate, uses general text recognition.
                                GeneralBasicParams generalParams = new GeneralBasicParams();
                                generalParams.setImageFile(dstFile);
                                OCR.getInstance(CropImageActivity.this).recognizeGeneralBasic(generalParams, new OnResultListener<GeneralResult>() {
                                    @Override
                                    public void onResult(GeneralResult result) {
                                        System.out.println(result.getWordList());
                                        StringBuilder msg = new StringBuilder();
                                        // Each word entry is appended through its toString plus a
                                        // newline, so the result has one line per entry in the
                                        // order the SDK returns them.
                                        for (WordSimple wordSimple : result.getWordList()) {
                                            msg.append(wordSimple);
                                            msg.append("\n");
                                        }
                                        scan.onSucess(msg.toString());
                                    }

                                    @Override
                                    public void onError(OCRError error) {
                                        scan.onError(error.getMessage());
                                        System.out.println(error.getMessage());
                                    }
                                });
                                break;
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Log.e("EasyImgCompress", "onError error = " + error);
                        scan.onError(error);
                    }
                }).start();
    }

    /**
     * 计算适当的采样率
     */
    private int calculateSampleSize(BitmapFactory.Options options) {
        // Picks an integer downsampling factor by dividing the longer side by 1000, with integer
        // division rounding down. A 3000x4000 image gives 4000/1000 = 4, while 1500x1200 gives
        // 1500/1000 = 1. Images under 2000 px on their longer side are therefore decoded at full
        // size.
        final int REQUIRE_SIZE = 1000;
        int sample = 1;
        int width = options.outWidth;
        int height = options.outHeight;
        if (height > REQUIRE_SIZE || width > REQUIRE_SIZE) {
            if (height > width) {
                sample = height / REQUIRE_SIZE;
            } else {
                sample = width / REQUIRE_SIZE;
            }
        }
        if (sample < 1) {
            sample = 1;
        }
        return sample;
    }

    private void initTopBar() {
        // The top bar's right-side action opens a two-button dialog: the first button saves the
        // cropped area, the second the whole original image.
        topBarLayout.setTitle("识别结果");
        topBarLayout.setRightTextClick(new OnBaseClick<Integer>() {
            @Override
            public void onClick(Integer integer) {
                MessageDialog.show("请选择保存的图片范围", "", "使用裁剪范围", "使用原图范围")
                        .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                save(true);
                                return false;
                            }
                        })
                        .setCancelButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                save(false);
                                return false;
                            }
                        });
            }
        });
    }

    /**
     * Builds one record from a millisecond timestamp as id, the current resultStr as description,
     * argu as type, and an image path, then inserts it through the DAO session. Any exception,
     * including one from cropping or file writing, shows a toast instead of the success tip.
     */
    private void save(boolean crop) {
        try {
            CommonQcrEntity qcrEntity = new CommonQcrEntity();
            qcrEntity.setId(System.currentTimeMillis());
            qcrEntity.setDesc(resultStr);
            if (!crop) {
                // What is stored here is a file path: the original path for the full range, or the
                // absolute path of the file JJUtil.getFile returns for the cropped bitmap.
                qcrEntity.setImg64(path);
            } else {
                // crop() cuts from the bitmap given to setImageToCrop, which is the downsampled
                // one, so the cropped file can have fewer pixels than the original image.
                qcrEntity.setImg64(JJUtil.getFile(cropImageView.crop()).getAbsolutePath());
            }
            qcrEntity.setType(argu);
            long insertId = AA_APP.getDaoSession().getCommonQcrEntityDao().insert(qcrEntity);
            // The tip appears only for a non-negative row id; otherwise nothing is shown.
            if (insertId > -1) {
                TipDialog.show("保存成功!", WaitDialog.TYPE.SUCCESS, 1000);
            }
        } catch (Exception e) {
            Toast.makeText(this, "保存异常", Toast.LENGTH_SHORT).show();
        }
    }

    private void copy() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies resultStr as it is when the icon is clicked, including manual edits; the success
        // tip shows only when the clipboard service was obtained.
        ClipData clipData = ClipData.newPlainText("Label", resultStr);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
            TipDialog.show("已复制", WaitDialog.TYPE.SUCCESS, 1000);
        }
    }

    /**
     * Callback pair through which recognizeImage returns either the formatted result text or an
     * error message; the implementation in onCreate handles the switch to the UI thread itself.
     */
    interface QcrScan {
        void onSucess(String rlt);

        void onError(String msg);
    }
}
