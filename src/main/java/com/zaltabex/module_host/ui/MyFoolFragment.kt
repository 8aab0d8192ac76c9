/*
 * Runs the tools tab: four buttons start photo translation, ID scanning, photo scanning and
 * image-to-PDF conversion, each behind a myPermission call and then an access gate. The gate reads
 * the AdjiliEntity list stored in MMKV under KEY_JILI_VIDEO_AD and runs the feature at once if an
 * entry has the button's type string or the user is VIP. Otherwise, with ads on and a jili dialog
 * value of 0, showAdDialog offers a video whose completion stores such an entry and calls
 * jumpToEdit; in the remaining cases PublicFunction.checkCanUsedByPosition(3, true) decides.
 * Image-based features open the system picker through toxiangce with a request code, and
 * onActivityResult turns the picked Uri into a file path and routes it by that code to the editor,
 * the translation screen or PDF conversion on the IO dispatcher.
 */
package com.zaltabex.module_host.ui

import android.Manifest
import androidx.fragment.app.Fragment
import com.zaltabex.module_host.R
import com.ralvelio.modlue_photo_id.wz.util.PermissionUtil
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.zaltabex.lib_data.constants.KVConstants
import com.zaltabex.lib_data.entity.key.AdjiliEntity
import com.zaltabex.lib_pictureselect.utils.FileQUtils
import com.zaltabex.libbasecoreui.baseswitch.PublicFunction
import com.zaltabex.libbasecoreui.baseswitch.SwitchKeyUtils
import com.zaltabex.libbasecoreui.user.UserInfoUtils
import com.zaltabex.libbasecoreui.utils.MmkvUtils
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelFragment2
import com.zaltabex.module_host.databinding.ActivityMyFoolFragmentBinding
import com.kongzue.dialog.util.DialogSettings
import com.kongzue.dialog.v3.BottomMenu
import com.kongzue.dialog.v3.MessageDialog
import com.kongzue.dialog.v3.WaitDialog
import com.torsavel.tupianlib.view.page.bianji.TpBianjiActivity
import com.sy.module_ad_switch_manager.AdShowControlUtils
import com.sy.module_ad_switch_manager.listener.AdStatusListener
import com.sy.module_ad_switch_manager.listener.OnPopupClickButtonListener
import com.pelnotra.lib_scan.ScanActivity
import com.pelnotra.lib_scan.pdf.PDF
import com.pelnotra.scanwu.view.picture.PictureActivity
import com.pelnotra.scanwu.view.tool.myPermission
import com.xinlan.imageeditlibrary.pinchangtu.PinchangtuActivity
import com.zhihu.matisse.Matisse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Asks PermissionUtil for camera plus read and write storage with request code 44, and runs
 * success only from onPermissionGranted. On denial it shows PermissionUtil's explanation dialog
 * with code 33, whose two callbacks are empty, so a denied request ends without running success
 * and the user has to tap again after granting.
 */
fun Fragment.myPermission(success: () -> Unit) {
    PermissionUtil.requestPermissions(
        requireActivity(),
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ),
        44,
        object : PermissionUtil.OnPermissionListener {
            override fun onPermissionGranted() {
                success()
            }

            override fun onPermissionDenied() {
                PermissionUtil.showExsit(
                    requireActivity(),
                    getString(R.string.need_permission_camera),
                    object : PermissionUtil.OnSetListener {
                        override fun onFailed() {
                        }

                        override fun onSueccess() {
                        }

                    },
                    33
                )
            }

        })
}

/**
 * Keeps no state besides the binding; initView is empty and all click handling is set up in
 * initData.
 */
class MyFoolFragment : BaseViewModelFragment2<BaseViewModel2, ActivityMyFoolFragmentBinding>() {
    override fun initView(containerView: View) {

    }

    override fun createViewModel(): BaseViewModel2 {
        return BaseViewModel2()
    }

