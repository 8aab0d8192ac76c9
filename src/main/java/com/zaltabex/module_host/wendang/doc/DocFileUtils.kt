/*
 * Downloads a template file into the app cache, copies it into Downloads/wordMuban in shared
 * storage, and lists Word documents found under a chosen external-storage directory. downloadMuban
 * hands the finished cache path to saveFileToPublicDir, and the listener receives the public path
 * it returns, or an empty string on any failure. Listing splits on API level: from Android 10 it
 * queries MediaStore by MIME type and filters rows by path, and below that it lists the directory
 * on disk. Both listing paths build Doc entries from name, path, uri, size and modification time
 * in milliseconds.
 */
package com.zaltabex.module_host.wendang.doc

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.annotation.RequiresApi
import com.blankj.utilcode.util.LogUtils
import com.zaltabex.libbasecoreui.utils.BaseConfigFileProvider
import com.zaltabex.module_home.entity.Doc
import com.zaltabex.module_host.wendang.constants.OnResultListener
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.dradara.excel_lib_rary.mimetype.MimeUtils
import java.io.File
import java.io.FileOutputStream

object DocFileUtils {

    /**
     * FileDownloader.setup runs on every call before getImpl. The download goes to
     * cacheDir/fileName, and only the completed and error callbacks reach the listener. Every
     * other callback only logs.
     */
    fun downloadMuban(context: Context, fileUrl: String, fileName: String, listener: OnResultListener) {
        FileDownloader.setup(context)
        FileDownloader.getImpl().create(fileUrl).setPath(File(context.cacheDir, fileName).absolutePath)
            .setListener(object : FileDownloadListener() {

                override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    Log.i("TAG", "pending")
                }

                override fun connected(
                    task: BaseDownloadTask,
                    etag: String,
                    isContinue: Boolean,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {
                    Log.i("TAG", "connected")
                }

                override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    Log.i("TAG", "progress")

                }

                override fun blockComplete(task: BaseDownloadTask) {
                    Log.i("TAG", "blockComplete")
                }

                override fun retry(task: BaseDownloadTask, ex: Throwable, retryingTimes: Int, soFarBytes: Int) {
                    Log.i("TAG", "retry")

                }

                override fun completed(task: BaseDownloadTask) {
                    Log.i("TAG", "completed")
                    // The copy into public storage runs inside the completion callback, so the
                    // listener gets the public path rather than the cache path.
                    listener.onResult(saveFileToPublicDir(context, task.path))
                }

                override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    Log.i("TAG", "paused")

                }

                override fun error(task: BaseDownloadTask, e: Throwable) {
                    Log.i("TAG", "error")
                    // An empty string reports failure here, the same value saveFileToPublicDir
                    // returns when it throws. Callers must treat "" as failure.
                    listener.onResult("")

                }

                override fun warn(task: BaseDownloadTask) {
                    Log.i("TAG", "warn")

                }

            }).start()
    }


    /**
     * The whole cache file is read into memory with readBytes before writing. Any Throwable in
     * either branch is logged and turns into an empty return value.
     */
    fun saveFileToPublicDir(context: Context, cachPath: String): String {
        val cachFile = File(cachPath)
        val file = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .toString() + "/wordMuban", cachFile.name
        )
        Log.i("TAG", "saveFileToPublicDir: file--${file.absolutePath}")
        Log.i("TAG", "saveFileToPublicDir: cachFile--${cachFile.absolutePath}")
        try {
            // From Android 10 nothing is written through a File path. A MediaStore row is inserted
            // with RELATIVE_PATH Downloads/wordMuban, and the bytes are streamed into the uri that
            // insert returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //android10以上添加数据的形式
                //改用Mediastore添加下载好的文件
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, cachFile.name)
                    put(MediaStore.MediaColumns.MIME_TYPE, MimeUtils.guessMimeTypeFromExtension(cachFile.extension))
                    // TITLE holds the app's package name, not the file name. DISPLAY_NAME carries
                    // the file name.
                    put(MediaStore.MediaColumns.TITLE, context.applicationContext.packageName)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/wordMuban")
                }
                context.contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues)
                    ?.let {
                        context.contentResolver.openOutputStream(it)?.use { os ->
                            os.write(cachFile.readBytes())
                        }
                    }

            } else { //android10以下直接写入文件
                // mkdirs creates Downloads/wordMuban if it is missing. If a file with the same
                // name already exists, FileOutputStream truncates and overwrites it.
                file.parentFile?.mkdirs()
                FileOutputStream(file).use { fos ->
                    fos.write(cachFile.readBytes())
                    fos.flush()
                }
                //使系统快速扫描到添加的文件
                MediaScannerConnection.scanFile(
                    context, arrayOf(file.absolutePath), arrayOf(
                        MimeUtils.guessMimeTypeFromExtension(
                            cachFile.extension
                        )
                    ), null
                )
            }
        } catch (e: Throwable) {
            Log.i("TAG", "saveFileToPublicDir: onFailure-->${e.message}")
            return ""
        }
        // Both branches return the path built from the Downloads directory and the cache file's
        // name.
        return file.absolutePath
    }

    /**
     * This never returns null, because a null from queryFile becomes an empty list.
     */
    fun loadMubanFile(context: Context): MutableList<Doc> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            queryFileQ(context, Environment.DIRECTORY_DOWNLOADS, "wordMuban")
        } else {
            queryFile(context, Environment.DIRECTORY_DOWNLOADS, "wordMuban")?.toMutableList() ?: ArrayList()
        }
    }

    /**
     * Below Android 10 this can return null, which happens when listing the directory fails. The
     * empty childDir makes the target directory simply "word" under the external storage root.
     */
    fun loadMyDocFile(context: Context): MutableList<Doc>? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            queryFileQ(context, "word", "")
        } else {
            queryFile(context, "word", "")?.toMutableList()
        }
    }


    // 查询内部路径文件
    private fun queryFile(
        context: Context, parentDir: String, childDir: String
    ): MutableList<Doc>? {
        val file = File(Environment.getExternalStorageDirectory(), "$parentDir/$childDir")
        LogUtils.d(file.absolutePath)
        // Creating a missing directory lets listFiles return an empty array instead of null. If
        // mkdirs fails, listFiles yields null and the method returns null.
        if (!file.exists() || !file.isDirectory) file.mkdirs()
        // endsWith is case-sensitive, so "Report.docx" is listed but "REPORT.DOCX" is not.
        val array = file.listFiles { pathname ->
            pathname.name.endsWith(".doc") ||
                    pathname.name.endsWith(".docx") || pathname.name.endsWith(".dot") || pathname.name.endsWith(".dotx")
        } ?: return null
        val results: MutableList<Doc> = ArrayList(array.size)
        for (child in array) {
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                BaseConfigFileProvider.getUriForFile(
                    context, context.packageName + ".fileProvider", child
                )
            else Uri.fromFile(child)
            results.add(
                Doc(
                    child.name, child.absolutePath, uri, child.length(), child.lastModified()
                )
            )
        }
        // The order follows listFiles, which sets no ordering.
        return results
    }

    // 查询外部公共路径文件
    @RequiresApi(Build.VERSION_CODES.Q)
    fun queryFileQ(
        context: Context, parentDir: String, childDir: String
    ): MutableList<Doc> {
        // The three values fill the three placeholders in the selection, covering .doc, .docx and
        // .dotx types.
        val mimeTypes = arrayOf(
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.template",
        )
        val results: MutableList<Doc> = ArrayList()
        try {
            // The query scans every external file of these types, newest DATE_MODIFIED first.
            // Narrowing to the requested directory happens row by row further down.
            val cursor = context.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                null,
                "mime_type=? or mime_type=? or mime_type=? ",
                mimeTypes,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " desc"
            ) ?: return results
            cursor.use {
                while (cursor.moveToNext()) {
                    // Each row runs in its own runCatching, so a failing row is skipped and the
                    // loop continues. return@runCatching likewise drops just that row.
                    runCatching {
                        val idx = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
                        // A row is useless without an _ID, because the content uri is built from
                        // it.
                        if (idx == -1) return@runCatching
                        val uri = ContentUris.withAppendedId(
                            MediaStore.Files.getContentUri("external"), cursor.getLong(idx)
                        )
                        // A missing DATA column gives path "", which never contains the absolute
                        // directory path, so such rows are dropped.
                        val path = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                            .let { fd -> if (fd != -1) cursor.getString(fd) else "" }
                        val child = File(path)
                        val fileDir = File(Environment.getExternalStorageDirectory(), "$parentDir/$childDir")
                        val dirPath = fileDir.absolutePath
                        // This is a substring match, not a parent check. For example,
                        // Download/wordMuban/sub/a.docx also matches when the directory is
                        // Download/wordMuban.
                        if (path.contains(dirPath)) {
                            // The case-sensitive extension check runs again because MIME matching
                            // alone can admit other names.
                            if (!child.name.endsWith(".doc") &&
                                !child.name.endsWith(".docx") &&
                                !child.name.endsWith(".dot") &&
                                !child.name.endsWith(".dotx")
                            ) return@runCatching
                            val name = child.name
                            // Size falls back to 0 when the column is absent.
                            val size = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)
                                .let { fd -> if (fd != -1) cursor.getLong(fd) else 0 }
                            // MediaStore DATE_MODIFIED is in seconds; it is kept in milliseconds,
                            // as the pre-Q branch keeps File.lastModified().
                            val modified = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED)
                                .let { fd -> if (fd != -1) cursor.getLong(fd) * 1000 else 0 }
                            results.add(Doc(name, path, uri, size, modified))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception outside the per-row guard, for example from the query itself, stops
            // the scan. The rows collected so far are still returned.
            e.printStackTrace()
        }
        return results
    }
}
