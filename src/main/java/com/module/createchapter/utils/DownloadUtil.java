package com.module.createchapter.utils;

import android.content.Context;

/**
 * Downloads a database file of this module into Constant.DB_PATH.
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * Saves url as Constant.DB_PATH/fileName, where ChapterFragment looks for it. saveDir names the
     * resource (the table the file holds, like ChapterFragment's path); every database of this
     * module goes to the one directory. The listener is called on a worker thread.
     */
    public void download(Context context, String url, String saveDir, String fileName,
                         OnDownloadListener listener) {
        NewDownloadUtils.INSTANCE.downloadFile(url, Constant.DB_PATH, fileName, listener);
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        /** progress: percent, 0 to 100 */
        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
