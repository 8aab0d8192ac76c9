/*
 * Runs the ID-photo editing screen: it sends the picked photo with the chosen background color and
 * card size to PiCupClient, shows the returned image in a zoomable view, and then lets the user
 * apply skin smoothing/whitening, swap outfits and place stickers. Each server request goes
 * through getCard, which runs the upload on an io thread and hands the result to the main thread.
 * The result becomes mCurOriginBitmap and curBitmap, the shared state that the beauty sliders and
 * save read. Saving needs a server result and a displayed bitmap. It draws the stickers into a
 * copy of curBitmap, writes the print-layout image and the photo under ZJZ_SAVE_DIR, and asks the
 * media scanner to index the photo.
 */
package com.ralvelio.modlue_photo_id.wz.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralvelio.modlue_photo_id.R;
import com.ralvelio.modlue_photo_id.wz.ImageUtil;
import com.ralvelio.modlue_photo_id.wz.base.BaseActivity;
import com.ralvelio.modlue_photo_id.wz.data.DataProvider;
import com.ralvelio.modlue_photo_id.wz.entity.Card;
import com.ralvelio.modlue_photo_id.wz.entity.ColorEntity;
import com.ralvelio.modlue_photo_id.wz.filter.MyFilter;
import com.ralvelio.modlue_photo_id.wz.picup.IdPhotoParameter;
import com.ralvelio.modlue_photo_id.wz.picup.IdPhotoResult;
import com.ralvelio.modlue_photo_id.wz.picup.PiCupClient;
import com.ralvelio.modlue_photo_id.wz.util.ToastUtils;
import com.ralvelio.modlue_photo_id.wz.widget.IBottomContainerEvent;
import com.ralvelio.modlue_photo_id.wz.widget.MakeBottomContainer;
import com.ralvelio.modlue_photo_id.wz.widget.MakingDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing;
import com.xinlan.imageeditlibrary.editimage.utils.Matrix3;
import com.xinlan.imageeditlibrary.editimage.view.StickerItem;
import com.xinlan.imageeditlibrary.editimage.view.StickerView;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.util.LinkedHashMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Subclasses can be launched through the show overload that takes a class, and they can stop the
 * screen early by overriding isBeginMake.
 */
public class MakeActivity extends BaseActivity implements IBottomContainerEvent, View.OnClickListener {
    /**
     * The background starts as the first entry of the color list, so the first request made from
     * onCreate uses that color.
     */
    private ColorEntity curColorBg = DataProvider.getColorData().get(0);
    protected Card curCard;
    private PhotoFrame mPf;
    protected Bitmap curBitmap;
    private MakeBottomContainer bottomContainer;
    protected ImageViewTouch mainImage;
    protected StickerView mStickerView;
    private ImageView mIvNext;

    /**
     * A "证件照" folder under the shared public Pictures directory, used both for the single photo
     * and for the print layout.
     */
    public static final String ZJZ_SAVE_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "证件照";

    public interface OnListener {
        void onSuccess(String path);
        void onFail();
    }

    public static void show(Context context, Card card, String path) {
        Intent intent = new Intent(context, MakeActivity.class);
        intent.putExtra("card", card);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    /**
     * Starts the given activity class, for example a subclass, with the same "card" and "path"
     * extras that getIntentData reads.
     */
    public static void show(Context context, Card card, String path, Class cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("card", card);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    protected String path;

    /**
     * A hook checked at the top of onCreate; returning false finishes the activity before any
     * request is made.
     */
    protected boolean isBeginMake() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isBeginMake() || isFinishing()) {
            finish();
            return;
        }
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor("#ffffff").init();
        // Sends the first request, using position 0 and the default color. It expects curCard and
        // this.path to be set already, because getCard reads both.
        getZhengjian(0);

        guide();

    }

    @Override
    protected void onDestroy() {
        requests.unsubscribe();
        super.onDestroy();
    }

