/*
 * Builds the profile screen fragment. initView registers this fragment as the click listener on
 * seven views in mine_fragment and then calls changVipShowStatus, and onResume calls setLoginInfo
 * each time the fragment returns. onClick identifies the clicked view by comparing it with fresh
 * findViewById lookups, so only the cache and customer-service entries react.
 */
package com.pelnotra.scanwu.view.mine

import android.view.View
import android.view.View.OnClickListener
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.ijianji.lib_customer_server.CustomerServiceActivity
import com.pelnotra.scanwu.R
import com.caltaren.lib_kt_com.base.KtBaseFragment

class MineFragmentKt : KtBaseFragment(), OnClickListener {
    override fun getLayout(): Int {
        return R.layout.mine_fragment
    }

    override fun initView() {
        // requireView() throws while the fragment has no view, so these lookups depend on being
        // called once the layout exists.
        requireView().findViewById<TextView>(R.id.tv_about).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_feedback).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_cache).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_vip).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_user_name).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_touxiang).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_kefu).setOnClickListener(this)
        changVipShowStatus()
    }

    override fun initSubScribe() {

    }


    override fun onResume() {
        super.onResume()
        setLoginInfo()
    }

    private fun setLoginInfo() {

    }

    private fun changVipShowStatus() {

    }

    /**
     * The other five registered views match neither branch and do nothing, and a null view also
     * matches neither.
     */
    override fun onClick(view: View?) {
        if (view == requireView().findViewById<TextView>(R.id.tv_cache)) {
            Toast.makeText(requireActivity(), "清除成功", Toast.LENGTH_SHORT).show()
        } else if (view == requireView().findViewById<TextView>(R.id.tv_kefu)) {
            CustomerServiceActivity.start(
                getActivity(),
                true,
                "",
                ""
            )
        }
    }


}
