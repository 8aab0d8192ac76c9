// Stand-in for Luban 1.1.x (top.zibin:Luban, not served): a file at most ignoreBy KB is handed back as
// it is; a larger one is decoded at the power-of-two scale that brings its long side to at most
// 1280 px and written as JPEG (quality 60) into <cache dir>/luban_disk_cache. Work on a background
// thread, callbacks on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Luban {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "luban");
        t.setDaemon(true);
        return t;
    });
    private static final int MAX_SIDE = 1280;

    private final Context context;
    private File file;
    private int ignoreKb = 100;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban ignoreBy(int kb) {
        this.ignoreKb = kb;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onStart);
        WORKER.execute(() -> {
            try {
                File out = compress();
                main.post(() -> listener.onSuccess(out));
            } catch (IOException e) {
                main.post(() -> listener.onError(e));
            }
        });
    }

    private File compress() throws IOException {
        if (!file.isFile()) throw new IOException("file not found: " + file);
        if (file.length() <= ignoreKb * 1024L) return file;
        // Unlike Luban 1.1.x, which picks its sample size from the picture's aspect ratio and long
        // side, this stub only doubles the sample until the long side is at most 1280 px.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), o);
        int sample = 1;
        while (Math.max(o.outWidth, o.outHeight) / sample > MAX_SIDE) sample *= 2;
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), o);
        if (bitmap == null) throw new IOException("not an image: " + file);
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File out = new File(dir, System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
        }
        bitmap.recycle();
        return out;
    }
}
