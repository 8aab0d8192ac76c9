/*
 * Asks the hosting activity for camera and storage permissions through PermissionUtil and runs
 * success only once they are granted. The two-argument form acts on its fragment argument, not on
 * its receiver.
 */
package com.pelnotra.scanwu.view.tool

import android.Manifest
import androidx.fragment.app.Fragment
import com.ralvelio.modlue_photo_id.wz.util.PermissionUtil
import com.pelnotra.scanwu.R

/** The form ToolFragmentKt calls: asks through fragment's activity. */
fun Fragment.myPermission(fragment: Fragment, success: () -> Unit) = fragment.myPermission(success)

/**
 * 请求权限
 */
fun Fragment.myPermission(success: () -> Unit) {
    PermissionUtil.requestPermissions(
        requireActivity(),
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
        44, object : PermissionUtil.OnPermissionListener {
            override fun onPermissionGranted() {
                // success runs only from this grant callback, so the caller's work waits for the
                // answer rather than running when myPermission returns.
                success()
            }

            override fun onPermissionDenied() {
                // On denial, success is never called; the user is shown the need_permission_camera
                // message instead.
                PermissionUtil.showExsit(
                    requireActivity(),
                    this@myPermission.getString(R.string.need_permission_camera),
                    object : PermissionUtil.OnSetListener {
                        override fun onFailed() {

                        }

                        override fun onSueccess() {

                        }
                    },
                    33
                )
            }
        })
}
