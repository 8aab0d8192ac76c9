// Stand-in for the user module's VIP purchase: there is no pay service, so buying answers unpaid.
package com.zaltabex.usermodule;

import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/usermodule/route/USER_OPEN_VIP_ACTIVITY")
public class OpenVipActivity extends StandInScreen {
    @Override
    protected String title() {
        return "开通会员";
    }

    @Override
    protected String message() {
        return "会员可无限次使用全部功能";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button pay = new Button(this);
        pay.setText("立即开通");
        pay.setOnClickListener(v -> Toast.makeText(this, "支付未完成，会员未开通", Toast.LENGTH_SHORT).show());
        box.addView(pay, 2);
    }
}
