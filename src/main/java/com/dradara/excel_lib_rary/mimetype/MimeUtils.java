package com.dradara.excel_lib_rary.mimetype;

import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * MIME types of file extensions: the office and text types by this table, others by the
 * platform's map.
 */
public class MimeUtils {
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        TYPES.put("doc", "application/msword");
        TYPES.put("dot", "application/msword");
        TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        TYPES.put("dotx", "application/vnd.openxmlformats-officedocument.wordprocessingml.template");
        TYPES.put("xls", "application/vnd.ms-excel");
        TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        TYPES.put("ppt", "application/vnd.ms-powerpoint");
        TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        TYPES.put("pdf", "application/pdf");
        TYPES.put("txt", "text/plain");
    }

    /**
     * The MIME type of the extension (without dot, any case), or null when unknown.
     */
    public static String guessMimeTypeFromExtension(String extension) {
        if (extension == null || extension.isEmpty()) {
            return null;
        }
        String ext = extension.toLowerCase(Locale.ROOT);
        String type = TYPES.get(ext);
        return type != null ? type : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }
}
