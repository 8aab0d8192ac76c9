/*
 * Plain mutable holder for HomeFileItem: each getter returns one public field, which starts as an
 * empty string or zero.
 */
package com.pelnotra.scanwu.adapter

import com.pelnotra.lib_scan.entity.HomeFileItem

class HomeFile : HomeFileItem{
   var htitle = ""
   var htype = 0
   var hfileCreateDate = ""
   var hthumbimage = ""

   override fun getTitle() =  htitle

   override fun getFileType() = htype

   override fun getFileCreateDate() = hfileCreateDate

   override fun getThumbImage() = hthumbimage

}
