/*
 * Stand-in for SmartCropper's CropImageView (JitPack only; the real one finds the document's
 * edges with native OpenCV code): shows the picture with its crop frame, which here is the whole
 * picture (the real view's fallback when it finds no edges); crop() cuts the frame out.
 */
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {
    private Bitmap bitmap;
    private Rect cropFrame;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setColor(Color.parseColor("#2D7FF9"));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
    }

    public void setImageToCrop(Bitmap bmp) {
        bitmap = bmp;
        cropFrame = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        setImageBitmap(bmp);
    }

    public Bitmap crop() {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, cropFrame.left, cropFrame.top, cropFrame.width(), cropFrame.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF r = new RectF(cropFrame);
        Matrix m = new Matrix(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        m.mapRect(r);
        canvas.drawRect(r, framePaint);
    }
}
