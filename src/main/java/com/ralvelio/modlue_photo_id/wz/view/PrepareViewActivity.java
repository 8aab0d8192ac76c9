/*
 * Preview screen for a finished ID photo, started through show with the made file path, background
 * URLs, photo key, Card and chosen color. onCreate reads the extras, then decodes the made file on
 * an IO thread and builds a layout sheet from it through TypeSettingLogic. Back on the main thread
 * it shows the photo and the sheet, adding watermarks on API 23+. Tabs switch between the
 * single-photo and sheet containers. doSave either copies the made file into public Pictures (plus
 * a sheet), or, when saveAllBg is set, fetches missing background URLs and saves every background
 * image and its sheet. Both save paths show a wait dialog and finish through the protected
 * onSaveSuccess or onMakeFail hooks.
 */
package com.ralvelio.modlue_photo_id.wz.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralvelio.modlue_photo_id.R;
import com.ralvelio.modlue_photo_id.wz.Config;
import com.ralvelio.modlue_photo_id.wz.ImageUtil;
import com.ralvelio.modlue_photo_id.wz.TypeSettingLogic;
import com.ralvelio.modlue_photo_id.wz.aliy.PostByAppKey;
import com.ralvelio.modlue_photo_id.wz.base.BaseActivity;
import com.ralvelio.modlue_photo_id.wz.constan.YmEventHelper;
import com.ralvelio.modlue_photo_id.wz.data.DataProvider;
import com.ralvelio.modlue_photo_id.wz.entity.Card;
import com.ralvelio.modlue_photo_id.wz.entity.ColorEntity;
import com.ralvelio.modlue_photo_id.wz.util.FileUtil;
import com.ralvelio.modlue_photo_id.wz.widget.LodingDialog;
import com.ralvelio.modlue_photo_id.wz.widget.WaterMarkBg;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrepareViewActivity extends BaseActivity {


    private ImageView ivClose;
    protected View mainView;
    private ImageView iv_main;
    /**
     * Layout sheet built by makePaiban; it stays null when the card has zero size or building
     * fails.
     */
    Bitmap bmPaibai;
    private ImageView iv_paiban;
    private String[] urls;
    String photo_key;
    private LodingDialog lodingDialog;
    String makedFilePath;
    Card card;
    ColorEntity curColor;
    ViewGroup container_simple, container_paiban, container_multi;
    protected boolean hadMake;
    private TextView tv_no_paiban;

    TabLayout tab;

    /**
     * The target class is a parameter, so a subclass of this activity can be launched with the
     * same extras. Card and ColorEntity are passed as Serializable and read back with
     * getSerializableExtra in getData.
     */
    public static void show(Context context,
                            String[] urls,
                            String photo_key,
                            String makedFilePath,
                            Card card,
                            ColorEntity curColor,
                            boolean hadMake, Class to) {
        Intent intent = new Intent(context, to);
        intent.putExtra("urls", urls);
        intent.putExtra("photo_key", photo_key);
        intent.putExtra("makedFilePath", makedFilePath);
        intent.putExtra("card", card);
        intent.putExtra("hadMake", hadMake);
        intent.putExtra("curColor", curColor);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).init();
        getData();
        findViewById(R.id.buy_vip_container).setOnClickListener(v -> {
            PrepareViewActivity.this.onBuyVipClick();
        });
        findViewById(R.id.save_container).setOnClickListener(v -> {
            PrepareViewActivity.this.onSaveContainerClick();
        });
        mainView = findViewById(R.id.main);

        tv_no_paiban = findViewById(R.id.tv_no_paiban);

        // Decoding and sheet building run on the IO scheduler. makePaiban is called with doSave
        // false here, so it only fills bmPaibai without writing a file.
        Observable.<Bitmap>create(subscriber -> {
            Bitmap bm = BitmapFactory.decodeFile(makedFilePath);
            makePaiban(bm, false);
            subscriber.onNext(bm);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        iv_main.setImageBitmap(bitmap);
                        // hadPaiban records whether a sheet exists, and the non-save-all branch of
                        // doSave checks it before saving a sheet.
                        if (bmPaibai != null) {
                            iv_paiban.setImageBitmap(bmPaibai);
                            hadPaiban = true;
                            tv_no_paiban.setVisibility(View.GONE);
                        } else {
                            hadPaiban = false;
                            tv_no_paiban.setVisibility(View.VISIBLE);
                        }
                        // View.setForeground on an ImageView needs API 23, hence the version
                        // check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            addWaterMark();
                        }
                    }
                });

    }

    @Override
    protected int getLayout() {
        return R.layout.id_activity_preapre;
    }

    @Override
    protected void initView() {
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> PrepareViewActivity.this.onBackPressed());
        iv_main = findViewById(R.id.iv_main);
        iv_paiban = findViewById(R.id.iv_paiban);
        container_simple = findViewById(R.id.container_simple);
        container_paiban = findViewById(R.id.container_paiban);
        container_multi = findViewById(R.id.container_multi);
        tab = findViewById(R.id.tab);
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows the single photo and any other tab shows the sheet; container_multi
                // is hidden on every selection.
                if (tab.getPosition() == 0) {
                    container_simple.setVisibility(View.VISIBLE);
                    container_paiban.setVisibility(View.GONE);
                } else {
                    container_simple.setVisibility(View.GONE);
                    container_paiban.setVisibility(View.VISIBLE);
                }
                container_multi.setVisibility(View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void getData() {
        Intent intent = getIntent();
        urls = intent.getStringArrayExtra("urls");
        photo_key = intent.getStringExtra("photo_key");
        makedFilePath = intent.getStringExtra("makedFilePath");
        card = (Card) intent.getSerializableExtra("card");
        curColor = (ColorEntity) intent.getSerializableExtra("curColor");
        // The default is true when the extra is absent, which makes hadSixBg false.
        hadMake = intent.getBooleanExtra("hadMake", true);

        hadSixBg = !hadMake;

    }


    /**
     * Chooses the doSave path; it is protected so subclasses can set it.
     */
    protected boolean saveAllBg = false;
    protected Boolean hadSixBg = false;
    protected Boolean hadPaiban = false;
    protected Boolean makePaiban = true;

    private void addWaterMark() {
        List<String> texts = new ArrayList<>();
        texts.add("支付后不显示此文字");
        // Overlays the watermark text on the main image with a transparent background.
        iv_main.setForeground(new WaterMarkBg(PrepareViewActivity.this, texts, Color.TRANSPARENT, 13));
    }

    private void addWaterMarkPaiban() {
        List<String> texts = new ArrayList<>();
        texts.add("支付后不显示此文字");
        iv_paiban.setForeground(new WaterMarkBg(PrepareViewActivity.this, texts, Color.TRANSPARENT, 13));
    }

    private void makePaiban(Bitmap cardIconBitMap, boolean doSave) {
        try {

            // Card sizes are in mm; a zero side returns early and leaves bmPaibai as it was.
            if (card.getH() == 0 || card.getW() == 0) {
                return;
            }
            String filename = "JPEG_down" + System.currentTimeMillis() + ".jpg";
            File dir = new File(Config.SAVE_DIR);
            dir.mkdirs();
            TypeSettingLogic typeSettingLogic = new TypeSettingLogic();
            typeSettingLogic.setCardBitmap(cardIconBitMap);
            // Pixels per cm: bitmap height over the card height in cm. For example, card height
            // 35 mm and bitmap height 413 give 413 / 3.5 = 118.
            typeSettingLogic.setRadio(cardIconBitMap.getHeight() / (card.getH() / 10f));
            // Card width and height are passed in cm (mm / 10) along with the px-per-cm ratio
            // above.
            typeSettingLogic.setWidthCard((float) card.getW() / 10);
            typeSettingLogic.setHeightCard((float) card.getH() / 10);
            bmPaibai = typeSettingLogic.get(2, 4);
            if (bmPaibai == null) {
                hadPaiban = true;
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // makePaiban runs on IO threads, so the watermark is posted to the UI thread.
                runOnUiThread(this::addWaterMarkPaiban);
            }
            // Only save calls write the sheet, to Config.SAVE_DIR under a timestamped name, and
            // then register it with the gallery.
            if (doSave) {
                File jiugongPath = new File(dir, filename);
                jiugongPath = ImageUtil.saveBitmapFile(bmPaibai, jiugongPath);
                saveImageToGallery(PrepareViewActivity.this, jiugongPath.getAbsolutePath());
            }
        } catch (Exception e) {
            // Any failure, including a null decoded bitmap, is only logged, so callers continue as
            // if no sheet was made.
            e.printStackTrace();

        }

    }


    /**
     * Creates the dialog lazily and does nothing if it is already showing.
     */
    protected void showWaitDialog() {
        if (lodingDialog == null) {
            lodingDialog = new LodingDialog(PrepareViewActivity.this);
        }
        if (!lodingDialog.isShowing()) {
            lodingDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    protected void hideWaitDialog() {
        if (lodingDialog != null) {
            if (lodingDialog.isShowing()) {
                lodingDialog.dismiss();
            }
        }
    }

    protected void doSave() {
        showWaitDialog();
        if (saveAllBg) {
            Observable.<String>create(subscriber -> {
                // Each empty URL is filled by requesting a background for that index's color code
                // from DataProvider's color list.
                for (int i = 0; i < urls.length; i++) {
                    if (TextUtils.isEmpty(urls[i])) {

                        // A copy of i is needed because the callback lambda may only capture
                        // effectively final locals.
                        int index = i;
                        getBg(DataProvider.getColorData().get(i).getColorArguCode(), s -> {
                            try {
                                JSONObject object = new JSONObject(s);
                                // A status of 0 means success, and the new URL is read from
                                // data.result.
                                if (object.getInt("status") == 0) {
                                    String url = object.getJSONObject("data").getString("result");
                                    urls[index] = url;
                                } else {
                                    String msg = object.getString("errmsg");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }
                // Saves every URL that is non-empty at this point.
                downBgAndMoBan();
                subscriber.onNext("success");
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            hideWaitDialog();
                            e.printStackTrace();

                            onMakeFail();
                        }

                        @Override
                        public void onNext(String s) {
                            hideWaitDialog();
                            onSaveSuccess();
                            // true marks a save-all-backgrounds save in the stats event.
                            ymStatic(true);
                        }
                    });
        } else {
            Observable.<String>create(subscriber -> {
                try {
                    if (makedFilePath == null) return;
                    String filename = "JPEG_down" + System.currentTimeMillis() + ".jpg";
                    // The made file is copied under a timestamped name into the root of the public
                    // Pictures folder, and then registered with the gallery.
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File jiugongPath = new File(dir, filename);
                    if (!jiugongPath.exists()) {
                        jiugongPath.createNewFile();
                    }
                    FileUtil.copyFile(makedFilePath, jiugongPath.getAbsolutePath());
                    saveImageToGallery(PrepareViewActivity.this, jiugongPath.getAbsolutePath());
                    // The made file is decoded again because no bitmap is kept, and makePaiban
                    // with true writes the sheet too.
                    if (hadPaiban && makePaiban) {
                        Bitmap bm = BitmapFactory.decodeFile(makedFilePath);
                        makePaiban(bm, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onNext("success");
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            hideWaitDialog();
                            onMakeFail();
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(String s) {
                            hideWaitDialog();
                            onSaveSuccess();
                            ymStatic(false);
                        }
                    });
        }
    }


    /**
     * Sends card name, color and save mode to YmEventHelper; any exception, such as a null card or
     * color, is only logged.
     */
    private void ymStatic(boolean isDress) {
        try {
            YmEventHelper.saveCardInfo(card.getName(), curColor.getColor(), PrepareViewActivity.this, isDress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downBgAndMoBan() {
        for (int i = 0; i < urls.length; i++) {
            String bgPath = urls[i];
            if (!TextUtils.isEmpty(bgPath)) {
                // Glide loads each URL in turn, and onResourceReady later receives the bitmap for
                // it.
                Glide.with(this)
                        .asBitmap()
                        .load(bgPath)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                String filename = "JPEG_down" + System.currentTimeMillis() + ".jpg";
                                // Backgrounds go to a named subfolder of public Pictures, created
                                // on first use.
                                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "证件照");
                                boolean success = true;
                                if (!dir.exists()) {
                                    success = dir.mkdirs();
                                }
                                if (success) {
                                    File jiugongPath = new File(dir, filename);
                                    jiugongPath = ImageUtil.saveBitmapFile(resource, jiugongPath);
                                    saveImageToGallery(PrepareViewActivity.this, jiugongPath.getAbsolutePath());
                                }
                                // The sheet is saved even when the folder could not be created,
                                // since it goes to Config.SAVE_DIR instead.
                                if (makePaiban) {
                                    makePaiban(resource, true);
                                }
                            }
                        });

            }
        }

    }


    private static void saveImageToGallery(Context context, String filePath) {
        File file = new File(filePath);
        // On KitKat and later the file is scanned, and the returned URI is also broadcast. Older
        // versions broadcast a media-mounted event for the file's parent folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, (path, uri) -> {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(uri);
                context.sendBroadcast(intent);
            });
        } else {
            String relationDir = file.getParent();
            File dir = new File(relationDir);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(dir.getAbsoluteFile())));
        }
    }


    /**
     * The JSON reply reaches the callback as a string, which doSave parses for status, data.result
     * and errmsg.
     */
    private void getBg(String color, PostByAppKey.OnCallBack callBack) {
        PostByAppKey.getBgByPhotoKey(photo_key, color, callBack);
    }

    protected void onSaveSuccess() {
        Toast.makeText(PrepareViewActivity.this, "保存成功到相册", Toast.LENGTH_LONG).show();
    }

    protected void onMakeFail() {
        Toast.makeText(this, "证件照制作失败", Toast.LENGTH_LONG).show();
    }

    /**
     * Does nothing here; subclasses can override it for the buy-VIP button.
     */
    protected void onBuyVipClick() {

    }

    protected void onSaveContainerClick() {
        doSave();

    }
}
