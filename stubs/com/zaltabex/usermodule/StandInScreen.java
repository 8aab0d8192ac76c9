// Stand-in for the user module and the privacy centre (app-private modules, not in the tree): plain
// screens reached through their ARouter paths. There is no account or pay service here.
package com.zaltabex.usermodule;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class StandInScreen extends Activity {
    protected LinearLayout box;

    protected abstract String title();

    protected abstract String message();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setPadding(32, 48, 32, 32);
        TextView title = new TextView(this);
        title.setText(title());
        title.setTextSize(20);
        box.addView(title);
        TextView message = new TextView(this);
        message.setText(message());
        message.setPadding(0, 24, 0, 24);
        box.addView(message);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        box.addView(back);
        setContentView(box);
    }
}
