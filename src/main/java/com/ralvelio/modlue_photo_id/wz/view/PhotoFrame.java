/*
 * A RelativeLayout that centers its children and draws a gray frame of short corner lines around
 * them, with caption text along the edges. onMeasure grows the size by four line paddings on each
 * axis and keeps the result in width and height. onLayout uses those two fields to center every
 * visible child, and the draw helpers use them for all geometry. dispatchDraw draws the children
 * first and then the frame, so the lines and text sit on top. setText swaps all four captions and
 * triggers a redraw.
 */
package com.ralvelio.modlue_photo_id.wz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvelio.modlue_photo_id.wz.util.DpPxUtils;

public class PhotoFrame extends RelativeLayout {
    private static final String TAG = "PhotoFrame";
    private Context context;
    private Paint mOuterPainLine;
    private Paint mInnerPainLine;
    private String mTopText = "";
    private String mBottomText = "";
    private String mLeftText = "";
    private String mRightText = "";
    private Paint mTextPain;
    /**
     * Distance in px from each edge to the frame lines; init fills it from mLineMarginDp (20 dp)
     * before the first draw.
     */
    private int mLineMargin = 0;
    private int mLineMarginDp = 20;


    /**
     * Line thickness in px (2 dp, set in init); it also shifts line ends and text baselines
     * inward.
     */
    private int mLineStrokeWidth = 0;


    public PhotoFrame(Context context) {
        super(context);
        init(context);
    }

