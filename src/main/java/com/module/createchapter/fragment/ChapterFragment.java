/*
 * Lets the user type a keyword, shows a random stored essay whose title contains it, and then
 * shares or copies that essay's text. The essays come from a SQLite file downloaded once into the
 * app's downloads directory. initDatabase opens that file on a background thread into the static
 * db, and qurey reads from db. Three buttons pass the same gate: an MMKV record of a finished
 * rewarded video for that action, VIP status, or the ad and usage switches. Passing runs the
 * download-or-query, share or copy step that jumpToEditArticle also picks by label, and worker
 * threads and download callbacks reach the UI only through mHandler message codes.
 */
package com.module.createchapter.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zaltabex.lib_data.constants.KVConstants;
import com.zaltabex.lib_data.entity.key.AdjiliEntity;
import com.zaltabex.libbasecoreui.baseswitch.PublicFunction;
import com.zaltabex.libbasecoreui.baseswitch.SwitchKeyUtils;
import com.zaltabex.libbasecoreui.mvp.BaseFragment;
import com.zaltabex.libbasecoreui.user.UserInfoUtils;
import com.zaltabex.libbasecoreui.utils.MmkvUtils;
import com.module.createchapter.bean.ChapBean;
import com.module.createchapter.data.DBhelper;
import com.module.createchapter.data.QueryUtils;
import com.module.createchapter.databinding.ModuleCreatechapterXukunFragmentChapterBinding;
import com.module.createchapter.ui.JiaochengActivity;
import com.module.createchapter.utils.Constant;
import com.module.createchapter.utils.DownloadUtil;
import com.module.createchapter.utils.NewDownloadUtils;
import com.module.createchapter.utils.RandomUtil;
import com.sy.module_ad_switch_manager.AdShowControlUtils;
import com.sy.module_ad_switch_manager.listener.AdStatusListener;
import com.sy.module_ad_switch_manager.listener.OnPopupClickButtonListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class ChapterFragment extends BaseFragment {
    /**
     * Assigned in onCreateView; every view read and write in this class goes through it, so
     * nothing may touch it before that call.
     */
    private ModuleCreatechapterXukunFragmentChapterBinding binding;
    private Disposable dispose;


    private RxPermissions rxPermissions;
    // db文件真实下载地址
    private String url = "https://res.example/android_other_res/%E6%96%87%E4%BB%B6/zuowen.db";
    private int count = 0;
    /**
     * The value from Constant.DB_PATH is replaced in onCreateView, so every path this class builds
     * uses the app's external downloads directory instead.
     */
    private String dbDir = Constant.DB_PATH;
    /**
     * Latest progress reported by the download callback, read later on the main thread when
     * message 4 is handled.
     */
    private int loading = 0;

    //数据库的表名
    private static final String tableName = "zuowen";
    private String path;
    /**
     * Static, so one handle is shared by all instances and outlives this fragment; it stays null
     * until the thread in initDatabase assigns it, and qurey refuses to run while it is null.
     */
    public static SQLiteDatabase db;
    /**
     * Overwritten on the query thread with each row's title while filtering, so after a query it
     * holds the last row's title, not the chosen essay's.
     */
    private String title = "";
    /**
     * The essay text that is displayed, shared and copied; it is written on the query thread and
     * read on the main thread after message 6, and stays empty until the first successful query,
     * which share and copy check for.
     */
    private String content = "";
    /**
     * Reused across queries and cleared at the start of each, so it only ever holds the matches
     * for the latest keyword.
     */
    private ArrayList<ChapBean> result;//数据库中取出的数据
    private String keyWord;


    public ChapterFragment() {
        result = new ArrayList<ChapBean>();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = ModuleCreatechapterXukunFragmentChapterBinding.inflate(getLayoutInflater());
        // From here on dbDir holds the downloads directory, not the file. Every existence check
        // appends "/zuowen.db", and the download passes the directory and the name separately.
        // This must run before initDatabase(), which reads dbDir.
        dbDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        initView();
        initDatabase();
        return binding.getRoot();
    }


    private void initView() {
        // The create button either downloads the database, when the file is absent, or runs qurey;
        // after a download the user must tap again to get an essay.
        binding.imageCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An entry with this button's label is written by onVideoComplete after a
                    // finished rewarded video, so a match lets the action run with no further
                    // checks from then on. Any exception in this block, including a null list,
                    // ends in the ad-failure toast.
                    ArrayList<AdjiliEntity> list = MmkvUtils.getList(KVConstants.KEY_JILI_VIDEO_AD, AdjiliEntity.class);
                    boolean matches = false;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getType().equals("一键生成")) {
                            matches = true;
                            break;
                        }
                    }
                    if (!matches) {
                        if (UserInfoUtils.getInstance().isVip()) {
                            if (!FileUtils.isFileExists(dbDir + "/zuowen.db")) {
                                downloadResource(requireActivity());
                            } else {
                                qurey();
                            }
                        } else {
                            // With ads switched on and the dialog value 0, the action is deferred
                            // to the ad dialog's callbacks; in every other branch
                            // checkCanUsedByPosition(1, true) decides, and a false result does
                            // nothing here.
                            if (SwitchKeyUtils.getAdStatus()) {
                                if (SwitchKeyUtils.getJiliAdDialogValue() == 0) {
                                    showAdDialog("一键生成");
                                } else {
                                    if (PublicFunction.checkCanUsedByPosition(1, true)) {
                                        if (!FileUtils.isFileExists(dbDir + "/zuowen.db")) {
                                            downloadResource(requireActivity());
                                        } else {
                                            qurey();
                                        }
                                    }
                                }
                            } else {
                                if (PublicFunction.checkCanUsedByPosition(1, true)) {
                                    if (!FileUtils.isFileExists(dbDir + "/zuowen.db")) {
                                        downloadResource(requireActivity());
                                    } else {
                                        qurey();
                                    }
                                }
                            }
                        }
                    } else {
                        if (!FileUtils.isFileExists(dbDir + "/zuowen.db")) {
                            downloadResource(requireActivity());
                        } else {
                            qurey();
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("广告加载失败，请稍后再试");
                }

            }
        });
        // Same gate as the create button, keyed on the share label, ending in share().
        binding.imageFx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ArrayList<AdjiliEntity> list = MmkvUtils.getList(KVConstants.KEY_JILI_VIDEO_AD, AdjiliEntity.class);
                    boolean matches = false;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getType().equals("分享全文")) {
                            matches = true;
                            break;
                        }
                    }
                    if (!matches) {
                        if (UserInfoUtils.getInstance().isVip()) {
                            share();
                        } else {
                            if (SwitchKeyUtils.getAdStatus()) {
                                if (SwitchKeyUtils.getJiliAdDialogValue() == 0) {
                                    showAdDialog("分享全文");
                                } else {
                                    if (PublicFunction.checkCanUsedByPosition(1, true)) {
                                        share();
                                    }
                                }
                            } else {
                                if (PublicFunction.checkCanUsedByPosition(1, true)) {
                                    share();
                                }
                            }
                        }
                    } else {
                        share();
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("广告加载失败，请稍后再试");
                }
            }
        });
        // Same gate again, keyed on the copy label, ending in copy().
        binding.imageFz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ArrayList<AdjiliEntity> list = MmkvUtils.getList(KVConstants.KEY_JILI_VIDEO_AD, AdjiliEntity.class);
                    boolean matches = false;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getType().equals("复制全文")) {
                            matches = true;
                            break;
                        }
                    }
                    if (!matches) {
                        if (UserInfoUtils.getInstance().isVip()) {
                            copy(getActivity());
                        } else {
                            if (SwitchKeyUtils.getAdStatus()) {
                                if (SwitchKeyUtils.getJiliAdDialogValue() == 0) {
                                    showAdDialog("复制全文");
                                } else {
                                    if (PublicFunction.checkCanUsedByPosition(1, true)) {
                                        copy(getActivity());
                                    }
                                }
                            } else {
                                if (PublicFunction.checkCanUsedByPosition(1, true)) {
                                    copy(getActivity());
                                }
                            }
                        }
                    } else {
                        copy(getActivity());
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("广告加载失败，请稍后再试");
                }
            }
        });
        // The tutorial screen opens without any gate.
        binding.imageSyjc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), JiaochengActivity.class));
            }
        });
    }


    /**
     * Sends the current essay as plain text through a chooser; with no essay generated yet it only
     * shows a prompt toast.
     */
    private void share() {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请先生成文章！");
            return;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        shareIntent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        try {
            // A chooser is shown on every call rather than a remembered default app; a failure to
            // start it is printed and otherwise ignored.
            startActivity(Intent.createChooser(shareIntent, "分享"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Puts the current essay on the clipboard and logs it; an empty essay gets the prompt toast
     * instead.
     */
    private void copy(Context context) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请先生成文章！");
            return;
        }
        ClipboardUtils.copyText(content);
        LogUtils.d(content);
        ToastUtils.showShort("已经复制全文！");
    }

    /**
     * Called from onCreateView and again when a download finishes (message 2); each call opens the
     * file afresh and replaces db. It waits one second before opening, so qurey reports failure
     * through message 7 if tapped inside that window.
     */
    private void initDatabase() {
        if (!FileUtils.isFileExists(dbDir + "/zuowen.db"))
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                System.out.println("dbFile================" + dbDir + "/zuowen.db");
                db = DBhelper.getLocaLiteDatabase(getActivity(), dbDir + "/zuowen.db");

            }
        }).start();
    }


    /**
     * Does nothing if the file already exists. Success posts message 2 after one second, which
     * opens the database, and failure posts message 3 at once. Each progress callback stores its
     * value and posts message 4 one second later, so the dialog shows whatever progress is current
     * at that moment, not the value from that callback.
     */
    public void downloadResource(Activity activity) {
        if (FileUtils.isFileExists(dbDir + "/zuowen.db"))
            return;
        mHandler.sendEmptyMessage(0);
        // path is assigned the table name here.
        this.path = this.tableName;//文件路径 ，表名

        //开始下载
        NewDownloadUtils.INSTANCE.downloadFile(url, dbDir, "zuowen.db", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                mHandler.sendEmptyMessageDelayed(2, 1000);
            }

            @Override
            public void onDownloading(int progress) {
                loading = progress;
                mHandler.sendEmptyMessageDelayed(4, 1000);
            }

            @Override
            public void onDownloadFailed() {
                mHandler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * Needs a non-empty keyword and an opened db; both checks run before any layout change, so
     * their failures leave the screen as it was.
     */
    public void qurey() {
        keyWord = binding.etContent.getText().toString();
        if (keyWord == null || keyWord.isEmpty()) {
            ToastUtils.showShort("请输入关键字！");
            return;
        }
        if (db == null) {
            mHandler.sendEmptyMessage(7);
            return;
        }
        // The result area is hidden while working; messages 6 and 8 both restore it.
        binding.layoutTop.setVisibility(View.INVISIBLE);
        binding.layoutBottom.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessage(5);
        new Thread() {
            @Override
            public void run() {
                super.run();
                // All rows of the table are loaded and filtered in memory with a case-sensitive
                // substring match on the title; with keyword "spring", a title "A spring day"
                // matches but "Spring rain" does not.
                ArrayList<ChapBean> lists = QueryUtils.queryZuowen(db, tableName);
                // An empty table and no matching title both end in message 8.
                if (lists == null || lists.size() == 0) {
                    mHandler.sendEmptyMessage(8);
                    return;
                }
                result.clear();
                for (int i = 0; i < lists.size(); i++) {
                    title = lists.get(i).getTitle();
                    if (title.contains(keyWord)) {
                        result.add(lists.get(i));
                    }
                }

                // 从匹配结果中随机取一篇
                int allChaps = result.size();
                if (allChaps == 0) {
                    mHandler.sendEmptyMessage(8);
                    return;
                }
                // The bounds 0 and allChaps - 1 are the first and last valid indexes of result;
                // with 3 matches they are 0 and 2.
                int randomShowId = RandomUtil.getChapterId(0, allChaps - 1);
                if (allChaps > 0) {

                    // The loop stops at the index equal to randomShowId; if that id lies outside
                    // result's indexes, no entry matches and content keeps its previous essay.
                    for (int j = 0; j < result.size(); j++) {
                        if (j == randomShowId) {
                            content = result.get(j).getContent();
                            break;
                        }
                    }
                }

                // The one-second delay keeps the "generating" dialog visible before message 6
                // shows the text and swaps the layouts back.
                mHandler.sendEmptyMessageDelayed(6, 1000);
            }

        }.start();


    }


    /**
     * Bound to the looper of the thread that builds the fragment; worker threads and download
     * callbacks post to it, and its cases touch views, so that thread has to be the main thread.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showLoadingDialog("资源加载中...", true);
                    break;
                case 2:
                    hideLoadingDialog();
                    ToastUtils.showShort("资源加载完成！");
                    initDatabase();
                    break;
                case 3:
                    hideLoadingDialog();
                    ToastUtils.showShort("资源加载失败！");
                    break;
                // Passes the latest stored progress, not a value carried in the message.
                case 4:
                    // 更新下载进度
                    setProgress(loading);
                    break;
                case 5:
                    showLoadingDialog("生成中...");
                    break;
                case 6:
                    binding.tvContent.setText(content);
                    hideLoadingDialog();
                    binding.layoutTop.setVisibility(View.VISIBLE);
                    binding.layoutBottom.setVisibility(View.INVISIBLE);
                    break;
                // Sent by qurey before it changes the layouts, so this case only hides the dialog
                // and shows a toast.
                case 7:
                    hideLoadingDialog();
                    ToastUtils.showShort("文章生成失败！");
                    break;
                // Sent after qurey has hidden the result area, so this case also restores the top
                // and bottom layouts.
                case 8:
                    hideLoadingDialog();
                    ToastUtils.showShort("文章生成失败");
                    binding.layoutTop.setVisibility(View.VISIBLE);
                    binding.layoutBottom.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };

    /**
     * Defers the labelled action to the ad flow: it runs directly when the check reports no ad is
     * to be shown, after a finished video, or after the VIP button passes the usage check. Load
     * and video errors only show a toast, and the ad-click and cancel buttons do nothing.
     */
    private void showAdDialog(final String type) {
        AdShowControlUtils.checkShowCommonAd(requireActivity(), SwitchKeyUtils.getAdStatus(),
                UserInfoUtils.getInstance().isVip(),
                "showAdDialog", new AdStatusListener() {
                    @Override
                    public void onAdSwitchCheckStatus(boolean isShowAd) {
                        if (!isShowAd) {
                            jumpToEditArticle(type);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        //视频加载完成回调
                        ArrayList<AdjiliEntity> list = MmkvUtils.getList(KVConstants.KEY_JILI_VIDEO_AD, AdjiliEntity.class);
                        // Each finished video appends another entry even if the label is already
                        // there; the button handlers only need one match to skip the gate.
                        list.add(new AdjiliEntity(type));
                        MmkvUtils.saveList(KVConstants.KEY_JILI_VIDEO_AD, list);
                        jumpToEditArticle(type);
                    }

                    @Override
                    public void onAdLoadError() {
                        ToastUtils.showShort("广告加载失败");
                    }

                    @Override
                    public void onVideoError() {
                        ToastUtils.showShort("广告加载失败");
                    }

                }, new OnPopupClickButtonListener() {
                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onVipClick() {
                        if (PublicFunction.checkCanUsedByPosition(1, true)) {
                            jumpToEditArticle(type);
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }

                });
    }

    /**
     * Dispatches on the exact label strings used by the three buttons; any other label does
     * nothing.
     */
    private void jumpToEditArticle(String type) {
        if (TextUtils.equals(type, "一键生成")) {
            if (!FileUtils.isFileExists(dbDir + "/zuowen.db")) {
                downloadResource(requireActivity());
            } else {
                qurey();
            }
        }else if (TextUtils.equals(type, "复制全文")) {
            copy(getActivity());
        }else if (TextUtils.equals(type, "分享全文")) {
            share();
        }
    }
}
