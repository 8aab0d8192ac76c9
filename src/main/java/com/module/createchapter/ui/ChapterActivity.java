/*
 * Hosts ChapterFragment and starts its resource download once storage access is settled. onCreate
 * reuses the fragment restored into fragment_container or adds a new one, then posts
 * applyPermission to run later on the main thread. applyPermission downloads directly when either
 * storage permission is already held or the platform predates runtime permissions. Otherwise it
 * requests both permissions and downloads only if the request reports a grant, and onDestroy
 * disposes that request.
 */
package com.module.createchapter.ui;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.module.createchapter.R;
import com.module.createchapter.databinding.ModuleCreatechapterXukunActivityChapterBinding;
import com.module.createchapter.fragment.ChapterFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

public class ChapterActivity extends AppCompatActivity {
    private ModuleCreatechapterXukunActivityChapterBinding binding;
    private ChapterFragment chapterFragment;
    private RxPermissions rxPermissions;
    private Disposable dispose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ModuleCreatechapterXukunActivityChapterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A recreated screen gets its fragment back from the saved state.
        chapterFragment = (ChapterFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (chapterFragment == null) {
            chapterFragment = new ChapterFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, chapterFragment).commit();
        }
        // Posted, so that the fragment has its view and download directory before the download.
        binding.getRoot().post(this::applyPermission);
    }

    public void applyPermission() {
        rxPermissions = new RxPermissions(this);
        // Below API 23 permissions are granted at install, so the download starts without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Holding either one of the two storage permissions is treated as enough to download.
            if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                chapterFragment.downloadResource(this);
            } else {
                // The subscription is kept in dispose so the callback can be cut off when the
                // activity is destroyed.
                dispose = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                chapterFragment.downloadResource(this);
                            } else {
                                ToastUtils.showShort("授予权限后才能使用");
                            }
                        });
            }
        } else {
            chapterFragment.downloadResource(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops a late permission result from calling into the fragment after the
        // activity is gone.
        if (dispose != null) {
            dispose.dispose();
        }
        super.onDestroy();
    }
}
