package com.dradara.excel_lib_rary.util;

import android.content.Context;

import com.dradara.excel_lib_rary.data.RemoteResp;
import com.dradara.excel_lib_rary.data.entity.RemoteFile;
import com.dradara.excel_lib_rary.listener.LoadDataListener;
import com.dradara.excel_lib_rary.ui.EditActivity;
import com.dradara.excel_lib_rary.ui.FileListActivity;
import com.zaltabex.module_host.wendang.doc.DocListActivity;

import java.util.List;

/**
 * The entry points of the WPS documents for the app.
 */
public class WpsHelper {
    /**
     * Lets the app refuse imports and exports (e.g. for a user who may not use them).
     */
    public interface BizCallBack {
        boolean canImportFile();
    }

    private static BizCallBack bizCallBack;

    public static BizCallBack getBizCallBack() {
        return bizCallBack;
    }

    public static void setBizCallBack(BizCallBack callBack) {
        bizCallBack = callBack;
    }

    /** Previews a template; its editor then makes an editable copy. */
    public static void openTemplate(Context context, String fileId, String ossUrl) {
        EditActivity.previewTemplateFile(context, fileId, FileUtil.getServerArgumentFileType(ossUrl));
    }

    /** Uploads a file of the device and opens it in the editor. */
    public static void openLocalFile(Context context, String path, String fileType) {
        EditActivity.editLocalFile(context, path, fileType);
    }

    /** Opens one of the user's remote files in the editor. */
    public static void openFile(Context context, RemoteFile remoteFile) {
        EditActivity.editRemoteFile(context, remoteFile.getId().toString(),
                FileUtil.getServerArgumentFileType(remoteFile.getDownload_url()));
    }

    /** The user's remote files. */
    public static void goFileList(Context context) {
        FileListActivity.showFile(context);
    }

    /** The documents on the device. */
    public static void goLocalFileList(Context context) {
        DocListActivity.Companion.showDocList(context);
    }

    public static void getPersonFile(LoadDataListener<List<RemoteFile>> listener) {
        RemoteResp.getPersonFile(listener);
    }
}
