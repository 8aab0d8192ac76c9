/*
 * Presenter for the edit screen. takeView reads the launch extras, makes sure the save folder
 * exists and asks the view to show the first path. save works on an io thread: for each image it
 * decodes the file, maps stickers, text and drawing from screen space into image space with the
 * inverse of the displayed image matrix, writes a JPEG and records its path. In single mode only
 * the head of the path list is saved and removed, so the next image is shown; in batch mode every
 * image is saved and the screen closes. imagePaths, retList and isSingle stay shared across saves.
 */
package com.torsavel.tupianlib.view.page.bianji;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.torsavel.tupianlib.util.Matrix3;
import com.torsavel.tupianlib.view.custom.HuahuaView;
import com.torsavel.tupianlib.view.custom.StickerItem;
import com.torsavel.tupianlib.view.custom.StickerView;
import com.torsavel.tupianlib.view.custom.TextStickerItem;
import com.torsavel.tupianlib.view.custom.TextStickerView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片编辑
 */
public class TpBianjiActivityPresenter extends TpBianjiActivityContract.Presenter {

    private static final String TAG = "TpBianjiActivityPresenter";

    private TpBianjiActivityContract.View view;

    //是否单个编辑图片
    private boolean isSingle;

    //需要编辑的图片路径列表
    private ArrayList<String> imagePaths;
    //图片保存路径的文件夹
    private String saveDirPath;
    //图片保存后的路径
    private ArrayList<String> retList = new ArrayList<>();

    public TpBianjiActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(TpBianjiActivityContract.View tpBaseView, Bundle bundle) {
        this.view = tpBaseView;
        // Without extras both fields stay null, and init only clears the result list.
        if (null != bundle) {
            imagePaths = bundle.getStringArrayList("image_paths");
            saveDirPath = bundle.getString("save_dir_path");
        }
        init();
    }

    @Override
    public void dropView() {
        // Save callbacks check view for null and skip their UI work once it is dropped.
        this.view = null;
    }

    @Override
    public void resumeView() {

    }

    @Override
    public void pauseView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void init() {
        retList.clear();
        if (null != imagePaths && imagePaths.size() != 0) {
            // A missing or empty folder path falls back to the public Pictures directory.
            if (TextUtils.isEmpty(saveDirPath)) {
                saveDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            }
            File file = new File(saveDirPath);
            if (!file.exists() || !file.isDirectory()) {
                // mkdirs also creates any missing parent folders.
                file.mkdirs();
            }
            if (null != view) {
                // Only the first path is shown; every save uses this displayed image's matrix for
                // each file it writes.
                view.showMainImage(imagePaths.get(0));
            }
        }
    }

