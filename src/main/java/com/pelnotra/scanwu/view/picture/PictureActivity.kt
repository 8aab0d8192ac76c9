/*
 * Shows a picked image and fills an edit box with text recognized from it, optionally translated.
 * The activity reads its mode and languages from intent extras, checks a daily character quota
 * kept in MMKV, and asks PicturePresenter for the result. The presenter's onQcrSuccess callback
 * adds to the quota and writes the text. In see mode nothing is loaded or requested.
 */
package com.pelnotra.scanwu.view.picture

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.zaltabex.libbasecoreui.constants.AppConfigInfo
import com.zaltabex.libbasecoreui.user.UserInfoUtils
import com.zaltabex.libbasecoreui.utils.MmkvUtils
import com.pelnotra.scanwu.R
import com.pelnotra.scanwu.util.DateUtil
import com.caltaren.lib_kt_com.mvp.baseui.activity.BaseMvpActivity

import java.io.File

class PictureActivity : BaseMvpActivity<PictureContract.View, PicturePresenter>(),
    PictureContract.View {

    override fun getLayoutId(): Int = R.layout.activity_pciture

    /**
     * True writes the translation and false writes only the recognized source text; the value also
     * chooses the labels.
     */
    var trans = true
    var from = "zh"
    var to = "en"
    var modeSee = false

    companion object {
        const val KEY_PATH = "path"
        const val KEY_TRANS = "TRANS"
        const val KEY_FROM = "key_from"
        const val KEY_MODE = "key_MODE"
        const val KEY_TO = "key_to"
        fun show(
            context: Context,
            path: String,
            trans: Boolean,
            seeMode: Boolean,
            from: String,
            to: String
        ) {
            context.startActivity(Intent(context, PictureActivity::class.java).apply {
                putExtra(KEY_PATH, path)
                putExtra(KEY_TRANS, trans)
                putExtra(KEY_FROM, from)
                putExtra(KEY_TO, to)
                putExtra(KEY_MODE, seeMode)
            })
        }
    }

    override fun initView(rootView: View) {
        trans = intent.getBooleanExtra(KEY_TRANS, true)
        if (trans) {
            findViewById<TextView>(R.id.tv_to).text = "翻译"
            mTvTitle.text = "翻译图片"
        } else {
            findViewById<TextView>(R.id.tv_to).text = "识别"
            mTvTitle.text = "识别图片"

        }

        modeSee = intent.getBooleanExtra(KEY_MODE, false)
        if (!modeSee) {
            val path = intent.getStringExtra(KEY_PATH)
            // These non-null assertions throw if KEY_FROM or KEY_TO is missing, but show always
            // puts both because its parameters are non-null.
            from = intent.getStringExtra(KEY_FROM)!!
            to = intent.getStringExtra(KEY_TO)!!
            Glide.with(this).load(path).into(findViewById<ImageView>(R.id.iv_msg))
            // The quota is checked before any request, so the early return skips the presenter
            // call; VIP users get a different message.
            if (isReachingLimit()) {
                if (UserInfoUtils.getInstance().isVip) {
                    makeToast("因会员每日翻译字符数合计限制为1万字符，待明天再来翻译吧~", Toast.LENGTH_LONG)
                } else {
                    makeToast("每日翻译字符数合计限制为3千字符", Toast.LENGTH_LONG)
                }
                return
            }
            presenter?.getQcrResult(from, to, File(path))
        }
    }

    override fun onQcrSuccess(src: String, dst: String) {
        // Counts the characters of src, including the newline the presenter appends after each
        // block, so blocks "ab" and "c" add 5.
        val count = MmkvUtils.get(AppConfigInfo.TRANSLATION_WORD_COUNT, 0) + src.length
        MmkvUtils.save(AppConfigInfo.TRANSLATION_WORD_COUNT, count)
        // The next day's reset in isReachingLimit compares against the date stamped here.
        MmkvUtils.save(AppConfigInfo.TRANSLATION_DATE, DateUtil.getDayStart())
        if (trans) {
            findViewById<EditText>(R.id.et_to).setText(dst)
        } else {
            findViewById<EditText>(R.id.et_to).setText(src)
        }
    }

    /**
     * 是否达到翻译限制
     */
    private fun isReachingLimit(): Boolean {
        var reachingLimit = false
        val wordCount = MmkvUtils.get(AppConfigInfo.TRANSLATION_WORD_COUNT, 0)
        Log.e("TAG", wordCount.toString())
        val maxCount = if (UserInfoUtils.getInstance().isVip) {
            10000
        } else {
            3000
        }
        // When DateUtil.calculateDayGap between the stored date (0 if never saved) and now is at
        // least 1, the counter is zeroed and false is returned even if it was over the cap.
        if (DateUtil.calculateDayGap(
                MmkvUtils.get(
                    AppConfigInfo.TRANSLATION_DATE, 0L
                ), System.currentTimeMillis()
            ) >= 1
        ) {
            MmkvUtils.save(AppConfigInfo.TRANSLATION_WORD_COUNT, 0)
        } else if (wordCount > maxCount) {
            reachingLimit = true
        }
        return reachingLimit
    }

    private fun makeToast(mes: String, time: Int) {
        // The toast is long only when time equals Toast.LENGTH_LONG and short for any other value.
        ToastUtils.make()
            .setGravity(Gravity.BOTTOM, 0, 200)
            .setBgColor(Color.parseColor("#000000"))
            .setTextColor(Color.parseColor("#ffffff"))
            .setDurationIsLong(time == Toast.LENGTH_LONG)
            .show(mes)
    }


}
