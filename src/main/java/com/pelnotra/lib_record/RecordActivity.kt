/*
 * Records speech and turns it into text through a speech-recognition EventManager, shows the final
 * text in an editable field and lets the user copy it. One button toggles curState between
 * STOP_RECORD and RUN_RECORD. start sends "asr.start" and stop sends "asr.stop", each paired with
 * startTime or stopTime, which drive a once-per-second counter, and updateView swaps the button
 * image and the animation to match the state. Results come back through onEvent, where a final
 * result fills the text field and ends the session. onPause and onDestroy cancel recognition, and
 * onDestroy also unregisters the listener that onCreate registered.
 */
package com.pelnotra.lib_record

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.baidu.aip.asrwakeup3.core.mini.AutoCheck
import com.baidu.speech.EventListener
import com.baidu.speech.EventManager
import com.baidu.speech.EventManagerFactory
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

class RecordActivity : AppCompatActivity(), EventListener {


    private lateinit var asr: EventManager
    /**
     * Holds one of the companion constants; the op button, updateView, onPause and onEvent all
     * read it, and only STOP_RECORD lets the next tap start a session.
     */
    private var curState=0

    companion object {
        fun show(context: Context) {
            context.startActivity(Intent(context, RecordActivity::class.java))
        }

        const val STOP_RECORD = 0
        const val RUN_RECORD = 1
        const val PUASE_RECORD = 2

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor("#f3f3f5")
            .init()
        setContentView(R.layout.record_record_activity)
        // SDK集成步骤1.请添加Android自定义权限  
        initPermission()
        initLottileView()
        // asr is lateinit, so it must be created here, before any click can reach start or stop.
        asr = EventManagerFactory.create(this, "asr")
        // 3 注册自己的输出事件类。
        asr.registerListener(this) // EventListener 中 onEvent方法

        var op= findViewById<ImageView>(R.id.iv_op)
        op.setOnClickListener {
            // Any state other than STOP_RECORD counts as recording, so a tap in that state stops
            // both recognition and the counter.
            if (curState == STOP_RECORD) {
                start()
                startTime()
            } else {
                stop()
                stopTime()
            }

        }

        var cp= findViewById<ImageView>(R.id.iv_cp)
        cp.setOnClickListener {

            // Copies what the field holds at tap time, so text the user edited after recognition
            // is copied as edited.
            copy(findViewById<EditText>(R.id.txtLog).text.toString())
        }

        var back= findViewById<ImageView>(R.id.iv_back)
        back.setOnClickListener {
            onBackPressed()
        }


    }

    override fun onPause() {
        super.onPause()
        // Cancels any session when the screen leaves the foreground; if it was recording, the
        // state returns to STOP_RECORD so the button, animation and timer reset too.
        asr.send("asr.cancel", "{}", null, 0, 0)
        if (curState == RUN_RECORD) { curState = STOP_RECORD; updateView(); stopTime() }
    }


    override fun onDestroy() {
        super.onDestroy()
        // 必须与registerListener成对出现，否则可能造成内存泄露
        asr.send("asr.cancel", "{}", null, 0, 0)
        asr.unregisterListener(this)
    }



    override fun onEvent(name: String?, params: String?, data: ByteArray?, offset: Int, length: Int) {
        var logTxt = "name: $name"
        LogUtils.json(params)
        // The kind of partial event is told apart by searching the params JSON string for a key
        // name, checked in the order below.
        if (name == "asr.partial") {      // 识别相关的结果都在这里 
            if (params == null || params.isEmpty()) {
                return
            }
            if (params.contains("\"nlu_result\"")) {
                // 一句话的语义解析结果
                if (length > 0 && data!!.size > 0) {
                    logTxt += ", 语义解析结果：" + String(data, offset, length, Charsets.UTF_8)
                }
            }else if (params.contains("\"partial_result\"")) {
                // 一句话的临时识别结果 
                return
            }
            else if (params.contains("\"final_result\"")) {
                // 一句话的最终识别结果
                try{
                    // The field is filled from best_result of the final result's JSON; a parse
                    // failure is swallowed, so the session still stops below.
                    var paramsMap = JSONObject(params)
                    val s =paramsMap.getString("best_result")
                    var txt = findViewById<EditText>(R.id.txtLog)
                    txt.setText(s)
                }catch (e:Exception){}

                // A final result ends the session the same way a tap does: the state goes to
                // STOP_RECORD and the counter resets.
                stop()
                stopTime()

            } else {
                // 一般情况不会调用到这里 
            }
            logTxt += " ;params :" + params
        } else if (name == "asr.finish" && curState == RUN_RECORD) {
            // recognition ended without a final result (an error): back to the idle state
            curState = STOP_RECORD; updateView(); stopTime()
        } else if (data != null) {
            logTxt += " ;data length=" + data.size
        }

    }
    /**
     * Sends a load request whose JSON holds a decoder value and a grammar file taken from the
     * app's assets.
     */
    private fun loadOfflineEngine() {

        // 基于DEMO集成第4.1 加载离线资源步骤(离线时使用) 
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["decoder"] = 2
        params["grammar"] =
            "assets://baidu_speech_grammar.bsg"
        val paramsJson = JSONObject(params).toString()
        asr.send("asr.kws.load", paramsJson, null, 0, 0)
    }

