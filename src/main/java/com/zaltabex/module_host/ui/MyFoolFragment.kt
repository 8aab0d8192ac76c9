package com.zaltabex.module_host.ui

import android.Manifest
import androidx.fragment.app.Fragment
import com.zaltabex.module_host.R
import com.ralvelio.modlue_photo_id.wz.util.PermissionUtil

/**
 * Runs success only after camera and storage permissions are granted. requireActivity() throws if
 * the fragment is not attached to an activity.
 */
fun Fragment.myPermission(success: () -> Unit) {
    PermissionUtil.requestPermissions(
        requireActivity(),
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ),
        44,
        object : PermissionUtil.OnPermissionListener {
            override fun onPermissionGranted() {
                success()
            }

            // On denial success is never run, and neither dialog callback acts further.
            override fun onPermissionDenied() {
                PermissionUtil.showExsit(
                    requireActivity(),
                    getString(R.string.need_permission_camera),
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
