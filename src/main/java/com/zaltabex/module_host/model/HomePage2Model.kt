/*
 * Backs a host screen: it clears the app's cache directory, turns video and template database
 * queries into LiveData, and loads document lists for the UI. Results go out through
 * MutableLiveData fields via postValue from coroutines launched on the view model, so observers
 * get them on the main thread. Database flows become LiveData with asLiveData on the view model's
 * coroutineContext. The document loads are wrapped in showLoading and hideLoading, and
 * getDocumentInfo scans MediaStore for Word files, newest first.
 */
package com.zaltabex.module_host.model

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.zaltabex.libbasecoreui.BaseApplication
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2
import com.zaltabex.module_home.entity.Doc
import com.zaltabex.module_host.wendang.db.MubanDatabase
import com.zaltabex.module_host.wendang.db.VideoDatabase
import com.zaltabex.module_host.wendang.db.dbsheet.MubanData
import com.zaltabex.module_host.wendang.db.dbsheet.VideoData
import com.zaltabex.module_host.wendang.doc.DocFileUtils
import kotlinx.coroutines.launch
import java.io.File

class HomePage2Model : BaseViewModel2() {
    val textLiveData by lazy { MutableLiveData<String>() }
    val docFilesLiveData by lazy { MutableLiveData<MutableList<Doc>>() }
    val downloadFileLiveData by lazy { MutableLiveData<MutableList<Doc>>() }
    val mubanLiveData by lazy { MutableLiveData<MutableList<MubanData>>() }


    /**
     * 清除缓存
     */
    fun clearCache(context: Context) = launch(coroutineContext) {
        // Both the failure and success branches post the same text, so the UI always sees cleanup
        // end even when deletion throws.
        textLiveData.postValue("清理缓存")
        kotlin.runCatching {
            // The start time is captured once, so only entries last modified before the call are
            // deleted and files written during cleanup are kept.
            clearCacheFolder(File(getCachDir(context)), System.currentTimeMillis())
        }.onFailure {
            textLiveData.postValue("清理完成")
        }.onSuccess {
            textLiveData.postValue("清理完成")
        }
    }

    fun getCachDir(context: Context) = context.cacheDir.path

