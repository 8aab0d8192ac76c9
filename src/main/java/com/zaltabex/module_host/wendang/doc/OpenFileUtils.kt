package com.zaltabex.module_host.wendang.doc

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.zaltabex.libbasecoreui.utils.BaseConfigFileProvider
import java.io.File

/**
 * Opens a file in an app of the device that shows its type.
 */
object OpenFileUtils {
    fun openFile(context: Context, mimeType: String?, uri: Uri) {
        // a file uri may not leave the app: it is handed over through the app's FileProvider
        val shared = if (uri.scheme == "file") {
            BaseConfigFileProvider.getUriForFile(context, context.packageName + ".fileProvider", File(uri.path!!))
        } else uri
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(shared, mimeType ?: "*/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        try {
            context.startActivity(Intent.createChooser(intent, "打开方式"))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show()
        }
    }
}
