/*
 * Lists Word documents (.doc, .docx, .dotx) and opens a tapped one in WPS with the "w" mode flag.
 * On Android 11 and later, without all-files access, the user either grants it in Settings or
 * picks a folder, whose top-level Word files fill the list. Either route ends in
 * HomePage2Model.wordDatas, which the RecyclerView adapter observes. A single file can also be
 * picked from the action bar and opened directly.
 */
package com.zaltabex.module_home.doc

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.ViewModelProvider
import com.zaltabex.libbasecoreui.baseswitch.PublicFunction
import com.zaltabex.libbasecoreui.dialog.CommonTipsDialog
import com.zaltabex.libbasecoreui.recycler.BindViewAdapterConfig
import com.zaltabex.libbasecoreui.recycler.DefaultDiffCallback
import com.zaltabex.libbasecoreui.recycler.bindAdapter
import com.zaltabex.libbasecoreui.recycler.requestPermission
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelActivity2
import com.zaltabex.libbasecoreui.viewmodel.LoadingViewData
import com.zaltabex.module_home.entity.Doc
import com.zaltabex.module_host.databinding.ActivityDocSelectBinding
import com.zaltabex.module_host.databinding.ItemRclDocBinding
import com.zaltabex.module_host.model.HomePage2Model
import com.zaltabex.module_host.wendang.checkWps
import com.dradara.excel_lib_rary.TestActivity
import com.dradara.excel_lib_rary.util.WpsHelper
import java.text.DecimalFormat

/**
 * 选择office文档  word
 */
class DocSelectActivity : BaseViewModelActivity2<HomePage2Model, ActivityDocSelectBinding>() {

    // 自定义的文件选取
    private val PICK_FILE = 1001
    // 本地一个文件
    private val PICK_ONEFILE = 1003
    // 设置权限
    private val SETTING_PERMISSION = 1002

    /**
     * Shared formatter with exactly one decimal place, used by getFormatSize for every unit.
     */
    private val format by lazy {
        DecimalFormat("0.0")
    }
    /**
     * These three MIME types filter both the single-file picker and the folder scan in
     * onActivityResult.
     */
    private val DOCT = "application/msword"
    private val DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
    private val DOTX = "application/vnd.openxmlformats-officedocument.wordprocessingml.template"

    companion object {
        /**
         * Starts this screen with a plain Intent and no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DocSelectActivity::class.java))
        }

        /** Goes to this screen to bring a Word document in. */
        fun moveInDoc(context: Context) = start(context)
    }

    /**
     * Scoped to this activity, so the loaded list and loading state outlive configuration changes.
     */
    override fun createViewModel(): HomePage2Model {
        return ViewModelProvider(this).get(HomePage2Model::class.java)
    }

    override fun createViewBinding(): ActivityDocSelectBinding {
        return ActivityDocSelectBinding.inflate(layoutInflater)
    }

    override fun initView() {

        binding.myActionBar.setRightTextClick {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "application/*" // 设置选择文档类型的MIME类型为application/*
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(DOCT, DOCX, DOTX))
            startActivityForResult(intent, PICK_ONEFILE)
        }

        val bindViewAdapterConfig = BindViewAdapterConfig<Doc, ItemRclDocBinding>().apply {
            // Each row shows the file name and its size, formatted by getFormatSize.
            onBindView { holder, data, _ ->
                holder.tvWordName.text = data.name
                holder.tvSize.text = getFormatSize(data.size)
            }
            onItemClick { holder, data, _ ->
                if (PublicFunction.checkCanUsedByPosition(2, true)) {
                    checkWps(this@DocSelectActivity) {
                        openWordAction(this@DocSelectActivity, data)
                    }
                }
            }
        }

        // Rows are compared with DefaultDiffCallback when a new list is submitted.
        val bindViewAdapter = binding.rclWord.bindAdapter(
            bindViewAdapterConfig, diffCallback = DefaultDiffCallback()
        )
        // 观察状态结果
        model.loadingViewData.observe(this@DocSelectActivity) { loadingViewData ->
            loadingViewData?.let {
                // LOADING shows the dialog and any other status hides it. A null value is ignored.
                if (loadingViewData.status == LoadingViewData.LOADING) {
                    showLoadingDialog()
                } else {
                    hideLoadingDialog()
                }
            }
        }
        // Lists arrive here from model.loadWordList() and from the folder scan in
        // onActivityResult. A null value is skipped.
        model.wordDatas.observe(this@DocSelectActivity) {
            it?.let {
                bindViewAdapter.submitList(it)
                bindViewAdapter.notifyDataSetChanged()
            }
        }

