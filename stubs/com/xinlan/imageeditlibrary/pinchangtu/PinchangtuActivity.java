/*
 * Stand-in for the EditImage library's PinchangtuActivity (long-picture stitching; not served):
 * stacks the pictures of the "src_paths" extra top to bottom at one width, shows the result and
 * saves it as a JPEG in the Pictures folder.
 */
package com.xinlan.imageeditlibrary.pinchangtu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PinchangtuActivity extends Activity {
    private Bitmap result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressWarnings("unchecked")
        List<String> paths = (List<String>) getIntent().getSerializableExtra("src_paths");
        result = stitch(paths == null ? new ArrayList<>() : paths);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(v -> save());
        root.addView(save);
        ScrollView scroll = new ScrollView(this);
        ImageView image = new ImageView(this);
        image.setAdjustViewBounds(true);
        image.setImageBitmap(result);
        scroll.addView(image);
        root.addView(scroll);
        setContentView(root);
    }

    /** Every picture is scaled to the widest one's width (at most 1080 px) and drawn below the last. */
    static Bitmap stitch(List<String> paths) {
        List<Bitmap> parts = new ArrayList<>();
        int width = 0;
        for (String p : paths) {
            Bitmap b = BitmapFactory.decodeFile(p);
            if (b != null) {
                parts.add(b);
                width = Math.max(width, b.getWidth());
            }
        }
        if (parts.isEmpty()) {
            return null;
        }
        width = Math.min(width, 1080);
        int height = 0;
        for (Bitmap b : parts) {
            height += Math.round(b.getHeight() * (float) width / b.getWidth());
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap b : parts) {
            int h = Math.round(b.getHeight() * (float) width / b.getWidth());
            canvas.drawBitmap(b, null, new Rect(0, top, width, top + h), null);
            top += h;
        }
        return out;
    }

    private void save() {
        if (result == null) {
            Toast.makeText(this, "没有图片", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "pinchangtu_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            Toast.makeText(this, "已保存到 " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
