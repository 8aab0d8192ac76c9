/*
 * Hosts a web editor for office files inside the app. The static launchers put a mode and a file
 * reference into the Intent. onCreate reads them and takes one of four start paths: ask for a name
 * and create a file, upload a local file, preview a remote file by id, or preview a template. Each
 * path ends by passing a server-supplied URL to startWebView. The fields fileId, fileType and mode
 * carry state between these network callbacks, the top-bar action and export, while one loading
 * dialog is shown and hidden around each asynchronous step.
 */
package com.dradara.excel_lib_rary.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.zaltabex.libbasecoreui.utils.BaseConfigFileProvider;
import com.forjrking.lubankt.Luban;
import com.forjrking.lubankt.ext.CompressResult;
import com.google.gson.JsonObject;
import com.dradara.excel_lib_rary.R;
import com.dradara.excel_lib_rary.config.Config;
import com.dradara.excel_lib_rary.data.RemoteResp;
import com.dradara.excel_lib_rary.data.entity.WpsCommon;
import com.dradara.excel_lib_rary.data.net.WpsClient;
import com.dradara.excel_lib_rary.listener.LoadDataListener;
import com.dradara.excel_lib_rary.oss.OssDownloadListener;
import com.dradara.excel_lib_rary.oss.OssManager;
import com.dradara.excel_lib_rary.oss.OssUploadListener;
import com.dradara.excel_lib_rary.util.FileUtil;
import com.dradara.excel_lib_rary.util.WpsHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mode is kept as one of the int constants below; when it changes after start, setMode must be
 * used so that the top-bar label matches it.
 */
public class EditActivity extends AppCompatActivity {

    private static final String TAG = EditActivity.class.getSimpleName();
    /**
     * Pending callbacks from the WebView's file chooser. At most one is set at a time, because
     * both chooser hooks clear both fields before storing their own.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code that links onActivityResult back to openImageChooserActivity; results with any
     * other code are ignored by the chooser handling.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;

    /**
     * Defaults to NEW_FILE, and getExcelIntentData also falls back to NEW_FILE when the Intent has
     * no mode extra, so a bare launch asks for a file name.
     */
    private int mode =NEW_FILE;
    private String filePath = "";

    private String fileType;

    /**
     * Server id of the file currently shown. It comes from the Intent for remote edits, or from
     * the server reply after create, upload, template preview or template edit, and
     * downloadCurrentFile needs it.
     */
    private String fileId;

    private String templateId="";

    /**
     * Host of the last URL given to startWebView; isEditorUrl compares against it so the token
     * script goes only into pages on that host.
     */
    private String editorHost;

    /**
     * Values stored in the mode extra; onCreate, setMode and the top-bar click compare against
     * them.
     */
    public static final int NEW_FILE = 35;
    public static final int EDIT_LOCAL_FILE = 36;
    public static final int EDIT_REMOTE_FILE = 37;
    public static final int PREVIEW_REMOTE_TEMPLATE = 38;


    /**
     * Opens the activity in NEW_FILE mode; the user is then asked for a name, and fileType
     * supplies the extension.
     */
    public static void createFile(Context context, String fileType){
        Intent intent=new Intent(context,EditActivity.class);
        intent.putExtra("fileType",fileType);
        intent.putExtra("mode",NEW_FILE);
        context.startActivity(intent);

    }

    /**
     * Opens a file from device storage by path; uploadFIleToOss later returns without doing
     * anything if the path is empty or the file does not exist.
     */
    public static void editLocalFile(Context context, String aFilePath, String fileType){
        Intent intent=new Intent(context,EditActivity.class);
        intent.putExtra("filePath",aFilePath);
        intent.putExtra("mode", EDIT_LOCAL_FILE);
        intent.putExtra("fileType",fileType);
        context.startActivity(intent);
    }

