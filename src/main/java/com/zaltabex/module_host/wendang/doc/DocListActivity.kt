/*
 * Lists the user's documents in a RecyclerView, opens a tapped one, and offers rename, share and
 * delete through a single bottom sheet. getDocList asks for storage permission and then calls
 * HomePage2Model.getDoc, and onResume and a successful rename both trigger it. The results come
 * back through docFilesLiveData and replace the adapter list, sorted by lastModified. A row's more
 * button stores that row's position in currentDocIndex. Each sheet action reads its document from
 * the adapter's currentList at that index and resets the index to -1 after success. Storage
 * changes go through the content resolver on newer API levels and through java.io.File plus a
 * media scan on older ones.
 */
package com.zaltabex.module_host.wendang.doc

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.zaltabex.libbasecoreui.baseswitch.PublicFunction
import com.zaltabex.libbasecoreui.dialog.CommonInputDialog
import com.zaltabex.libbasecoreui.dialog.CommonTipsDialog
import com.zaltabex.libbasecoreui.recycler.ViewBindAdapter
import com.zaltabex.libbasecoreui.recycler.bindAdapter
import com.zaltabex.libbasecoreui.recycler.hide
import com.zaltabex.libbasecoreui.recycler.invisible
import com.zaltabex.libbasecoreui.recycler.requestPermission
import com.zaltabex.libbasecoreui.recycler.setOnFastClickListener
import com.zaltabex.libbasecoreui.recycler.show
import com.zaltabex.libbasecoreui.utils.BaseConfigFileProvider
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelActivity2
import com.zaltabex.libbasecoreui.viewmodel.LoadingViewData
import com.zaltabex.module_home.entity.Doc
import com.zaltabex.module_host.R
import com.zaltabex.module_host.databinding.ActivityShowAllDocBinding
import com.zaltabex.module_host.databinding.ItemDialogBinding
import com.zaltabex.module_host.databinding.ItemRclDocBinding
import com.zaltabex.module_host.model.HomePage2Model
import com.zaltabex.module_host.wendang.checkWps
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.dradara.excel_lib_rary.mimetype.MimeUtils
import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat

class DocListActivity : BaseViewModelActivity2<HomePage2Model, ActivityShowAllDocBinding>() {
    /**
     * Allows up to two fraction digits, but getFormatSize passes whole Long values, so none
     * appear.
     */
    private val format: DecimalFormat by lazy {
        DecimalFormat("#.##")
    }

