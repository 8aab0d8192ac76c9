package com.branorix.spfscan.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.branorix.spfscan.AA_APP;
import com.branorix.spfscan.R;
import com.branorix.spfscan.base.SpfBaseActivity;
import com.branorix.spfscan.entity.IdCardEntiry;
import com.branorix.spfscan.listener.OnBaseClick;
import com.branorix.spfscan.util.JJUtil;
import com.branorix.spfscan.widget.MyActionBar;

import java.io.File;
import java.io.IOException;

public class IdCardChioseActivitySpf extends SpfBaseActivity {
    @BindView(R.id.rl_shenfen_zheng)
    RelativeLayout zheng;
    @BindView(R.id.rl_shenfen_fan)
    RelativeLayout fan;
    @BindView(R.id.myActionBar)
    MyActionBar mTopBar;
    @BindView(R.id.iv_zhengmian)
    ImageView mIvZhengmian;
    @BindView(R.id.iv_fanmian)
    ImageView mIvFanmian;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_id_card_chiose;
    }

    @OnClick({R.id.rl_shenfen_zheng,R.id.rl_shenfen_fan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_shenfen_zheng:
                Intent frontIntent = new Intent(this, ScanCameraActivity.class);
                frontIntent.putExtra("argu",0);
                frontIntent.putExtra("isId",true);
                startActivityForResult(frontIntent,18);
                break;
            case R.id.rl_shenfen_fan:
                Intent backIntent = new Intent(this, ScanCameraActivity.class);
                backIntent.putExtra("argu",1);
                backIntent.putExtra("isId",true);
                startActivityForResult(backIntent,18);
                break;
        }
    }

    @Override
    protected void initView() {
        initTopBar();
    }

    private void initTopBar(){
        // The right-side text of the action bar is the save action.
        mTopBar.setRightTextClick(new OnBaseClick<Integer>() {
            @Override
            public void onClick(Integer integer) {
                onSave();
            }
        });
    }

    /**
     * Record built up across scans; it stays null until the first onResult callback, and onSave
     * relies on that to refuse saving before any scan.
     */
    private IdCardEntiry nowEntity;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results of the camera request are handled; a cancelled capture leaves
        // the screen unchanged.
        if (requestCode == 18 && resultCode ==RESULT_OK){
            String path = data.getStringExtra("path");
            String mian = data.getStringExtra("mian");
            Bitmap bitmap;
            // The image is decoded and rotated by its stored orientation angle for the preview; if
            // that throws, the method returns before OCR runs, so nothing changes.
            try {
                bitmap = JJUtil.decodeFile(path);
                int degree = JJUtil.getBitmapDegree(path);
                bitmap = JJUtil.rotateBitmapByDegree(bitmap, degree);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // OCR reads the original file at path, not the rotated bitmap. The side counts as
            // front for OCR when the label contains 正, while the preview below requires the label
            // to equal 正面, and any other label goes to the back image.
            bdOcr(path,mian.contains("正"));
           if (mian.equals("正面")){
                mIvZhengmian.setImageBitmap(bitmap);
            }else {
                mIvFanmian.setImageBitmap(bitmap);

                }
         }
    }

    private void bdOcr(String path,boolean isFront) {
        // This wait dialog is replaced by the success or error tip shown from a callback.
        WaitDialog.show("正在识别中");
        IDCardParams idCardParams = new IDCardParams();
        idCardParams.setImageFile(new File(path));
        idCardParams.setIdCardSide(isFront ? "front" : "back");

        // onError leaves nowEntity untouched. onResult creates nowEntity before reading any field,
        // so even a result that fails to parse leaves a record holding only its creation time.
        OCR.getInstance(this).recognizeIDCard(idCardParams, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (nowEntity == null){
                    nowEntity = new IdCardEntiry();
                    nowEntity.setCreateTime(System.currentTimeMillis());
                }
                // A missing field makes its getWords call throw, and the catch reports failure;
                // fields set before the throw stay in nowEntity.
                try{
                    if (isFront) {
                        nowEntity.setName(result.getName().getWords());
                        nowEntity.setAddress(result.getAddress().getWords());
                        nowEntity.setBirth(result.getBirthday().getWords());
                        nowEntity.setId(result.getIdNumber().getWords());
                        nowEntity.setNation(result.getEthnic().getWords());
                        nowEntity.setSex(result.getGender().getWords());
                        nowEntity.setFrontimage(path);
                    } else {
                        // A back scan fills only the validity, authority and back image, so front
                        // fields from an earlier scan are kept.
                        nowEntity.setValid_date(result.getExpiryDate().getWords());
                        nowEntity.setBackimage(path);
                        nowEntity.setAuthority(result.getIssueAuthority().getWords());
                    }
                }catch (Exception e){
                    TipDialog.show("识别失败!", WaitDialog.TYPE.ERROR);
                    return;
                }

                TipDialog.show("识别成功!", WaitDialog.TYPE.SUCCESS);
            }

            @Override
            public void onError(OCRError error) {
                // 调用失败，返回OCRError对象
                TipDialog.show("识别失败!", WaitDialog.TYPE.ERROR);

            }
        });
    }

    private void onSave() {
        // Saving needs at least one OCR result; see nowEntity.
        if (nowEntity == null){
            TipDialog.show("还没有进行扫描!", WaitDialog.TYPE.WARNING);
            return ;
        }
       //保存记录
        long rowId = AA_APP.getDaoSession().getIdCardEntiryDao().insertOrReplace(nowEntity);
        if (rowId>0){
            ToastUtils.showShort("保存成功");
            finish();
        }
    }

}
