package com.ralvelio.modlue_photo_id.wz.aliy;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MessageDigestUtil {

    /** Base64 of the MD5 of the string's UTF-8 bytes (the Content-MD5 header). */
    public static String base64AndMD5(String str) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(md5, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
