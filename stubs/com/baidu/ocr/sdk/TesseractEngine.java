/*
 * Part of the Baidu OCR SDK stand-in: the recognition itself, handed on to Tesseract (tess4j over
 * the system's libtesseract and its eng / chi_sim language data). One engine, used from one thread.
 */
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import net.sourceforge.tess4j.TessAPI;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

class TesseractEngine {
    private static final String[] TESSDATA_DIRS = {
            "/usr/share/tesseract-ocr/5/tessdata", "/usr/share/tesseract-ocr/4.00/tessdata",
            "/usr/share/tessdata", "/usr/local/share/tessdata"};

    private TessAPI.TessBaseAPI handle;

    private interface LibC extends Library {
        int setenv(String name, String value, int overwrite);
    }

    /** Loads the library and the language data once; throws OCRError when either is missing. */
    void start() throws OCRError {
        if (handle != null) {
            return;
        }
        String dir = tessdataDir();
        if (dir == null) {
            throw new OCRError("文字识别引擎缺少语言数据(tessdata)");
        }
        String languages = new File(dir, "chi_sim.traineddata").isFile() ? "chi_sim+eng" : "eng";
        try {
            // one OpenMP thread: on a busy machine Tesseract's spinning threads make it several times slower
            Native.load("c", LibC.class).setenv("OMP_THREAD_LIMIT", "1", 0);
            TessAPI.TessBaseAPI api = TessAPI.INSTANCE.TessBaseAPICreate();
            if (TessAPI.INSTANCE.TessBaseAPIInit3(api, dir, languages) != 0) {
                TessAPI.INSTANCE.TessBaseAPIDelete(api);
                throw new OCRError("文字识别引擎无法加载语言 " + languages);
            }
            TessAPI.INSTANCE.TessBaseAPISetVariable(api, "tessedit_do_invert", "0"); // no white-on-black pass
            handle = api;
        } catch (LinkageError e) {
            throw new OCRError("文字识别引擎不可用(libtesseract)", e);
        }
    }

    /** The text Tesseract reads in the image file, lines separated by '\n'. */
    String read(File file) throws OCRError {
        if (file == null || !file.isFile()) {
            throw new OCRError("图片不存在: " + file);
        }
        BufferedImage image;
        try {
            image = ImageIO.read(file);
        } catch (Exception e) {
            throw new OCRError("图片无法读取: " + file, e);
        }
        if (image == null) {
            throw new OCRError("图片格式无法识别: " + file);
        }
        start();
        int w = image.getWidth();
        int h = image.getHeight();
        ByteBuffer gray = ByteBuffer.allocateDirect(w * h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = image.getRGB(x, y);
                int a = p >>> 24;
                int lum = (((p >> 16) & 255) * 299 + ((p >> 8) & 255) * 587 + (p & 255) * 114) / 1000;
                gray.put((byte) ((lum * a + 255 * (255 - a)) / 255)); // transparent = white paper
            }
        }
        gray.flip();
        TessAPI.INSTANCE.TessBaseAPISetImage(handle, gray, w, h, 1, w);
        TessAPI.INSTANCE.TessBaseAPISetSourceResolution(handle, 300);
        Pointer text = TessAPI.INSTANCE.TessBaseAPIGetUTF8Text(handle);
        try {
            return text == null ? "" : text.getString(0, "UTF-8");
        } finally {
            if (text != null) {
                TessAPI.INSTANCE.TessDeleteText(text);
            }
            TessAPI.INSTANCE.TessBaseAPIClear(handle);
        }
    }

    private static String tessdataDir() {
        String env = System.getenv("TESSDATA_PREFIX");
        if (env != null) {
            if (new File(env, "eng.traineddata").isFile()) {
                return env;
            }
            if (new File(env, "tessdata/eng.traineddata").isFile()) {
                return new File(env, "tessdata").getPath();
            }
        }
        for (String dir : TESSDATA_DIRS) {
            if (new File(dir, "eng.traineddata").isFile()) {
                return dir;
            }
        }
        return null;
    }
}
