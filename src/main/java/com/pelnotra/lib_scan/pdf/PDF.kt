/*
 * Builds the whole PDF in memory by hand: a catalog, a page tree, then a page, a JPEG image and a
 * content stream per image. It adds a byte-offset xref table and writes everything to a new
 * timestamped file.
 */
package com.pelnotra.lib_scan.pdf

import android.content.Context
import android.graphics.Bitmap

import com.pelnotra.lib_scan.ScanActivity

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale

/**
 * Writes images into a PDF file in ScanActivity.getOutputDirectory, one page per image, each page
 * the size of its image (the image embedded as JPEG). Returns the file's path, or "" on failure.
 */
object PDF {
    @JvmStatic
    fun convertPDF(bitmap: Bitmap?, context: Context): String {
        if (bitmap == null) return ""
        return write(context, bitmap)
    }

    @JvmStatic
    fun convertPDFAll(bitmap: Bitmap?, bitmap2: Bitmap?, context: Context): String {
        // Both images are needed; if either is null, no file is written.
        if (bitmap == null || bitmap2 == null) return ""
        return write(context, bitmap, bitmap2)
    }

    private fun write(context: Context, vararg pages: Bitmap): String {
        return try {
            val out = ByteArrayOutputStream()
            val offsets = ArrayList<Int>()
            // Numbers each object by write order, starting at 1, and records its byte offset for
            // the xref table. Objects must therefore be written in exactly the order the
            // references below assume.
            fun obj(dict: String, stream: ByteArray? = null) {
                offsets.add(out.size())
                out.write("${offsets.size} 0 obj\n$dict\n".toByteArray())
                if (stream != null) {
                    out.write("stream\n".toByteArray())
                    out.write(stream)
                    out.write("\nendstream\n".toByteArray())
                }
                out.write("endobj\n".toByteArray())
            }
            out.write("%PDF-1.4\n".toByteArray())
            obj("<< /Type /Catalog /Pages 2 0 R >>")
            // Page i is object 3+3i, its image 4+3i and its content 5+3i. For two pages the kids
            // are "3 0 R 6 0 R" and there are 8 objects.
            val kids = pages.indices.joinToString(" ") { "${3 + it * 3} 0 R" }
            obj("<< /Type /Pages /Count ${pages.size} /Kids [$kids] >>")
            pages.forEachIndexed { i, bitmap ->
                val w = bitmap.width
                val h = bitmap.height
                val jpeg = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg)
                // The cm matrix scales the unit square to w by h, so the image fills the page at
                // one point per pixel.
                val content = "q $w 0 0 $h 0 0 cm /Im$i Do Q".toByteArray()
                obj(
                    "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $w $h] " +
                        "/Resources << /XObject << /Im$i ${4 + i * 3} 0 R >> >> /Contents ${5 + i * 3} 0 R >>"
                )
                obj(
                    "<< /Type /XObject /Subtype /Image /Width $w /Height $h /ColorSpace /DeviceRGB " +
                        "/BitsPerComponent 8 /Filter /DCTDecode /Length ${jpeg.size()} >>", jpeg.toByteArray()
                )
                obj("<< /Length ${content.size} >>", content)
            }
            val xref = out.size()
            // Each xref entry must be exactly 20 bytes, hence the zero-padded 10-digit offsets and
            // Locale.ROOT for ASCII digits.
            out.write("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n".toByteArray())
            for (offset in offsets) {
                out.write(String.format(Locale.ROOT, "%010d 00000 n \n", offset).toByteArray())
            }
            out.write("trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n".toByteArray())
            val file = File(ScanActivity.getOutputDirectory(context), "scan_${System.currentTimeMillis()}.pdf")
            file.writeBytes(out.toByteArray())
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