    private val dataFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    }

    /**
     * Holds the rows in the order the observer submits them, oldest lastModified first; every
     * sheet action indexes into its currentList.
     */
    private lateinit var myWordAdapter: ViewBindAdapter<Doc, ItemRclDocBinding>
    /**
     * Position of the row whose more button was last pressed; -1 means none, and every sheet
     * action rejects values outside currentList.
     */
    var currentDocIndex: Int = -1
    /**
     * Shared by all rows; its buttons learn which document to act on only through currentDocIndex.
     */
    lateinit var dialog: BottomSheetDialog
    override fun createViewModel(): HomePage2Model {
        return ViewModelProvider(this).get(HomePage2Model::class.java)
    }

    override fun createViewBinding(): ActivityShowAllDocBinding {
        return ActivityShowAllDocBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Starts this screen from the given context with no extras.
         */
        fun showDocList(context: Context) {
            context.startActivity(Intent(context, DocListActivity::class.java))
        }
    }


    override fun initView() {
        // Must run before the adapter is bound because the more-button listener shows dialog, a
        // lateinit that would throw if still unset.
        initBottomShetDialog()
        myWordAdapter = binding.rclMyWord.bindAdapter<Doc, ItemRclDocBinding> {
            onBindView { itemViewHolder, itemData, itemPosition ->
                itemViewHolder.tvWordName.text = itemData.name
                itemViewHolder.tvSize.text = getFormatSize(itemData.size)
                itemViewHolder.btnMore.show()
                itemViewHolder.btnMore.setOnFastClickListener {
                    dialog.show()
                    // The index points into the adapter's currentList, which is sorted by
                    // lastModified, not into the model's raw list. rename, share and delete
                    // bounds-check it because a reload in onResume can shrink the list before the
                    // sheet is used.
                    currentDocIndex = itemPosition
                }
            }
            onItemClick { itemViewHolder, itemData, itemPosition ->
                if (PublicFunction.checkCanUsedByPosition(2, true)) {
                    checkWps {
                        val file = File(itemData.absolutePath)
                        // A path that exists but is a directory is ignored silently; only a
                        // missing path shows the snackbar.
                        if (file.exists()) { //添加判断数据文件的正确性
                            if (file.isFile) {
                                OpenFileUtils.openFile(this@DocListActivity, MimeUtils.guessMimeTypeFromExtension(file.extension), Uri.fromFile(file))

                            }
                        } else {
                            Snackbar.make(binding.root, "文件不存在或已删除~", Snackbar.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
        /**
         *  调用getDoc方法，获取doc数据
         *  然后发送live数据知晓界面进行ui修改
         *
         */
        model.loadingViewData.observe(this) {
            it?.let {
                // Any non-null status other than LOADING hides the loading dialog; a null value is
                // ignored.
                if (it.status == LoadingViewData.LOADING) showLoadingDialog()
                else hideLoadingDialog()
            }

        }
        model.docFilesLiveData.observe(this) {
            // Null or empty data shows the empty view, but only non-null data is submitted, so a
            // null leaves the previous rows in the adapter.
            updateEmptyView(it.isNullOrEmpty())
            it?.let { docData ->
                myWordAdapter.submitList(docData.sortedBy { it.lastModified })
                myWordAdapter.notifyDataSetChanged()

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the screen returns to the foreground, for example after the share
        // chooser or an external viewer closes, so changes made elsewhere show up.
        getDocList()
    }

    private fun initBottomShetDialog() {
        dialog = BottomSheetDialog(this, R.style.StyleBaseDialog)
        // The sheet layout is inflated once here; btnShare is forced visible and the rename and
        // delete labels are set in code.
        var sheetItemBinding = ItemDialogBinding.inflate(dialog.layoutInflater, null, false)
        dialog.setContentView(sheetItemBinding.root)

        sheetItemBinding.btnShare.show()
        sheetItemBinding.btnRename.text = "重命名"
        sheetItemBinding.btnDelete.text = "删除"
        sheetItemBinding.btnRename.setOnFastClickListener {

            val commonInputDialog = CommonInputDialog(this, "取消", "重命名", "请输入文件名")
            commonInputDialog.setConfirmListener { value ->
                if (value.isNullOrEmpty()) {
                    ToastUtils.showShort("输入不能为空")
                    return@setConfirmListener
                }
                renameDoc(value)
                // The sheet is dismissed after renameDoc returns, whether or not the rename
                // succeeded.
                dialog.dismiss()
            }
            commonInputDialog.show()

        }


        sheetItemBinding.btnDelete.setOnFastClickListener {
            var tipsDialog = CommonTipsDialog(this, "是否删除", "取消", "删除")
            // Deletion runs only from the confirmation dialog's confirm button.
            tipsDialog.setConfirmListener {
                deleteDoc()
                dialog.dismiss()
            }
            tipsDialog.show()
        }

        sheetItemBinding.btnShare.setOnFastClickListener {
            sharedDoc()
            dialog.dismiss()

        }
    }

    //重命名
    private fun renameDoc(newName: String = "重命名文档") {
        // A return inside this inline runCatching block leaves renameDoc itself, so onFailure
        // handles only thrown exceptions.
        runCatching {
            var adapterListSize = myWordAdapter.currentList.size
            if (currentDocIndex < 0 || currentDocIndex >= adapterListSize) {
                LogUtils.d("重命名失败--> 点击位置:${currentDocIndex}  数据size${myWordAdapter.currentList.size}")
                ToastUtils.showShort("重命名失败，请重试")
                return

            }
            val currentClickDoc = myWordAdapter.currentList[currentDocIndex]
            val file = File(currentClickDoc.absolutePath)
            // The extension is kept. For example, entering "report" for "a.docx" yields
            // "report.docx" in the same folder.
            val newFile = File(file.parentFile, "$newName.${file.extension}")
            //高版本需要使用contentResolver 去修改
            if (Build.VERSION.SDK_INT > 29) {
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, newFile.name)
                contentValues.put(MediaStore.Files.FileColumns.TITLE, newFile.name)
                contentValues.put(MediaStore.Files.FileColumns.MIME_TYPE, MimeUtils.guessMimeTypeFromExtension(newFile.extension))
                // Only a positive updated-row count leads to updateSuccess; zero rows leaves the
                // list untouched and shows no message.
                if (contentResolver.update(currentClickDoc.uri, contentValues, null, null) > 0) {
                    updateSuccess()
                }
            } else {
                //低版本是通过文件名重命名
                if (file.renameTo(newFile)) {
                    //更新扫描信息
                    MediaScannerConnection.scanFile(this, arrayOf(file.absolutePath, newFile.absolutePath),
                        arrayOf(MimeUtils.guessMimeTypeFromExtension(file.extension), MimeUtils.guessMimeTypeFromExtension(newFile.extension)), null
                    )
                    updateSuccess()
                }
            }
        }.onFailure {
            LogUtils.d("重命名：${it.message}")
            ToastUtils.showShort("重命名，请重试")
        }
    }

    //重命名更新页面
    private fun updateSuccess() {
        // Unlike deleteSuccess, which edits the adapter's copy, this reloads through getDocList,
        // so the new name comes from the model.
        getDocList()
        currentDocIndex = -1
        ToastUtils.showShort("重命名成功")
    }

    //请求文档权限获取文档列表
    private fun getDocList() {
        val permissions = arrayListOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // model.getDoc runs only from the grant callback of requestPermission.
        requestPermission(permissions, "我的文档需要您授予存储权限") {
            model.getDoc(this)
        }
    }

    fun sharedDoc() {
        runCatching {
            val adapterListSize = myWordAdapter.currentList.size
            if (currentDocIndex < 0 || currentDocIndex >= adapterListSize) {
                LogUtils.d("分享失败--> 点击位置:${currentDocIndex}  数据size${myWordAdapter.currentList.size}")
                ToastUtils.showShort("分享失败，请重试")
                return
            }
            val currentClickDoc = myWordAdapter.currentList[currentDocIndex]
            val intent = Intent(Intent.ACTION_SEND)
            val file = File(currentClickDoc.absolutePath)
            // From API 29 the Doc's stored content Uri is shared. Below that, a FileProvider Uri
            // is built with authority packageName + ".fileProvider", which must match the provider
            // the app declares.
            val uri = if (Build.VERSION.SDK_INT >= 29) {
                currentClickDoc.uri
            } else {
                BaseConfigFileProvider.getUriForFile(this, packageName + ".fileProvider", file)
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            // The type is guessed from the extension, and the chooser uses the file name as its
            // title.
            intent.type = MimeUtils.guessMimeTypeFromExtension(file.extension)
            startActivity(Intent.createChooser(intent, file.name))
        }.onFailure {
            LogUtils.d("分享失败：${it.message}")
            ToastUtils.showShort("分享失败，请重试")
        }
    }

    //删除
    private fun deleteDoc() {
        runCatching {
            val adapterListSize = myWordAdapter.currentList.size

            if (currentDocIndex < 0 || currentDocIndex >= adapterListSize) {
                LogUtils.d("删除失败--> 点击位置:${currentDocIndex}  数据size${myWordAdapter.currentList.size}")
                ToastUtils.showShort("删除失败，请重试")
                return
            }
            val currentClickDoc = myWordAdapter.currentList[currentDocIndex]
            // From API 29 the MediaStore row behind the Doc's Uri is deleted; below that, the file
            // itself is deleted and its path is scanned afterwards.
            if (Build.VERSION.SDK_INT >= 29) {
                val deleteCount = contentResolver.delete(currentClickDoc.uri, null, null)
                // A count of zero leaves the list and index unchanged and shows no message.
                if (deleteCount > 0) {
                    deleteSuccess()
                }
            } else {
                val file = File(currentClickDoc.absolutePath)
                if (file.delete()) {
                    deleteSuccess()
                    //更新扫描信息
                    MediaScannerConnection.scanFile(this, arrayOf(currentClickDoc.absolutePath),
                        arrayOf(MimeUtils.guessMimeTypeFromExtension(file.extension)), null)
                }
            }
        }.onFailure {
            LogUtils.d("删除失败：${it.message}")

            ToastUtils.showShort("删除失败，请重试")
        }
    }

    //删除更新页面
    private fun deleteSuccess() {

        // Edits a copy of the shown list instead of reloading, so the row disappears without
        // another getDoc call.
        val list = ArrayList(myWordAdapter.currentList)
        // Removes by value: the first element equal to the one at currentDocIndex is dropped.
        list.remove(list[currentDocIndex])
        myWordAdapter.submitList(list)
        myWordAdapter.notifyDataSetChanged()
        updateEmptyView(myWordAdapter.currentList.size < 1)
        // Resetting means a later sheet action without a new more-button click is rejected by the
        // range checks.
        currentDocIndex = -1
        ToastUtils.showShort("删除成功")
    }

    //更新显示状态
    private fun updateEmptyView(isEmpty: Boolean) {
        if (isEmpty) {
            binding.tvEmptyTip.show()
            binding.tvEmptyTitle.show()
            // The list is made invisible rather than hidden while the empty texts are shown.
            binding.rclMyWord.invisible()
        } else {
            binding.tvEmptyTip.hide()
            binding.tvEmptyTitle.hide()
            binding.rclMyWord.show()
        }
    }

    /**
     * Integer division makes each unit a whole number, so "> 0.1" means at least one of that unit.
     * For example, 1,572,864 bytes gives 0 G and then 1 M, so "1M"; 1,500 bytes gives "1KB"; 500
     * bytes gives "500B".
     */
    private fun getFormatSize(size: Long): String {
        val gigaByte = size / 1073741824
        if (gigaByte > 0.1) {
            return format.format(gigaByte) + "G"
        }
        val megaByte = size / 1048576
        if (megaByte > 0.1) {
            return format.format(megaByte) + "M"
        }
        val kiloByte = size / 1024
        if (kiloByte > 0.1) {
            return format.format(kiloByte) + "KB"
        }
        return format.format(size) + "B"
    }

}