        // Runs after both observers are attached. It starts the permission and loading flow.
        loadDocList()
    }

    /**
     * Tries GB, then MB, then KB, taking the first unit whose value exceeds 0.1. For example,
     * 5,242,880 bytes gives G≈0.005 and then M=5.0, so it returns "5.0M". A size of 50 bytes gives
     * KB≈0.05, so it falls through to "50.0B".
     */
    private fun getFormatSize(size: Long): String {
        var filesize: Double = size.toDouble()
        var G = filesize / (1024 * 1024 * 1024)
        if (G > 0.1) {
            return format.format(G) + "G"
        }
        var M = filesize / (1024 * 1024)
        if (M > 0.1) {
            return format.format(M) + "M"
        }
        var KB = filesize / (1024)
        if (KB > 0.1) {
            return format.format(KB) + "KB"
        }
        return format.format(filesize) + "B"
    }

    private fun loadDocList() {
        // Asks for legacy storage permission with the given rationale text. The trailing block
        // holds the loading logic for each Android version.
        requestPermission(arrayListOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ), "我的文档需要您授予存储权限") {
            // 适配方案
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // android 11以上版本
                if (Environment.isExternalStorageManager()) {
                    // 管理外部存储是否有权限
                    model.loadWordList()
                } else {
                    // 没有权限则去请求管理外部存储权限
                    val tipsDialog = CommonTipsDialog(
                        this@DocSelectActivity,
                        "管理文件方式说明\n\n去授权：需要您在跳转页面授予管理所有文件权限\n\n去选取：需要您选取word文件所在的文件夹，并授权展示此文件夹的word文件在此界面",
                        "去选取",
                        "去授权",
                    )
                    // The confirm route leads to the all-files-access screen in Settings, matching
                    // the dialog's "去授权" description.
                    tipsDialog.setConfirmListener {
                        requestFileManager()
                    }
                    // Outside taps cannot dismiss the dialog, so the user must choose one of its
                    // two routes.
                    tipsDialog.setCanceledOnTouchOutside(false)
                    tipsDialog.setCancelListener {
                        // The cancel route, "去选取", opens a folder tree picker whose result is
                        // handled under PICK_FILE.
                        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                        startActivityForResult(intent, PICK_FILE)
                    }
                    tipsDialog.show()
                }
            } else {
                model.loadWordList()
            }
        }
    }

    /**
     * First targets this app's own all-files-access page using a package: URI. If starting that
     * throws, it falls back to the general all-files-access screen. Both report back under
     * SETTING_PERMISSION.
     */
    private fun requestFileManager() {
        try {
            val uri = Uri.parse("package:$packageName")
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(intent, SETTING_PERMISSION)
        } catch (ex: Exception) {
            val intent = Intent()
            intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(intent, SETTING_PERMISSION)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For the Settings route, resultCode is ignored and the grant is re-read from the system.
        // Nothing loads below Android 11 or while access is still missing.
        if (requestCode == SETTING_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // android 11以上版本
                if (Environment.isExternalStorageManager()) {
                    // 管理外部存储是否有权限
                    model.loadWordList()
                }
            }
        } else if (resultCode == RESULT_OK) {
            // 获取用户选择的系统文件夹的 URI
            if (requestCode == PICK_FILE) {
                // treeUri is captured as a side effect inside the null check on the next line.
                var treeUri: Uri? = null
                val wordDatas = arrayListOf<Doc>()
                if (data != null && data.data.apply { treeUri = this } != null) {
                    // 获取文件夹下的所有文件  这边要根据文件类型进行过滤
                    DocumentFile.fromTreeUri(this@DocSelectActivity, treeUri!!)?.listFiles()
                        ?.let { files ->
                            for (file in files) {
                                // listFiles is not recursive, so only files directly in the chosen
                                // folder are seen. Directories and unreadable entries are skipped.
                                if (!file.isFile || !file.canRead()) {
                                    continue
                                }
                                // TextUtils.equals treats a null type as unequal, so files without
                                // a MIME type are excluded.
                                if (TextUtils.equals(
                                        file.type,
                                        DOCT
                                    ) || TextUtils.equals(
                                        file.type,
                                        DOCX
                                    ) || TextUtils.equals(
                                        file.type,
                                        DOTX
                                    )
                                ) {
                                    // Each match keeps its display name ("" when null), a path
                                    // derived from its URI, the URI itself, its length and its
                                    // modification time.
                                    wordDatas.add(
                                        Doc(
                                            file.name ?: "",
                                            TestActivity.getFilePathForN(
                                                file.uri,
                                                this@DocSelectActivity
                                            ),
                                            file.uri,
                                            file.length(),
                                            file.lastModified()
                                        )
                                    )
                                }
                            }
                        }
                    // The posted list replaces whatever is shown, even when no Word files matched
                    // and the list is empty.
                    model.wordDatas.postValue(wordDatas)
                }
            } else if (requestCode == PICK_ONEFILE && data != null) {
                data.data?.apply {
                    // The picked URI is turned into a path and opened in WPS with "w", behind the
                    // same gate used for list taps.
                    val path = TestActivity.getFilePathForN(this, this@DocSelectActivity)
                    if (PublicFunction.checkCanUsedByPosition(2, true)) {
                        WpsHelper.openLocalFile(this@DocSelectActivity, path, "w")
                    }
                }
            }
        }
    }
}

/** Opens the Word document in the WPS editor (uploaded first). */
fun openWordAction(context: Context, doc: Doc) = WpsHelper.openLocalFile(context, doc.absolutePath, "w")
