/*
 * A full-window, undimmed loading dialog that shows an animated image in a fixed-size box. The
 * constructors set the layout, window size and cancel rules. onCreate then sizes the box and the
 * image, starts the animation through Glide and hides the text.
 */
package com.ralvelio.modlue_photo_id.wz.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvelio.modlue_photo_id.R;
import com.ralvelio.modlue_photo_id.wz.util.DpPxUtils;

public class LodingDialog extends Dialog {
    private ImageView mImageView;
    private TextView loadingText;
    private RelativeLayout loadingLayout;
    /**
     * Set only through the second constructor.
     */
    private int type = 0;

    public LodingDialog(Context context) {
        super(context, R.style.fk_nomal_dialog);
        setContentView(R.layout.dialog_loding);
        // Touching outside does not close it, but the back key can still cancel it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        // No dimming plus a MATCH_PARENT window: the dialog covers the screen transparently and
        // the box sits centred.
        this.getWindow().setDimAmount(0.0f);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(layoutParams);
    }

    public LodingDialog(Context context, int type) {
        super(context, R.style.fk_nomal_dialog);
        setContentView(R.layout.dialog_loding);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        this.getWindow().setDimAmount(0.0f);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(layoutParams);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageView = findViewById(R.id.iv_loding);
        loadingText = findViewById(R.id.loading_text);
        loadingLayout = findViewById(R.id.loding_layout);
        // The casts require loding_layout and iv_loding to be children of a RelativeLayout in
        // dialog_loding. The box is 100 dp square and the image is 50 dp square, converted to
        // pixels for the current screen density.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loadingLayout.getLayoutParams();
        layoutParams.width = DpPxUtils.dp2px(getContext(), 100);
        layoutParams.height = DpPxUtils.dp2px(getContext(), 100);
        loadingLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        imageParams.width = DpPxUtils.dp2px(getContext(), 50);
        imageParams.height = DpPxUtils.dp2px(getContext(), 50);
        mImageView.setLayoutParams(imageParams);
        // Glide plays the loading_anim1 drawable in the image view.
        Glide.with(getContext()).load(R.drawable.loading_anim1).into(mImageView);
        // The label is hidden, so only the image shows.
        loadingText.setVisibility(View.GONE);
    }
}
