package com.dradara.excel_lib_rary.oss;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.List;

/**
 * Progress and result of an upload to the object storage; called off the main thread.
 */
public interface OssUploadListener {
    void progress(int progress);

    void success(PutObjectRequest request, PutObjectResult result);

    void success(List<String> objectKeys);

    void failure();
}
