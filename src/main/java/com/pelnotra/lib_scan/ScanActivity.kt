package com.pelnotra.lib_scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import java.io.File

/**
 * Takes the photo(s) of a scan with the system camera and hands them to ResultActivity: mode 0
 * (拍照扫描) one photo for general text recognition, mode 1 (证件扫描) the front and then the back
 * of an ID card. Cancelling the camera ends the scan.
 */
class ScanActivity : AppCompatActivity() {
    private var mode = 0
    private var path = ""
    private var path2 = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mode = intent.getIntExtra(KEY_MODE, 0)
        if (savedInstanceState == null) {
            takePhoto()
        } else {
            path = savedInstanceState.getString("path", "")
            path2 = savedInstanceState.getString("path2", "")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("path", path)
        outState.putString("path2", path2)
    }

    /** The front (or only) photo goes to path, the back of an ID card to path2. */
    private fun takePhoto() {
        val file = File(getOutputDirectory(this), "scan_${System.currentTimeMillis()}.jpg")
        if (path.isEmpty()) {
            path = file.absolutePath
        } else {
            path2 = file.absolutePath
        }
        if (mode == 1) {
            Toast.makeText(this, if (path2.isEmpty()) "请拍摄证件正面" else "请拍摄证件反面", Toast.LENGTH_SHORT).show()
        }
        val uri = FileProvider.getUriForFile(this, "$packageName.scanfileprovider", file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivityForResult(intent, REQUEST_TAKE_PHOTO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_TAKE_PHOTO) return
        if (resultCode != Activity.RESULT_OK) {
            finish()
            return
        }
        if (mode == 1 && path2.isEmpty()) {
            takePhoto()
            return
        }
        // ResultActivity's type codes: 0 = ID card (front, back); a code it does not list = general text.
        ResultActivity.show(this, path, path2, if (mode == 1) 0 else TYPE_GENERAL)
        finish()
    }

    companion object {
        private const val KEY_MODE = "mode"
        private const val REQUEST_TAKE_PHOTO = 1
        private const val TYPE_GENERAL = 2

        /** mode 0 = 拍照扫描 (general text), 1 = 证件扫描 (ID card, front and back). */
        @JvmStatic
        fun show(context: Context, mode: Int) {
            val intent = Intent(context, ScanActivity::class.java)
            intent.putExtra(KEY_MODE, mode)
            context.startActivity(intent)
        }

        /** The folder for the app's photos, PDFs and edited images (created if missing). */
        @JvmStatic
        fun getOutputDirectory(context: Context): File {
            val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "scan")
            dir.mkdirs()
            return dir
        }

        /** The file path behind a file:// or media content:// URI, or null when there is none. */
        @JvmStatic
        fun getRealFilePath(context: Context, uri: Uri?): String? {
            if (uri == null) return null
            val scheme = uri.scheme
            if (scheme == null || scheme == "file") return uri.path
            if (scheme != "content") return null
            context.contentResolver.query(
                uri, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    if (index >= 0) return cursor.getString(index)
                }
            }
            return null
        }
    }
}
