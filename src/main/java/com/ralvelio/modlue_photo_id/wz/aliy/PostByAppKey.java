/*
 * Turns a photo into a signed JSON POST to a remote ID-photo service and hands the raw response
 * body to an OnCallBack. getCard first rewrites an EXIF-rotated image as an upright cached JPEG,
 * then lets EasyImgCompress shrink it, and does the read, encode, sign and send inside the
 * compressor's success callback. getBgByPhotoKey sends a photo key and a bk value the same way and
 * calls back on the calling thread. Both requests share the same header layout and the same
 * sign-prefix list.
 */
package com.ralvelio.modlue_photo_id.wz.aliy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.ralvelio.modlue_photo_id.wz.util.BitmapUtils;
import com.ralvelio.modlue_photo_id.wz.util.FileUtil;
import com.zs.easy.imgcompress.EasyImgCompress;
import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

public class PostByAppKey {
    /**
     * Nothing in this class adds to the list, so both requests pass an empty prefix list to
     * setSignHeaderPrefixList.
     */
    private final static List<String> CUSTOM_HEADERS_TO_SIGN_PREFIX = new ArrayList<String>();


    /**
     * Rotates the photo upright using its EXIF angle, scales it to at most 2100 px on the longest
     * side, then posts it base64-encoded with bk and spec. The result reaches onCallBack after
     * compression succeeds, and null when compressing, reading or sending fails. Paths starting with "http" are skipped entirely, so nothing is
     * sent and the callback never fires.
     */
    public static void getCard(String img,String bk,String spec,final OnCallBack onCallBack,Context context) throws Exception {
        final JSONObject config = new JSONObject();
        config.put("side", "face");
        // A degree of 0 means the file is already upright and is compressed as it stands; any
        // other angle goes through the rotate-and-save branch.
        int degree = BitmapUtils.readPictureDegree(img);
        if (degree != 0) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(img);
                bitmap = BitmapUtils.rotaingImageView(degree, bitmap);
                // The upright copy goes to a CompressCache folder under the app cache dir, created
                // on first use.
                File cacheFile = new File(context.getCacheDir().getPath() + File.separator + "CompressCache");
                if (!cacheFile.exists()) {
                    cacheFile.mkdir();
                }
                // The millisecond timestamp name gives each call its own file, so earlier copies
                // are not overwritten.
                File saveFile = new File(cacheFile.getAbsolutePath(), File.separator + System.currentTimeMillis() + ".jpg");
                // img is repointed before the save, so the compressor reads the rotated copy; if
                // saving throws FileNotFoundException, img still names the new path and the
                // compressor's onError then reports null.
                img = saveFile.getAbsolutePath();
                FileUtil.saveBitmapToFile(bitmap, img);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        final String config_str = config.toString();
        if (!img.startsWith("http")){
            EasyImgCompress.withSinglePic(context, img)//传入原图的路径
                    .maxPx(2100)  //最长边像素(等比例缩放)，大于这个长度则压缩
                    .enablePxCompress(true) //进行比例压缩
                    .enableQualityCompress(false)//不进行质量压缩
                    .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                        @Override
                        public void onStart() {
                            //压缩开始前调用
                            Log.d("onStart:", "onStart");
                        }

                        @Override
                        public void onSuccess(File file) {
                            //压缩成功后调用
                            Log.d("onSuccess:", "onSuccess");
                            try {
                                // The buffer is sized from the compressed file's length, cast to
                                // int, and filled by one read call.
                                byte[] buffer = new byte[(int) file.length()];
                                FileInputStream fis = new FileInputStream(file);
                                fis.read(buffer);
                                fis.close();
                                // The raw JPEG bytes are sent as a base64 string in the photo
                                // field, not as a multipart upload.
                                String fileBase64 = new String(Base64.encodeBase64(buffer));
                                JSONObject body = new JSONObject();
                                try {
                                    body.put("photo",fileBase64);
                                    config_str.length();
                                    body.put("bk",bk);
                                    body.put("spec",spec);
                                    body.put("with_photo_key",1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String stringBody = body.toString();
                                Map<String, String> headers = new HashMap<String, String>();
                                headers.put("Accept", "application/json");
                                // Content-MD5 is computed over this exact stringBody, and
                                // setStringBody sends the same string, so the body must not change
                                // between these two steps.
                                headers.put("Content-MD5", MessageDigestUtil.base64AndMD5(stringBody));
                                headers.put("Content-Type", "application/text; charset=UTF-8");
                                Request request = new Request(Method.POST_STRING, "https://alidphoto.aisegment.com", "/idphoto/make", "YOUR_APP_KEY", "YOUR_APP_SECRET", 1000);
                                request.setHeaders(headers);
                                request.setSignHeaderPrefixList(CUSTOM_HEADERS_TO_SIGN_PREFIX);
                                request.setStringBody(stringBody);
                                //调用服务端
                                Response response = Client.execute(request);
                                // A non-200 status is only logged; the error body still reaches
                                // onCallBack below, so callers get either the success JSON or the
                                // service's error text.
                                if (response.getStatusCode() != 200) {
                                    System.out.println("Http code: " + response.getStatusCode());
                                    System.out.println("Http header error: " + response.getHeader("X-Ca-Error-Message"));
                                    System.out.println("Http body error msg: " + response.getBody());
                                }
                                String res = response.getBody();
                                onCallBack.onResult(res);
                                System.out.println(res);
                            } catch (Exception e) {
                                // Any failure in reading, signing or sending lands here, and the
                                // callback gets null, as for no answer.
                                e.printStackTrace();
                                onCallBack.onResult(null);
                            }

                        }

                        @Override
                        public void onError(String e) {
                            // A compression error also ends in onResult(null), so getCard reports
                            // null both here and when reading, signing or sending fails.
                            System.out.println("errorerror"+e);
                            //压缩错误后调用
                            onCallBack.onResult(null);
                        }
                    }).start();
        }
    }


