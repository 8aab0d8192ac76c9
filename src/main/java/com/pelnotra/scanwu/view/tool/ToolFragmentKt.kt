/*
 * Drives the tools screen: each tile opens a picker or another activity, and picked images come
 * back through onActivityResult, where the request code selects the action. Every click goes
 * through myPermission with the action as a lambda. Gallery picks use toxiangce with one of the
 * companion request codes, while the stitching tile uses ImagePicker with its own code. The PDF
 * branch converts the picked image off the main thread inside lifecycleScope and reports the
 * outcome in a dialog.
 */
package com.pelnotra.scanwu.view.tool

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ralvelio.modlue_photo_id.wz.Config
import com.ralvelio.modlue_photo_id.wz.data.DataProvider
import com.ralvelio.modlue_photo_id.wz.util.ImagePicker
import com.ralvelio.modlue_photo_id.wz.util.PermissionUtil
import com.ralvelio.modlue_photo_id.wz.view.CameraActivity
import com.kongzue.dialog.util.DialogSettings
import com.kongzue.dialog.v3.BottomMenu
import com.kongzue.dialog.v3.MessageDialog
import com.kongzue.dialog.v3.WaitDialog
import com.torsavel.tupianlib.view.page.bianji.TpBianjiActivity
import com.pelnotra.lib_record.RecordActivity
import com.pelnotra.lib_scan.ScanActivity
import com.pelnotra.lib_scan.pdf.PDF
import com.pelnotra.scanwu.R
import com.pelnotra.scanwu.view.mycard.MyCardActivityKt
import com.pelnotra.scanwu.view.picture.PictureActivity
import com.xinlan.imageeditlibrary.pinchangtu.PinchangtuActivity
import com.zhihu.matisse.Matisse
import com.caltaren.lib_kt_com.base.KtBaseFragment
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ToolFragmentKt : KtBaseFragment() {
    override fun getLayout(): Int {
        return R.layout.tool_fragment
    }

    override fun initView() {
        // Sets the shared Config.SAVE_DIR to the scan output folder each time the view is set up,
        // before any tile can be tapped.
        Config.SAVE_DIR = ScanActivity.getOutputDirectory(requireContext()).absolutePath
        requireView().findViewById<ImageView>(R.id.file_sign).setOnClickListener {
            // Picks an image whose path is later handed to TpBianjiActivity.
            myPermission(this) {
                toxiangce(
                    REQUEST_CODE_SELECT_FILE_SIGN
                )
            }
        }
        requireView().findViewById<ImageView>(R.id.id_make).setOnClickListener {
            myPermission(this) {
                // Opens CameraActivity with the first entry of DataProvider.getListOne.
                CameraActivity.show(this.requireActivity(), DataProvider.getListOne()[0])
            }
        }
        requireView().findViewById<ImageView>(R.id.pai_zhao_fanyi).setOnClickListener {
            myPermission(this) {
                val list = ArrayList<String>()
                list.add("中文  >> 英语")
                list.add("英语  >> 中文")
                // Menu index 0 is the Chinese-to-English entry and index 1 is English-to-Chinese;
                // each picks an image under its own request code so onActivityResult knows the
                // direction.
                BottomMenu.show(
                    this.requireActivity() as AppCompatActivity,
                    list
                ) { text: String?, index: Int ->
                    if (index == 0) {
                        toxiangce(REQUEST_CODE_SELECT_PZFY_CN_TO_EN)
                    } else if (index == 1) {
                        toxiangce(REQUEST_CODE_SELECT_PZFY_EN_TO_CN)
                    }
                }
                    .setStyle(DialogSettings.STYLE.STYLE_MIUI)
            }
        }
        requireView().findViewById<ImageView>(R.id.id_card_save).setOnClickListener {
            myPermission(this) { MyCardActivityKt.show(requireContext()) }
        }
        requireView().findViewById<LinearLayout>(R.id.pic_to_pdf).setOnClickListener {
            // The picked image is turned into a PDF by pdf.
            myPermission(this) { toxiangce(REQUEST_CODE_SELECT_PDF) }
        }
        requireView().findViewById<ImageView>(R.id.nor_scan).setOnClickListener {
            myPermission(this) {
                // ScanActivity.show is given 0 here and 1 for the id_scan tile below.
                ScanActivity.show(requireActivity(), 0)
            }
        }
        requireView().findViewById<ImageView>(R.id.id_scan).setOnClickListener {
            myPermission(this) {
                ScanActivity.show(requireActivity(), 1)
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_record_to_word).setOnClickListener {
            myPermission(this) { RecordActivity.show(requireActivity()) }
        }
        requireView().findViewById<ImageView>(R.id.iv_tppj).setOnClickListener {
            myPermission(this) {
                // The picked paths come back under ImagePicker.REQUEST_CODE and are read by
                // Matisse in onActivityResult.
                ImagePicker.getImagesPath(this, 2, false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks stop here, so every branch below only handles RESULT_OK.
        if (resultCode != Activity.RESULT_OK) return
        // The four gallery branches share one path: take the Uri from data, resolve it to a file
        // path with ScanActivity.getRealFilePath, and do nothing if either step yields null.
        if (requestCode == REQUEST_CODE_SELECT_FILE_SIGN && data != null) {
            val fileUri = data.data
            if (fileUri != null) {
                val filePath: String? = ScanActivity.getRealFilePath(requireContext(), fileUri)
                val list = ArrayList<String>()
                if (filePath != null) {
                    list.add(filePath)
                    // Passes a one-item list plus the scan output folder path.
                    TpBianjiActivity.start(
                        requireActivity(),
                        list,
                        ScanActivity.getOutputDirectory(this.requireContext()).absolutePath
                    )
                }
            }
        }
        if (requestCode == REQUEST_CODE_SELECT_PZFY_CN_TO_EN && data != null) {
            val fileUri = data.data
            if (fileUri != null) {
                val filePath: String? = ScanActivity.getRealFilePath(requireContext(), fileUri)
                if (filePath != null) {
                    // The last two arguments are "zh" then "en"; the English-to-Chinese branch
                    // below passes them swapped.
                    PictureActivity.show(requireContext(), filePath, true, false, "zh", "en")
                }
            }
        }
        if (requestCode == REQUEST_CODE_SELECT_PZFY_EN_TO_CN && data != null) {
            val fileUri = data.data
            if (fileUri != null) {
                val filePath: String? = ScanActivity.getRealFilePath(requireContext(), fileUri)
                if (filePath != null) {
                    PictureActivity.show(requireContext(), filePath, true, false, "en", "zh")
                }
            }
        }
        if (requestCode == REQUEST_CODE_SELECT_PDF && data != null) {
            val fileUri = data.data
            if (fileUri != null) {
                val filePath: String? = ScanActivity.getRealFilePath(requireContext(), fileUri)
                if (filePath != null) {
                    pdf(filePath)
                }
            }
        }

        // Result of the Matisse image picker used for stitching images
        if (requestCode == ImagePicker.REQUEST_CODE) {
            // Matisse.obtainPathResult reads the picked paths out of the result Intent.
            val paths = Matisse.obtainPathResult(data)
            val list = ArrayList<String>()
            list.addAll(paths)

            val intent = Intent(requireContext(), PinchangtuActivity::class.java)
            // Copied into an ArrayList so it can be put as a Serializable extra under "src_paths".
            intent.putExtra("src_paths", list as Serializable)
            startActivity(intent)
        }
    }

    /**
     * Fires ACTION_PICK for any image type and waits for the result under requestCode; if no app
     * can handle the pick, resolveActivity returns null and the tap does nothing.
     */
    fun toxiangce(requestCode: Int) {
        val photoPickerIntent = Intent(Intent.ACTION_PICK)
        photoPickerIntent.type = "image/*"
        if (photoPickerIntent.resolveActivity(requireActivity().packageManager) != null) {
            startActivityForResult(photoPickerIntent, requestCode)
        }
    }

    private fun pdf(path: String) {
        // Runs on the main thread in lifecycleScope, so the dialogs can be shown directly while
        // makePdf does the work on IO.
        lifecycleScope.launch {
            WaitDialog.show(requireActivity() as AppCompatActivity, "制作中")
            val pdfPath = makePdf(path)
            WaitDialog.dismiss()
            // An empty path from makePdf counts as a failed conversion.
            if (TextUtils.isEmpty(pdfPath)) {
                MessageDialog.show(
                    requireActivity() as AppCompatActivity,
                    "提示",
                    "制作失败",
                    "确定"
                )
            } else {
                MessageDialog.show(
                    requireActivity() as AppCompatActivity,
                    "提示",
                    "制作成功",
                    "确定"
                )
            }
        }
    }

    private suspend fun makePdf(path: String): String = withContext(Dispatchers.IO) {
        // Decodes the file into a Bitmap and converts it on the IO dispatcher, keeping both off
        // the main thread.
        PDF.convertPDF(BitmapFactory.decodeFile(path), requireContext())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Hands each permission result to PermissionUtil after the default handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 将回调交给我们封装的权限融合类处理
        PermissionUtil.onRequestPermissionResult(requestCode, permissions, grantResults)
    }

    companion object {
        /**
         * Each gallery action has its own code so onActivityResult can tell the results apart.
         */
        val REQUEST_CODE_SELECT_FILE_SIGN = 2
        val REQUEST_CODE_SELECT_PZFY_CN_TO_EN = 3
        val REQUEST_CODE_SELECT_PZFY_EN_TO_CN = 4
        val REQUEST_CODE_SELECT_PDF = 5
    }

    /**
     * Left empty, so none of the base LiveData is observed here.
     */
    override fun initSubScribe() {
    }
}
