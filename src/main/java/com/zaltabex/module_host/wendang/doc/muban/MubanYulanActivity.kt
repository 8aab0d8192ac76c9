/*
 * Shows a full-screen preview of an image given by URL. YulanMuban stores the URL in the intent
 * under IMG_URL and starts this activity, which reads the URL lazily in onCreate and has Glide
 * decode it into a Bitmap for the large image view.
 */
package com.zaltabex.module_host.wendang.doc.muban

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.zaltabex.libbasecoreui.mvp.BaseActivity
import com.zaltabex.module_host.databinding.ActivityMubanYulanBinding

class MubanYulanActivity : BaseActivity() {

    private lateinit var binding: ActivityMubanYulanBinding
    /**
     * Read on first access in onCreate; it is null when the intent has no such extra.
     */
    private val imgUrl: String? by lazy { intent.getStringExtra(IMG_URL) }
    override fun onDestroy() {
        super.onDestroy()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMubanYulanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Glide.with(this)
            .asBitmap()
            .load(imgUrl)
            .into(object : SimpleTarget<Bitmap>() {
                // Runs once the bitmap is decoded; Glide.with(this) ties the request to this
                // activity's lifecycle.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    binding.largeImageView.setImage(resource)
                }
            })

    }

    companion object{
        fun YulanMuban(context: Context,imgUrl:String){
            val intent=Intent(context,MubanYulanActivity::class.java)
            intent.putExtra(IMG_URL,imgUrl)
            context.startActivity(intent)
        }
        const val IMG_URL="IMG_URL"
    }

}
