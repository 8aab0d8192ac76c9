package com.dradara.excel_lib_rary.oss;

/**
 * Result of a download from the object storage; called off the main thread.
 */
public interface OssDownloadListener {
    void success(String path);

    void failure();
}
