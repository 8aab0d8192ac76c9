/*
 * A card row built from the item_card layout whose name, size text and icon come from XML
 * attributes in the item_card styleable. The views are found in init and filled in the
 * two-argument constructor, which the other constructors reach.
 */
package com.ralvelio.modlue_photo_id.wz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvelio.modlue_photo_id.R;

public class ItemCardView extends ConstraintLayout {
    private TextView mTvName;
    private ImageView mIvIcon;
    private TextView mTvDesc;

    public ItemCardView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * defStyleAttr is ignored; only the attribute set is passed on.
     */
    public ItemCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public ItemCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

        // init has to run first, because the fields set below are assigned there. A missing icon
        // attribute falls back to aa_paishe_icon_close, and the TypedArray is recycled once all
        // three values are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.item_card);
        String card_name = typedArray.getString(R.styleable.item_card_card_name);
        String card_size = typedArray.getString(R.styleable.item_card_card_size);
        int card_icon = typedArray.getResourceId(R.styleable.item_card_card_icon, R.mipmap.aa_paishe_icon_close);
        mIvIcon.setImageResource(card_icon);
        mTvDesc.setText(card_size);
        mTvName.setText(card_name);
        typedArray.recycle();

    }


    private void init(Context context) {

        // Passing this as the root attaches the layout's children to this view, so the lookups
        // search this view's own children.
        View inflate = inflate(context, R.layout.item_card, this);

        mTvName = inflate.findViewById(R.id.tv_name);
        mIvIcon = inflate.findViewById(R.id.iv_icon);
        mTvDesc = inflate.findViewById(R.id.tv_size);
    }
}