    public PhotoFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // super draws the children first so the frame and captions that follow paint over them.
        super.dispatchDraw(canvas);
        drawTop(canvas);
        drawBottom(canvas);
        drawLeft(canvas);
        drawRight(canvas);
    }

    private void drawTop(Canvas canvas) {
        // Top-left segment from the margin to one fifth of the width, e.g. width 500 and margin 60
        // give x 60 to 100.
        canvas.drawLine(mLineMargin, mLineMargin, width / 5, mLineMargin, mInnerPainLine);
        // Mirror segment from the right margin inward to width minus stroke minus a fifth, e.g.
        // 500 - 60 = 440 to 500 - 6 - 100 = 394.
        canvas.drawLine(width - mLineMargin, mLineMargin, width - mLineStrokeWidth - width / 5, mLineMargin, mInnerPainLine);

        float textWidth = mTextPain.measureText(mTopText);

        Paint.FontMetrics fontMetrics = mTextPain.getFontMetrics();
        float x = (width - textWidth) / 2;
        // Offset from the vertical middle of the glyphs to their baseline, so adding it to a
        // target line centers the text on that line.
        float y = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        // The expression reduces to margin + stroke, e.g. 60 + 6 = 66, so the top caption is
        // centered just under the top line.
        float baseLine = (mLineMargin * 2 + mLineStrokeWidth * 2) / 2 + y;
        canvas.drawText(mTopText, x, baseLine, mTextPain);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int curWidth, curHeight, curLeft, curTop, curRight, curBottom;
        for (int i = 0; i < count; i++) {
            final View childView = getChildAt(i);
            if (childView.getVisibility() != View.GONE) {

                curWidth = childView.getMeasuredWidth();
                curHeight = childView.getMeasuredHeight();

                // The l, t, r, b arguments are ignored; every non-GONE child is centered in the
                // width and height stored by onMeasure, e.g. width 500 and child 300 give left 100
                // and right 400.
                curLeft = (width - curWidth) / 2;
                curTop = (height - curHeight) / 2;
                curRight = width / 2 + curWidth / 2;
                curBottom = height / 2 + curHeight / 2;

                childView.layout(curLeft, curTop, curRight, curBottom);
            }
        }
    }

    private void drawBottom(Canvas canvas) {
        // Same corner segments as drawTop, placed at height minus margin.
        canvas.drawLine(mLineMargin, height - mLineMargin, width / 5, height - mLineMargin, mInnerPainLine);
        canvas.drawLine(width - mLineMargin, height - mLineMargin, width - mLineStrokeWidth - width / 5, height - mLineMargin, mInnerPainLine);
        float textWidth = mTextPain.measureText(mBottomText);
        Paint.FontMetrics fontMetrics = mTextPain.getFontMetrics();
        //计算baseline
        float x = (width - textWidth) / 2;
        float y = ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        // The expression reduces to height - margin, so the bottom caption is centered on the
        // bottom line itself.
        float baseLine = (height * 2 - mLineMargin * 2) / 2 + y;

        canvas.drawText(mBottomText, x, baseLine, mTextPain);

        Log.d(TAG, "baseLine：" + baseLine);
        Log.d(TAG, "" + x);
    }

    private void drawLeft(Canvas canvas) {
        // Left-edge segments run from the top margin down to a quarter of the height, and from the
        // bottom margin up by a quarter.
        canvas.drawLine(mLineMargin, mLineMargin, mLineMargin, height / 4, mInnerPainLine);
        canvas.drawLine(mLineMargin, height - mLineMargin, mLineMargin, height - height / 4 - mLineMargin, mInnerPainLine);
        float textWidth = mTextPain.measureText(mLeftText);
        Paint.FontMetrics fontMetrics = mTextPain.getFontMetrics();

        //旋转画布，使文字沿左边竖排
        canvas.rotate(-90);
        // After rotate(-90) and this translate, local x from 0 to height maps to screen y from
        // bottom to top, and local y maps to screen x. The caption therefore reads upward along
        // the left edge.
        canvas.translate(-height, 0);

        //计算baseline
        float y = ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        float baseLine = (mLineMargin * 2 + mLineStrokeWidth * 2) / 2 + y;

        // Centers the caption along the rotated axis, which spans the full view height.
        canvas.drawText(mLeftText, (height - textWidth) / 2, baseLine, mTextPain);

        // Undoes the transforms in reverse order so drawRight and later drawing use the unrotated
        // canvas.
        canvas.translate(height, 0);
        canvas.rotate(90);
    }


    private void drawRight(Canvas canvas) {
        int padding = mLineMargin;
        // Right-edge segments mirror drawLeft at x = width - margin.
        canvas.drawLine(width - padding, mLineMargin, width - padding, height / 4, mInnerPainLine);
        canvas.drawLine(width - padding, height - padding, width - padding, height - height / 4 - padding, mInnerPainLine);
        float textWidth = mTextPain.measureText(mRightText);
        Paint.FontMetrics fontMetrics = mTextPain.getFontMetrics();
    }

    private int width;
    private int height;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //四周各留出两倍线边距
        int linePadding = DpPxUtils.dip2px(context, mLineMarginDp);
        // With wrap-content style height, the height comes from the first child plus the padding
        // rather than from super's result.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            View child = getChildAt(0);
            System.out.println("getChildCount" + getChildCount());
            int childHeight = child.getMeasuredHeight();

            System.out.println("heightheight" + childHeight);

            int childWidth = child.getMeasuredWidth();
            System.out.println("widthwidth" + childWidth);
            int mediumLayoutHeight = childHeight + linePadding * 4;
            width = getMeasuredWidth() + linePadding * 4;
            height = mediumLayoutHeight;
            setMeasuredDimension(width, height);
        } else {
            // In other modes both dimensions grow by the padding, and the stored fields are reread
            // from the measured size.
            width = getMeasuredWidth() + linePadding * 4;
            height = getMeasuredHeight() + linePadding * 4;
            setMeasuredDimension(width, height);
            width = getMeasuredWidth();
            height = getMeasuredHeight();
        }

    }

    private void init(Context context) {
        this.context = context;
        mLineStrokeWidth = DpPxUtils.dip2px(context, 2);
        mInnerPainLine = new Paint();
        //设置画笔颜色
        mInnerPainLine.setColor(Color.parseColor("#7f7f7f"));
        //设置画笔模式为填充加描边
        mInnerPainLine.setStyle(Paint.Style.FILL_AND_STROKE);
        //设置画笔宽度
        mInnerPainLine.setStrokeWidth(mLineStrokeWidth);
        //设置文字的大小
        mInnerPainLine.setTextSize(16);
        //设置画笔无锯齿
        mInnerPainLine.setAntiAlias(true);
        mTextPain = new Paint();
        // Text size is 16 dp converted to px; the color is left at the Paint default.
        mTextPain.setTextSize(DpPxUtils.dip2px(context, 16));
        //设置画笔模式为填充加描边
        mTextPain.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPain.setAntiAlias(true);

        mLineMargin = DpPxUtils.dip2px(context, mLineMarginDp);
    }

    /**
     * Only invalidates, so new captions are redrawn but the view is not remeasured.
     */
    public void setText(String topText, String bottomText, String leftText, String rightText) {
        this.mTopText = topText;
        this.mBottomText = bottomText;
        this.mLeftText = leftText;
        this.mRightText = rightText;
        invalidate();
    }

}
