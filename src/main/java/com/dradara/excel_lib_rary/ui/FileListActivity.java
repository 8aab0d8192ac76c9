/*
 * Shows the user's remote files in a list, in the reverse of the order the server returns them,
 * and lets each row be opened for editing, deleted after a confirm dialog, or downloaded to local
 * storage. onCreate builds the loading dialog first, then the list and its listeners, and only
 * then starts the fetch, so the dialog and adapter exist before anything uses them. Row taps, long
 * presses and the download button each go through adapter listeners into the edit screen, the
 * delete request or the download call. One loading dialog is shared by the download path and is
 * torn down in onDestroy.
 */
package com.dradara.excel_lib_rary.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradara.excel_lib_rary.R;
import com.dradara.excel_lib_rary.adapter.RemoteFileAdapter;
import com.dradara.excel_lib_rary.config.Config;
import com.dradara.excel_lib_rary.data.RemoteResp;
import com.dradara.excel_lib_rary.data.entity.RemoteFile;
import com.dradara.excel_lib_rary.data.net.WpsClient;
import com.dradara.excel_lib_rary.listener.LoadDataListener;
import com.dradara.excel_lib_rary.oss.OssDownloadListener;
import com.dradara.excel_lib_rary.oss.OssManager;
import com.dradara.excel_lib_rary.util.FileUtil;
import com.dradara.excel_lib_rary.util.WpsHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件列表
 *
 */
public class FileListActivity extends AppCompatActivity {
    RecyclerView rvFile;

    /**
     * Holds the rows on screen; every position lookup for open, delete and download goes through
     * it.
     */
    RemoteFileAdapter remoteFileAdapter;

    /**
     * Loading indicator for downloads; created in onCreate and set to null in onDestroy.
     */
    QMUITipDialog loadingDialog;

    private static final String TAG = FileListActivity.class.getSimpleName();

    /**
     * Starts this screen with no extras; the list is fetched fresh in each onCreate.
     */
    public static void showFile(Context context) {
        Intent intent = new Intent(context, FileListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wps_activity_file_list);
        // Must run before anything can reach showLoadDialog, which uses the field without a null
        // check.
        initDialog();
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            onBackPressed();
        });
        rvFile = findViewById(R.id.rv_file);
        initRvFileAdapter();
        // The fetch starts after the adapter is attached, because its callback writes straight
        // into remoteFileAdapter.
        getRemoteFile();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭进度条对话框
        destoryDialog();

    }

    private void initRvFileAdapter() {
        remoteFileAdapter = new RemoteFileAdapter(R.layout.wps_item_remote_file);
        rvFile.setLayoutManager(new LinearLayoutManager(this));
        rvFile.setAdapter(remoteFileAdapter);

        // Sends the row's id to the edit screen, with a type derived from its download URL. Any
        // exception from that lookup or from the launch, such as a null id, is caught and shown as
        // a file-name toast.
        remoteFileAdapter.setOnItemClickListener((adapter, view, position) -> {
            //打开文件
            RemoteFile remoteFile = remoteFileAdapter.getItem(position);
            //打开文件
            try {
                EditActivity.editRemoteFile(this, remoteFile.getId().toString(), FileUtil.getServerArgumentFileType(remoteFile.getDownload_url()));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(FileListActivity.this, "文件名字异常", Toast.LENGTH_SHORT).show();
            }
        });

        //长按删除
        remoteFileAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            showDeleteDialog(position);
            // Returning true marks the long press as handled.
            return true;
        });

        // Only views registered here fire the child-click listener below, so the download button
        // needs this call before its clicks arrive.
        remoteFileAdapter.addChildClickViewIds(R.id.btn_download);
        remoteFileAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //外部业务层没有允许导入文件时，不响应
            if (WpsHelper.getBizCallBack() != null && !WpsHelper.getBizCallBack().canImportFile()) {
                // With no callback registered, the download goes ahead; only a registered callback
                // that answers false blocks it.
                return;
            }
            int id = view.getId();
            RemoteFile remoteFile = remoteFileAdapter.getItem(position);
            //下载文件
            if (id == R.id.btn_download) {
                download(remoteFile.getDownload_url(), remoteFile.getName());
            }
        });

    }

    /**
     * Loads the user's files and shows them reversed: inserting each item at index 0 turns [a, b,
     * c] into [c, b, a]. A null result returns early and leaves the current rows as they are.
     * Errors become a toast, and onStart does nothing.
     */
    private void getRemoteFile() {
        RemoteResp.getPersonFile(new LoadDataListener<List<RemoteFile>>() {
            @Override
            public void onSuccess(List<RemoteFile> data) {
                List<RemoteFile> res = new ArrayList<>();
                if (data == null) {
                    return;
                }
                for (int i = 0; i < data.size(); i++) {
                    res.add(0, data.get(i));
                }
                remoteFileAdapter.setNewInstance(res);
            }

            @Override
            public void onError(String err) {
                Toast.makeText(FileListActivity.this, err, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Only the confirm action calls deleteRemoteFile, with the position captured at the long
     * press.
     */
    private void showDeleteDialog(int position) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("确定要删除文件吗？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    deleteRemoteFile(position);
                })
                .show();
    }

    /**
     * The item is looked up before the request, so its id can be sent and the same object later
     * removed by reference. The call runs on the io scheduler, and its result is handled on the
     * main thread, where the adapter and toasts can be touched.
     */
    private void deleteRemoteFile(int position) {
        RemoteFile remoteFile = remoteFileAdapter.getItem(position);
        String file_id = remoteFile.getId().toString();
        Config config = WpsClient.getAppConfig();
        WpsClient.getInstance().wpsService().delete(config.getToken(), file_id, config.getAppid(),
                config.get_w_env(), config.get_w_platform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The row is removed only after the server emits a result, by the file and
                        // not its old position; on error the list stays unchanged and a message
                        // is shown.
                        remoteFileAdapter.remove(remoteFile);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(FileListActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 下载文件
     *
     * @param url 下载链接
     */
    private void download(String url, String filename) {
        showLoadDialog();
        File file = FileUtil.creteFilePath(filename, url);
        OssManager.getInstance().downloadWps(file.getAbsolutePath(), url, new OssDownloadListener() {
            @Override
            public void success(String path) {
                Log.i(TAG, "download success");
                FileUtil.scan(path, FileListActivity.this);
                FileListActivity.this.runOnUiThread(() -> {
                    Toast.makeText(FileListActivity.this, "已经下载到word文件夹当中", Toast.LENGTH_SHORT).show();
                    hideLoadDialog();
                });
            }

            @Override
            public void failure() {
                Log.i(TAG, "download failure");
                FileListActivity.this.runOnUiThread(() -> {
                    hideLoadDialog();
                    Toast.makeText(FileListActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
     * //                                                      弹窗部分
     * <p>
     * ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
     */

    private void initDialog() {
        // Built once and reused for every download; it is shown and dismissed, never recreated.
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
    }

    private void destoryDialog() {
        // After this the dialog field is null, so show must not be called once onDestroy has run;
        // hide does nothing then, for a download that ends after the screen is left.
        loadingDialog.cancel();
        loadingDialog = null;
    }

    private void showLoadDialog() {
        // Needs initDialog to have run and onDestroy not yet to have run.
        loadingDialog.show();
    }

    private void hideLoadDialog() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }
}
