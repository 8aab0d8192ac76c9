// Stand-in for KLuban (com.github.forJrking:KLuban, not served): compresses one picture given by
// a Uri to a JPEG file in the cache folder, on a worker thread, with the callbacks on the main thread.
package com.forjrking.lubankt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.forjrking.lubankt.ext.CompressResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class Luban {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Builder with(FragmentActivity activity) {
            return new Builder(activity);
        }
    }

    public static final class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Request load(Uri uri) {
            return new Request(context, uri);
        }
    }

    public static final class Request {
        private final Context context;
        private final Uri uri;
        private int ignoreByKb = 100;
        private int quality = 80;
        private final CompressResult<Uri, File> result = new CompressResult<>();

        Request(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        /** Pictures up to this many KB are kept as they are. */
        public Request ignoreBy(int kb) {
            ignoreByKb = kb;
            return this;
        }

        public Request quality(int quality) {
            this.quality = quality;
            return this;
        }

        public Request compressObserver(Function1<CompressResult<Uri, File>, Unit> observer) {
            observer.invoke(result);
            return this;
        }

        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            if (result.getOnStart() != null) {
                main.post(() -> result.getOnStart().invoke());
            }
            new Thread(() -> {
                try {
                    File file = compress();
                    main.post(() -> {
                        if (result.getOnSuccess() != null) result.getOnSuccess().invoke(file);
                        if (result.getOnCompletion() != null) result.getOnCompletion().invoke();
                    });
                } catch (Exception e) {
                    main.post(() -> {
                        if (result.getOnError() != null) result.getOnError().invoke(e, uri);
                        if (result.getOnCompletion() != null) result.getOnCompletion().invoke();
                    });
                }
            }, "Luban").start();
        }

        private File compress() throws IOException {
            byte[] bytes;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) throw new IOException("cannot read " + uri);
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1) buffer.write(chunk, 0, n);
                bytes = buffer.toByteArray();
            }
            File out = new File(context.getCacheDir(), "luban_" + System.nanoTime() + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                if (bytes.length <= ignoreByKb * 1024L) {
                    fos.write(bytes);
                } else {
                    // Luban first shrinks the picture by a sample factor worked out from its size;
                    // this stub decodes the picture at full size and only re-encodes it as JPEG at
                    // the set quality.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) throw new IOException("not a picture: " + uri);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                }
            }
            return out;
        }
    }
}