    /**
     * Recurses depth first and returns how many entries were deleted, or 0 for a null or
     * non-directory argument; the directory passed in is itself never deleted. Example: for a root
     * holding old a.txt and old sub/b.txt, the recursion deletes b.txt (1), then sub and a.txt are
     * deleted, giving 3.
     */
    fun clearCacheFolder(dir: File?, curTime: Long): Int {
        var deletedFiles = 0
        if (dir!=null && dir.isDirectory) {
            try {
                var fileList = dir.listFiles()
                if (fileList!=null){
                    fileList.forEach {
                        if (it.isDirectory) {
                            deletedFiles += clearCacheFolder(it, curTime)
                        }
                        // Runs after the recursion, so a subdirectory can only be deleted once it
                        // is empty; File.delete fails on a directory still holding a newer file,
                        // and that directory stays.
                        if (it.lastModified() < curTime) {
                            if (it.delete()) {
                                deletedFiles++
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception ends the scan of this level early, and the count gathered so far is
                // still returned.
                e.printStackTrace()
            }
        }
        return deletedFiles
    }

    /**
     * Set by cancelCollectionVideo to the collection flag of the updated item.
     */
    val collectionStatusData = MutableLiveData<Boolean>()

    /**
     * 查询视频数据
     */
    fun loadVideoData(context: Context) =
        VideoDatabase.getInstance(context).videoDataDao().loadAllVideoData()
            .asLiveData(coroutineContext)

    /**
     * 查询收藏的视频数据
     */
    fun findVideoDataByCollection(context: Context) =
        VideoDatabase.getInstance(context).videoDataDao().findVideoDataByCollection()
            .asLiveData(coroutineContext)

    /**
     * 取消收藏
     */
    fun cancelCollectionVideo(context: Context, videoData: VideoData) = launch {
        val count = VideoDatabase.getInstance(context).videoDataDao().updateVideoData(videoData)
        // The posted value is the isCollection flag of the object passed in, not a value re-read
        // from the database.
        if (count != -1) {
            collectionStatusData.postValue(videoData.isCollection)
        }
    }

    fun getDoc(context: Context) = launch {
        showLoading()
        // Errors from loading are swallowed, so no list is posted on failure, but hideLoading
        // below still runs.
        runCatching {
            docFilesLiveData.postValue(DocFileUtils.loadMyDocFile(context))
        }
        hideLoading()
    }


    /**
     * ダウンロードファイル
     */
    fun getDownloadDoc(context: Context) = launch {
        runCatching {
            downloadFileLiveData.postValue(DocFileUtils.loadMubanFile(context))
        }
    }

    /**
     * 查询全部模版数据
     * @param context Context
     * @return LiveData<List<MubanData>>
     */
    fun loadAllMubanData(context: Context) =
        MubanDatabase.getInstance(context).mubanDataDao().loadAllMubanData()
            .asLiveData(coroutineContext)

    /**
     * 条件查询简历模版 6个
     * @param context Context
     * @return LiveData<List<MubanData>>
     */
    fun loadMubanDatasByRandomNum(context: Context) =
        MubanDatabase.getInstance(context).mubanDataDao().loadMubanDatasByRandomNum(6, "个人简历")
            .asLiveData(coroutineContext)

    /**
     * 通过标签条件查询数据
     */
    fun loadMubanDatasBySortTag(context: Context, sortTag: String) = launch {
        // A one-shot query rather than a flow, so later database changes are not pushed until this
        // is called again.
        mubanLiveData.postValue(MubanDatabase.getInstance(context).mubanDataDao().loadMubanDatasBySortTag(sortTag).toMutableList())
    }

    /**
     * 文档列表
     */
    val wordDatas = MutableLiveData<MutableList<Doc>>()

    fun loadWordList() {
        // Called on the caller's thread before the coroutine starts, while hideLoading runs inside
        // it after the list is posted.
        showLoading()
        launch(coroutineContext) {
            wordDatas.postValue(getDocumentInfo(BaseApplication.getApplication()))
            hideLoading()
        }
    }

    /**
     * Reads the external files table filtered to three Word MIME types, ordered by DATE_MODIFIED
     * descending, and keeps only rows that also carry a Word file extension.
     */
    private fun getDocumentInfo(context: Context): ArrayList<Doc> {
        val docs = ArrayList<Doc>()
        val cursor: Cursor?
        val mimeTypes = arrayOf(
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.template"
        )
        try {
            cursor = context.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                null,
                MediaStore.Files.FileColumns.MIME_TYPE + "=? or "
                        + MediaStore.Files.FileColumns.MIME_TYPE + "=? or "
                        + MediaStore.Files.FileColumns.MIME_TYPE + "=? ",
                mimeTypes,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " desc"
            )
            if (cursor != null) {
                cursor.use {
                    // Each row is wrapped in its own runCatching, so one bad row is skipped
                    // without ending the scan.
                    while (cursor.moveToNext()) {
                        kotlin.runCatching {
                            val idIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
                            // Rows without an _ID column are skipped, because the content Uri is
                            // built from that id.
                            if (idIndex != -1) {
                                val id = cursor.getLong(idIndex)
                                val uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id)
                                //路径
                                val indexPath = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                                var filepath = ""
                                if (indexPath != -1) {
                                    filepath = cursor.getString(indexPath)
                                }
                                val file = File(filepath)
                                val name = file.name
                                // The extension check is case-sensitive, so a file named
                                // REPORT.DOCX is dropped even though its MIME type matched.
                                if (name.endsWith(".doc") || name.endsWith(".docx") || name.endsWith(".dot") || name.endsWith(".dotx")) {
                                    // Size and date default to 0 when their columns are missing.
                                    // DATE_ADDED is in seconds and is kept in milliseconds.
                                    var size = 0L
                                    val sizeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)
                                    if (sizeIndex != -1) {
                                        size = cursor.getLong(sizeIndex)
                                    }
                                    var dateAdded = 0L
                                    val dateIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED)
                                    if (dateIndex != -1) {
                                        dateAdded = cursor.getLong(dateIndex) * 1000
                                    }
                                    docs.add(Doc(name, filepath, uri, size, dateAdded))
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // If the query itself throws, the list returned holds whatever rows were added before
            // the failure, possibly none.
            e.printStackTrace()
        }
        return docs
    }


}
