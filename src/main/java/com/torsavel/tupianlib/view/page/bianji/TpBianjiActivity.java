/*
 * Image-editing screen: it shows the first image to edit and lets the user layer stickers, text
 * and freehand drawing over it before saving. Launch extras carry the image paths and the save
 * folder. onCreate wires the views and radio buttons, then hands the extras to the presenter,
 * which loads the main image and later calls back with results. Each radio button either switches
 * the presenter between single and batch saving, or enables exactly one overlay view and swaps the
 * matching tool fragment into the tool container. Lifecycle callbacks are forwarded to the
 * presenter.
 */
package com.torsavel.tupianlib.view.page.bianji;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.torsavel.tupianlib.R;
import com.torsavel.tupianlib.view.custom.HuahuaView;
import com.torsavel.tupianlib.view.custom.StickerView;
import com.torsavel.tupianlib.view.custom.TextStickerView;
import com.torsavel.tupianlib.view.page.TpBaseActivity;
import com.torsavel.tupianlib.view.page.bianji.huabi.TpHuabiFragment;
import com.torsavel.tupianlib.view.page.bianji.shuiyinmine.TpShuiyinMineFragment;
import com.torsavel.tupianlib.view.page.bianji.tiezhi.TpTiezhiFragment;
import com.torsavel.tupianlib.view.page.bianji.wenzi.TpWenziFragment;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;

/**
 * 图片编辑界面，集成了水印、贴纸、文字等功能
 */
public class TpBianjiActivity extends TpBaseActivity implements TpBianjiActivityContract.View {

    //控件
    private ImageViewTouch ivtMain;
    /**
     * Overlay views drawn above the main image; clearFunction ensures that at most one of them is
     * enabled at a time.
     */
    private StickerView stickerView;
    private TextStickerView textStickerView;
    private HuahuaView huahuaView;

    //P层
    private TpBianjiActivityContract.Presenter presenter;

    //fragments
    private TpShuiyinMineFragment tpShuiyinMineFragment = new TpShuiyinMineFragment();
    /**
     * Each fragment is created once with the activity and reused whenever its tab is chosen, so
     * replace reattaches the same instance.
     */
    private TpTiezhiFragment tpTiezhiFragment = new TpTiezhiFragment();
    private TpWenziFragment tpWenziFragment = new TpWenziFragment();
    private TpHuabiFragment tpHuabiFragment = new TpHuabiFragment();


    /**
     * 启动图片编辑界面
     *
     * @param context      Context
     * @param paths        需要编辑的图片路径列表
     * @param saveDirPath 保存图片的文件夹
     */
    public static void start(Context context, ArrayList<String> paths, String saveDirPath) {
        // The keys "image_paths" and "save_dir_path" must match the ones the presenter reads in
        // takeView.
        Intent intent = new Intent(context, TpBianjiActivity.class);
        intent.putStringArrayListExtra("image_paths", paths);
        intent.putExtra("save_dir_path", saveDirPath);
        context.startActivity(intent);
    }

