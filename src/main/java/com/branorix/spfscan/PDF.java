package com.branorix.spfscan;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes scans as PDF files: one A4 page holding the given images one under another, each kept
 * as a JPEG. The files go to the app's external Documents folder; the path is returned, or null
 * when writing failed.
 */
public class PDF {
    private static final int PAGE_W = 595;
    private static final int PAGE_H = 842;
    private static final int MARGIN = 36;

    public static String convertPDF(Bitmap bitmap) {
        return write(bitmap);
    }

    public static String convertPDFAll(Bitmap first, Bitmap second) {
        return write(first, second);
    }

    private static String write(Bitmap... bitmaps) {
        File dir = AA_APP.getApp().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "scan_" + System.currentTimeMillis() + ".pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            writePdf(out, bitmaps);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void writePdf(OutputStream os, Bitmap... bitmaps) throws IOException {
        List<Bitmap> images = new ArrayList<>();
        for (Bitmap b : bitmaps) {
            if (b != null) {
                images.add(b);
            }
        }
        // Objects: 1 catalog, 2 pages, 3 page, 4 content, 5.. images
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        ascii(pdf, "%PDF-1.4\n");

        StringBuilder content = new StringBuilder();
        StringBuilder xobjects = new StringBuilder();
        float slotH = (PAGE_H - MARGIN * (images.size() + 1f)) / Math.max(1, images.size());
        float top = PAGE_H - MARGIN;
        for (int i = 0; i < images.size(); i++) {
            Bitmap b = images.get(i);
            float scale = Math.min((PAGE_W - 2f * MARGIN) / b.getWidth(), slotH / b.getHeight());
            float w = b.getWidth() * scale;
            float h = b.getHeight() * scale;
            float x = (PAGE_W - w) / 2f;
            content.append(String.format(java.util.Locale.US, "q %.2f 0 0 %.2f %.2f %.2f cm /Im%d Do Q\n", w, h, x, top - h, i));
            xobjects.append("/Im").append(i).append(' ').append(5 + i).append(" 0 R ");
            top -= slotH + MARGIN;
        }

        offsets.add(pdf.size());
        ascii(pdf, "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        offsets.add(pdf.size());
        ascii(pdf, "2 0 obj\n<< /Type /Pages /Kids [3 0 R] /Count 1 >>\nendobj\n");
        offsets.add(pdf.size());
        ascii(pdf, "3 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + PAGE_W + " " + PAGE_H + "]"
                + " /Resources << /XObject << " + xobjects + ">> >> /Contents 4 0 R >>\nendobj\n");
        byte[] stream = content.toString().getBytes(StandardCharsets.US_ASCII);
        offsets.add(pdf.size());
        ascii(pdf, "4 0 obj\n<< /Length " + stream.length + " >>\nstream\n");
        pdf.write(stream);
        ascii(pdf, "\nendstream\nendobj\n");
        for (int i = 0; i < images.size(); i++) {
            Bitmap b = images.get(i);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            offsets.add(pdf.size());
            ascii(pdf, (5 + i) + " 0 obj\n<< /Type /XObject /Subtype /Image /Width " + b.getWidth()
                    + " /Height " + b.getHeight() + " /ColorSpace /DeviceRGB /BitsPerComponent 8"
                    + " /Filter /DCTDecode /Length " + jpeg.size() + " >>\nstream\n");
            jpeg.writeTo(pdf);
            ascii(pdf, "\nendstream\nendobj\n");
        }
        int xref = pdf.size();
        StringBuilder tail = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int off : offsets) {
            tail.append(String.format(java.util.Locale.US, "%010d 00000 n \n", off));
        }
        tail.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        ascii(pdf, tail.toString());
        pdf.writeTo(os);
    }

    private static void ascii(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }
}
