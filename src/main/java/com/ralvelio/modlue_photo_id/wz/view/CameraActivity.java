/*
 * Asks for the camera permission through PermissionUtil, then starts the camera app with a content
 * Uri from its file provider so that app can write the photo file. When a photo with data comes
 * back, it passes the card and path on; after any result the screen closes. The path survives
 * recreation through the saved state, since the screen may be destroyed while the camera app is in
 * front.
 */
package com.ralvelio.modlue_photo_id.wz.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ralvelio.modlue_photo_id.R;
import com.ralvelio.modlue_photo_id.wz.entity.Card;
import com.ralvelio.modlue_photo_id.wz.util.PermissionUtil;

import java.io.File;

/**
 * Takes the photo for a card with the system camera (into a file of the cache folder), then
 * opens the make screen with it.
 */
public class CameraActivity extends Activity {
    private static final int REQUEST_PERMISSION_CODE = 16;
    private static final int REQUEST_CAPTURE = 17;
    /**
     * Read from the "card" extra; when null, nothing is handed on after capture.
     */
    private Card card;
    private String photoPath;

    /** Serves the photo file to the camera app. */
    public static class PhotoProvider extends FileProvider {
    }

    public static void show(Context context, Card card) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("card", card);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        card = (Card) getIntent().getSerializableExtra("card");
        // After recreation the capture is already under way, so the path is restored and no new
        // request is made.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("path");
            return;
        }
        PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CODE,
                new PermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        takePhoto();
                    }

                    @Override
                    public void onPermissionDenied() {
                        Toast.makeText(CameraActivity.this, R.string.need_permission_camera, Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
    }

    private void takePhoto() {
        File dir = new File(getCacheDir(), "idphoto");
        dir.mkdirs();
        // The millisecond stamp gives each capture its own file name.
        File file = new File(dir, "JPEG_pai" + System.currentTimeMillis() + ".jpg");
        photoPath = file.getAbsolutePath();
        // The authority must match the one declared for the provider, and the file must lie in a
        // path it shares, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".idphoto.fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write and read this Uri without file permissions of its own.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", photoPath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here is what lets the listener given in onCreate fire.
        PermissionUtil.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result alone is not enough: the file must also exist and hold data.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && card != null
                && photoPath != null && new File(photoPath).length() > 0) {
            MakeActivityNew.show(this, card, photoPath, MakeActivityNew.class);
        }
        finish();
    }
}
