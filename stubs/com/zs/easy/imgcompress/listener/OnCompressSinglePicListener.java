/*
 * Stand-in for the EasyImageCompressor library (not served by the registry): the callback of
 * EasyImgCompress.withSinglePic(...).start().
 */
package com.zs.easy.imgcompress.listener;

import java.io.File;

public interface OnCompressSinglePicListener {
    void onStart();

    void onSuccess(File file);

    void onError(String error);
}