    /**
     * Shows four guide pages in order, highlighting the background-color, beauty, outfit and next
     * controls, each with its own hint layout.
     */
    private void guide() {
        HighlightOptions options = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.tishi_hua_zhuang_four, Gravity.BOTTOM, 20) {})
                .build();
        GuidePage.newInstance().addHighLightWithOptions(findViewById(R.id.next),options);

        NewbieGuide.with(this)
                .setLabel("guide_make")
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(findViewById(R.id.tv_bg_color))
                        .setLayoutRes(R.layout.tishi_hua_zhuang_one))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(findViewById(R.id.tv_meiyan))
                        .setLayoutRes(R.layout.tishi_hua_zhuang_two))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(findViewById(R.id.tv_huanzhuang))
                        .setLayoutRes(R.layout.tishi_hua_zhuang_three))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(findViewById(R.id.next))
                        .setLayoutRes(R.layout.tishi_hua_zhuang_four))
                .show();
    }

    private void mockData() {
    }

    private void getIntentData() {
        // The keys match those written by both show overloads.
        curCard = (Card) getIntent().getSerializableExtra("card");
        path = getIntent().getStringExtra("path");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_make_wz;
    }

    @Override
    protected void initView() {
        getIntentData();
        mPf = findViewById(R.id.photo_frame);
        bottomContainer = findViewById(R.id.bottom_container);
        mainImage = findViewById(R.id.iv_main);
        mStickerView = findViewById(R.id.sticker_panel);

        findViewById(R.id.camera_close).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);

        // A missing card ends the screen before the size labels are built, because every label
        // reads the card's dimensions.
        if (curCard == null) {
            finish();
            return;
        }

        // A width or height of 0 means no millimetre size, so the pixel size is shown instead: W=0
        // with wPx=295 gives "295px", while W=25 gives "25mm".
        mPf.setText(curCard.getW() == 0 ? curCard.getwPx() + "px" : curCard.getW() + "mm",
                curCard.getW() == 0 ? curCard.getwPx() + "px" : curCard.getW() + "mm",
                curCard.getH() == 0 ? curCard.gethPx() + "px" : curCard.getH() + "mm",
                curCard.getH() == 0 ? curCard.gethPx() + "px" : curCard.getH() + "mm"
        );

        bottomContainer.setEvent(this);

        // A bundled placeholder stands in as the origin bitmap until the first server result
        // replaces it in getCard.
        mCurOriginBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_head);
    }

