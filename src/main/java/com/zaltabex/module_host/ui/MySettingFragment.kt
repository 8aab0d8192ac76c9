/*
 * Settings tab: it shows a profile header and rows that open other screens, and it keeps the
 * header in step with the account state. initView registers the fragment with EventBus before the
 * header is first filled, and onDestroyView unregisters it, so event() only gets account events
 * while the view exists. initData wires every click listener, and most of them route through
 * ARouter paths that depend on the login state. The cache-clear row goes through a confirmation
 * dialog held in a single field.
 */
package com.zaltabex.module_host.ui

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.zaltabex.lib_data.constants.EventBusConstants
import com.zaltabex.lib_data.entity.eventbus.EventEntity
import com.zaltabex.libbasecoreui.baseswitch.SwitchKeyUtils
import com.zaltabex.libbasecoreui.dialog.CommonTipsDialog
import com.zaltabex.libbasecoreui.feedback.OneFeedbackActivity
import com.zaltabex.libbasecoreui.feedback.TwoFeedbackActivity
import com.zaltabex.libbasecoreui.ui.CustomerServiceActivity
import com.zaltabex.libbasecoreui.user.UserInfoUtils
import com.zaltabex.libbasecoreui.utils.JumpActivityUtils
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelFragment2
import com.zaltabex.module_host.databinding.MysettingFragmentBinding
import com.zaltabex.module_host.model.HomePage2Model

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MySettingFragment : BaseViewModelFragment2<BaseViewModel2, MysettingFragmentBinding>() {
    /**
     * The cache-clear confirmation that is showing now, or null when none is showing;
     * hideCommTipDialog dismisses it and sets it back to null.
     */
    private  var commonTipsDialog: CommonTipsDialog?=null
    override fun createViewModel(): BaseViewModel2 {
        return BaseViewModel2()
    }

    override fun createViewBinding(): MysettingFragmentBinding {
        return MysettingFragmentBinding.inflate(layoutInflater)
    }

    override fun initView(containerView: View) {
        // This must stay paired with the unregister in onDestroyView, because event() only
        // receives the account codes while the fragment is registered.
        EventBus.getDefault().register(this)
        changVipShowStatus()
        initUserInfo()
    }

    override fun initData() {
        binding.userInfoContainer.setOnClickListener {
            // A logged-in user opens the user-info screen and a logged-out user goes to login;
            // tvName and ivVip repeat this same split.
            if(UserInfoUtils.getInstance().isLogin()){  //已登录
                ARouter.getInstance().build("/usermodule/route/USER_INFO_ACTIVITY")
                    .navigation();
            }else{  //未登录
                ARouter.getInstance().build("/usermodule/route/USER_LOGIN").navigation()
            }
        }
        binding.tagOne.setOnClickListener {
            ARouter.getInstance().build("/PermissionCenter/route/PRIVACY_SETTING_ACTIVITY").navigation()
        }
        binding.tagTwo.setOnClickListener {
            showCommTipDialog()
        }
        binding.tagThree.setOnClickListener {
            // The feedback switch value picks the screen: 1 opens OneFeedbackActivity, 2 opens
            // TwoFeedbackActivity, and any other value makes the tap do nothing.
            if(SwitchKeyUtils.getFeedbackType() == 1){
                JumpActivityUtils.goNormalActivity(context, OneFeedbackActivity::class.java)
            }else if(SwitchKeyUtils.getFeedbackType() == 2){
                JumpActivityUtils.goNormalActivity(context, TwoFeedbackActivity::class.java)
            }
        }
        binding.tagFour.setOnClickListener {
            JumpActivityUtils.goAboutUsActivity(requireContext())
        }
        binding.tagFive.setOnClickListener {
            CustomerServiceActivity.start(requireContext())
        }
        binding.tvName.setOnClickListener {
            if(UserInfoUtils.getInstance().isLogin()){  //已登录
                ARouter.getInstance().build("/usermodule/route/USER_INFO_ACTIVITY")
                    .navigation();
            }else{  //未登录
                ARouter.getInstance().build("/usermodule/route/USER_LOGIN").navigation()
            }
        }
        binding.ivVip.setOnClickListener {
            if(UserInfoUtils.getInstance().isLogin()){  //跳转到vip
                ARouter.getInstance().build("/usermodule/route/USER_OPEN_VIP_ACTIVITY").navigation()
            }else{  //未登录
                ARouter.getInstance().build("/usermodule/route/USER_LOGIN").navigation()
            }
        }
    }
    private fun showCommTipDialog(){
        // Dismissing any earlier dialog first means repeated taps replace the dialog instead of
        // stacking one on another.
        hideCommTipDialog()
        commonTipsDialog = CommonTipsDialog(requireContext(),"你确定要清除缓存吗？")
        commonTipsDialog?.setCancelListener {
            hideCommTipDialog()
        }
        // On confirm the dialog closes, the loading view shows, and the cache is cleared. The
        // loading view then hides after a fixed 1500 ms, whatever time clearCache takes.
        commonTipsDialog?.setConfirmListener {
            hideCommTipDialog()
            showLoadingDialog()
            HomePage2Model().clearCache(requireContext())
            binding.tagTwo.postDelayed({
                hideLoadingDialog()
                ToastUtils.showShort("清理成功")
            }, 1500)
        }
        commonTipsDialog?.show()
    }
    private fun hideCommTipDialog(){
        // The null check makes repeated calls harmless, so both the cancel path and
        // showCommTipDialog can call this freely.
        if(commonTipsDialog != null){
            commonTipsDialog?.dismiss()
            commonTipsDialog = null
        }
    }
    private fun changVipShowStatus(){
        // The profile container is shown only when the pay switch returns true. onResume runs this
        // again, so a switch change takes effect when the user comes back.
        binding.userInfoContainer.visibility = if(SwitchKeyUtils.getPayStatus()) View.VISIBLE else View.GONE
    }
    private fun initUserInfo(){
        // The header text and the VIP icon's selected state come from the login state; a
        // logged-out user never shows as VIP.
        if(UserInfoUtils.getInstance().isLogin()){
            binding.tvName.setText("用户中心")
            binding.ivVip.isSelected =  UserInfoUtils.getInstance().isVip()
        }else{
            binding.tvName.setText("登录/注册")
            binding.ivVip.isSelected =  false
        }
    }

    override fun onResume() {
        super.onResume()
        changVipShowStatus()
    }

    /**
     * The handler runs on the main thread because it updates views. Each of the five account codes
     * leads to the same header refresh, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(eventBusEntity: EventEntity) {
        //用户注册成功
        if(eventBusEntity.code == EventBusConstants.REGISTER_SUCCESS){
            initUserInfo()
        }
        //用户登录成功
        if(eventBusEntity.code == EventBusConstants.LOGIN_SUCCESS){
            initUserInfo()
        }
        //退出登录
        if(eventBusEntity.code == EventBusConstants.LOGIN_OUT){
            initUserInfo()
        }
        //删除用户
        if(eventBusEntity.code == EventBusConstants.DELETE_USER){
            initUserInfo()
        }
        //更新用户信息
        if(eventBusEntity.code == EventBusConstants.UPDATE_USER_INFO){
            initUserInfo()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

}
