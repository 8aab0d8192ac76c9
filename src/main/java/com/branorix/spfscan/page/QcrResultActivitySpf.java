/*
 * Shows one stored record, found by the "id" extra, as an image and text, and turns that image
 * into a PDF from the top bar's right action. initView calls initTopBar and then initData.
 * initData loads qcrEntity, which doPdf later reads on a worker thread. While the conversion runs,
 * a WaitDialog is shown, and both outcomes dismiss it on the UI thread.
 */
package com.branorix.spfscan.page;

import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;
import com.branorix.spfscan.AA_APP;
import com.branorix.spfscan.PDF;
import com.branorix.spfscan.R;
import com.branorix.spfscan.base.SpfBaseActivity;
import com.branorix.spfscan.entity.CommonQcrEntity;
import com.branorix.spfscan.listener.OnBaseClick;
import com.branorix.spfscan.widget.MyActionBar;

public class QcrResultActivitySpf extends SpfBaseActivity {

  @BindView(R.id.topbar)
  MyActionBar topBarLayout;
  @BindView(R.id.iv)
  ImageView mIv;
  @BindView(R.id.tv_result)
  QMUILinkTextView mTvResult;
  QMUITipDialog tipDialog;
  CommonQcrEntity qcrEntity;
  private long id;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_qcr_resylt;
  }

  @Override
  protected void initView() {
    initTopBar();
    initData();
  }

  private void initTopBar() {
    topBarLayout.setTitle("制作pdf");
    topBarLayout.setRightTextClick(new OnBaseClick<Integer>() {
      @Override public void onClick(Integer value) {
        WaitDialog.show( "正在生成pdf中");
        // The conversion runs off the main thread. doPdf sends every UI call back through
        // runOnUiThread.
        new Thread(new Runnable() {
          @Override public void run() {
            doPdf();
          }
        }).start();
      }
    });
  }

  private void doPdf() {
    // getImg64 is used as a file path for decodeFile, here and in initData.
    if (qcrEntity == null || qcrEntity.getImg64() == null) {
      runOnUiThread(() -> {
        WaitDialog.dismiss();
        Toast.makeText(this, "记录为空，无法生成", Toast.LENGTH_SHORT).show();
      });
    } else {
      String pdfPath = PDF.convertPDF(BitmapFactory.decodeFile(qcrEntity.getImg64()));
      runOnUiThread(()->{
        WaitDialog.dismiss();
        PopTip.show("文件已保存").setAutoTintIconInLightOrDarkMode(false).showLong();
        // Scans the new file with the PDF MIME type so the media store indexes it. The completion
        // callback does nothing.
        MediaScannerConnection.scanFile(QcrResultActivitySpf.this, new String[]{pdfPath}, new String[]{"application/pdf"}, new MediaScannerConnection.OnScanCompletedListener() {
          @Override public void onScanCompleted(String path, Uri uri) {
          }
        });
      });
    }
  }

  private void initData() {
    // A missing extra gives 0. If load finds no row it returns null, the views stay empty and
    // doPdf reports the empty record.
    id = getIntent().getLongExtra("id", 0L);
    qcrEntity = AA_APP.getDaoSession().getCommonQcrEntityDao().load(id);
    if (qcrEntity!=null) {
      // Each view is only filled when its source value is non-empty, so an empty path or text
      // leaves the layout default in place.
      if (!TextUtils.isEmpty(qcrEntity.getImg64()))
        mIv.setImageBitmap(BitmapFactory.decodeFile(qcrEntity.getImg64()));
      if (!TextUtils.isEmpty(qcrEntity.getDesc())) {
        mTvResult.setText(qcrEntity.getDesc());
      }
    }
  }
}
