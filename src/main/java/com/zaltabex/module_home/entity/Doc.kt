/*
 * Holds one document's name, path, content Uri, size and modification time as a Parcelable, so it
 * can travel in an Intent or Bundle. The hand-written writeToParcel and CREATOR must agree on
 * field order.
 */
package com.zaltabex.module_home.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Doc(
    var name: String,
    var absolutePath: String,
    var uri: Uri,
    var size: Long,
    var lastModified: Long
) : Parcelable {
    // the parcel code is written here: the Parcelize compiler plugin does not run in this Maven build
    override fun describeContents() = 0

    /**
     * Fields are written in the order createFromParcel reads them back, so adding, removing or
     * reordering a field needs the same change in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(absolutePath)
        dest.writeParcelable(uri, flags)
        dest.writeLong(size)
        dest.writeLong(lastModified)
    }

    companion object CREATOR : Parcelable.Creator<Doc> {
        override fun createFromParcel(source: Parcel) = Doc(
            source.readString()!!, source.readString()!!,
            source.readParcelable(Uri::class.java.classLoader)!!, source.readLong(), source.readLong()
        )

        override fun newArray(size: Int) = arrayOfNulls<Doc>(size)
    }
}
