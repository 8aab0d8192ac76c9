/*
 * Shows the images passed in through show() and runs OCR on them once when created. It then lets
 * the user copy the result, save it, or export it as a PDF. Type 0 (ID card) starts two
 * compressions in scanId, for the front at path and the back at path2, and hands each compressed
 * file to ScanIdFrontListener or ScanIdBackListener together with this activity. Every other type
 * goes through recognizeImage with path only and answers through a QcrScan. resultStr is the
 * shared state that copy and save check, and it stays empty until a recognition fills it. In this
 * file, the type 0 flow dismisses the wait dialog opened in onCreate only through closeDialog,
 * once idFlag reaches 2.
 */
package com.pelnotra.lib_scan

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.model.BankCardParams
import com.baidu.ocr.sdk.model.GeneralBasicParams
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.OcrRequestParams
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.pelnotra.lib_scan.entity.IdResult
import com.pelnotra.lib_scan.entity.OcrRecord
import com.pelnotra.lib_scan.pdf.PDF
import com.zs.easy.imgcompress.EasyImgCompress
import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener

import java.io.File
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ResultActivity : AppCompatActivity() {
    /**
     * Recognition kind read from the intent. It defaults to 0 (ID card) when the extra is absent.
     */
    private var type = 0
    var path = ""
    var path2 = ""
    /**
     * Empty until a success callback or showId sets it. copy and save refuse to act while it is
     * empty.
     */
    private var resultStr = ""
    var idResult: IdResult = IdResult()
    /**
     * Counter that closeDialog compares against 2. In this file it is raised only by the two
     * compression error handlers in scanId.
     */
    var idFlag = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor("#F3F3F5").init()
        setContentView(R.layout.scan_result_activity)
        // Must run before the branch below, because it sets the type, path and path2 that the
        // branch and recognizeImage read.
        getData()
        WaitDialog.show(this,"请稍候...")
        // Type 0 (ID card) compresses and recognizes the front and back separately in scanId;
        // every other type goes through recognizeImage with one image.
        if (type != 0) {
            Glide.with(this).load(path).into(findViewById<ImageView>(R.id.iv_one))
            // On success, non-null text is kept in resultStr and shown, then the wait dialog
            // closes. On error, the wait dialog is replaced by a warning that appends the message
            // to a fixed prefix.
            recognizeImage(object : QcrScan {
                override fun onSucess(result: String?) {
                    result?.let {
                        resultStr = it
                    }
                    findViewById<TextView>(R.id.tv_result).text = result
                    WaitDialog.dismiss()
                }

                override fun onError(msg: String?) {
                    WaitDialog.dismiss()
                    TipDialog.show(
                        this@ResultActivity,
                        "识别异常${msg}",
                        TipDialog.TYPE.WARNING
                    )
                }
            })
        } else {
            Glide.with(this).load(path).into(findViewById<ImageView>(R.id.iv_one))
            Glide.with(this).load(path2).into(findViewById<ImageView>(R.id.iv_two))
            scanId()
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_cp).setOnClickListener {
            copy(resultStr)
        }
        findViewById<ImageView>(R.id.iv_save).setOnClickListener {
            save()
        }
        findViewById<ImageView>(R.id.iv_pdf).setOnClickListener {
            pdf()
        }
    }


    /**
     * 0：身份证
     * 1：银行卡
     * 3：驾驶证
     * 4：行驶证
     * 5：车牌
     * 6666：营业执照
     * 其他：普通扫描
     *
     *
     * @param scan 回调
     */
    private fun recognizeImage(scan: QcrScan) {
        // Recognition starts only from the compressor's onSuccess, so a failed compression never
        // reaches the SDK. Every branch except 0 sends the compressed copy of path, not the
        // original file. For example, type 2 is not listed, so it falls to the general text
        // branch.
        EasyImgCompress.withSinglePic(this, path).maxPx(4000).maxSize(3 * 1024)
            .setOnCompressSinglePicListener(object : OnCompressSinglePicListener {
                override fun onStart() {
                    Log.i("EasyImgCompress", "onStart")
                }

                override fun onSuccess(file: File) {
                    when (type) {
                        0 -> { //身份证正反面
                            // This branch sends the uncompressed files at path and path2 rather
                            // than the compressed file. It reports to IdCardFrontListener and
                            // IdCardBackListener, not to scan.
                            val frontParam = IDCardParams()
                            frontParam.imageFile = File(path)
                            frontParam.idCardSide = IDCardParams.ID_CARD_SIDE_FRONT
                            val backParam = IDCardParams()
                            backParam.imageFile = File(path2)
                            backParam.idCardSide = IDCardParams.ID_CARD_SIDE_BACK

                            OCR.getInstance(this@ResultActivity).recognizeIDCard(
                                frontParam, IdCardFrontListener()
                            )
                            OCR.getInstance(this@ResultActivity).recognizeIDCard(
                                backParam, IdCardBackListener()
                            )
                        }
                        1 -> {//银行卡
                            val param = BankCardParams()
                            param.imageFile = file
                            OCR.getInstance(this@ResultActivity).recognizeBankCard(
                                param, BankCardResultListener(scan)
                            )
                        }
                        3 -> { //驾驶证
                            val param = OcrRequestParams()
                            param.imageFile = file
                            OCR.getInstance(this@ResultActivity).recognizeDrivingLicense(
                                param, DrivingLicenseResultListener(scan)
                            )
                        }
                        4 -> { //行驶证识别
                            val param = OcrRequestParams()
                            param.imageFile = file
                            OCR.getInstance(this@ResultActivity).recognizeVehicleLicense(
                                param, VehicleLicenseResultListener(scan)
                            )
                        }
                        5 -> { //车牌识别
                            val param = OcrRequestParams()
                            param.imageFile = file
                            OCR.getInstance(this@ResultActivity).recognizeLicensePlate(
                                param, LicensePlateResultListener(scan)
                            )
                        }

                        6666 -> { //营业执照识别
                            val param = OcrRequestParams()
                            param.imageFile = file
                            OCR.getInstance(this@ResultActivity).recognizeBusinessLicense(
                                param, BusinessLicenseResultListener(scan)
                            )
                        }

                        else -> { //普通扫描
                            // 调用通用文字识别服务
                            val param = GeneralBasicParams()
                            param.imageFile = file
                            OCR.getInstance(this@ResultActivity).recognizeGeneralBasic(
                                param, GeneralBasicResultListener(scan)

                            )
                        }
                    }
                }

                override fun onError(error: String) {
                    Log.e("EasyImgCompress", "onError error = $error")
                    // A compression failure is reported through the same callback as an OCR
                    // failure, so the caller shows its warning dialog for either.
                    scan.onError(error)
                }
            }).start()

    }

    /**
     * The two compressions below run independently, and neither waits for the other. Each passes
     * the activity to its listener, which gives the listener access to idResult, showId and
     * closeDialog.
     */
    private fun scanId() {
        EasyImgCompress.withSinglePic(this, path).maxPx(4000).maxSize(3 * 1024)
            .setOnCompressSinglePicListener(object : OnCompressSinglePicListener {
                override fun onStart() {
                    Log.i("EasyImgCompress", "onStart")
                }

                override fun onSuccess(file: File) {
                    val idParam = IDCardParams()
                    idParam.imageFile = file
                    idParam.idCardSide = IDCardParams.ID_CARD_SIDE_FRONT

                    OCR.getInstance(this@ResultActivity).recognizeIDCard(
                        idParam, ScanIdFrontListener(this@ResultActivity)
                    )

                }

                override fun onError(error: String) {
                    Log.e("EasyImgCompress", "onError error = $error")
                    // Each side that fails to compress adds one to idFlag. Counting only these
                    // handlers, one failure leaves idFlag at 1 and the dialog open, while two
                    // failures reach 2 and closeDialog dismisses it.
                    idFlag++
                    if (idFlag >= 2) {
                        closeDialog()
                    }
                }
            }).start()
        EasyImgCompress.withSinglePic(this, path2).maxPx(4000).maxSize(3 * 1024)
            .setOnCompressSinglePicListener(object : OnCompressSinglePicListener {
                override fun onStart() {
                    Log.i("EasyImgCompress", "onStart")
                }

                override fun onSuccess(file: File) {
                    val idParam = IDCardParams()
                    idParam.imageFile = file
                    idParam.idCardSide = IDCardParams.ID_CARD_SIDE_BACK

                    OCR.getInstance(this@ResultActivity).recognizeIDCard(
                        idParam, ScanIdBackListener(this@ResultActivity)
                    )
                }

                override fun onError(error: String) {
                    Log.e("EasyImgCompress", "onError error = $error")
                    // Shares idFlag with the front handler, so the order in which the two sides
                    // fail does not change the count.
                    idFlag++
                    if (idFlag >= 2) {
                        closeDialog()
                    }

                }
            }).start()
    }

    private fun getData() {
        // Both extras are required, because !! throws if either is missing. show() always puts
        // them, so a caller with no second image passes an empty string rather than null.
        path = intent.getStringExtra("path")!!
        path2 = intent.getStringExtra("path2")!!
        type = intent.getIntExtra("type", 0)
    }

    private fun save() {
        // resultStr serves as the "something was recognized" check, so saving is blocked until a
        // recognition has filled it.
        if (TextUtils.isEmpty(resultStr)) {
            TipDialog.show(this, "什么都还没识别到", TipDialog.TYPE.WARNING)
            return
        }
        // For ID cards, idResult saves itself. Other types store a new OcrRecord holding both
        // image paths, the current epoch milliseconds as text, and a random UUID as the name.
        if (type == 0) {
            idResult.save()
            TipDialog.show(this, "保存成功", TipDialog.TYPE.WARNING)
        } else {
            val record = OcrRecord()
            record.createDate = System.currentTimeMillis().toString()
            record.setType(type)
            record.setImgPath(path)
            record.setImgPath2(path2)
            record.setName(UUID.randomUUID().toString())
            record.save()
            TipDialog.show(this, "保存成功", TipDialog.TYPE.WARNING)
        }

    }

    /**
     * The parameter shadows the property of the same name, and the click handler passes the
     * property in.
     */
    private fun copy(resultStr: String) {

        if (TextUtils.isEmpty(resultStr)) {
            TipDialog.show(this, "什么都没有识别到", TipDialog.TYPE.WARNING)
            return
        }
        //获取剪贴板管理器：
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        val clipData = ClipData.newPlainText("Label", resultStr)
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(clipData)
        TipDialog.show(this, "已复制", TipDialog.TYPE.SUCCESS)
    }

    private fun pdf() {
        // The choice depends on the paths, not on type. If path2 is "", makePdf builds a
        // single-image PDF from path. If both paths are non-empty, makeIdPdf combines both images.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(path2)) {
            lifecycleScope.launch {
                // 异步任务：后台子线程，主线程
                WaitDialog.show(this@ResultActivity, "请稍候...")
                // makePdf switches to Dispatchers.IO itself, so the dialog calls around it stay on
                // the main thread. Launching in lifecycleScope ties the work to the activity's
                // lifecycle.
                val pdfPath = makePdf()
                WaitDialog.dismiss()
                // An empty returned path counts as failure, and in that case no media scan is
                // requested.
                if (TextUtils.isEmpty(pdfPath)) {
                    TipDialog.show(this@ResultActivity, "生成PDF失败", TipDialog.TYPE.WARNING)
                } else {
                    TipDialog.show(this@ResultActivity, "生成PDF成功", TipDialog.TYPE.SUCCESS)
                    savePdfToGallery(this@ResultActivity, pdfPath)
                }
            }
        } else {
            lifecycleScope.launch {
                // 异步任务：后台子线程，主线程
                WaitDialog.show(this@ResultActivity, "请稍候...")
                // Same flow as above, but both decoded images go into one PDF.
                val pdfPath = makeIdPdf()
                WaitDialog.dismiss()
                if (TextUtils.isEmpty(pdfPath)) {
                    TipDialog.show(this@ResultActivity, "生成PDF失败", TipDialog.TYPE.WARNING)
                } else {
                    TipDialog.show(this@ResultActivity, "生成PDF成功", TipDialog.TYPE.SUCCESS)
                    savePdfToGallery(this@ResultActivity, pdfPath)
                }
            }
        }

    }

    private suspend fun makeIdPdf(): String {
        // Decodes both files at full size off the main thread and returns whatever path string
        // PDF.convertPDFAll produces. BitmapFactory.decodeFile returns null for a file it cannot
        // decode.
        return withContext(Dispatchers.IO) {
            val bitmap1 = BitmapFactory.decodeFile(path)
            val bitmap2 = BitmapFactory.decodeFile(path2)
            return@withContext PDF.convertPDFAll(bitmap1, bitmap2, this@ResultActivity)
        }
    }

    private suspend fun makePdf(): String {
        return withContext(Dispatchers.IO) {
            // Single-image version of makeIdPdf, which decodes only path.
            return@withContext PDF.convertPDF(BitmapFactory.decodeFile(path), this@ResultActivity)
        }
    }

    fun showId() {
        // Copies idResult.stringFormat into both the result view and resultStr. Setting resultStr
        // is what enables copy and save in the ID-card flow. The method is public so that code
        // holding this activity can call it.
        findViewById<TextView>(R.id.tv_result).text = idResult.stringFormat
        resultStr = idResult.stringFormat
    }

    fun closeDialog() {
        // Dismisses only when idFlag has reached 2. A caller can therefore invoke it after each
        // side finishes, and the dialog stays up until the second side.
        if (idFlag >= 2) {
            WaitDialog.dismiss()
        }
    }

    companion object {
        /**
         * Puts the three extras that getData reads with !!. Pass "" for path2 when there is no
         * second image.
         */
        fun show(context: Context, path: String, path2: String, type: Int) {
            val intent = Intent(context, ResultActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("path2", path2)
            intent.putExtra("path", path)
            context.startActivity(intent)
        }

        fun savePdfToGallery(context: Context, pdfFilePath: String) {
            // 保存pdf到相册
            try {
                // Asks the media scanner to index the file under the application/pdf type, and the
                // completion callback only logs the indexed path and URI. The catch covers
                // exceptions thrown while starting the scan, not the scan's outcome.
                MediaScannerConnection.scanFile(
                    context, arrayOf(pdfFilePath),
                    arrayOf("application/pdf")
                ) { path, uri -> LogUtils.d("----------$path-------------$uri") }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(context, "保存pdf到文档失败目录", Toast.LENGTH_SHORT).show()
            }

        }
    }

    /**
     * Result contract shared by recognizeImage, the result listeners and onCreate's anonymous
     * implementation. Both methods take nullable text.
     */
    interface QcrScan {
        fun onSucess(result: String?)
        fun onError(msg: String?)
    }

}