    /**
     * 启动图片编辑界面，保存图片后会回调 onActivityResult 方法
     *
     * @param activity     Activity
     * @param paths        需要编辑的图片路径列表
     * @param saveDirPath 保存图片的文件夹
     * @param requestCode  requestCode
     */
    public static void start(Activity activity, ArrayList<String> paths, String saveDirPath, int requestCode) {
        // Uses the same extras as the Context variant, but the result set by setResult reaches the
        // caller's onActivityResult with this request code.
        Intent intent = new Intent(activity, TpBianjiActivity.class);
        intent.putStringArrayListExtra("image_paths", paths);
        intent.putExtra("save_dir_path", saveDirPath);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动图片编辑界面，保存图片后会回调 onActivityResult 方法
     *
     * @param fragment     Fragment
     * @param paths        需要编辑的图片路径列表
     * @param saveDirPath 保存图片的文件夹
     * @param requestCode  requestCode
     */
    public static void start(Fragment fragment, ArrayList<String> paths, String saveDirPath, int requestCode) {
        // Starting through the fragment delivers the result to that fragment's onActivityResult
        // rather than to its activity.
        Intent intent = new Intent(fragment.getContext(), TpBianjiActivity.class);
        intent.putStringArrayListExtra("image_paths", paths);
        intent.putExtra("save_dir_path", saveDirPath);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tp_activity_bianji);

        // takeView is left until the end of onCreate so that showMainImage finds ivtMain already
        // bound.
        presenter = new TpBianjiActivityPresenter(this);
        ivtMain = findViewById(R.id.ivt_main);
        stickerView = findViewById(R.id.sticker_view);
        textStickerView = findViewById(R.id.text_sticker_view);
        huahuaView = findViewById(R.id.huahua_view);
        // FIT_TO_SCREEN scales the image to the view; the presenter inverts the resulting image
        // matrix to map overlays onto the full-size bitmap.
        ivtMain.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        // All four views are passed because the presenter reads the overlays' items and the image
        // matrix at the moment of saving.
        findViewById(R.id.tv_save).setOnClickListener(v -> presenter.save(ivtMain, stickerView, textStickerView, huahuaView));

        RadioButton rbPl = findViewById(R.id.rb_pl);
        RadioButton rbDan = findViewById(R.id.rb_dan);
        RadioButton rbSy = findViewById(R.id.rb_sy);
        RadioButton rbTz = findViewById(R.id.rb_tz);
        RadioButton rbWz = findViewById(R.id.rb_wz);
        RadioButton rbHb = findViewById(R.id.rb_hb);
        // One shared listener handles all six buttons and reacts only when a button becomes
        // checked.
        rbPl.setOnCheckedChangeListener(onCheckedChangeListener);
        rbDan.setOnCheckedChangeListener(onCheckedChangeListener);
        rbSy.setOnCheckedChangeListener(onCheckedChangeListener);
        rbTz.setOnCheckedChangeListener(onCheckedChangeListener);
        rbWz.setOnCheckedChangeListener(onCheckedChangeListener);
        rbHb.setOnCheckedChangeListener(onCheckedChangeListener);

        // The starting state matches choosing the sticker tab: all overlays are disabled, then
        // stickers are enabled and the sticker fragment is shown.
        clearFunction();
        stickerView.setEnabled(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_tool, tpTiezhiFragment).commit();

        // getExtras can be null when the screen starts without extras; the presenter then loads
        // nothing.
        presenter.takeView(this, getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        // Clearing the presenter's view first lets a save still running in the background skip its
        // callbacks instead of touching a destroyed activity.
        presenter.dropView();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resumeView();
    }

    @Override
    protected void onPause() {
        presenter.pauseView();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showMainImage(String mainImagePath) {
        // Decodes the file at full resolution. The image matrix of this displayed bitmap is later
        // used to map overlays back onto every saved image.
        ivtMain.setImageBitmap(BitmapFactory.decodeFile(mainImagePath));
    }

    @Override
    public void setResult(ArrayList<String> retList) {
        Intent intent = new Intent();
        // Returns the saved paths under the same "image_paths" key used for input. In single mode
        // this can run after each save, and each call replaces the previous result with the longer
        // list.
        intent.putStringArrayListExtra("image_paths",retList);
        setResult(RESULT_OK,intent);
    }

    @Override
    public void close() {
        finish();
    }

    public StickerView getStickerView() {
        return stickerView;
    }

    public TextStickerView getTextStickerView() {
        return textStickerView;
    }

    public HuahuaView getHuahuaView() {
        return huahuaView;
    }

    /**
     * 单选按钮选中事件
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking a button also fires this listener; ignoring that event keeps each switch
            // from running twice.
            if (isChecked) {
                // The two mode buttons only change the presenter flag and leave the current tool
                // and overlays as they are.
                if (buttonView.getId() == R.id.rb_pl) {
                    //批量编辑
                    presenter.setIsSingle(false);
                } else if (buttonView.getId() == R.id.rb_dan) {
                    //单个编辑
                    presenter.setIsSingle(true);
                } else if (buttonView.getId() == R.id.rb_sy) {
                    //水印
                    clearFunction();
                    stickerView.setEnabled(true);
                    // The watermark and sticker tabs both enable the sticker overlay, so both
                    // tools share the same StickerView.
                    getSupportFragmentManager().beginTransaction().replace(R.id.layout_tool, tpShuiyinMineFragment).commit();
                } else if (buttonView.getId() == R.id.rb_tz) {
                    //贴纸
                    clearFunction();
                    stickerView.setEnabled(true);
                    getSupportFragmentManager().beginTransaction().replace(R.id.layout_tool, tpTiezhiFragment).commit();
                } else if (buttonView.getId() == R.id.rb_wz) {
                    //文字
                    clearFunction();
                    textStickerView.setEnabled(true);
                    getSupportFragmentManager().beginTransaction().replace(R.id.layout_tool, tpWenziFragment).commit();
                } else if (buttonView.getId() == R.id.rb_hb) {
                    //画笔
                    clearFunction();
                    huahuaView.setEnabled(true);
                    getSupportFragmentManager().beginTransaction().replace(R.id.layout_tool, tpHuabiFragment).commit();
                }
            }
        }
    };

    /**
     * 禁用所有编辑功能
     */
    private void clearFunction() {
        // Runs before any one overlay is enabled, so switching tools never leaves two overlays
        // enabled.
        stickerView.setEnabled(false);
        textStickerView.setEnabled(false);
        huahuaView.setEnabled(false);
    }
}
