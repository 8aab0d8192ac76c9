package com.zaltabex.module_host.wendang

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.zaltabex.libbasecoreui.recycler.requestPermission
import com.zaltabex.libbasecoreui.user.UserInfoUtils
import com.dradara.excel_lib_rary.data.net.WpsClient

/**
 * Only when logged in: copies the token and user id into the WpsClient config, then requests
 * storage access and runs block from the grant callback. Logged out opens login, and block never
 * runs.
 */
fun Fragment.checkWps(
    block: () -> Unit
)
{


    if(UserInfoUtils.getInstance().isLogin()){  //已登录
    val userInfo =UserInfoUtils.getInstance().getUserInfoEntity()

        val config = WpsClient.getAppConfig()
        config.setToken(userInfo.token)
        config.setUserId(userInfo.userInfo.user_id.toString())


        requestPermission(
            arrayListOf(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ),
            "文档保存到本地需要您授予以下权限"
        ) {
            block()
        }

    }else{  //未登录
        ARouter.getInstance().build("/usermodule/route/USER_LOGIN").navigation()
    }


}
/**
 * Activity version in the same order: config first, then the permission request, with block run
 * only after it.
 */
fun FragmentActivity.checkWps(
    block: () -> Unit
) {
    if (UserInfoUtils.getInstance().isLogin()) {  //已登录
        val userInfo =UserInfoUtils.getInstance().getUserInfoEntity()

         val  config = WpsClient.getAppConfig()
        config.setToken(userInfo.token)
        config.setUserId(userInfo.userInfo.user_id.toString())
        requestPermission(
            arrayListOf(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ),
            "文档保存到本地需要您授予以下权限"
        ) {
            block()
        }

    }else{  //未登录
        ARouter.getInstance().build("/usermodule/route/USER_LOGIN").navigation()
    }



}
