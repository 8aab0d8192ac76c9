/*
 * Turns a photo file into an ID photo with one signed call through Client. It reads the whole file
 * and Base64-encodes it into a JSON body, together with the background colour and the pixel size
 * worked out from the mm size and dpi. It then parses the JSON answer into an IdPhotoResult. The
 * call is synchronous: onResult runs on the calling thread before postIdPhoto returns, and
 * failures in reading, sending or parsing are thrown to the caller.
 */
package com.ralvelio.modlue_photo_id.wz.picup;

import android.content.Context;
import android.util.Base64;

import com.ralvelio.modlue_photo_id.wz.aliy.Client;
import com.ralvelio.modlue_photo_id.wz.aliy.Method;
import com.ralvelio.modlue_photo_id.wz.aliy.Request;
import com.ralvelio.modlue_photo_id.wz.aliy.Response;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes an ID photo through the ID-photo service (the one aliy.Client reaches): the photo at
 * imagePath, cut to the mm size at the given dpi on the given background colour. The service
 * makes no print sheet, so printLayoutImage stays null.
 */
public class PiCupClient {
    /**
     * Built once, eagerly. It has no fields, so concurrent calls share no state.
     */
    private static final PiCupClient INSTANCE = new PiCupClient();

    public interface Callback {
        void onResult(IdPhotoResult result);

        void onFail(String msg);
    }

    public static PiCupClient getInstance() {
        return INSTANCE;
    }

    public void postIdPhoto(Context context, String imagePath, IdPhotoParameter parameter, Callback callback) throws Exception {
        File file = new File(imagePath);
        // For a missing file, length is 0 and FileInputStream then throws FileNotFoundException.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            in.read(bytes);
        }
        JSONObject body = new JSONObject();
        body.put("photo", Base64.encodeToString(bytes, Base64.NO_WRAP));
        body.put("bk", parameter.getBgColor());
        // The integer mm size is multiplied by dpi, divided as a float and rounded: 35 mm at 300
        // dpi is 10500 / 25.4 = 413.4, sent as 413.
        body.put("width", Math.round(parameter.getMmWidth() * parameter.getDpi() / 25.4f));
        body.put("height", Math.round(parameter.getMmHeight() * parameter.getDpi() / 25.4f));
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/text; charset=UTF-8");
        // 1000 ms limits only the connect, because Client raises the read wait to 30 s. The host
        // sets only the Host header, and the path is appended to Client's base URL.
        Request request = new Request(Method.POST_STRING, "https://alidphoto.aisegment.com", "/idphoto/make", "YOUR_APP_KEY", "YOUR_APP_SECRET", 1000);
        request.setHeaders(headers);
        request.setStringBody(body.toString());
        // On the main thread, this blocks until the worker finishes.
        Response response = Client.execute(request);
        JSONObject answer = new JSONObject(response.getBody());
        // An answer that is not JSON, or that has no status, throws JSONException here.
        if (answer.getInt("status") == 0) {
            callback.onResult(new IdPhotoResult(0, "", new IdPhotoResult.Data(answer.getJSONObject("data").getString("result"), null)));
        } else {
            // optString gives an empty message when errmsg is absent.
            callback.onResult(new IdPhotoResult(answer.getInt("status"), answer.optString("errmsg"), null));
        }
    }
}
