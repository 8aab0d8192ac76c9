package com.branorix.spfscan.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;
import com.branorix.spfscan.AA_APP;
import com.branorix.spfscan.PDF;
import com.branorix.spfscan.R;
import com.branorix.spfscan.base.SpfBaseActivity;
import com.branorix.spfscan.entity.IdCardEntiry;
import com.branorix.spfscan.entity.IdCardEntiryDao;
import com.branorix.spfscan.listener.OnBaseClick;
import com.branorix.spfscan.widget.MyActionBar;

import java.util.List;

public class MakeIdCardActivitySpf extends SpfBaseActivity {
    @BindView(R.id.front)
    ImageView mIvFront;
    @BindView(R.id.back)
    ImageView mIvBack;
    @BindView(R.id.topbar)
    MyActionBar mTopBar;
    @BindView(R.id.tv_result)
    QMUILinkTextView mTvResult;

    /**
     * Written on the worker thread and read in the block posted to the UI thread; it stays empty
     * until a PDF is made.
     */
    String path = "";
    private Long ids;
    IdCardEntiry idCardEntiry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_id_card;
    }

    @Override
    protected void initView() {

        initTopBar();
        // -1 is used when the extra is absent.
        ids = getIntent().getLongExtra("ids", -1l);
        // Queries by the ids key; only the first match is used.
        List<IdCardEntiry> list = AA_APP.getDaoSession().getIdCardEntiryDao().queryBuilder().where(IdCardEntiryDao.Properties.Ids.eq(ids)).list();
        if (!list.isEmpty()) {
            idCardEntiry = list.get(0);
            if (idCardEntiry != null) {
                // Each image loads only when its path is non-empty, so a one-sided record shows a
                // single image.
                if (!TextUtils.isEmpty(idCardEntiry.getFrontimage())) {

                    Glide.with(this).load(idCardEntiry.getFrontimage()).into(mIvFront);
                }
                if (!TextUtils.isEmpty(idCardEntiry.getBackimage())) {

                    Glide.with(this).load(idCardEntiry.getBackimage()).into(mIvBack);
                }
                //显示到结果
                mTvResult.setText(idCardEntiry.getFormatStr());
            }
        }
    }

    QMUITipDialog tipDialog;

    private void initTopBar() {
        mTopBar.setTitle("制作pdf");
        mTopBar.setRightTextClick(new OnBaseClick<Integer>() {
            @Override
            public void onClick(Integer integer) {
                WaitDialog.show("正在生成pdf中");

                // Bitmap decoding and PDF building run here, off the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        onDaYinPdf();
                    }
                }).start();

            }
        });
    }


    private void onDaYinPdf() {

        // Because && binds tighter than ||, this returns early when there is no record or when
        // both image paths are null.
        if (idCardEntiry == null || idCardEntiry.getFrontimage() == null && idCardEntiry.getBackimage() == null) {
            WaitDialog.dismiss();
            // runs on a worker thread, so the toast is posted to the UI thread
            runOnUiThread(() -> Toast.makeText(this, "记录为空，无法生成", Toast.LENGTH_SHORT).show());
            return;
        }
        // Exactly one of the next three branches runs. For example, with the front set and the
        // back null, the first two are skipped and the third calls convertPDF(front). When both
        // are set, the back bitmap is passed first to convertPDFAll.
        if (idCardEntiry.getFrontimage() != null && idCardEntiry.getBackimage() != null) {
            Bitmap front = BitmapFactory.decodeFile(idCardEntiry.getFrontimage());
            Bitmap back = BitmapFactory.decodeFile(idCardEntiry.getBackimage());
            path = PDF.convertPDFAll(back, front);
        }

        if (idCardEntiry.getFrontimage() == null && idCardEntiry.getBackimage() != null) {
            Bitmap back = BitmapFactory.decodeFile(idCardEntiry.getBackimage());
            path = PDF.convertPDF(back);
        }

        if (idCardEntiry.getFrontimage() != null && idCardEntiry.getBackimage() == null) {
            Bitmap front = BitmapFactory.decodeFile(idCardEntiry.getFrontimage());
            path = PDF.convertPDF(front);
        }
        runOnUiThread(() -> {

            // path is read here, after the worker thread has set it.
            onPdfsucess(path);
            try {

                // 通知图库更新
                MediaScannerConnection
                        .scanFile(MakeIdCardActivitySpf.this, new String[]{path},
                                new String[]{"application/pdf"},
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, final Uri uri) {
                                    }
                                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


    }


    /**
     * Closes the wait dialog and shows a long-lasting tip.
     */
    void onPdfsucess(String filepath) {
        WaitDialog.dismiss();
        PopTip.show("文件已保存").setAutoTintIconInLightOrDarkMode(false).showLong();

    }

}
