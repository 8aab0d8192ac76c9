/*
 * A screen with an editable result field, a copy button and a speak button. onCreate asks for the
 * audio permissions through EasyPermissions. onRequestPermissionsResult passes the system result
 * on, so the method annotated with the same request code runs again once access is granted. The
 * copy button puts the field's text on the clipboard. The timer runnable counts seconds on
 * mHandler, which only exists after initView.
 */
package com.branorix.spfscan.page;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.kongzue.dialogx.dialogs.PopTip;
import com.branorix.spfscan.R;
import com.branorix.spfscan.base.SpfBaseActivity;
import com.branorix.spfscan.widget.MyActionBar;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class RecrodToWordActivitySpf extends SpfBaseActivity {

  /**
   * The same code is used for the first request, the annotation and the re-request, so results are
   * routed back to methodRequiresTwoPermission.
   */
  private static final int RQ_RECODE_AUDIO = 0x6F;

  private static String[] PERMISSION_AUDIO = {
      Manifest.permission.RECORD_AUDIO,
      Manifest.permission.MODIFY_AUDIO_SETTINGS,
  };
  @BindView(R.id.topbar)
  MyActionBar mTopBar;
  @BindView(R.id.iv_speeck)
  ImageButton mIvSpeek;
  @BindView(R.id.tv_result)
  EditText mEt;
  private Handler mHandler;
  private long beginTime = 0;
  /**
   * Each run adds 1 to beginTime and posts itself again 1000 ms later, so beginTime counts whole
   * seconds until the callback is removed. mHandler must be created before the first post.
   */
  Runnable timer = new Runnable() {
    @Override
    public void run() {
      beginTime += 1;
      mHandler.postDelayed(timer, 1000);
    }
  };
  String text;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_recrod_to_word;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Uses the builder form so a rationale dialog with confirm and cancel buttons can be shown
    // before the system prompt.
    EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, RQ_RECODE_AUDIO, PERMISSION_AUDIO)
        .setRationale("需要录音权限，进行扫描")
        .setPositiveButtonText("确定")
        .setNegativeButtonText("取消")
        .build());
  }

  @Override
  protected void initView() {
    initTopBar();
    mHandler = new Handler();
  }

  @OnClick(R.id.iv_copy)
  public void onClick(View v) {
    if (v.getId() == R.id.iv_copy) {
      // getSystemService may return null. The tip is only shown when the clip was actually set.
      ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clip = ClipData.newPlainText("Label", mEt.getText().toString());
      if (cmb != null) {
        cmb.setPrimaryClip(clip);
        PopTip.show("已复制").setAutoTintIconInLightOrDarkMode(false).showLong();
      }
    }
  }
  @OnTouch(R.id.iv_speeck)
  boolean onTouch(View v, MotionEvent event) {
    event.getAction();
    // Returning false leaves the touch unconsumed, so the button's own handling still runs.
    return false;
  }

  private void initTopBar() {
    mTopBar.setTitle("录音转文字");
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Passing this on lets EasyPermissions invoke the @AfterPermissionGranted method when every
    // requested permission is granted.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @AfterPermissionGranted(RQ_RECODE_AUDIO)
  private void methodRequiresTwoPermission() {
    // Only asks again while at least one of the two permissions is still missing.
    if (!EasyPermissions.hasPermissions(this, PERMISSION_AUDIO)) {
      EasyPermissions.requestPermissions(this, "录音权限", RQ_RECODE_AUDIO, PERMISSION_AUDIO);
    }
  }

  private void onSave() {
  }

}
