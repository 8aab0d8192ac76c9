/*
 * Shows a PDF file full screen. Callers start it through show, which passes the file path as the
 * "path" extra, and initView reads that extra back to build a PDFViewPager inside the root layout.
 */
package com.pelnotra.scanwu.view.pdfpre

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import com.ralvelio.modlue_photo_id.wz.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.pelnotra.scanwu.R

import es.voghdev.pdfviewpager.library.PDFViewPager

class PdfPreviewActivity : BaseActivity() {

    companion object {
        fun show(context: Context, path: String) {
            context.startActivity(
                Intent(
                    context,
                    PdfPreviewActivity::class.java
                ).apply {
                    putExtra("path", path)
                }
            )
        }
    }

    override fun getLayout(): Int = R.layout.activity_pdf_preview

    override fun initView() {
        val root = findViewById<LinearLayout>(R.id.root_view)
        root.addView(PDFViewPager(this, intent.getStringExtra("path")))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is styled white with dark icons only after the base class's onCreate has
        // run.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor("#ffffff").init();
    }
}
