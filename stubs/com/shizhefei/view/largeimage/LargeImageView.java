// Stand-in for LargeImageView (com.shizhefei:LargeImageView, not served): shows a whole bitmap
// scaled to fit the view.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LargeImageView extends ImageView {
    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
