package com.zaltabex.libbasecoreui.viewmodel

import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.pm.PackageInfoCompat
import androidx.viewbinding.ViewBinding
import com.zaltabex.libbasecoreui.utils.MmkvUtils

/**
 * Base activity of the view-model screens: sets the binding's root as content, creates the model,
 * then calls initView. Offers one loading dialog and the app-update check.
 */
abstract class BaseViewModelActivity2<VM : BaseViewModel2, VB : ViewBinding> : AppCompatActivity() {
    lateinit var binding: VB
    lateinit var model: VM
    private var loadingDialog: ProgressDialog? = null

    abstract fun createViewModel(): VM

    abstract fun createViewBinding(): VB

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createViewBinding()
        setContentView(binding.root)
        model = createViewModel()
        initView()
    }

    fun showLoadingDialog() {
        hideLoadingDialog()
        loadingDialog = ProgressDialog(this).apply {
            setMessage("加载中...")
            setCancelable(false)
            show()
        }
    }

    fun hideLoadingDialog() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
        loadingDialog = null
    }

    /**
     * Offers the update when the switch store names a newer version code than the installed one
     * (the app's switches carry it; there is no update server in this build).
     */
    fun checkAppUpdate() {
        val latest = MmkvUtils.get(KEY_LATEST_VERSION_CODE, 0)
        val installed = PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
        if (latest > installed) {
            AlertDialog.Builder(this)
                .setTitle("发现新版本")
                .setMessage("有新版本可以更新，请前往应用市场下载")
                .setPositiveButton("确定", null)
                .show()
        }
    }

    override fun onDestroy() {
        hideLoadingDialog()
        super.onDestroy()
    }

    companion object {
        const val KEY_LATEST_VERSION_CODE = "switch_latest_version_code"
    }
}
