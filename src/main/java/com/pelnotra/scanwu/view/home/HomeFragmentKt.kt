/*
 * Lists the PDF and image files in ScanActivity's output directory as the home page, newest first,
 * and opens a tapped PDF in PdfPreviewActivity. readFiles rebuilds the adapter's list from disk
 * and shows or hides the empty text. It runs from onResume and again from setUserVisibleHint when
 * the page becomes visible while already resumed, so the list picks up files written by other
 * screens.
 */
package com.pelnotra.scanwu.view.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.caltaren.lib_kt_com.base.KtBaseFragment
import com.pelnotra.lib_scan.ScanActivity
import com.pelnotra.scanwu.R
import com.pelnotra.scanwu.adapter.HomeFile
import com.pelnotra.scanwu.adapter.HomeFileAdapter
import com.pelnotra.scanwu.view.pdfpre.PdfPreviewActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Home page: the scans and PDFs saved in ScanActivity's output directory, newest first. A PDF opens
 * in PdfPreviewActivity. The list is read again each time the page shows.
 */
class HomeFragmentKt : KtBaseFragment() {
    /**
     * Starts empty. readFiles replaces its items, and the click listener reads items back from it
     * by position.
     */
    private val adapter = HomeFileAdapter(R.layout.home_file_item, mutableListOf())

    override fun getLayout(): Int = R.layout.home_fragment

    override fun initView() {
        val list = requireView().findViewById<RecyclerView>(R.id.rv_home_file)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Only names ending in lowercase ".pdf" open a preview, and taps on image items do
            // nothing.
            if (item.title.endsWith(".pdf")) {
                PdfPreviewActivity.show(requireContext(), item.thumbImage)
            }
        }
    }

    override fun initSubScribe() {
    }

    override fun onResume() {
        super.onResume()
        readFiles()
    }

    /** SaWuMainActivity's pager keeps its pages resumed and tells a page that is shown through this. */
    @Deprecated("FragmentPagerAdapter's default behaviour calls it")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The isResumed check keeps a hint that arrives before the view exists from reaching
        // requireView in readFiles, which would throw.
        if (isVisibleToUser && isResumed) readFiles()
    }

    private fun readFiles() {
        // Shows the modification time to the minute, in the device's default locale.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        // listFiles gives null for a missing or unreadable directory, and orEmpty turns that into
        // an empty list and the empty text. matches needs the whole name to fit: "a.JPG" passes,
        // but "a.jpg.bak" does not.
        val files = ScanActivity.getOutputDirectory(requireContext()).listFiles().orEmpty()
            .filter { it.name.matches(Regex(".*\\.(pdf|jpg|jpeg|png)", RegexOption.IGNORE_CASE)) }
            .sortedByDescending { it.lastModified() }
        adapter.setList(files.map {
            HomeFile().apply {
                htitle = it.name
                // htype 1 marks a name ending in lowercase ".pdf", and 0 marks any other listed
                // file.
                htype = if (it.name.endsWith(".pdf")) 1 else 0
                hfileCreateDate = format.format(Date(it.lastModified()))
                hthumbimage = it.absolutePath
            }
        })
        requireView().findViewById<TextView>(R.id.tv_home_empty).visibility =
            if (files.isEmpty()) View.VISIBLE else View.GONE
    }
}