    /**
     * Opens a file the server already knows by its id, which prepareRemoteFile sends with the
     * preview request.
     */
    public static void editRemoteFile(Context context, String fileId, String fileType){
        Intent intent=new Intent(context,EditActivity.class);
        intent.putExtra("fileId",fileId);
        intent.putExtra("mode", EDIT_REMOTE_FILE);
        intent.putExtra("fileType",fileType);
        context.startActivity(intent);
    }

    /**
     * 模板预览
     * @param context
     * @param templateId 需要预览的模板id
     * @param fileType
     */
    public static void previewTemplateFile(Context context, String templateId, String fileType){
        Intent intent=new Intent(context,EditActivity.class);
        intent.putExtra("templateId",templateId);
        intent.putExtra("mode", PREVIEW_REMOTE_TEMPLATE);
        intent.putExtra("fileType",fileType);
        context.startActivity(intent);
    }

    /**
     * Read once per activity instance as a field initialiser; the token, app id, environment and
     * platform values sent with every request come from here.
     */
    Config config = WpsClient.getAppConfig();

    WebView webView;

    /**
     * Created on the main thread along with the activity, so runnables posted from upload
     * listeners run on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wps_activity_new_excel);
        webView = findViewById(R.id.web_view);
        mTvRight = findViewById(R.id.tv_right);
        ivBack = findViewById(R.id.iv_back);
        // initDialog must run before any start path calls showLoadDialog, and the views must be
        // found before initTopBar and setMode use mTvRight.
        initDialog();
        initTopBar();
        // getExcelIntentData overwrites mode and the file fields from the Intent, and setMode then
        // applies the label for that mode.
        getExcelIntentData();
        setMode(mode);
        if (mode==NEW_FILE){
            inputFileNameDialog();
        }else if (mode==EDIT_LOCAL_FILE){
            openFile();
        }else if (mode==EDIT_REMOTE_FILE){
            prepareRemoteFile();
        }else if (mode == PREVIEW_REMOTE_TEMPLATE){//新模式，用于模板预览
            // The template preview reply supplies fileId, which a later click on the top-bar
            // action passes to editTemplate; a failure is only logged and no page is loaded.
            RemoteResp.previewTemplate(templateId,fileType, new LoadDataListener<WpsCommon>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(WpsCommon r) {
                    fileId = r.getId();
                    startWebView(r.getPreview_url());
                }

                @Override
                public void onError(String errorMsg) {
                    Log.e(TAG, "previewTemplate:"+errorMsg );
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destoryDialog();
    }

    @Override
    public void onBackPressed() {
        // Only the confirm action calls the superclass method, so both the back key and the
        // top-bar back icon close the screen only after the user confirms.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("确定要退出编辑吗？")
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                })
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    super.onBackPressed();
                })
                .show();
    }

    /**
     * Stores the mode and sets the label: template preview gets the edit label, and every other
     * mode gets the export label.
     */
    private void setMode(int newMode){
        mode = newMode;
        if (mode == PREVIEW_REMOTE_TEMPLATE){
            mTvRight.setText("编辑");
        }else {
            mTvRight.setText("导出");
        }

    }

    /**
     * Top-bar action label; it is found in onCreate before setMode and initTopBar use it.
     */
    TextView mTvRight;