    public interface OnCallBack{
         void onResult(String result);
    }

    /**
     * Builds a body with bk set from bg and the given photo_key, signs and posts it synchronously,
     * then passes the response body to onCallBack.
     */
    public static void getBgByPhotoKey(String photoKey ,String bg ,OnCallBack onCallBack){
        JSONObject body = new JSONObject();
        try {
            body.put("bk",bg);
            body.put("photo_key",photoKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String stringBody = body.toString();
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        headers.put("Content-MD5", MessageDigestUtil.base64AndMD5(stringBody));
        headers.put("Content-Type", "application/text; charset=UTF-8");
        Request request = new Request(Method.POST_STRING, "https://idphotobg.market.alicloudapi.com", "/changebg", "YOUR_APP_KEY", "YOUR_APP_SECRET", 1000);
        request.setHeaders(headers);
        request.setSignHeaderPrefixList(CUSTOM_HEADERS_TO_SIGN_PREFIX);
        request.setStringBody(stringBody);
        Response response = null;
        try {
            // Client.execute runs on the caller's thread, so calling this from the UI thread
            // blocks it for the whole request.
            response = Client.execute(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If execute threw, response stays null and the method returns without calling onCallBack.
        if (response == null) {
            return;
        }
        if (response.getStatusCode() != 200) {
            System.out.println("Http code: " + response.getStatusCode());
            System.out.println("Http header error: " + response.getHeader("X-Ca-Error-Message"));
            System.out.println("Http body error msg: " + response.getBody());
        }
        String res = response.getBody();
        onCallBack.onResult(res);
        System.out.println(res);
    }

    /**
     * Picks a BitmapFactory sample size by dividing each source side by the larger requested side
     * and keeping the bigger rounded ratio. Example: outHeight 4000, outWidth 3000, req 800x1000
     * gives reqSize 1000, ratios 4 and 3, result 4; an image within both bounds returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 以目标宽高中较大的一边为基准计算比率
            final float reqSize = reqHeight > reqWidth ? reqHeight : reqWidth;
            final int heightRatio = Math.round(height / reqSize);
            final int widthRatio = Math.round(width / reqSize);
            // 选择宽和高中较大的比率作为inSampleSize的值
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
}
