package com.caltaren.lib_kt_com.mvp.baseui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.caltaren.lib_kt_com.R
import com.caltaren.lib_kt_com.base.KtBaseActivity
import com.caltaren.lib_kt_com.mvp.baseui.mvp.BaseMvpView
import com.caltaren.lib_kt_com.mvp.baseui.mvp.KotlinPresenter
import java.lang.reflect.ParameterizedType

/**
 * Title bar plus the subclass layout. The presenter is made from the second type argument (its
 * no-arg constructor) and attached before initView runs.
 */
abstract class BaseMvpActivity<V : BaseMvpView, P : KotlinPresenter<V>> : KtBaseActivity(), BaseMvpView {

    lateinit var mTvTitle: TextView
    var presenter: P? = null

    abstract fun getLayoutId(): Int

    abstract fun initView(rootView: View)

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mvp_base_activity)
        mTvTitle = findViewById(R.id.mvp_tv_title)
        findViewById<View>(R.id.mvp_iv_back).setOnClickListener { finish() }
        val content = findViewById<ViewGroup>(R.id.mvp_content)
        val rootView = layoutInflater.inflate(getLayoutId(), content, false)
        content.addView(rootView)
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<P>
        presenter = type.newInstance()
        presenter?.attachView(this as V)
        initView(rootView)
    }

    override fun onDestroy() {
        presenter?.detachView()
        super.onDestroy()
    }

    override fun showToast(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}
