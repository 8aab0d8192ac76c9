/*
 * Callbacks from a bottom editing panel: background colour, sticker pick, check or clear, filter
 * choice, and smoothing and whitening levels.
 */
package com.ralvelio.modlue_photo_id.wz.widget;

import com.ralvelio.modlue_photo_id.wz.entity.ColorEntity;
import com.ralvelio.modlue_photo_id.wz.filter.MyFilter;

public interface IBottomContainerEvent {
    boolean onBgColorSelect(ColorEntity colorEntity, int position);

    void onSticker(String url, int position);

    void onStickerCheck(boolean checked);

    void onFilterClick(MyFilter filter);

    void onProgressChange(int smoothing, int whitening);

    void onCLearSticker();
}