    @Override
    void setIsSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }

    @Override
    void save(ImageViewTouch ivtMain, StickerView stickerView, TextStickerView textStickerView, HuahuaView huahuaView) {
        // The single item only carries the work through doOnNext on the io scheduler, then
        // delivers one onNext on the main thread. An exception from doSave goes to onError
        // instead.
        Observable.just(1)
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Example: with paths [a, b, c] in single mode, one save writes a and
                        // leaves [b, c], so b is shown next. In batch mode all three are written
                        // with the same overlays and the list becomes empty.
                        if (isSingle) {
                            //单个编辑
                            String imagePath = imagePaths.get(0);
                            doSave(imagePath, ivtMain, stickerView, textStickerView, huahuaView);
                            imagePaths.remove(0);
                        } else {
                            //批量编辑
                            for (int i = 0; i < imagePaths.size(); i++) {
                                doSave(imagePaths.get(i), ivtMain, stickerView, textStickerView, huahuaView);
                            }
                            imagePaths.clear();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs on the subscribing thread, which is the main thread
                        // because save is called from the click handler.
                        if (null != view){
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (null != view){
                            view.cancelLoading();
                        }
                        // Paths that remain mean single mode still has images to edit, so the
                        // screen shows the next one and stays open; otherwise it closes after
                        // setting the result.
                        if (imagePaths.size() > 0) {
                            if (null != view) {
                                view.showMessage("保存成功");
                                view.setResult(retList);
                                view.showMainImage(imagePaths.get(0));
                            }
                        } else {
                            if (null != view) {
                                view.showMessage("保存成功");
                                view.setResult(retList);
                                view.close();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != view){
                            // An IOException from writing the file in doSave ends here, and its
                            // message is shown as the toast.
                            view.cancelLoading();
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 保存图片
     *
     * @param imagePath       图片路径
     * @param ivtMain         ImageViewTouch
     * @param stickerView     贴纸
     * @param textStickerView 文字
     * @param huahuaView      画笔
     * @throws IOException 保存文件失败
     */
    private void doSave(String imagePath,
                        ImageViewTouch ivtMain, StickerView stickerView, TextStickerView textStickerView,
                        HuahuaView huahuaView) throws IOException {
        // Needs a mutable ARGB_8888 copy, because a Canvas can only draw into a mutable bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);

        float matrixValues[] = new float[9];
        // The view matrix maps bitmap pixels to screen positions, so its inverse maps screen
        // positions back to bitmap pixels. Example: if the image is scaled by 0.5 and shifted 100
        // px right, the inverse scales by 2 and shifts by -200, so screen x 300 lands at bitmap x
        // 400.
        ivtMain.getImageViewMatrix().getValues(matrixValues);
        Matrix3 imageMatrix = new Matrix3(matrixValues);
        Matrix3 inverseMatrix = imageMatrix.inverseMatrix();
        Matrix matrix = new Matrix();
        matrix.setValues(inverseMatrix.getValues());

        //遍历所有贴纸，并添加到Bitmap上
        List<StickerItem> stickerItems = stickerView.getItems();
        Matrix addStickerMatrix;
        for (StickerItem stickerItem : stickerItems) {
            // Copying keeps postConcat from altering the item's own matrix. That matrix places the
            // sticker on screen, and the inverse then carries it into bitmap space.
            addStickerMatrix = new Matrix(stickerItem.getMatrix());
            addStickerMatrix.postConcat(matrix);
            canvas.drawBitmap(stickerItem.getBitmap(), addStickerMatrix, null);
        }

        //添加文字
        float[] textMatrixValues = new float[9];
        matrix.getValues(textMatrixValues);
        // Only translation and scale are taken from the inverse, and translation is truncated to
        // int. Continuing the example, text is drawn shifted by -200 and scaled by 2.
        int translateX = (int) textMatrixValues[Matrix.MTRANS_X];
        int translateY = (int) textMatrixValues[Matrix.MTRANS_Y];
        float scaleX = textMatrixValues[Matrix.MSCALE_X];
        float scaleY = textMatrixValues[Matrix.MSCALE_Y];
        // The save/restore pair keeps the text transform from leaking into the drawing layer that
        // follows.
        canvas.save();
        canvas.translate(translateX, translateY);
        canvas.scale(scaleX, scaleY);
        //添加所有文字
        List<TextStickerItem> textStickerItemList = textStickerView.getItems();
        for (TextStickerItem item : textStickerItemList) {
            item.onDrawText(canvas);
        }
        canvas.restore();

        //添加画笔画布layer
        float[] huabiMatrixValues = new float[9];
        matrix.getValues(huabiMatrixValues);
        int hbTranslateX = (int) huabiMatrixValues[Matrix.MTRANS_X];
        int hbTranslateY = (int) huabiMatrixValues[Matrix.MTRANS_Y];
        float hbScaleX = huabiMatrixValues[Matrix.MSCALE_X];
        float hbScaleY = huabiMatrixValues[Matrix.MSCALE_Y];
        canvas.save();
        canvas.translate(hbTranslateX, hbTranslateY);
        canvas.scale(hbScaleX, hbScaleY);
        // The drawing layer is drawn at its origin and mapped by the same translate and scale as
        // the text.
        canvas.drawBitmap(huahuaView.getBitmap(), 0, 0, null);
        canvas.restore();


        // The file is named by the current time in milliseconds with a .jpg extension, directly
        // inside saveDirPath.
        File newFile = new File(saveDirPath + "/" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(newFile);
        // 100 is the highest JPEG quality setting.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.flush();
        out.close();
        // The media scanner broadcast makes the new file visible to gallery apps.
        context.sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)));
        if (!bitmap.isRecycled()) {
            // Frees the copy's pixel memory at once instead of waiting for garbage collection,
            // which matters in batch mode where several full-size bitmaps are decoded in turn.
            bitmap.recycle();
        }

        // The path is added only after the file has been written and closed, so retList holds
        // completed saves only.
        retList.add(newFile.getAbsolutePath());


    }
}