    /**
     * 创建新文件
     * @param excelName 文件名称
     */
    private void newFile(String excelName){
        showLoadDialog();
        WpsClient.getInstance().wpsService().newFile(config.getToken(),config.getAppid(),config.get_w_env(),fileType,config.get_w_platform(),excelName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        hideLoadDialog();
                        Log.i(TAG,"onNext:"+jsonObject.toString());
                        try {
                            if (jsonObject.get("code").getAsInt()==0){
                                String url = jsonObject.getAsJsonObject("data").get("redirect_url").getAsString();
                                // The id arrives as a number and is stored as text; for example,
                                // 42 becomes "42" to match the String fileId used elsewhere.
                                fileId=jsonObject.getAsJsonObject("data").get("id").getAsInt()+"";
                                startWebView(url);
                            }else {
                                showTipDialog("新建文件失败",2000);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                            showTipDialog("新建文件失败",2000);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        Log.i(TAG,"onError:"+throwable.toString());
                        hideLoadDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Collects the name before anything is created. The dialog cannot be closed with back or an
     * outside touch, so the only way out is the cancel action, which finishes the activity.
     */
    private void inputFileNameDialog() {
        QMUIDialog.EditTextDialogBuilder builder=  new QMUIDialog.EditTextDialogBuilder(this);

        builder.setTitle("提示")
                .setPlaceholder("在此输入您的文件名")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();

                    finish();
                })
                .addAction("确定", (dialog, index) -> {
                    CharSequence text = builder.getEditText().getText();
                    if (text != null && text.length() > 0) {
                        // FileUtil's extension for fileType is appended to the typed text; empty
                        // input keeps the dialog open and shows a toast instead.
                        String fullFileName =text.toString()+FileUtil.getFileExtName(fileType);
                        newFile(fullFileName);
                       dialog.dismiss();
                    } else {
                        Toast.makeText(this, "请输入文件名", Toast.LENGTH_SHORT).show();
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    /**
     * Local files are edited by uploading them first; the editor URL comes back later through
     * uploadInfoToServer.
     */
    private void openFile() {
        uploadFIleToOss();
    }

    /**
     * Requests a preview URL for the fileId from the Intent. A reply without data.preview_url is
     * logged and only closes the loading dialog, so nothing is loaded.
     */
    private void prepareRemoteFile() {
        showLoadDialog();
        WpsClient.getInstance().wpsService().preview(config.getToken(),fileId,config.getAppid(),config.get_w_env(),fileType,config.get_w_platform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        try {
                            String url = jsonObject.get("data").getAsJsonObject().get("preview_url").getAsString();
                            startWebView(url);
                            hideLoadDialog();
                        }catch (Exception e){
                            LogUtils.e(jsonObject.toString());
                            hideLoadDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        Log.e(TAG, throwable.getMessage());
                        hideLoadDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uploads the local file under a fresh object key: a UUID with its dashes removed (32 hex
     * characters), followed by whatever FileUtil.getExtName returns for the file name. This gives
     * uploads of the same name separate keys.
     */
    private void uploadFIleToOss() {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()){
            return;
        }
        String fileName = file.getName();
        String fileExtName = FileUtil.getExtName(fileName);
        String random = UUID.randomUUID().toString().replace("-", "");
        String objectKey = random + fileExtName;
        showLoadDialog();
        // hideLoadDialog is posted through handler so that it runs on the main thread, whichever
        // thread calls this listener.
        OssManager.getInstance().updateWpsFileToIjjStatic(file.getAbsolutePath(), objectKey, config.getAppid(), config.getEnvString(), config.getUserId(), new OssUploadListener() {
            @Override
            public void progress(int progress) {
                Log.i(TAG, "OssUploadProgress:"+progress);
            }

            @Override
            public void success(PutObjectRequest request, PutObjectResult result) {
                Log.i(TAG,"OssUploadSuccess:"+request.toString());
                // The object key, not a full URL, is passed on as the download address;
                // uploadInfoToServer observes its own reply on the main thread.
                uploadInfoToServer(request.getObjectKey(), file.getName());
                handler.post(() -> hideLoadDialog());
            }

            @Override
            public void success(List<String> objectKeyPath) {
                Log.i(TAG,"OssUploadPathList:"+objectKeyPath.size());
            }

            @Override
            public void failure() {
                Log.e(TAG,"OssUploadFailure:");
                handler.post(() -> hideLoadDialog());
            }
        });
    }


    /**
     * Registers the uploaded object with the server as JSON with download_url, name, app id,
     * environment, platform and file_type. The reply's data.preview_url is opened, and data.id
     * becomes fileId. Parse failures and network errors are only logged, and the loading dialog
     * was already hidden by the upload callback.
     */
    private void uploadInfoToServer(String webUrl, String fileName) {
        String body = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("download_url", webUrl);
            jsonObject.put("name", fileName);
            jsonObject.put("_w_app_id",config.getAppid());
            jsonObject.put("_w_env", config.get_w_env());
            jsonObject.put("_w_platform", config.get_w_platform());
            jsonObject.put("file_type",fileType);
            body = jsonObject.toString();
            Log.d(TAG, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent as application/json, with the token passed to upload as a separate argument.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        WpsClient.getInstance().wpsService().upload(config.getToken(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i(TAG,"onNext"+jsonObject.toString());
                        try {
                            String url = jsonObject.get("data").getAsJsonObject().get("preview_url").getAsString();
                            // Here the id is read as a string directly, whereas newFile reads it
                            // as an int.
                            fileId = jsonObject.get("data").getAsJsonObject().get("id").getAsString();
                            startWebView(url);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        Log.e(TAG,"onError"+throwable.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Reads every launch extra whatever the mode. Extras a launcher did not set come back null;
     * for example, filePath is null in NEW_FILE mode and replaces the field's empty-string
     * default.
     */
    private void getExcelIntentData(){
        fileType=getIntent().getStringExtra("fileType");
        mode=getIntent().getIntExtra("mode",NEW_FILE);
        filePath=getIntent().getStringExtra("filePath");
        fileId=getIntent().getStringExtra("fileId");
        templateId=getIntent().getStringExtra("templateId");
    }

    /**
     * True only when both the page URL and editorHost are present and the hosts match, ignoring
     * case. A URL with no host, a subdomain or any other host gives false.
     */
    private boolean isEditorUrl(String pageUrl) {
        if (pageUrl == null || editorHost == null) {
            return false;
        }
        return editorHost.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    /**
     * Remembers the URL's host, enables JavaScript, DOM storage, zoom and multiple windows, turns
     * off caching, installs both clients and loads the URL. editTemplate calls it again, which
     * replaces editorHost and the clients.
     */
    private void startWebView(String url) {
        editorHost = url == null ? null : Uri.parse(url).getHost();
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Defines the WPS_GetToken page function as soon as a page on the editor host
                // starts loading; the token is placed as it is between single quotes in the
                // script.
                if (isEditorUrl(url)) {
                    view.loadUrl(String.format("javascript:function WPS_GetToken(){return {token : '%s'} }", config.getToken()));
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Repeats the same definition on every progress event, checked against the
                // WebView's current URL rather than the URL from onPageStarted.
                if (isEditorUrl(view.getUrl())) {
                    view.loadUrl(String.format("javascript:function WPS_GetToken(){return {token : '%s'} }", config.getToken()));
                }
            }

            // Chooser hook that takes a single-URI callback; it keeps only uploadMessage, so
            // handleCompress answers through the single-URI form.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = null;
                uploadMessageAboveL = null;
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }


            // For Android 5.0+
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that the chooser is handled; the callback is
                // answered later from onActivityResult or handleCompress.
                uploadMessage = null;
                uploadMessageAboveL = null;
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });

        webView.loadUrl(url);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick or one with no Intent goes to onActivityResultAboveL, which answers the
        // array callback with null so the page is not left waiting; a successful pick with data
        // goes to handleCompress instead.
        if (requestCode == FILE_CHOOSER_RESULT_CODE && (intent == null || resultCode != Activity.RESULT_OK)) onActivityResultAboveL(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE && intent!=null) {
            if (resultCode == Activity.RESULT_OK  ) {
                // If both callbacks are null, no chooser request is pending and the result is
                // dropped.
                if (null == uploadMessage && null == uploadMessageAboveL) return;
                Uri result = intent.getData();
                handleCompress(result);
            }
        }
    }

    /**
     * Compresses the picked image with Luban at quality 95, and ignoreBy(200) sets the size below
     * which Luban leaves the image as it is. The page is then given the compressed file, or the
     * original URI if compression fails.
     */
    private void handleCompress(Uri result){
        LogUtils.d("选择本地图片的Uri" + result);
        Luban.Companion.with(EditActivity.this).load(result)
                .ignoreBy(200)
                .quality(95)
                .compressObserver(new Function1<CompressResult<Uri, File>, Unit>() {
                    @Override
                    public Unit invoke(CompressResult<Uri, File> uriFileCompressResult) {
                        uriFileCompressResult.setOnSuccess(new Function1<File, Unit>() {
                            @Override
                            public Unit invoke(File file) {
                                hideLoadDialog();
                                LogUtils.d("压缩成功" + file.getAbsolutePath());
                                // The compressed file is shared through BaseConfigFileProvider as
                                // a content URI, with the authority built from the package name
                                // plus .fileProvider.
                                Uri fileUri = BaseConfigFileProvider.getUriForFile(EditActivity.this, AppUtils.getAppPackageName() + ".fileProvider",file);
                                // The array callback is used when it is set; otherwise the
                                // single-URI callback is used, since onActivityResult checked that
                                // one of them is set.
                                if (uploadMessageAboveL != null) {
                                    Uri[] fileUris = new Uri[1];
                                    fileUris[0]= fileUri;
                                    uploadMessageAboveL.onReceiveValue(fileUris);
                                } else {
                                    uploadMessage.onReceiveValue(fileUri);
                                }
                                return Unit.INSTANCE;
                            }
                        });
                        uriFileCompressResult.setOnError(new Function2<Throwable, Uri, Unit>() {
                            @Override
                            public Unit invoke(Throwable throwable, Uri uri) {
                                hideLoadDialog();
                                LogUtils.d("压缩失败" + throwable.getMessage() + "--" + uri);
                                // On failure the original picked URI is passed on, so the page
                                // still gets the image, uncompressed.
                                if (uploadMessageAboveL != null) {
                                    Uri[] fileUris = new Uri[1];
                                    fileUris[0]= result;
                                    uploadMessageAboveL.onReceiveValue(fileUris);
                                } else {
                                    uploadMessage.onReceiveValue(result);
                                }
                                return Unit.INSTANCE;
                            }
                        });

                        uriFileCompressResult.setOnCompletion(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                LogUtils.d("压缩结束");
                                hideLoadDialog();
                                return Unit.INSTANCE;
                            }
                        });

                        // onStart shows the loading dialog, and success, error and completion all
                        // hide it, so it closes however compression ends.
                        uriFileCompressResult.setOnStart(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                LogUtils.d("压缩开始");
                                showLoadDialog();
                                return Unit.INSTANCE;
                            }
                        });
                        return Unit.INSTANCE;
                    }
                })
                .launch();
    }
    /**
     * Answers the array callback with every ClipData URI for multiple picks, but a non-null data
     * string replaces them with a single URI. On cancel the result stays null. The field is then
     * cleared so that no second answer can go through it.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    // For example, three picked items with no data string give an array of three
                    // URIs.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Export: fetches the file record for fileId, makes a local path from its name and download
     * URL, downloads it through OssManager, passes the result to FileUtil.scan, and then shows a
     * success or failure tip. An empty fileId stops at once with a tip.
     */
    private void downloadCurrentFile()  {
        if (TextUtils.isEmpty(fileId)){
            showTipDialog("获取文件id异常，保存失败",2000);
            return;
        }
        showLoadDialog();

        WpsClient.getInstance().wpsService().getNewFile(config.getToken(),fileId,config.getAppid(),config.get_w_env(), config.get_w_platform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(r->r.getData())
                .flatMap(file -> Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                        File f = FileUtil.creteFilePath(file.getName(),file.getDownload_url());
                        OssManager.getInstance().downloadWps(f.getAbsolutePath(), file.getDownload_url(), new OssDownloadListener() {
                            @Override
                            public void success(String url) {
                                FileUtil.scan(url,EditActivity.this);
                                observableEmitter.onNext(f);
                            }

                            @Override
                            public void failure() {
                                observableEmitter.onError(new Exception("上传异常"));
                            }
                        });
                    }
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        hideLoadDialog();
                        showTipDialog("导出本地成功",2000);

                    }

                    @Override
                    public void onError(Throwable e) {
                        showTipDialog("导出本地失败",2000);
                        hideLoadDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    ///基库的等待弹框
    QMUITipDialog loadingDialog;

    /**
     * Builds the one loading dialog shared by all request paths; showLoadDialog and hideLoadDialog
     * show and dismiss this same instance.
     */
    private void initDialog() {
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
    }

    private void destoryDialog() {
        // The dialog is released in onDestroy, so show is meant for use only while the activity is
        // alive; hide and the tip do nothing once it is gone, for answers that arrive after that.
        loadingDialog.cancel();
        loadingDialog = null;
    }

    /**
     * Requires initDialog to have run and destoryDialog not yet, because it uses loadingDialog
     * directly.
     */
    private void showLoadDialog() {

        loadingDialog.show();
    }
    /**
     * Shows a short tip and schedules its dismissal on handler after dismissTime milliseconds; for
     * example, 2000 closes it after two seconds.
     */
    private void showTipDialog(String msg,long dismissTime) {
        if (isDestroyed()) return;
        QMUITipDialog qmuiTipDialog = new QMUITipDialog.Builder(this)
                .setTipWord(msg)
                .create();
        qmuiTipDialog.show();
        handler.postDelayed(qmuiTipDialog::dismiss, dismissTime);
    }


    private void hideLoadDialog() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    ImageView ivBack;
    /**
     * The right-hand action checks mode at click time: template preview switches to editing, and
     * any other mode starts export. The toast about the export folder appears after either branch,
     * even when outPort returns early.
     */
    private void initTopBar() {
        mTvRight.setOnClickListener(v->{
            if (mode==PREVIEW_REMOTE_TEMPLATE){
                editTemplate();
            }else {
                outPort();
            }
            Toast.makeText(this, "文件将导出至根目录下word文件夹当中", Toast.LENGTH_LONG).show();
        });
        ivBack.setOnClickListener(v->{
            onBackPressed();
        });
    }

    /**
     * 从预览页面转到编辑
     */
    private void editTemplate(){
        // Asks the server to turn the previewed template, by the fileId set in previewTemplate,
        // into an editable file. It then loads that file's URL and switches mode, so the label and
        // the next click lead to export. Errors are ignored and the page stays in preview.
        RemoteResp.editPublicTemplate(fileId,fileType, new LoadDataListener<WpsCommon>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(WpsCommon r) {
                fileId = r.getId();
                startWebView(r.getPreview_url());
                setMode(EDIT_REMOTE_FILE);
            }

            @Override
            public void onError(String errorMsg) {

            }
        });

    }

    /**
     * If a callback registered through WpsHelper returns false from canImportFile, export stops
     * with no message; with no callback registered, export always goes on to the confirmation
     * dialog.
     */
    private void outPort(){
        if (WpsHelper.getBizCallBack()!=null){
            if(!WpsHelper.getBizCallBack().canImportFile()){
                return;
            }
        }
        showDownloadTipDialog();
    }

    /**
     * Export starts only from the confirm action, and it downloads the server's copy of the file,
     * which is why the message asks the user to save a version in the editor first.
     */
    private void showDownloadTipDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("为确保您保存为最新版本，请先点击页面右上角“设置”按钮中的“保存版本”，再进行导出")
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                })
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    downloadCurrentFile();
                })
                .show();
    }

    /**
     * Opens a system chooser for any image type, and the result comes back to onActivityResult
     * under FILE_CHOOSER_RESULT_CODE. The page's accept type and capture settings are not passed
     * on.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }
}
