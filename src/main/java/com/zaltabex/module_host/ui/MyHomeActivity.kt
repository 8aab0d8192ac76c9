/*
 * Hosts the main screen: a four-tab bar bound to a ViewPager whose pages are ChapterFragment,
 * MyFoolFragment, MySettingFragment and WDFragment. Selecting the first three tabs requests a tab
 * ad, and every resume runs a home ad check. It also fetches a database file once: applyPermission
 * checks storage permissions and calls downloadResource, whose download callbacks only post
 * numbered messages to handler. The handler shows progress in a PromptDialog and, on success,
 * calls initDatabase to open the file on a background thread into ChapterFragment.db. Permission
 * results are forwarded to PermissionUtil for the tools tab's requests.
 */
package com.zaltabex.module_host.ui

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.zaltabex.lib_provider.ProviderManager
import com.zaltabex.libbasecoreui.BaseApplication
import com.zaltabex.libbasecoreui.adapter.DefaultViewPagerAdapter
import com.zaltabex.libbasecoreui.baseswitch.SwitchKeyUtils
import com.zaltabex.libbasecoreui.user.UserInfoUtils
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelActivity2
import com.zaltabex.module_host.R
import com.zaltabex.module_host.databinding.ActivityMyHomeBinding
import com.zaltabex.module_host.wendang.WDFragment
import com.gyf.immersionbar.ImmersionBar
import com.jpeng.jptabbar.OnTabSelectListener
import com.module.createchapter.data.DBhelper
import com.module.createchapter.fragment.ChapterFragment
import com.module.createchapter.utils.Constant
import com.module.createchapter.utils.DownloadUtil
import com.sy.module_ad_switch_manager.AdShowControlUtils
import com.sy.module_ad_switch_manager.listener.AdStatusListener
import com.pelnotra.lib_scan.BDScan
import com.ralvelio.modlue_photo_id.wz.util.PermissionUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import me.leefeng.promptlibrary.PromptDialog

class MyHomeActivity : BaseViewModelActivity2<BaseViewModel2, ActivityMyHomeBinding>() {
    private var defaultViewPagerAdapter: DefaultViewPagerAdapter? = null
    private var path: String? = null
    private var promptDialog: PromptDialog? = null
    /**
     * Download source for the database; downloadResource passes it with the folder name held in
     * path and the file name zuowen.db.
     */
    private val url = "https://res.example/android_other_res/%E6%96%87%E4%BB%B6/zuowen.db"
    private var loadingText = "下载完成"
    /**
     * Local database path checked by both downloadResource and initDatabase. If the download does
     * not land here, the next downloadResource call fetches it again, and initDatabase opens
     * nothing.
     */
    private val dbFile = Constant.DB_PATH + "/zuowen.db"
    /**
     * Tag passed to checkShowHomeAd in onResume.
     */
    private val NewInteractionAdTag = "NewInteractionAdTag"


    /**
     * NewInstanceFactory builds BaseViewModel2 through its no-argument constructor, and the
     * provider keeps that instance across configuration changes of this activity.
     */
    override fun createViewModel(): BaseViewModel2 {
        return ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[BaseViewModel2::class.java]
    }

    override fun createViewBinding(): ActivityMyHomeBinding {
        return ActivityMyHomeBinding.inflate(layoutInflater)
    }

    override fun initView() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .init()

        /**
         * 刷新用户的支付状态
         */

