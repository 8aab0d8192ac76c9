/*
 * Screen that turns one photo, whose path arrives in the launching intent, into ID-photo versions
 * on chosen background colours, shows them in a zoomable view and passes the final image on.
 * Results are cached as URLs in a six-slot array indexed by background position. Slot 0 comes from
 * getCard, which also returns a photo_key. The other slots come from getCardBg, which needs that
 * photo_key, so slot 0 must load first. Beauty and brightness/contrast sliders rework the image on
 * an io thread and show the result on the main thread. Saving draws stickers into a copy of
 * curBitmap, writes it to the cache directory and opens the prepare screen.
 */
package com.ralvelio.modlue_photo_id.wz.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralvelio.modlue_photo_id.R;
import com.ralvelio.modlue_photo_id.wz.ImageUtil;
import com.ralvelio.modlue_photo_id.wz.aliy.PostByAppKey;
import com.ralvelio.modlue_photo_id.wz.base.BaseActivity;
import com.ralvelio.modlue_photo_id.wz.constan.YmEventHelper;
import com.ralvelio.modlue_photo_id.wz.entity.Card;
import com.ralvelio.modlue_photo_id.wz.entity.ColorEntity;
import com.ralvelio.modlue_photo_id.wz.filter.BitmapUtils;
import com.ralvelio.modlue_photo_id.wz.filter.MyFilter;
import com.ralvelio.modlue_photo_id.wz.util.ToastUtils;
import com.ralvelio.modlue_photo_id.wz.widget.CardPopup;
import com.ralvelio.modlue_photo_id.wz.widget.LodingDialog;
import com.ralvelio.modlue_photo_id.wz.widget.MakeBottomContainerTwo;
import com.ralvelio.modlue_photo_id.wz.widget.WaterMarkBg;
import com.gyf.immersionbar.ImmersionBar;
import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing;
import com.xinlan.imageeditlibrary.editimage.utils.Matrix3;
import com.xinlan.imageeditlibrary.editimage.view.StickerItem;
import com.xinlan.imageeditlibrary.editimage.view.StickerView;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The bottom container and card popup call back into this activity through the three interfaces,
 * so all slider, colour, sticker and card events arrive here on the main thread.
 */
public class MakeActivityNew extends BaseActivity implements MakeBottomContainerTwo.Callback, View.OnClickListener, CardPopup.Callback {

    /**
     * Every new image goes through setImageBitmap with a callback; only inside that callback is
     * the view zoomed to its minimum scale and the bitmap fields updated.
     */
    private ImageViewTouch mainImage;
    /**
     * Slot i holds the result URL for background position i; an empty slot makes getZhengjian
     * fetch from the service, a filled one is loaded straight from the URL.
     */
    private String[] urls = new String[6];

    private MakeBottomContainerTwo bottomContainer;
    private TextView mIvNext;
    /**
     * Read from the intent; its id is sent with the first request and its width and height fill
     * the frame labels.
     */
    private Card curCard;
    private LodingDialog lodingDialog;
    /**
     * Starts as the bundled img_head placeholder and is replaced by each loaded card;
     * onProgressChange always starts from this bitmap, so slider values are absolute rather than
     * stacking on earlier edits.
     */
    private Bitmap mCurOriginBitmap;
    /**
     * Image path from the intent, handed to PostByAppKey.getCard for the first request.
     */
    private String path;
    /**
     * Set at the start of every getZhengjian call, even when the request is then dropped; restored
     * to the colour adapter when a tap is refused and used to reload the current slot for
     * brightness/contrast.
     */
    private int curBgPos;
    private ColorEntity curColorBg = ColorEntity.getDefault();
    /**
     * Colour code sent to the service; getCard and getCardBg read it when they run, so it must be
     * set before getZhengjian is called.
     */
    private String bg = "blue";
    private StickerView mStickerView;
    /**
     * The bitmap currently shown and the one doSave composes; onSave does nothing while it is
     * null.
     */
    private Bitmap curBitmap;

