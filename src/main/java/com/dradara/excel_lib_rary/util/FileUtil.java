package com.dradara.excel_lib_rary.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import com.dradara.excel_lib_rary.data.net.WpsClient;

import java.io.File;
import java.util.Locale;
import java.util.Random;

/**
 * File names, types and places of the WPS documents.
 */
public class FileUtil {
    private static final Random RANDOM = new Random();

    /**
     * The service's file type of the file that url names by its extension: "w" (text), "s"
     * (sheet) or "p" (slides). Throws for any other extension.
     */
    public static String getServerArgumentFileType(String url) {
        String ext = getExtName(Uri.parse(url).getPath()).toLowerCase(Locale.ROOT);
        switch (ext) {
            case ".doc":
            case ".docx":
            case ".dot":
            case ".dotx":
            case ".wps":
            case ".txt":
                return "w";
            case ".xls":
            case ".xlsx":
            case ".csv":
            case ".et":
                return "s";
            case ".ppt":
            case ".pptx":
            case ".dps":
                return "p";
            default:
                throw new IllegalArgumentException("unknown file type: " + url);
        }
    }

    /**
     * A view count to show under a template, e.g. "2356人浏览".
     */
    public static String generateRandomViewCountString() {
        return (100 + RANDOM.nextInt(9900)) + "人浏览";
    }

    /**
     * The local file that a download of fileName goes to, in the download folder of the config
     * (else the "word" folder of the storage); the extension of url is added when the name lacks
     * one.
     */
    public static File creteFilePath(String fileName, String url) {
        String dir = WpsClient.getAppConfig().getDownloadPath();
        File folder = TextUtils.isEmpty(dir) ? new File(SDCardUtils.getSDCardPath(), "word") : new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String name = fileName;
        if (TextUtils.isEmpty(getExtName(name)) && url != null) {
            name = name + getExtName(Uri.parse(url).getPath());
        }
        return new File(folder, name);
    }

    /**
     * Tells the media store about the file at path.
     */
    public static void scan(String path, Context context) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    /**
     * The extension, with its dot, of a new file of the given type.
     */
    public static String getFileExtName(String fileType) {
        if ("s".equals(fileType)) {
            return ".xlsx";
        } else if ("p".equals(fileType)) {
            return ".pptx";
        }
        return ".docx";
    }

    /**
     * The extension of fileName with its dot ("a.docx" gives ".docx"), or "" when it has none.
     */
    public static String getExtName(String fileName) {
        if (fileName == null) {
            return "";
        }
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot <= 0 ? "" : name.substring(dot);
    }
}