        if (SwitchKeyUtils.getPayStatus()) {
            // The null check skips the refresh when no user module provider is set; the refresh
            // runs only while the pay switch is on.
            if (ProviderManager.getInstance().userModuleProvider != null) {
                ProviderManager.getInstance().userModuleProvider.updateUserInfoByToken()
            }
        }
        checkAppUpdate()
        // Titles, normal icons and selected icons follow the order of the fragment list below, so
        // tab i shows page i; adding or moving a tab means changing all four lists together.
        binding.tabbar.setTitles("首页", "工具", "我的", "文档").setNormalIcons(
            R.drawable.ic_sy,
            R.drawable.ic_gj,
            R.drawable.ic_wd, R.drawable.wd_tab_doc
        )
            .setSelectedIcons(R.drawable.ic_sy_sel, R.drawable.ic_gj_sel, R.drawable.ic_wd_sel, R.drawable.wd_tab_doc_sel)
            .generate()
        defaultViewPagerAdapter =
            DefaultViewPagerAdapter(
                supportFragmentManager,
                mutableListOf(
                    ChapterFragment(),
                    MyFoolFragment(),
                    MySettingFragment(),
                    WDFragment(),
                ),
                1
            )
        binding.viewPager.adapter = defaultViewPagerAdapter
        binding.tabbar.setContainer(binding.viewPager)
        binding.tabbar.setTabListener(object : OnTabSelectListener {
            override fun onTabSelect(index: Int) {
                // Indices 0 to 2 each ask for their own tab ad with the ad switch and VIP flag.
                // Index 3, the documents tab, falls to else and requests none, and only load
                // errors are reported, as a toast.
                when (index) {
                    0 -> {
                        AdShowControlUtils.checkShowTab1Ad(
                            this@MyHomeActivity,
                            SwitchKeyUtils.getAdStatus(),
                            UserInfoUtils.getInstance().isVip,
                            "checkShowTab1Ad", object : AdStatusListener() {
                                override fun onAdLoadError() {
                                    ToastUtils.showShort("广告加载失败")
                                }
                            }
                        )

                    }
                    1 -> {
                        AdShowControlUtils.checkShowTab2Ad(
                            this@MyHomeActivity,
                            SwitchKeyUtils.getAdStatus(),
                            UserInfoUtils.getInstance().isVip,
                            "checkShowTab2Ad", object : AdStatusListener() {
                                override fun onAdLoadError() {
                                    ToastUtils.showShort("广告加载失败")
                                }
                            }

                        )

                    }
                    2 -> {
                        AdShowControlUtils.checkShowTab3Ad(
                            this@MyHomeActivity,
                            SwitchKeyUtils.getAdStatus(),
                            UserInfoUtils.getInstance().isVip,
                            "checkShowTab3Ad",
                            object : AdStatusListener() {
                                override fun onAdLoadError() {
                                    ToastUtils.showShort("广告加载失败")
                                }
                            }

                        )

                    }
                    else -> {

                    }
                }
            }

            // Returning false lets every tab switch go ahead.
            override fun onInterruptSelect(index: Int): Boolean {
                return false
            }
        })
        BDScan.init(this);
    }

    /**
     * Runs on every return to the foreground, including after picker and scanner screens close, so
     * the home ad check repeats each time; the null listener means no callback comes back here.
     */
    override fun onResume() {
        super.onResume()
        AdShowControlUtils.checkShowHomeAd(
            this,
            SwitchKeyUtils.getAdStatus(),
            UserInfoUtils.getInstance().isVip,
            NewInteractionAdTag, null
        )
    }

    // The tools tab asks through PermissionUtil with this activity, so the answers come back here.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtil.onRequestPermissionResult(requestCode, permissions, grantResults)
    }

    /**
     * On API 23 and above the request is made only when neither storage permission is granted.
     * With READ granted and WRITE not, the OR is true, its negation false, and downloadResource
     * runs at once. A denied request only shows a toast, and below API 23 the download starts
     * directly.
     */
    fun applyPermission() {
        val permissions = RxPermissions(this)
        if (Build.VERSION.SDK_INT >= 23) {
            if (!(permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        permissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE))
            ) {
                permissions
                    .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    .subscribe { aBoolean: Boolean ->
                        if (aBoolean) {
                            downloadResource(this)
                        } else {
                            ToastUtils.showShort("授予权限后才能使用")
                        }
                    }
            } else {
                downloadResource(this)
            }
        } else {
            downloadResource(this)
        }
    }

    fun downloadResource(activity: Activity?) {
        // Returns at once when the database already exists, so repeated calls download only once.
        if (FileUtils.isFileExists(dbFile)) {
            return
        }
        // Message 0 creates or reuses the PromptDialog and shows loading before the download
        // starts.
        handler.sendEmptyMessage(0)
        path = "zuowen"
        DownloadUtil.get().download(
            BaseApplication.getApplication(),
            url, path, "zuowen.db", object : DownloadUtil.OnDownloadListener {
                override fun onDownloadSuccess() {
                    // Uses the same 1000 ms delay as progress message 4, so messages keep their
                    // send order and a late progress update cannot re-open the loading dialog
                    // after message 2 dismisses it.
                    handler.sendEmptyMessageDelayed(2, 1000)
                }

                override fun onDownloading(progress: Int) {
                    // Message 4 reads loadingText when handled, not when sent, so it always shows the
                    // latest percentage.
                    loadingText = "加载完成$progress%"
                    handler.sendEmptyMessageDelayed(4, 1000)
                }

                override fun onDownloadFailed() {
                    handler.sendEmptyMessage(3)
                }
            })
    }

    /**
     * Bound to the looper of the thread that constructs the activity, which is the main thread, so
     * handleMessage runs there. Codes: 0 shows loading, 2 is success, 3 download failure, 4
     * progress, and 5 to 8 are generation states; a code with no branch, such as 1, is ignored.
     */
    var handler: Handler =
        object : Handler(Looper.myLooper()!!) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    0 -> {
                        // Created on first use and reused afterwards; the other branches use safe
                        // calls, so they do nothing if message 0 was never handled.
                        if (promptDialog == null) promptDialog = PromptDialog(this@MyHomeActivity)
                        promptDialog?.showLoading("资源加载中...")
                    }
                    2 -> {
                        promptDialog?.dismiss()
                        ToastUtils.showShort("资源加载完成！")
                        initDatabase()
                    }
                    3 -> {
                        promptDialog?.dismiss()
                        ToastUtils.showShort("资源加载失败！")
                    }
                    4 -> promptDialog?.showLoading(loadingText)
                    5 -> promptDialog?.showLoading("生成中...")
                    6 -> promptDialog?.dismiss()
                    7 -> {
                        promptDialog?.dismiss()
                        ToastUtils.showShort("文章生成失败！")
                    }
                    8 -> {
                        promptDialog?.dismiss()
                        ToastUtils.showShort("文章生成失败")
                    }
                }
            }
        }

    /**
     * Returns early if the file is missing. Otherwise a new thread waits about one second, then
     * opens the database and assigns the static ChapterFragment.db off the main thread, and until
     * then ChapterFragment.db keeps its previous value. An interrupt during the wait is only
     * printed, and the open still happens.
     */
    private fun initDatabase() {
        if (!FileUtils.isFileExists(dbFile)) return
        Thread {
            try {
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            println("dbFile================$dbFile")
            ChapterFragment.db =
                DBhelper.getLocaLiteDatabase(this@MyHomeActivity, dbFile)
        }.start()
    }

}
