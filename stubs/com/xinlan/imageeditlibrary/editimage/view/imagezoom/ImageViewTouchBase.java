/*
 * Stand-in for the EditImage library's ImageViewTouchBase (not served): an ImageView that fits
 * its bitmap into the view (base matrix) and zooms it around the centre (supplementary matrix).
 */
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView {

    /** Told once the bitmap is set and fitted into the laid-out view. */
    public interface CallBack {
        void onSucc();
    }

    protected final Matrix mBaseMatrix = new Matrix();
    protected final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    protected Bitmap mBitmap;

    public ImageViewTouchBase(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public void setImageBitmap(final Bitmap bitmap, final CallBack callBack) {
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
        if (getWidth() > 0 && getHeight() > 0) {
            fit(callBack);
        } else {
            post(() -> fit(callBack));
        }
    }

    private void fit(CallBack callBack) {
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        if (mBitmap != null && getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
            mBaseMatrix.postScale(scale, scale);
            mBaseMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2f, (getHeight() - mBitmap.getHeight() * scale) / 2f);
        }
        setImageMatrix(getImageViewMatrix());
        if (callBack != null) {
            callBack.onSucc();
        }
    }

    /** Base (fit) matrix followed by the zoom. */
    public Matrix getImageViewMatrix() {
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        return mDisplayMatrix;
    }

    public float getScale() {
        float[] v = new float[9];
        mSuppMatrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    /** The fitted size is the smallest zoom. */
    public float getMinScale() {
        return 1f;
    }

    public void zoomTo(float scale, float durationMs) {
        float f = scale / getScale();
        mSuppMatrix.postScale(f, f, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(getImageViewMatrix());
        invalidate();
    }
}
