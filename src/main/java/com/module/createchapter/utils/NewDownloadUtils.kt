package com.module.createchapter.utils

import com.blankj.utilcode.util.LogUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object NewDownloadUtils {

    fun downloadFile(
        url: String,
        savePath: String,
        saveName: String,
        downloadListener: DownloadUtil.OnDownloadListener
    ){
        // A new client is built on every call. Each timeout is 1000 seconds, about 16.7 minutes.
        val httpClient: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(1000, TimeUnit.SECONDS)
            .writeTimeout(1000, TimeUnit.SECONDS)
            .readTimeout(1000, TimeUnit.SECONDS)
            .build()
        // Setting: the system property res.server (e.g. http://127.0.0.1:8765) sends the request to
        // that server, same path, instead of the URL's own host.
        val server = System.getProperty("res.server")
        val target = if (server.isNullOrEmpty()) url else server + url.toHttpUrl().encodedPath
        val request: Request = Request.Builder().url(target).build()
        val newCall = httpClient.newCall(request)
        // The file is only opened once a response arrives, and FileOutputStream then overwrites
        // any existing file of that name.
        val targetFile = File(savePath, saveName)
        // Both callbacks run on an OkHttp worker thread, not the main thread, so listener methods
        // must switch threads before touching views.
        newCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtils.e(e.message)
                downloadListener.onDownloadFailed()
            }

            override fun onResponse(call: Call, response: Response) {
                // An error page is not the file: nothing is written, so a later tap retries.
                if (!response.isSuccessful) {
                    response.close()
                    downloadListener.onDownloadFailed()
                    return
                }
                var progress = 0L
                val bufferSize=4096
                var input: InputStream? = null
                val buf = ByteArray(bufferSize)
                var fos: FileOutputStream? = null
                var total: Long
                try {
                    input = response.body!!.byteStream()
                    total = response.body!!.contentLength()
                    fos = FileOutputStream(targetFile)
                    // The byte count of each read; -1 means end of stream.
                    var len: Int
                    while (input.read(buf).also { len = it } != -1) {
                        fos.write(buf, 0, len)
                        progress += len
                        // For example, 2048 of 8192 bytes gives 2048 / 8192 * 100 = 25. An
                        // unknown length (-1) gives no percentage.
                        val downloadProgress = (progress * 1.0f / total * 100).toInt()
                        if (total > 0) downloadListener.onDownloading(downloadProgress)
                    }
                    fos.flush()
                } catch (e: Exception) {
                    LogUtils.e(e.message)
                    // A partial file would pass for the database; it goes, so a later tap retries.
                    targetFile.delete()
                    downloadListener.onDownloadFailed()
                    // Returning here skips onDownloadSuccess, but the finally block still closes
                    // both streams.
                    return
                } finally {
                    // Each stream is closed in its own try, so a failure closing the input does
                    // not stop the file from being closed.
                    try {
                        input?.close()
                    } catch (e: IOException) {
                        LogUtils.e(e.message)
                        downloadListener.onDownloadFailed()
                    }
                    try {
                        fos?.close()
                    } catch (e: IOException) {
                        LogUtils.e(e.message)
                        downloadListener.onDownloadFailed()
                    }
                }
                downloadListener.onDownloadSuccess()

            }
        })

    }
}