    override fun createViewBinding(): ActivityMyFoolFragmentBinding {
        return ActivityMyFoolFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Request codes for startActivityForResult; onActivityResult tests each with its own if, so
     * the values must stay distinct from each other and from the literal 23 it also handles.
     */
    companion object {
        val REQUEST_CODE_SELECT_FILE_SIGN = 2
        val REQUEST_CODE_SELECT_PZFY_CN_TO_EN = 3
        val REQUEST_CODE_SELECT_PZFY_EN_TO_CN = 4
        val REQUEST_CODE_SELECT_PDF = 5
    }

    /**
     * Sets four click listeners that share one gate and differ only in the type string and the
     * action. Each type string must equal a branch in jumpToEdit exactly: a string missing there
     * would still be saved after a finished video, but nothing would open.
     */
    override fun initData() {
        //拍照翻译
        binding.icPzfy.setOnClickListener {
            myPermission {
                // The list is read on every click rather than cached, so an entry saved by
                // showAdDialog unlocks this button on the next tap; matching is by exact type, so
                // an entry stored for another button does not unlock this one.
                val list = MmkvUtils.getList(KVConstants.KEY_JILI_VIDEO_AD,
                    AdjiliEntity::class.java)
                val find = list.find {
                    it.type=="拍照翻译"
                }
                // VIP status or a stored entry skips both the ad switch and the position check.
                if (find != null || UserInfoUtils.getInstance().isVip()) {
                    translatePic()
                } else {
                    // Example: a non-VIP user with no matching entry, ads on and a jili dialog
                    // value of 2 goes straight to checkCanUsedByPosition(3, true); with value 0
                    // the video dialog is shown instead and nothing else runs until its callbacks
                    // fire. With ads off, the position check runs for any dialog value.
                    if (SwitchKeyUtils.getAdStatus()) {
                        val jiliAdDialogValue = SwitchKeyUtils.getJiliAdDialogValue()
                        if (jiliAdDialogValue == 0) {
                            showAdDialog("拍照翻译")
                        } else {
                            if (PublicFunction.checkCanUsedByPosition(3,
                                    true)
                            ) {
                                translatePic()
                            }
                        }
                    } else {
                        if (PublicFunction.checkCanUsedByPosition(3,
                                true)
                        ) {
                            translatePic()
                        }
                    }

                }
            }
        }
        //证件扫描
        binding.icZjsm.setOnClickListener {
            myPermission {
                val list = MmkvUtils.getList(KVConstants.KEY_JILI_VIDEO_AD,
                    AdjiliEntity::class.java)
                val find = list.find {
                    it.type=="证件扫描"
                }
                if (find != null || UserInfoUtils.getInstance().isVip()) {
                    // The second argument separates this button from the photo-scan button, which
                    // passes 0; jumpToEdit repeats the same mapping and must stay in step with it.
                    ScanActivity.show(requireActivity(), 1)
                } else {
                    if (SwitchKeyUtils.getAdStatus()) {
                        val jiliAdDialogValue = SwitchKeyUtils.getJiliAdDialogValue()
                        if (jiliAdDialogValue == 0) {
                            showAdDialog("证件扫描")
                        } else {
                            if (PublicFunction.checkCanUsedByPosition(3,
                                    true)
                            ) {
                                ScanActivity.show(requireActivity(), 1)
                            }
                        }
                    } else {
                        if (PublicFunction.checkCanUsedByPosition(3,
                                true)
                        ) {
                            ScanActivity.show(requireActivity(), 1)
                        }
                    }

                }
            }
        }
        //拍照扫描
        binding.icPzsm.setOnClickListener {
            myPermission {
                val list = MmkvUtils.getList(KVConstants.KEY_JILI_VIDEO_AD,
                    AdjiliEntity::class.java)
                val find = list.find {
                    it.type=="拍照扫描"
                }
                if (find != null || UserInfoUtils.getInstance().isVip()) {
                    ScanActivity.show(requireActivity(), 0)
                } else {
                    if (SwitchKeyUtils.getAdStatus()) {
                        val jiliAdDialogValue = SwitchKeyUtils.getJiliAdDialogValue()
                        if (jiliAdDialogValue == 0) {
                            showAdDialog("拍照扫描")
                        } else {
                            if (PublicFunction.checkCanUsedByPosition(3,
                                    true)
                            ) {
                                ScanActivity.show(requireActivity(), 0)
                            }
                        }
                    } else {
                        if (PublicFunction.checkCanUsedByPosition(3,
                                true)
                        ) {
                            ScanActivity.show(requireActivity(), 0)
                        }
                    }

                }
            }
        }
        //图片转PDF
        binding.icTpzpdf.setOnClickListener {
            myPermission {

                val list = MmkvUtils.getList(KVConstants.KEY_JILI_VIDEO_AD,
                    AdjiliEntity::class.java)
                val find = list.find {
                    it.type=="图片转PDF"
                }
                if (find != null|| UserInfoUtils.getInstance().isVip()) {
                    // The picked image comes back under REQUEST_CODE_SELECT_PDF and is turned into
                    // a PDF in onActivityResult.
                    toxiangce(REQUEST_CODE_SELECT_PDF)
                } else {
                    if (SwitchKeyUtils.getAdStatus()) {
                        val jiliAdDialogValue = SwitchKeyUtils.getJiliAdDialogValue()
                        if (jiliAdDialogValue == 0) {
                            showAdDialog("图片转PDF")
                        } else {
                            if (PublicFunction.checkCanUsedByPosition(3,
                                    true)
                            ) {
                                toxiangce(REQUEST_CODE_SELECT_PDF)
                            }
                        }
                    } else {
                        if (PublicFunction.checkCanUsedByPosition(3,
                                true)
                        ) {
                            toxiangce(REQUEST_CODE_SELECT_PDF)
                        }
                    }

                }
            }
        }
    }

    /**
     * Hands the ad switch and VIP flag to checkShowCommonAd and reacts to its callbacks. A
     * finished video stores an entry for type and opens the feature, and a switch check reporting
     * no ad opens it directly. Load or playback errors only show a toast. The popup's VIP button
     * goes through the same position check as the click handlers, while cancel and ad-click leave
     * the feature closed.
     */
    fun showAdDialog(type: String) {
        AdShowControlUtils.checkShowCommonAd(requireActivity(),
            SwitchKeyUtils.getAdStatus(),
            UserInfoUtils.getInstance().isVip(),
            "showAdDialog",
            object : AdStatusListener() {
                override fun onVideoComplete() {
                    // Re-reads the stored list instead of reusing the click handler's copy, then
                    // appends and saves. Each finished video adds another entry even when one of
                    // that type already exists, and the find in initData needs only one.
                    MmkvUtils.saveList(
                        KVConstants.KEY_JILI_VIDEO_AD, MmkvUtils.getList(
                            KVConstants.KEY_JILI_VIDEO_AD,
                            AdjiliEntity::class.java
                        ).apply {
                            add(AdjiliEntity(type))
                        }
                    )
                    jumpToEdit(
                        type
                    )

                }

                // Opens the feature without a video only when the switch check reports showAd as
                // false; a true value leaves the outcome to the video callbacks.
                override fun onAdSwitchCheckStatus(showAd: Boolean) {
                    if (!showAd) {
                        jumpToEdit(type)

                    }
                }

                override fun onVideoError() {
                    ToastUtils.showShort("广告加载失败")
                }

                override fun onAdLoadError() {
                    ToastUtils.showShort("广告加载失败")
                }

            },
            object : OnPopupClickButtonListener {
                override fun onCancelClick() {
                }

                override fun onAdClick() {
                }

                override fun onVipClick() {
                    if (PublicFunction.checkCanUsedByPosition(3,
                            true)
                    ) {
                        jumpToEdit(type)
                    }
                }
            })
    }

    /**
     * Maps a type string back to the same action its button runs; a string with no branch falls
     * through and does nothing.
     */
    private fun jumpToEdit(type: String) {
        when (type) {
            "拍照翻译" -> translatePic()
            "拍照扫描" -> ScanActivity.show(requireActivity(), 0)
            "证件扫描" -> ScanActivity.show(requireActivity(), 1)
            "图片转PDF" -> toxiangce(REQUEST_CODE_SELECT_PDF)

        }
    }

    /**
     * Offers two language directions. The picked index chooses the request code, and that code
     * alone fixes the language pair used in onActivityResult. The cast throws ClassCastException
     * if the host activity is not an AppCompatActivity.
     */
    fun translatePic() {
        val list: MutableList<String> = ArrayList()
        list.add("中文  >> 英语")
        list.add("英语  >> 中文")
        BottomMenu.show(requireActivity() as AppCompatActivity,
            list
        ) { text, index ->
            when (index) {
                0 -> {
                    toxiangce(REQUEST_CODE_SELECT_PZFY_CN_TO_EN)
                }
                1 -> {
                    toxiangce(REQUEST_CODE_SELECT_PZFY_EN_TO_CN)
                }
                else -> {
                }
            }
        }.setStyle(DialogSettings.STYLE.STYLE_MIUI)
    }



    /**
     * Opens an image picker for a result under requestCode; if no app handles ACTION_PICK for
     * images, nothing launches and no message is shown.
     */
    fun toxiangce(requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivityForResult(intent, requestCode) //跳转到相册选择图片
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick does nothing. Each branch drops the result
     * silently when data, its Uri or the path from FileQUtils.getRealFilePath is null, and opens
     * its screen only when all three are present.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == REQUEST_CODE_SELECT_FILE_SIGN) {
                    if (data != null) {
                        val uri = data.data
                        if (uri != null) {
                            // The content Uri is turned into a file path, and TpBianjiActivity
                            // gets a one-element list together with the scan output directory.
                            val realFilePath = FileQUtils.getRealFilePath(requireContext(), uri)
                            val list: ArrayList<String> = ArrayList()
                            if (realFilePath != null) {
                                list.add(realFilePath)
                                TpBianjiActivity.start(requireActivity(),
                                    list,
                                    ScanActivity.getOutputDirectory(requireContext()).absolutePath
                                )
                            }
                        }
                    }
                }
                if (requestCode == REQUEST_CODE_SELECT_PZFY_CN_TO_EN) {
                    if (data != null) {
                        val uri = data.data
                        if (uri != null) {
                            val realFilePath = FileQUtils.getRealFilePath(requireContext(), uri)
                            if (realFilePath != null) {
                                // Same call as the English-to-Chinese branch with the two language
                                // codes swapped: zh then en here, en then zh below.
                                PictureActivity.show(requireContext(),
                                    realFilePath,
                                    true,
                                    false,
                                    "zh",
                                    "en")
                            }
                        }
                    }
                }

                if (requestCode == REQUEST_CODE_SELECT_PZFY_EN_TO_CN) {
                    if (data != null) {
                        val uri = data.data
                        if (uri != null) {
                            val realFilePath = FileQUtils.getRealFilePath(requireContext(), uri)
                            if (realFilePath != null) {
                                PictureActivity.show(requireContext(),
                                    realFilePath,
                                    true,
                                    false,
                                    "en",
                                    "zh")
                            }
                        }
                    }
                }
                if (requestCode == REQUEST_CODE_SELECT_PDF) {
                    if (data != null) {
                        val uri = data.data
                        if (uri != null) {
                            val realFilePath = FileQUtils.getRealFilePath(requireContext(), uri)
                            if (realFilePath != null) {
                                pdf(realFilePath)
                            }
                        }
                    }
                }
                // Request code 23 is not one of the companion constants; its result is read as a
                // Matisse selection, and the path list goes to PinchangtuActivity under the
                // src_paths extra.
                if (requestCode == 23) {
                    val paths = ArrayList(Matisse.obtainPathResult(data))
                    val intent = Intent(requireContext(), PinchangtuActivity::class.java)
                    intent.putExtra("src_paths", paths)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Runs in lifecycleScope, so the coroutine is cancelled with the fragment's lifecycle. The
     * wait dialog stays up while makePdf runs on the IO dispatcher. TextUtils.isEmpty treats a
     * null or empty result as failure, and any other string is shown as the saved location.
     */
    private fun pdf(path: String?) {
        lifecycleScope.launch {
            WaitDialog.show(requireActivity() as AppCompatActivity, "制作中")
            //制作PDF

            val pdfPath = makePdf(path)
            WaitDialog.dismiss()
            if (TextUtils.isEmpty(pdfPath)) {
                MessageDialog.show(requireActivity() as AppCompatActivity,
                    "提示",
                    "制作失败",
                    "确定")
            } else {
                MessageDialog.show(requireActivity() as AppCompatActivity,
                    "提示",
                    "制作成功,文件在$pdfPath",
                    "确定")
            }
        }
    }

    /**
     * Decodes the image and converts it off the main thread. BitmapFactory.decodeFile returns null
     * for a file it cannot decode, and that null is passed on to PDF.convertPDF. requireContext
     * throws IllegalStateException if the fragment is detached by then.
     */
    private suspend fun makePdf(path: String?): String {
        return withContext(Dispatchers.IO) {
            val bitmap = BitmapFactory.decodeFile(path)
            PDF.convertPDF(bitmap, requireContext())
        }
    }
}
