// Stand-in for the private customer-service library (com.ijianji.lib_customer_server, not served): a
// plain page that takes the user's message and keeps it, with the time, in <files dir>/customer_service.txt
// for the service to pick up; there is no chat server here.
package com.ijianji.lib_customer_server;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class CustomerServiceActivity extends Activity {
    public static final String EXTRA_VIP = "vip";
    public static final String EXTRA_USER = "user";
    public static final String EXTRA_EXTRA = "extra";

    /** vip: whether to show the member line; user/extra: who asks (may be empty). */
    public static void start(Context context, boolean vip, String user, String extra) {
        context.startActivity(new Intent(context, CustomerServiceActivity.class)
                .putExtra(EXTRA_VIP, vip).putExtra(EXTRA_USER, user).putExtra(EXTRA_EXTRA, extra));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(32, 32, 32, 32);
        TextView title = new TextView(this);
        title.setText(getIntent().getBooleanExtra(EXTRA_VIP, false) ? "联系客服（会员专线）" : "联系客服");
        title.setTextSize(18);
        box.addView(title);
        EditText message = new EditText(this);
        message.setHint("请描述您遇到的问题");
        message.setMinLines(4);
        box.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Button send = new Button(this);
        send.setText("提交");
        send.setOnClickListener(v -> {
            String text = message.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            String line = System.currentTimeMillis() + "\t" + getIntent().getStringExtra(EXTRA_USER) + "\t"
                    + text.replace('\n', ' ') + "\n";
            try (FileOutputStream out = new FileOutputStream(new File(getFilesDir(), "customer_service.txt"), true)) {
                out.write(line.getBytes(StandardCharsets.UTF_8));
                Toast.makeText(this, "已提交，客服会尽快回复", Toast.LENGTH_SHORT).show();
                message.setText("");
            } catch (IOException e) {
                Toast.makeText(this, "提交失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        box.addView(send);
        setContentView(box);
    }
}
