/*
 * Shows a home screen of ten tiles and turns each tap into a permission check followed by opening
 * a scan or recording screen. onClick dispatches on the tapped view's id. If the needed
 * permissions are already held, it opens the screen at once. Otherwise it requests them with a
 * code tied to one @AfterPermissionGranted method, which repeats the same action after the grant.
 * onRequestPermissionsResult forwards every result to EasyPermissions, and that forwarding is what
 * calls the annotated methods. AAHomeFragmentSpf_ViewBinding fills the tile fields and initView
 * styles them, so binding must happen before initView runs.
 */
package com.branorix.spfscan.page;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.branorix.spfscan.R;
import com.branorix.spfscan.base.SpfBaseFragment;

import java.io.File;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class AAHomeFragmentSpf extends SpfBaseFragment {


    /**
     * Each field is one tile. The fields are set by AAHomeFragmentSpf_ViewBinding and set back to
     * null when it unbinds.
     */
    @BindView(R.id.ll_shenfenzheng)
    QMUILinearLayout ll_shenfenzheng;
    @BindView(R.id.ll_hu_zhao)
    QMUILinearLayout ll_hu_zhao;
    @BindView(R.id.ll_xingshizheng)
    QMUILinearLayout ll_xingshizheng;
    @BindView(R.id.ll_che_pai)
    QMUILinearLayout ll_che_pai;
    @BindView(R.id.ll_hukouben)
    QMUILinearLayout ll_hukouben;
    @BindView(R.id.ll_jiashizheng)
    QMUILinearLayout ll_jiashizheng;
    @BindView(R.id.yin_hang_ka)
    QMUILinearLayout yin_hang_ka;
    @BindView(R.id.ll_ying_ye_zhi_zhao)
    QMUILinearLayout ll_ying_ye_zhi_zhao;

    @BindView(R.id.ll_wenzi_sm)
    QMUILinearLayout ll_wenzi_sm;

    @BindView(R.id.ll_lu_z_wenzi)
    QMUILinearLayout ll_lu_z_wenzi;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_aa_home;
    }

    /**
     * Every request code here must be distinct, because EasyPermissions picks the grant method by
     * matching the code. RQ_CAMREAR_PER is used only by the fallback requests inside the grant
     * methods.
     */
    static final int RQ_CAMREAR_PER = 0x11;
    static final int RQ_RECORD_AUDIO = 0x12;

    /**
     * One code per tile action. RQ_CAMREAR_PER_TY serves two tiles, and that works because both
     * open ScanCameraActivity with index 0.
     */
    static final int RQ_CAMREAR_PER_SFZ = 0x15;
    static final int RQ_CAMREAR_PER_TY = 0x16;
    static final int RQ_CAMREAR_PER_XSZ = 0x17;
    static final int RQ_CAMREAR_PER_CPH = 0x18;
    static final int RQ_CAMREAR_PER_HKB = 0x19;
    static final int RQ_CAMREAR_PER_JSZ = 0x20;
    static final int RQ_CAMREAR_PER_YHK = 0x21;
    static final int RQ_CAMREAR_PER_YYZZ = 0x22;


    /**
     * hasPermissions is true only when every entry is granted, so a missing storage permission
     * blocks a tile just as a missing camera permission would.
     */
    String [] camerapermission = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
    String [] recordpermisssion = {Manifest.permission.RECORD_AUDIO,Manifest.permission.MODIFY_AUDIO_SETTINGS,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};


    @OnClick({R.id.ll_shenfenzheng, R.id.ll_hu_zhao, R.id.ll_xingshizheng, R.id.ll_che_pai,R.id.ll_hukouben,R.id.ll_jiashizheng,R.id.yin_hang_ka,R.id.ll_ying_ye_zhi_zhao,
            R.id.ll_wenzi_sm, R.id.ll_lu_z_wenzi})
    public void onClick(View v) {

         // The recording tile is checked before the id dispatch. Without this early request and
         // return, the ll_lu_z_wenzi branch below would open the recording screen with no
         // permission check.
         if(v.getId()==R.id.ll_lu_z_wenzi && !EasyPermissions.hasPermissions(getContext(),recordpermisssion)){
            // The PermissionRequest shows the rationale dialog with its two buttons first. A grant
            // then reaches methodRequiresRecordPermission through RQ_RECORD_AUDIO.
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, RQ_RECORD_AUDIO, recordpermisssion)
                    .setTheme(R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                    .setRationale("需要录制权限，进行扫描")
                    .setPositiveButtonText("确定")
                    .setNegativeButtonText("取消")
                    .build());
            return;
        }


         int id = v.getId();
         // For each tile below, a missing permission goes to requestCameraPermission with that tile's code. The
         // matching @AfterPermissionGranted method then repeats the tile's action after the grant.
         if (id == R.id.ll_shenfenzheng) {
                 if(!EasyPermissions.hasPermissions(getContext(),camerapermission)){
                     requestCameraPermission(RQ_CAMREAR_PER_SFZ);
                 }else {
                     startActivity(IdCardChioseActivitySpf.class);
                 }
         } else if (id == R.id.ll_hu_zhao) {
                 if(!EasyPermissions.hasPermissions(getContext(),camerapermission)){
                     requestCameraPermission(RQ_CAMREAR_PER_TY);

                 }else{
                     // The second argument picks the scan type: 0 here and for ll_wenzi_sm, then 1
                     // to 6 for the next tiles in order. Every call passes false as the third
                     // argument.
                     ScanCameraActivity.show(getContext(),0,false);
                 }
         } else if (id == R.id.ll_xingshizheng) {
                 if(!EasyPermissions.hasPermissions(getContext(),camerapermission)){
                     requestCameraPermission(RQ_CAMREAR_PER_XSZ);

                 }else {
                     ScanCameraActivity.show(getContext(),1,false);
                 }
         } else if (id == R.id.ll_che_pai) {
                 if(!EasyPermissions.hasPermissions(getContext(),camerapermission)){
                     requestCameraPermission(RQ_CAMREAR_PER_CPH);
                 }else{
                     ScanCameraActivity.show(getContext(),2,false);
                 }
         } else if (id == R.id.ll_hukouben) {
                 if(!EasyPermissions.hasPermissions(getContext(),camerapermission)){
                     requestCameraPermission(RQ_CAMREAR_PER_HKB);
                 }else{
                     ScanCameraActivity.show(getContext(),3,false);
                 }
         } else if (id == R.id.ll_jiashizheng) {
                 if(!EasyPermissions.hasPermissions(getContext(),camerapermission)){
                     requestCameraPermission(RQ_CAMREAR_PER_JSZ);
                 }else {
                     ScanCameraActivity.show(getContext(),4,false);
                 }
         } else if (id == R.id.yin_hang_ka) {
                 if(!EasyPermissions.hasPermissions(getContext(),camerapermission)){
                     requestCameraPermission(RQ_CAMREAR_PER_YHK);
                 }else {
                     ScanCameraActivity.show(getContext(),5,false);
                 }
         } else if (id == R.id.ll_ying_ye_zhi_zhao) {
                 if(!EasyPermissions.hasPermissions(getContext(),camerapermission)){
                     requestCameraPermission(RQ_CAMREAR_PER_YYZZ);
                 }else {
                     ScanCameraActivity.show(getContext(),6,false);
                 }
         } else if (id == R.id.ll_wenzi_sm) {
                 if(!EasyPermissions.hasPermissions(getContext(),camerapermission)){
                     // Uses the same request code and index as ll_hu_zhao, so a grant from either
                     // tile runs RQ_CAMREAR_PER_TY and opens index 0.
                     requestCameraPermission(RQ_CAMREAR_PER_TY);
                 }else{
                     ScanCameraActivity.show(getContext(),0,false);
                 }
         } else if (id == R.id.ll_lu_z_wenzi) {
                 // This branch is reached only when the record permissions are already held,
                 // because the check at the top of onClick returned otherwise.
                 startActivity(RecrodToWordActivitySpf.class);
         }
    }


    @Override
    protected void initView(View view) {

        // Gives the tile a corner radius of 10dp, a shadow elevation of 7dp and a shadow alpha of
        // 0.52. On a screen with density 2.0, dp2px turns these into 20px and 14px.
        ll_wenzi_sm.setRadiusAndShadow(QMUIDisplayHelper.dp2px(getContext(),10),QMUIDisplayHelper.dp2px(getContext(),7),0.52f);
        // Makes the tile fade while it is pressed, which is the only touch feedback the tiles get.
        ll_wenzi_sm .setChangeAlphaWhenPress(true);

        ll_lu_z_wenzi.setRadiusAndShadow(QMUIDisplayHelper.dp2px(getContext(),10),QMUIDisplayHelper.dp2px(getContext(),7),0.52f);
        ll_lu_z_wenzi .setChangeAlphaWhenPress(true);

        ll_shenfenzheng.setRadiusAndShadow(QMUIDisplayHelper.dp2px(getContext(),10),QMUIDisplayHelper.dp2px(getContext(),7),0.52f);
        ll_shenfenzheng .setChangeAlphaWhenPress(true);

        ll_hu_zhao.setRadiusAndShadow(QMUIDisplayHelper.dp2px(getContext(),10),QMUIDisplayHelper.dp2px(getContext(),7),0.52f);
        ll_hu_zhao .setChangeAlphaWhenPress(true);

        ll_xingshizheng.setRadiusAndShadow(QMUIDisplayHelper.dp2px(getContext(),10),QMUIDisplayHelper.dp2px(getContext(),7),0.52f);
        ll_xingshizheng .setChangeAlphaWhenPress(true);

        ll_che_pai.setRadiusAndShadow(QMUIDisplayHelper.dp2px(getContext(),10),QMUIDisplayHelper.dp2px(getContext(),7),0.52f);
        ll_che_pai .setChangeAlphaWhenPress(true);

        ll_hukouben.setRadiusAndShadow(QMUIDisplayHelper.dp2px(getContext(),10),QMUIDisplayHelper.dp2px(getContext(),7),0.52f);
        ll_hukouben .setChangeAlphaWhenPress(true);

        ll_jiashizheng.setRadiusAndShadow(QMUIDisplayHelper.dp2px(getContext(),10),QMUIDisplayHelper.dp2px(getContext(),7),0.52f);
        ll_jiashizheng .setChangeAlphaWhenPress(true);

        yin_hang_ka.setRadiusAndShadow(QMUIDisplayHelper.dp2px(getContext(),10),QMUIDisplayHelper.dp2px(getContext(),7),0.52f);
        yin_hang_ka .setChangeAlphaWhenPress(true);

        ll_ying_ye_zhi_zhao.setRadiusAndShadow(QMUIDisplayHelper.dp2px(getContext(),10),QMUIDisplayHelper.dp2px(getContext(),7),0.52f);
        ll_ying_ye_zhi_zhao .setChangeAlphaWhenPress(true);
    }


    /***
     * 需要三个权限进行请求
     */
    @AfterPermissionGranted(RQ_CAMREAR_PER)
    private void methodRequiresCameraPermission() {
        // Runs after a grant under RQ_CAMREAR_PER. If some permissions are still missing, it asks
        // again under the same code, so the request repeats until all are granted or the user
        // stops it.
        if (!EasyPermissions.hasPermissions(getContext(), camerapermission)) {
            EasyPermissions.requestPermissions(this, "请求相机权限",
                    RQ_CAMREAR_PER, camerapermission);
        }
    }


    @AfterPermissionGranted(RQ_RECORD_AUDIO)
    private void methodRequiresRecordPermission(){
        // Reached after a grant under RQ_RECORD_AUDIO. With everything granted it opens the same
        // recording screen that onClick would.
        if(!EasyPermissions.hasPermissions(getContext(),recordpermisssion)){
            EasyPermissions.requestPermissions(this,"需要录制权限，进行扫描",RQ_RECORD_AUDIO,recordpermisssion);
        }else {
            startActivity(RecrodToWordActivitySpf.class);
        }
    }


    /**
     * These per-tile grant callbacks repeat the tile action once all permissions for their code
     * are granted. Their fallback request uses RQ_CAMREAR_PER, so a grant from that request lands
     * in methodRequiresCameraPermission, which opens no screen.
     */
    @AfterPermissionGranted(RQ_CAMREAR_PER_SFZ)
    private void RQ_CAMREAR_PER_SFZ(){
        // Checks again before acting, and falls back to RQ_CAMREAR_PER when any of the three
        // permissions is still missing.
        if (EasyPermissions.hasPermissions(getContext(), camerapermission)) {
            startActivity(IdCardChioseActivitySpf.class);
        }else{
            EasyPermissions.requestPermissions(this, "请求相机权限",
                    RQ_CAMREAR_PER, camerapermission);
        }
    }

    @AfterPermissionGranted(RQ_CAMREAR_PER_TY)
    private void RQ_CAMREAR_PER_TY(){
        // Serves both the ll_hu_zhao and ll_wenzi_sm tiles, since both request with
        // RQ_CAMREAR_PER_TY.
        if (EasyPermissions.hasPermissions(getContext(), camerapermission)) {
            ScanCameraActivity.show(getContext(),0,false);
        }else{
            EasyPermissions.requestPermissions(this, "请求相机权限",
                    RQ_CAMREAR_PER, camerapermission);
        }
    }

    @AfterPermissionGranted(RQ_CAMREAR_PER_XSZ)
    private void RQ_CAMREAR_PER_XSZ(){
        if (EasyPermissions.hasPermissions(getContext(), camerapermission)) {
            ScanCameraActivity.show(getContext(),1,false);
        }else{
            EasyPermissions.requestPermissions(this, "请求相机权限",
                    RQ_CAMREAR_PER, camerapermission);
        }
    }


    @AfterPermissionGranted(RQ_CAMREAR_PER_CPH)
    private void RQ_CAMREAR_PER_CPH(){
        if (EasyPermissions.hasPermissions(getContext(), camerapermission)) {
            ScanCameraActivity.show(getContext(),2,false);
        }else{
            EasyPermissions.requestPermissions(this, "请求相机权限",
                    RQ_CAMREAR_PER, camerapermission);
        }
    }


    @AfterPermissionGranted(RQ_CAMREAR_PER_HKB)
    private void RQ_CAMREAR_PER_HKB(){
        if (EasyPermissions.hasPermissions(getContext(), camerapermission)) {
            ScanCameraActivity.show(getContext(),3,false);
        }else{
            EasyPermissions.requestPermissions(this, "请求相机权限",
                    RQ_CAMREAR_PER, camerapermission);
        }
    }

    @AfterPermissionGranted(RQ_CAMREAR_PER_JSZ)
    private void RQ_CAMREAR_PER_JSZ(){
        if (EasyPermissions.hasPermissions(getContext(), camerapermission)) {
            ScanCameraActivity.show(getContext(),4,false);
        }else{
            EasyPermissions.requestPermissions(this, "请求相机权限",
                    RQ_CAMREAR_PER, camerapermission);
        }
    }



    @AfterPermissionGranted(RQ_CAMREAR_PER_YHK)
    private void RQ_CAMREAR_PER_YHK(){
        if (EasyPermissions.hasPermissions(getContext(), camerapermission)) {
            ScanCameraActivity.show(getContext(),5,false);
        }else{
            EasyPermissions.requestPermissions(this, "请求相机权限",
                    RQ_CAMREAR_PER, camerapermission);
        }
    }



    @AfterPermissionGranted(RQ_CAMREAR_PER_YYZZ)
    private void RQ_CAMREAR_PER_YYZZ(){
        if (EasyPermissions.hasPermissions(getContext(), camerapermission)) {
            ScanCameraActivity.show(getContext(),6,false);
        }else{
            EasyPermissions.requestPermissions(this, "请求相机权限",
                    RQ_CAMREAR_PER, camerapermission);
        }
    }






    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super runs first, and then EasyPermissions matches requestCode to an annotated method.
        // Without the second call, none of the grant methods above would ever run.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }



    /**
     * These are activity-result codes, kept separate from the permission request codes. A result
     * with 100 comes from a capture started by takePhoto.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 100;
    public static final int REQUEST_CODE_SELECT_ALBUM = 200;

    private void requestCameraPermission(int rc){
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, rc, camerapermission)
                .setRationale("需要相机权限，进行扫描")
                .setPositiveButtonText("确定")
                .setNegativeButtonText("取消")
                .setTheme(R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                .build());
    }


    /**
     * 开启拍照
     */
    private void takePhoto() {
        // The file name is fixed, so each capture overwrites the previous temp.jpg in the app's
        // external "img" folder.
        File tempFile = new File(getActivity().getExternalFilesDir("img"), "temp.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uriForFile;
        // From API 24 onward, a file URI passed in an intent raises FileUriExposedException, so a
        // FileProvider content URI is used there. Its authority is the package name plus
        // ".fileProvider" and must match the provider the app declares.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            uriForFile = FileProvider.getUriForFile(getContext(),getContext().
                    getPackageName()+".fileProvider",tempFile);
        }else{
            uriForFile =  Uri.fromFile(tempFile);
        }
        // With EXTRA_OUTPUT set, the camera app writes the full-size image to the URI instead of
        // returning only a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        // resolveActivity is null when no app handles image capture; in that case nothing starts
        // and the method returns silently.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
        }
    }


}