    /**
     * Seconds counted since the current recording began; the timer task increments it on the
     * timer's thread and posts it to tv_time.
     */
    var seconds = 0

    /**
     * startTime replaces this with a new Timer each time, because a cancelled Timer cannot
     * schedule again; stopTime cancels whichever one is current.
     */
    var timer= Timer()
    /**
     * The state and view change first, and the previous text is cleared before the start event is
     * sent.
     */
    private fun start() {
        curState = RUN_RECORD
        updateView()
        var txt = findViewById<EditText>(R.id.txtLog)
        txt.setText("")
        // 基于DEMO集成1.3 开始召回 发送start事件 拉起录音  
        val params: MutableMap<String, Any> = LinkedHashMap()
        // 基于SDK集成2.1 设置识别参数
        params["accept-audio-volume"] = true

        // 检测权限模块（可选） 
        AutoCheck(applicationContext, @SuppressLint("HandlerLeak")
        object : Handler() {
            // A message with what equal to 100 carries the AutoCheck instance, whose error message
            // is fetched while its lock is held.
            override fun handleMessage(msg: Message) {
                if (msg.what == 100) {
                    val autoCheck = msg.obj as AutoCheck
                    synchronized(autoCheck) {
                        autoCheck.obtainErrorMessage()
                    }
                }
            }
        }, false).checkAsr(params)
        // The map is serialized only after checkAsr(params) has run, so the start event carries
        // whatever the map holds at that point.
        val json = JSONObject(params).toString()

        asr.send("asr.start", json, null, 0, 0)
    }

    /**
     * stop() is reached both from the button and from a final result in onEvent; the state and
     * view change before the stop event is sent.
     */
    private fun stop() {
        curState = STOP_RECORD
        updateView()
        // 基于DEMO集成1.4 停止录音 发送stop事件
        asr.send("asr.stop", null, null, 0, 0)
    }


    /**
     * Gathers only the permissions not yet granted and asks for them in one request; when all are
     * granted, no request is made.
     */
    private fun initPermission() {
        val permissions =
            arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val toApplyList =
            ArrayList<String>()
        for (perm in permissions) {
            if (PackageManager.PERMISSION_GRANTED !=
                ContextCompat.checkSelfPermission(this, perm)
            ) {
                toApplyList.add(perm)
                // 进入到这里代表没有权限.  
            }
        }
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(this, toApplyList.toTypedArray<String>(), 123)
        }
    }

    /**
     * When idle, the start image is shown and the animation is stopped and hidden; when recording,
     * the animation plays and is shown.
     */
    private fun updateView() {
        when (curState) {
            STOP_RECORD->{
                findViewById<ImageView>(R.id.iv_op).setImageResource(R.mipmap.record_bianji_luyin_btn_kaishi)
                findViewById<LottieAnimationView>(R.id.lottie_view).cancelAnimation()
                findViewById<LottieAnimationView>(R.id.lottie_view).visibility = View.INVISIBLE
            }

            RUN_RECORD->{
                findViewById<LottieAnimationView>(R.id.lottie_view).playAnimation()
                findViewById<ImageView>(R.id.iv_op).setImageResource(R.mipmap.record_bianji_luyin_btn_ing)
                findViewById<LottieAnimationView>(R.id.lottie_view).visibility = View.VISIBLE
            }


        }


    }

    /**
     * Only loads the animation file from assets; playback starts in updateView.
     */
    private fun initLottileView() {

        var animationView = findViewById<LottieAnimationView>(R.id.lottie_view)

        //设置动画资源文件
        animationView.setAnimation("6785-google-voice-assist.json")
    }

    @SuppressLint("SetTextI18n")
    private fun startTime() {
        // The counter resets and a new Timer starts on each call. The task fires at once and then
        // every 1000 ms, so the label shows 1 immediately, then 2 after one second, and so on.
        seconds = 0
        timer=Timer()
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                seconds++
                // 更新UI需要在主线程中

                runOnUiThread{
                    // TimerTask runs on the timer's own thread, and views may only be touched on
                    // the main thread.
                    findViewById<TextView>(R.id.tv_time).setText(seconds.toString())
                }
            }
        }


        timer.schedule(task, 0, 1000)




    }

    private fun stopTime() {
        // Cancelling stops further ticks and the label shows "0", but seconds itself is reset only
        // on the next startTime.
        timer.cancel()
        findViewById<TextView>(R.id.tv_time).setText("0")
    }


    /**
     * Null or empty text shows a toast and leaves the clipboard unchanged; otherwise the text is
     * placed there as a plain-text clip.
     */
    private fun copy(resultStr:String?) {
        if (TextUtils.isEmpty(resultStr)) {
            // 没有取到识别内容 
            Toast.makeText(this,"什么也没有识别到",Toast.LENGTH_SHORT).show()
            return
        }
        //getSystemService获取一个剪贴板管理器
        val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        //ClipData.newPlainText(label, text)创建一个新的文本clip对象
        val cData = ClipData.newPlainText("Label", resultStr)
        //把clip对象放在剪贴板中
        cm.setPrimaryClip(cData)
        Toast.makeText(this,"已经复制",Toast.LENGTH_SHORT).show()
    }

}
