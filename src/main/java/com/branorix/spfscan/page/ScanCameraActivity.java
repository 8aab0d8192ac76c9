package com.branorix.spfscan.page;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.branorix.spfscan.model.DataProvider;

import java.io.File;

/**
 * Takes the photo of a scan through the system camera. For a typed scan (isId false) it opens
 * CropImageActivity with the photo and the type; for an ID card side it returns the photo's
 * "path" and the side's name ("mian": 正面 for argu 0, 反面 for argu 1) to its caller.
 */
public class ScanCameraActivity extends AppCompatActivity {
    private static final int REQUEST_CODE_TAKE_PHOTO = 100;
    private File photo;

    public static void show(Context context, int type, boolean isId) {
        Intent intent = new Intent(context, ScanCameraActivity.class);
        intent.putExtra("argu", type);
        intent.putExtra("isId", isId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = new File(getExternalFilesDir(null), "img");
        dir.mkdirs();
        photo = new File(dir, "scan_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_TAKE_PHOTO) {
            return;
        }
        int argu = getIntent().getIntExtra("argu", 0);
        if (resultCode == RESULT_OK && photo.length() > 0) {
            if (getIntent().getBooleanExtra("isId", false)) {
                Intent result = new Intent();
                result.putExtra("path", photo.getAbsolutePath());
                result.putExtra("mian", DataProvider.getScanIdCardEntityList().get(argu).getName());
                setResult(RESULT_OK, result);
            } else {
                CropImageActivity.show(this, photo.getAbsolutePath(), argu);
            }
        }
        finish();
    }
}
