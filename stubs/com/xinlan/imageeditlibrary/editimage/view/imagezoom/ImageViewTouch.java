/*
 * Stand-in for the EditImage library's ImageViewTouch (not served): ImageViewTouchBase plus
 * pinch zoom between the fitted size and 4x.
 */
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ImageViewTouch extends ImageViewTouchBase {
    private ScaleGestureDetector detector;

    public ImageViewTouch(Context context) {
        super(context);
        init(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float s = Math.max(getMinScale(), Math.min(4f, getScale() * d.getScaleFactor()));
                zoomTo(s, 0);
                return true;
            }
        });
    }

    /**
     * Only pinch zoom is handled, and every event is taken; the library's ImageViewTouch also pans
     * the image on a drag and zooms on a double tap, which this stub does not do.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }
}