    /**
     * Opens cls rather than this class, so subclasses can reuse it; the card travels as a
     * Serializable extra, matching getSerializableExtra in getData.
     */
    public static void show(Context context, Card curCard, String path, Class cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("card", curCard);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has already closed a screen opened without a card.
        if (isFinishing()) {
            return;
        }

        // White status bar with dark icons so the status text stays readable on the white
        // background.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        bottomContainer.showSizeFun(this);

        // With a fresh, empty urls array this reaches the network branch of getZhengjian and so
        // getCard.
        onGetFirstIdCard();
    }

    //首次进入--拉第一张证件
    protected void onGetFirstIdCard() {
        getZhengjian(0);
    }

    @Override
    public void onItemClick(Card curCard) {
        urls = new String[6];
        this.curCard = curCard;
        curColorBg = ColorEntity.getDefault();
        bg = curColorBg.getColorArguCode();
        bottomContainer.mColorBgAdapter.setCurIndex(0);
        bottomContainer.mColorBgAdapter.notifyDataSetChanged();
        getZhengjian(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void guide() {

        // Posted to the RecyclerView so the highlighted views are laid out before NewbieGuide
        // measures them; the four pages highlight the first colour item, tv_meiyan, tv_huanzhuang
        // and the next button in that order.
        bottomContainer.mColorBgAdapter.getRecyclerView().post(() -> {
            NewbieGuide.with(this)
                    .setLabel("guide00")
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(bottomContainer.mColorBgAdapter.getViewByPosition(0, R.id.iv_bg))   //要穿透高亮显示的控件
                            .setLayoutRes(R.layout.guide_make_one)                   //自定义提示布局
                    )
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(this.findViewById(R.id.tv_meiyan))   //要穿透高亮显示的控件
                            .setLayoutRes(R.layout.guide_make_two)                   //自定义提示布局
                    )
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(this.findViewById(R.id.tv_huanzhuang))   //要穿透高亮显示的控件
                            .setLayoutRes(R.layout.guide_make_three)                   //自定义提示布局
                    )
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(this.findViewById(R.id.next))   //要穿透高亮显示的控件
                            .setLayoutRes(R.layout.guide_make_four)                   //自定义提示布局
                    )
                    .show();
        });
    }

    private void getData() {
        curCard = (Card) getIntent().getSerializableExtra("card");
        path = getIntent().getStringExtra("path");

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_make_wz_new;
    }

    @Override
    protected void initView() {
        getData();
        mPf = findViewById(R.id.photo_frame);
        bottomContainer = findViewById(R.id.bottom_container);
        mainImage = findViewById(R.id.iv_main);
        mStickerView = findViewById(R.id.sticker_panel);
        mIvNext = findViewById(R.id.next);
        findViewById(R.id.camera_close).setOnClickListener(this);
        mIvNext.setOnClickListener(this);

        if (curCard == null) {
            finish();
            return;
        }

        // Each side label shows millimetres when the card gives a nonzero size, otherwise pixels;
        // for example W=25, H=35 gives 25mm and 35mm, while W=0 with wPx=295 gives 295px.
        mPf.setText(curCard.getW() == 0 ? curCard.getwPx() + "px" : curCard.getW() + "mm", curCard.getW() == 0 ? curCard.getwPx() + "px" : curCard.getW() + "mm",
                curCard.getH() == 0 ? curCard.gethPx() + "px" : curCard.getH() + "mm", curCard.getH() == 0 ? curCard.gethPx() + "px" : curCard.getH() + "mm");

        bottomContainer.setEvent(this);
        // Placeholder so the beauty sliders have a bitmap to work on before the first card
        // arrives.
        mCurOriginBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_head);
    }

    @Override
    public void onProgressChange(final int buffing, final int whiting) {
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                Bitmap originBitmap = getOriginBitmap();
                if (originBitmap == null) {
                    subscriber.onError(new NullPointerException("图片为空"));
                    return;
                }
                // Both values at zero return the unedited origin, so moving the sliders back to
                // zero restores the original exactly.
                if (whiting == 0 && buffing == 0) {
                    subscriber.onNext(originBitmap);
                    return;
                }

                // A mutable ARGB_8888 copy is needed because the result of
                // handleSmoothAndWhiteSkin is read back from the same bitmap that is passed in,
                // and editing mCurOriginBitmap itself would make later slider moves stack.
                Bitmap copyBp = Bitmap.createBitmap(originBitmap.copy(Bitmap.Config.ARGB_8888, true));
                PhotoProcessing.handleSmoothAndWhiteSkin(copyBp, buffing, whiting);
                subscriber.onNext(copyBp);
            }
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
                    public void onNext(final Bitmap bitmap) {
                        mainImage.setImageBitmap(bitmap, new ImageViewTouchBase.CallBack() {
                            @Override
                            public void onSucc() {
                                float value = mainImage.getMinScale();
                                mainImage.setVisibility(View.VISIBLE);
                                mainImage.zoomTo(value, 500);
                                curBitmap = bitmap;
                                // hadMake is forwarded to the prepare screen on save and stays
                                // true once any edit has been shown.
                                hadMake = true;
                            }
                        });
                    }
                });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the next and close buttons are registered with this listener in initView.
        if (id == R.id.next) {
            save();
        } else if (id == R.id.camera_close) {
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Filled by the getBgByPhotoKey callback and cleared before each request in getCard and
     * getCardBg.
     */
    String imgResult = null;
    /**
     * Set from a successful getCard response; getCardBg refuses to run while it is empty, and it
     * is passed to the prepare screen on save.
     */
    String photo_key = "";
    boolean hadMake = false;

    @Override
    public void onStickerCheck(String name) {
        System.out.println(name);
        mStickerView.clear();
        try (InputStream in = getAssets().open(name)) {
            Bitmap bm = BitmapFactory.decodeStream(in);
            mStickerView.addBitImage(bm);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStickerClear() {
    }



    //点击拿证件
    @Override
    public boolean onBgColorConfirm(ColorEntity colorBg, int pos) {
        if (onLoading) {
            bottomContainer.mColorBgAdapter.setCurIndex(curBgPos);
            return false;
        }
        curColorBg = colorBg;
        bg = colorBg.getColorArguCode();
        getZhengjian(pos);
        return true;
    }

    @Override
    public void onFilterConfirm(MyFilter filter) {

    }

    @Override
    public void onSizeConfirm(Card card) {

    }

    @Override
    public void onGuangXiaoProgress(float brightness, float contrast) {
        Glide.with(this)
                .asBitmap()
                .load(urls[curBgPos])
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        curBitmap = bitmap;
                        doGuangXiao(brightness, contrast);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    /**
     * Works on a mutable copy of curBitmap on an io thread; the first numeric argument to
     * ImageEffect is fixed at 0, and the result becomes curBitmap only once the view has accepted
     * it.
     */
    private void doGuangXiao(float brightness, float contrast) {
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                subscriber.onNext(BitmapUtils.ImageEffect(Bitmap.createBitmap(curBitmap.copy(Bitmap.Config.ARGB_8888, true)), 0, contrast, brightness, MakeActivityNew.this));
            }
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
                        mainImage.setImageBitmap(bitmap, () -> {
                            float value = mainImage.getMinScale();
                            mainImage.setVisibility(View.VISIBLE);
                            mainImage.zoomTo(value, 500);
                            curBitmap = bitmap;
                            hadMake = true;
                        });
                    }
                });
    }

    @Override
    public void onFuzFunClick() {
        showSticker();
    }

    private Bitmap getOriginBitmap() {
        return mCurOriginBitmap;
    }

    //    拿证件用到的loding
    private void showWaitDialog() {
        // The dialog is created once and reused; the isShowing check keeps repeated calls from
        // showing it twice.
        if (lodingDialog == null) {
            lodingDialog = new LodingDialog(this);
        }
        if (!lodingDialog.isShowing()) {
            lodingDialog.show();
        }
    }

    private void hideWaitDialog() {
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }

    /**
     * Set only when getZhengjian starts a network request and cleared in onError or onNext of
     * getCard and getCardBg; it gates both getZhengjian and onBgColorConfirm.
     */
    boolean onLoading;

    //获取证件
    private void getZhengjian(final int pos) {
        this.curBgPos = pos;
        // A cached slot is shown straight away without touching onLoading, so switching between
        // loaded colours is possible at any time.
        if (urls != null && !TextUtils.isEmpty(urls[pos])) {
            Glide.with(this)
                    .asBitmap()
                    .load(urls[pos])
                    .error(R.mipmap.moren)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                            mainImage.setImageBitmap(resource, () -> {
                                float value = mainImage.getMinScale();
                                // Defers zooming and the field updates to a later message on the
                                // main queue, after setImageBitmap's callback has returned.
                                mainImage.postDelayed(() -> {
                                            mainImage.setVisibility(View.VISIBLE);
                                            mainImage.zoomTo(value, 500);
                                            // The beauty sliders now work from this background's
                                            // image.
                                            mCurOriginBitmap = resource;
                                            curBitmap = resource;
                                        }
                                        , 0);
                            });
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
            return;
        }
        // A second uncached request while one is running is dropped, not queued.
        if (onLoading) {
            return;
        }
        onLoading = true;
        // Position 0 is the first request, which also yields photo_key; any other position, e.g.
        // pos 2 with urls[2] empty, goes to getCardBg(2) and needs that key.
        if (pos == 0) {
            getCard(pos);
        } else {
            getCardBg(pos);
        }
    }


    private void showSticker() {
        // The cast assumes the sticker panel sits in a RelativeLayout; matching the image view's
        // size puts sticker coordinates in the same view space that doSave maps back through the
        // image matrix.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mStickerView.getLayoutParams();
        layoutParams.height = mainImage.getHeight();
        layoutParams.width = mainImage.getWidth();
        mStickerView.setLayoutParams(layoutParams);
        mStickerView.setVisibility(View.VISIBLE);
    }

    private void onSave() {
        // Saving needs at least one loaded URL and a current bitmap; otherwise it returns without
        // any message.
        boolean hasUrl = false;
        for (String s : urls) {
            if (!TextUtils.isEmpty(s)) {
                hasUrl = true;
            }
        }
        if (!hasUrl) {
            return;
        }
        if (curBitmap == null) {
            return;
        }
        doSave();
    }

    private void doSave() {
        // The view matrix maps bitmap pixels to screen pixels, while stickers are placed in screen
        // pixels; its inverse maps them back onto the bitmap. For example, with scale 0.5 and
        // translation 20 on x, a sticker at screen x=120 lands at bitmap x=(120-20)/0.5=200.
        Matrix matrix = mainImage.getImageViewMatrix();

        Bitmap bitmap = Bitmap.createBitmap(curBitmap).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);

        float[] values = new float[9];
        matrix.getValues(values);
        // The nine values are inverted with the library's Matrix3 and copied back into an android
        // Matrix so the Canvas can use them.
        Matrix3 matrix3 = new Matrix3(values);
        Matrix3 inverseMatrix = matrix3.inverseMatrix();
        Matrix inverse = new Matrix();
        inverse.setValues(inverseMatrix.getValues());
        LinkedHashMap<Integer, StickerItem> bank = mStickerView.getBank();
        // LinkedHashMap keeps insertion order, so stickers added later are drawn over earlier
        // ones.
        for (Integer integer : bank.keySet()) {
            StickerItem stickerItem = bank.get(integer);
            // A copy, so the StickerItem's own matrix keeps the sticker's place on screen.
            Matrix stickerMatrix = new Matrix(stickerItem.matrix);
            stickerMatrix.postConcat(inverse);
            canvas.drawBitmap(stickerItem.bitmap, stickerMatrix, null);
            // Set only when at least one sticker is drawn.
            hadMake = true;
        }
        // The composed image is written, while curBitmap stays without stickers for the next save.
        saveImageUrlToGallery(this, bitmap, new OnListener() {
            @Override
            public void onSuccess(String path) {
                // Runs on the main thread; the target class comes from getPrepareView, so
                // subclasses can redirect the result.
                PrepareViewActivity.show(MakeActivityNew.this, urls, photo_key, path, curCard, curColorBg, hadMake, getPrepareView());
            }

            @Override
            public void onFail() {
                Toast.makeText(MakeActivityNew.this, "保存失败", Toast.LENGTH_LONG).show();
            }

        });

    }

    /**
     * Override point for subclasses that open a different prepare screen.
     */
    protected Class getPrepareView() {
        return PrepareViewActivity.class;
    }


    /**
     * Writes bitmap as a timestamped JPEG under getCacheDir on the io thread. The listener runs
     * on the main thread: onSuccess gets the absolute path; onFail runs when the directory cannot
     * be created or saveBitmapFile returns null.
     */
    private void saveImageUrlToGallery(Context context, Bitmap bitmap, OnListener listener) {
        Observable.just("")
                .map(new Func1<String, File>() {
                    @Override
                    public File call(String s) {
                        boolean bDirectoryExists = true;
                        String fileName = "JPEG_down" + System.currentTimeMillis() + ".jpg";
                        File dir = getCacheDir();

                        if (!dir.exists()) {
                            bDirectoryExists = dir.mkdirs();
                        }
                        if (bDirectoryExists) {
                            File file = new File(dir, fileName);
                            return ImageUtil.saveBitmapFile(bitmap, file);
                        } else {
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        if (file != null) {
                            listener.onSuccess(file.getAbsolutePath());
                        } else {
                            listener.onFail();
                        }
                    }
                });
    }

    /**
     * Result callback for saveImageUrlToGallery; both methods run on the main thread.
     */
    public interface OnListener {
        void onSuccess(String path);

        void onFail();
    }

    /**
     * From KitKat on, the file is scanned through MediaScannerConnection and a scan broadcast is
     * sent with the returned uri; older systems get an ACTION_MEDIA_MOUNTED broadcast for the
     * file's parent directory.
     */
    private static void saveImageToGallery(Context context, String file) {
        File f = new File(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{f.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(uri);
                            context.sendBroadcast(mediaScanIntent);
                        }
                    });
        } else {
            String relationDir = f.getParent();
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
            File dir = new File(relationDir);
            intent.setData(Uri.fromFile(dir.getAbsoluteFile()));
            context.sendBroadcast(intent);
        }
    }

    private void save() {
        onSave();
    }


    private void addWaterMark() {
        // setForeground on a plain View needs API 23, which is why the caller in getCard checks
        // for M first; the overlay text is drawn over a transparent background.
        List<String> strings = new ArrayList<>();
        strings.add("支付后不显示此文字");
        mainImage.setForeground(new WaterMarkBg(this, strings, Color.TRANSPARENT, 13));
    }

    /**
     * Frame around the image whose four labels initView fills with the card's size.
     */
    private PhotoFrame mPf;

    private void ymGetBg() {
        // Exceptions from the event helper are only printed, so event reporting cannot interrupt
        // loading a background.
        try {
            YmEventHelper.bgColorInterface(curColorBg.getName(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ymGetIdCard() {
        try {
            YmEventHelper.idCardInterface(curCard.getName(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The observable emits each value that PostByAppKey.getCard passes to subscriber::onNext; the
     * card event is reported only when getCard returns without throwing.
     */
    private void getCard(final int pos) {
        showWaitDialog();
        Observable.create((Subscriber<? super String> subscriber) -> {

            try {
                imgResult = null;
                PostByAppKey.getCard(path, bg, curCard.getId() + "", subscriber::onNext, this);
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
                return;
            }
            ymGetIdCard();

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        hideWaitDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideWaitDialog();
                        onLoading = false;
                        if (e != null) {
                            ToastUtils.toast(MakeActivityNew.this, "图片异常（建议更换图片）");
                            System.out.println(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(String result) {
                        String url = "";
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("status") == 0) {
                                JSONObject jObj = jsonObject.getJSONObject("data");
                                url = jObj.getString("result");
                                photo_key = jsonObject.getJSONObject("data").getString("photo_key");
                                urls[pos] = url;
                            } else {
                                String msg = jsonObject.getString("errmsg");
                                ToastUtils.toast(MakeActivityNew.this, msg == null ? "" : msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.toast(MakeActivityNew.this, result == null ? "" : "没有检查到人脸");
                        }

                        Glide.with(MakeActivityNew.this)
                                .asBitmap()
                                .load(url)
                                .error(R.mipmap.moren)
                                .into(new CustomTarget<Bitmap>() {
                                          @Override
                                          public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                                              mainImage.setImageBitmap(bitmap, () -> {
                                                  float value = mainImage.getMinScale();
                                                  mainImage.setVisibility(View.VISIBLE);
                                                  mainImage.zoomTo(value, 500);
                                                  mCurOriginBitmap = bitmap;
                                                  curBitmap = bitmap;

                                              });

                                              // Guards addWaterMark, whose setForeground needs API
                                              // 23.
                                              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                  addWaterMark();
                                              }
                                          }

                                          @Override
                                          public void onLoadCleared(Drawable placeholder) {
                                          }
                                      }
                                );
                        // The dialog and onLoading are cleared as soon as the Glide load is
                        // started, not when the image arrives.
                        hideWaitDialog();
                        onLoading = false;

                    }
                });
    }

    /**
     * Needs photo_key from slot 0; if it is empty, onError shows the image error toast and clears
     * onLoading.
     */
    private void getCardBg(final int pos) {
        showWaitDialog();
        Observable.create((Subscriber<? super String> subscriber) -> {
            if (TextUtils.isEmpty(photo_key)) {

                subscriber.onError(new NullPointerException());
                return;
            }
            try {
                imgResult = null;
                // imgResult is read right after this call returns, so only a result delivered to
                // the callback by then reaches onNext; a null result fails JSON parsing and the
                // catch branch runs.
                PostByAppKey.getBgByPhotoKey(photo_key, bg, (result) -> MakeActivityNew.this.imgResult = result);
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
                return;
            }
            subscriber.onNext(imgResult);

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        hideWaitDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideWaitDialog();
                        onLoading = false;
                        if (e != null) {
                            ToastUtils.toast(MakeActivityNew.this, "图片异常（建议更换图片）");
                            System.out.println(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(String result) {
                        String url = "";
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("status") == 0) {
                                JSONObject jObj = jsonObject.getJSONObject("data");
                                url = jObj.getString("result");
                                urls[pos] = url;
                                // The background event is reported only when the service returns
                                // status 0.
                                ymGetBg();
                            } else {
                                String msg = jsonObject.getString("errmsg");
                                ToastUtils.toast(MakeActivityNew.this, msg == null ? "" : msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.toast(MakeActivityNew.this, result == null ? "" : "没有检查到人脸");
                        }

                        Glide.with(MakeActivityNew.this)
                                .asBitmap()
                                .load(url)
                                .error(R.mipmap.moren)
                                .into(new CustomTarget<Bitmap>() {
                                          @Override
                                          public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {

                                              mainImage.setImageBitmap(bitmap, new ImageViewTouchBase.CallBack() {
                                                  @Override
                                                  public void onSucc() {

                                                      float value = mainImage.getMinScale();
                                                      mainImage.setVisibility(View.VISIBLE);
                                                      mainImage.zoomTo(value, 500);
                                                      mCurOriginBitmap = bitmap;
                                                      curBitmap = bitmap;
                                                  }
                                              });
                                          }

                                          @Override
                                          public void onLoadCleared(Drawable placeholder) {
                                          }
                                      }
                                );
                        // As in getCard, the flags are cleared once the load is started rather
                        // than after the image is shown.
                        hideWaitDialog();
                        onLoading = false;

                    }
                });
    }

    /**
     * Fills slots with fixed sample image URLs, so getZhengjian serves those positions from Glide
     * without calling the service.
     */
    private void mockData() {
        urls[0] = "http://p0.meituan.net/dpdeal/b686c00b13705bd8b42b242f6c3b545331588.jpg";
        urls[1] = "http://img.qikula.com/file/image/pic/5a1937834882n4149865087c26.jpg";
        urls[2] = "http://p0.meituan.net/dpdeal/b686c00b13705bd8b42b242f6c3b545331588.jpg";
        urls[3] = "http://img.qikula.com/file/image/pic/5a1937834882n4149865087c26.jpg";
        urls[4] = "http://p0.meituan.net/dpdeal/b686c00b13705bd8b42b242f6c3b545331588.jpg";
        urls[4] = "http://img.qikula.com/file/image/pic/5a1937834882n4149865087c26.jpg";

    }


}
