/*
 * Wraps WpsService calls in static helpers that fetch template kinds, the templates of one kind,
 * preview and edit data for a public template, and the user's file list. Each helper reads the app
 * id, token and environment flags from WpsClient.getAppConfig(). The Retrofit Observable runs on
 * the io scheduler and delivers on the Android main thread. Outcomes reach the caller only through
 * LoadDataListener: onSuccess with the unwrapped data, or onError with a text message.
 */
package com.dradara.excel_lib_rary.data;

import android.text.TextUtils;
import android.util.Log;

import com.dradara.excel_lib_rary.config.Config;
import com.dradara.excel_lib_rary.data.entity.Kind;
import com.dradara.excel_lib_rary.data.entity.RemoteFile;
import com.dradara.excel_lib_rary.data.entity.Result;
import com.dradara.excel_lib_rary.data.entity.Template;
import com.dradara.excel_lib_rary.data.entity.WpsCommon;
import com.dradara.excel_lib_rary.data.net.WpsClient;
import com.dradara.excel_lib_rary.listener.LoadDataListener;
import com.dradara.excel_lib_rary.util.FileUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RemoteResp {

    /**
     * Calls onStart on the calling thread before the request is built, then later onSuccess with
     * the kind list or onError.
     */
    public static void getAllKind(LoadDataListener<List<Kind>> listener) {
        listener.onStart();
        Config config = WpsClient.getAppConfig();
        Observable<Result<List<Kind>>> observable = WpsClient.getInstance().wpsService().getAllKinds(config.getAppid());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(listResult -> {
                    Log.i("getAllKind", listResult.toString());
                    return listResult.getData();
                })
                .subscribe(new Observer<List<Kind>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Kind> list) {
                        // A missing or empty list is reported through onError, not onSuccess.
                        if (list == null || list.size() <= 0) {
                            // The message here is fixed text, not one taken from the server.
                            listener.onError("模板数据为空");
                        } else {
                            listener.onSuccess(list);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e("getAllKind", "onError:" + e.getMessage());
                        // Covers network, HTTP and parsing failures as well as a null mapped
                        // value; only the throwable's message is passed on.
                        listener.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


    /**
     * Fetches the templates of one kind and prepares them for TemplateAdapter. onError fires for a
     * null result, null data, or a null or empty son_files list.
     */
    public static void getTemplateByKind(String kindId, LoadDataListener<List<Template.SonFilesBean>> listener) {
        String appId = WpsClient.getAppConfig().getAppid();
        listener.onStart();
        Observable<Result<Template>> observable = WpsClient.getInstance().wpsService().getAllTemplateByKind(kindId, appId);
        observable
                .map(templateResult -> {
                    if (templateResult != null && templateResult.getData() != null) {
                        if (templateResult.getData().getSon_files() != null && templateResult.getData().getSon_files().size() > 0) {
                            List<Template.SonFilesBean> sonFilesBeans = templateResult.getData().getSon_files();
                            for (Template.SonFilesBean son_file : sonFilesBeans) {
                                // Each item gets a fresh view-count string from FileUtil on every
                                // fetch, which TemplateAdapter then displays.
                                String randomViewCount = FileUtil.generateRandomViewCountString();
                                son_file.setViewCountString(randomViewCount);
                                String ossUrl = son_file.getFilemodulemodel().getOss_file();
                                // Entries without an oss_file are only logged by id; they stay in
                                // the returned list.
                                if (TextUtils.isEmpty(ossUrl)) {
                                    Log.e("getTemplateByKind", "id:" + son_file.getId());
                                }
                                String cover = son_file.getFilemodulemodel().getCover();
                                if (!TextUtils.isEmpty(cover)) {
                                    Log.e("getTemplateByKind", "cover:" + son_file.getFilemodulemodel().getCover());
                                }
                            }
                        }
                    }
                    return templateResult;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<Template>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Result<Template> templateResult) {
                        Log.i("getTemplateByKind", templateResult.toString());
                        // These checks repeat the map's conditions, so exactly the lists the map
                        // decorated reach onSuccess.
                        if (templateResult == null
                                || templateResult.getData() == null
                                || templateResult.getData().getSon_files() == null
                                || templateResult.getData().getSon_files().size() <= 0) {

                            listener.onError("当前模板数据为空");
                        } else {
                            listener.onSuccess(templateResult.getData().getSon_files());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("getTemplateByKind", e.getMessage());
                        listener.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }

    /**
     * Requests view data for a public template by module id and file type. Success needs only
     * non-null data; the result code is not checked.
     */
    public static void previewTemplate(String fileId, String fileType, LoadDataListener<WpsCommon> listener) {

        Config config = WpsClient.getAppConfig();
        // Arguments follow previewTemplate's declared order, with the module id and file type
        // after the platform flag.
        Observable<Result<WpsCommon>> observable = WpsClient.getInstance().wpsService().previewTemplate(
                config.getToken(),
                config.getAppid(),
                config.get_w_env(),
                config.get_w_platform(),
                fileId,
                fileType);

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<WpsCommon>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<WpsCommon> wpsCommonResult) {
                        if (wpsCommonResult.getData() != null) {
                            listener.onSuccess(wpsCommonResult.getData());
                        } else {
                            listener.onError("空数据");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


    /**
     * Edit counterpart of previewTemplate, with the file id sent as a header. Code 0 with data
     * goes to onSuccess; code 0 without data, or any nonzero code, goes to onError with the
     * server's message.
     */
    public static void editPublicTemplate(String fileId, String fileType, LoadDataListener<WpsCommon> listener) {
        Config config = WpsClient.getAppConfig();
        // Arguments follow editPublicModule's declared order: token first, then file id, then app
        // id, env and platform.
        Observable<Result<WpsCommon>> observable = WpsClient.getInstance().wpsService().editPublicModule(config.getToken(),
                fileId,
                config.getAppid(),
                config.get_w_env(),
                config.get_w_platform(),
                fileType);

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<WpsCommon>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<WpsCommon> result) {
                        if (result.getData() != null && result.getCode() == 0) {
                            listener.onSuccess(result.getData());


                        } else {
                            listener.onError(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Loads the token owner's file list for RemoteFileAdapter. Unlike the template calls, an empty
     * list goes to onSuccess; only a null result or null data is an error.
     */
    public static void getPersonFile(LoadDataListener<List<RemoteFile>> listener) {

        Config config = WpsClient.getAppConfig();

        listener.onStart();

        WpsClient.getInstance().wpsService().getUserFileList(
                config.getToken(),
                config.getAppid(),
                config.get_w_env(),
                config.get_w_platform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<RemoteFile>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<RemoteFile>> listResult) {
                        Log.i("getPersonFile", "getPersonFile:" + listResult);
                        if (listResult == null || listResult.getData() == null) {
                            // With a null result the message is the literal text null; otherwise
                            // the server's message is used.
                            listener.onError(listResult == null ? "null" : listResult.getMessage());
                        } else

                        listener.onSuccess(listResult.getData());


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network, HTTP and parse failures arrive here with only the throwable's
                        // message.
                        listener.onError(e.getMessage());
                        Log.e("getPersonFile", "getPersonFile:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

}
