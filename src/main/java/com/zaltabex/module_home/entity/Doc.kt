package com.zaltabex.module_home.entity

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates parcel code only from these constructor properties.
 */
@Parcelize
data class Doc(
    var name: String,
    var absolutePath: String,
    var uri: Uri,
    var size: Long,
    var lastModifier: Long
) : Parcelable
