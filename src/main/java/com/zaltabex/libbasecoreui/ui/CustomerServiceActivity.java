package com.zaltabex.libbasecoreui.ui;

import android.content.Context;
import android.content.Intent;

import com.zaltabex.libbasecoreui.user.UserInfoUtils;

/**
 * The app's customer-service page: the customer-service library's page, told whether the user is
 * a member.
 */
public class CustomerServiceActivity extends com.ijianji.lib_customer_server.CustomerServiceActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, CustomerServiceActivity.class)
                .putExtra(EXTRA_VIP, UserInfoUtils.getInstance().isVip()));
    }
}