private Bitmap mCurOriginBitmap;

    /**
     * Set by getZhengjian and cleared when a getCard request ends, in either onNext or onError, so
     * a second color change during a request is ignored.
     */
    boolean onLoading;

    /**
     * The photo requests still running; a result arriving after onDestroy is dropped.
     */
    private final CompositeSubscription requests = new CompositeSubscription();

    @Override
    public boolean onBgColorSelect(ColorEntity colorEntity, int position) {
        curColorBg = colorEntity;
        getZhengjian(position);
        return true;
    }

    @Override
    public void onProgressChange(final int smoothValue, final int whiteValue) {
        // Every slider change starts from the unprocessed origin bitmap, so the effects never pile
        // up across moves. A value pair of 0/0 shows the origin itself.
        Observable.create((Observable.OnSubscribe<Bitmap>) subscriber -> {
            Bitmap originBitmap = getOriginBitmap();
            if (originBitmap == null) {
                subscriber.onError(new NullPointerException("图片为空"));
                return;
            }
            if (smoothValue == 0 && whiteValue == 0) {
                subscriber.onNext(originBitmap);
                return;
            }
            // The filter works in place, so it gets a mutable ARGB_8888 copy and the origin stays
            // unchanged for the next slider change.
            Bitmap bitmap = Bitmap.createBitmap(originBitmap.copy(Bitmap.Config.ARGB_8888, true));
            PhotoProcessing.handleSmoothAndWhiteSkin(bitmap, smoothValue, whiteValue);
            subscriber.onNext(bitmap);
        })
                .subscribeOn(Schedulers.io())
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
                mainImage.setImageBitmap(bitmap, new ImageViewTouchBase.CallBack() {
                    @Override
                    public void onSucc() {
                        float scale = mainImage.getMinScale();
                        mainImage.setVisibility(View.VISIBLE);
                        mainImage.zoomTo(scale, 500);
                        // curBitmap is what save reads, so it is updated only after the view has
                        // taken the new image.
                        MakeActivity.this.curBitmap = bitmap;
                    }
                });
                hadMake = true;
            }
        });
    }

    @Override
    public void onSticker(String path, int index) {
        // Asks the server for the same photo with an outfit. Unlike getZhengjian, this path does
        // not check onLoading.
        getCard(true, path, index);

    }

    @Override
    public void onCLearSticker() {

    }

    @Override
    public void onStickerCheck(boolean checked) {
        if (checked) {
            // showSticker sizes the sticker layer to the photo view before showing it, so that
            // sticker coordinates line up with the view's coordinates, which doSave relies on.
            showSticker();
        } else {
            mStickerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFilterClick(MyFilter filter) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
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

    protected IdPhotoResult curIdPhotoResult;

    /**
     * After the first server result, this is the last image returned by getCard rather than the
     * placeholder.
     */
    private Bitmap getOriginBitmap() {
        return mCurOriginBitmap;
    }

    String imgResult = null;
    private MakingDialog lodingDialog;

    /**
     * 是否已经做过换装了
     */
    protected boolean hadMake = false;

    /**
     * The dialog is created lazily once and shown only if hidden, so overlapping requests never
     * stack dialogs.
     */
    private void showWaitDialog() {
        if (lodingDialog == null) {
            lodingDialog = new MakingDialog(this);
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
     * Only one color request runs at a time; a call made while onLoading is true returns without
     * effect.
     */
    protected void getZhengjian(int position) {
        if (onLoading) {
            return;
        }
        onLoading = true;
        hadMake = false;
        getCard(false, "", -1);
    }

    private void getCard(boolean needMakeSuit, String path, int index) {
        showWaitDialog();
        // The subscription is kept in requests so that onDestroy can cancel it.
        requests.add(Observable.create((Observable.OnSubscribe<IdPhotoResult>) subscriber -> {
            try {
                imgResult = null;

                IdPhotoParameter parameter = new IdPhotoParameter();
                // The server takes the color without its leading '#', so "#FFFFFF" is sent as
                // "FFFFFF". The same color fills the print-layout background.
                String color = curColorBg.getColor().replace("#", "");
                parameter.setBgColor(color);
                parameter.setDpi(300);
                parameter.setMmHeight(curCard.getH());
                parameter.setMmWidth(curCard.getW());
                // The print layout is requested at 150 by 210 mm, at the 300 dpi set above.
                parameter.setPrintMmHeight(210);
                parameter.setPrintMmWidth(150);
                parameter.setPrintBgColor(color);
                // Outfit names are 1-based, so index 0 with path "man" sends the dress "man1".
                if (needMakeSuit && !TextUtils.isEmpty(path)) {
                    parameter.setDress(path + (index + 1));
                }
                // The first argument is the activity, because inside the lambda this refers to
                // MakeActivity; this.path is the source photo, not the outfit path parameter.
                // PhotoCallback turns the server reply into onNext or onError on this subscriber.
                PiCupClient.getInstance().postIdPhoto(this, this.path, parameter, new PhotoCallback(this, subscriber));
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IdPhotoResult>() {
                    @Override
                    public void onCompleted() {
                        hideWaitDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing onLoading here lets the user retry with another color after a
                        // failure.
                        hideWaitDialog();
                        onLoading = false;
                        if (e != null) {
                            ToastUtils.toast(MakeActivity.this, "图片异常（建议更换图片）");
                            System.out.println(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(IdPhotoResult idPhotoResult) {
                        curIdPhotoResult = idPhotoResult;
                        String url = idPhotoResult.getData().getIdPhotoImage();

                        // Glide loads the result URL on its own. The code below runs right away,
                        // so the dialog hides and onLoading clears before the new image is in
                        // view.
                        Glide.with(MakeActivity.this)
                                .asBitmap()
                                .load(url)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        mainImage.setImageBitmap(resource, new ImageViewTouchBase.CallBack() {
                                            @Override
                                            public void onSucc() {
                                                float scale = mainImage.getMinScale();
                                                mainImage.setVisibility(View.VISIBLE);
                                                mainImage.zoomTo(scale, 500);
                                                // The downloaded photo becomes the new origin, so
                                                // later slider changes and saves start from the
                                                // server's result.
                                                MakeActivity.this.mCurOriginBitmap = resource;
                                                MakeActivity.this.curBitmap = MakeActivity.this.mCurOriginBitmap;
                                            }
                                        });
                                    }
                                });
                        // Only outfit requests mark the photo as made; a color-only request leaves
                        // hadMake as getZhengjian reset it.
                        if (needMakeSuit) {
                            hadMake = true;
                        }
                        hideWaitDialog();
                        onLoading = false;
                    }
                }));
    }

    protected void save() {
        onSave();
    }

    private void showSticker() {
        // The layer takes the photo view's current on-screen size, so it is best called after
        // layout, when that size is known.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mStickerView.getLayoutParams();
        lp.height = mainImage.getHeight();
        lp.width = mainImage.getWidth();
        mStickerView.setLayoutParams(lp);
        mStickerView.setVisibility(View.VISIBLE);
    }

    private void onSave() {
        // Save needs both a server result, for the print-layout URL, and a displayed bitmap to
        // write; without either it returns without any message.
        if (curIdPhotoResult == null) {
            return;
        }
        if (curBitmap == null) {
            return;
        }

        doSave();
    }

    private void doSave() {
        // This matrix maps bitmap pixels to view coordinates, and stickers are placed in view
        // coordinates, so its inverse is needed to bring them into bitmap space.
        Matrix m = mainImage.getImageViewMatrix();

        // A mutable copy is needed so the canvas can draw onto it.
        Bitmap bm = Bitmap.createBitmap(curBitmap).copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(bm);
        float[] f = new float[9];
        m.getValues(f);
        // Worked example: if the photo is shown at scale 0.5 shifted 100 px right (x' = 0.5x +
        // 100), the inverse is x = 2x' - 200, so a sticker at view x 150 is drawn at bitmap x 100.
        Matrix3 matrix3 = new Matrix3(f).inverseMatrix();

        Matrix matrix = new Matrix();
        matrix.setValues(matrix3.getValues());

        LinkedHashMap<Integer, StickerItem> addItems = mStickerView.getBank();
        for (Integer id : addItems.keySet()) {
            StickerItem item = addItems.get(id);
            // A copy, so the sticker keeps its place on screen for the next save.
            Matrix itemMatrix = new Matrix(item.matrix);
            // Applies the sticker's own transform first and then the inverse view transform, so
            // both its position and its size are converted into pixels.
            itemMatrix.postConcat(matrix);
            canvas.drawBitmap(item.bitmap, itemMatrix, null);
        }

        // The file written next is taken from bm, so it includes the stickers; curBitmap stays
        // without them for the next save.
        saveImageUrlToGallery(this, bm, new OnListener() {
            @Override
            public void onFail() {
                Toast.makeText(MakeActivity.this, "证件照保存失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String path) {
                Toast.makeText(MakeActivity.this, "您的证件照已保存到系统相册", Toast.LENGTH_LONG).show();
                // The activity closes only on success; on failure the user stays on the screen
                // with the edits kept.
                finish();
            }

        });
    }

    /**
     * Blocks on Glide's submit().get(), so it may only run off the main thread;
     * saveImageUrlToGallery calls it inside its io-thread map.
     */
    private void downloadPaibanZhao() {
        try {
            String url = curIdPhotoResult.getData().getPrintLayoutImage();
            if (url == null) {
                return;
            }
            Bitmap bitmap = Glide.with(this)
                    .asBitmap()
                    .load(url)
                    .submit()
                    .get();
            // The "JPEG_pai" prefix and time stamp keep the layout file apart from the "JPEG_down"
            // photo file in the same folder.
            String fileName = "JPEG_pai" + System.currentTimeMillis() + ".jpg";
            File appDir = new File(ZJZ_SAVE_DIR);
            boolean dirCreate = true;
            if (!appDir.exists()) {
                dirCreate = appDir.mkdirs();
            }
            if (dirCreate) {
                File file = new File(appDir, fileName);
                file = ImageUtil.saveBitmapFile(bitmap, file);
                if (file.exists()) {
                    long length = file.length();
                }
                saveImageToGallery(this, file.getAbsolutePath());
            }
        }  catch (Exception e) {
            // Any failure here is only printed, so the photo save that follows still goes ahead.
            e.printStackTrace();
        }
    }

    private void saveImageUrlToGallery(Context context, Bitmap bitmap, OnListener listener) {
        // The empty string is only a single item to start the chain, so that the file work runs in
        // map on an io thread.
        Observable.just("")
                .map(new Func1<String, File>() {
                    @Override
                    public File call(String objectResponse) {
                        String fileName = "JPEG_down" + System.currentTimeMillis() + ".jpg";
                        File appDir = new File(ZJZ_SAVE_DIR);
                        boolean dirCreate = true;
                        if (!appDir.exists()) {
                            dirCreate = appDir.mkdirs();
                        }
                        // The print layout is fetched and saved first, in the same background
                        // step, so the photo is written only after that download finishes or
                        // fails.
                        downloadPaibanZhao();
                        if (dirCreate) {
                            File file = new File(appDir, fileName);
                            return ImageUtil.saveBitmapFile(bitmap, file);
                        }
                        // Null means the folder could not be created; the subscriber then reports
                        // onFail.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        if (file != null) {
                            //通知图库更新
                            saveImageToGallery(context, file.getAbsolutePath());
                            // The saved path is not passed on; onSuccess receives null.
                            listener.onSuccess(null);
                        } else {
                            listener.onFail();
                        }
                    }
                });
    }

    /**
     * On KitKat and later, the single file is scanned and the URI the scanner returns is
     * broadcast. On older versions, a media-mounted broadcast for the parent folder is sent
     * instead.
     */
    private static void saveImageToGallery(Context context, String absolutePath) {
        File file = new File(absolutePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(uri);
                            context.sendBroadcast(mediaScanIntent);
                        }
                    });
        } else {
            String relationDir = file.getParent();
            File dir = new File(relationDir);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(dir.getAbsoluteFile())));
        }
    }
}
