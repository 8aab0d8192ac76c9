package com.zaltabex.libbasecoreui.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.zaltabex.libbasecoreui.R;
import com.zaltabex.libbasecoreui.utils.MmkvUtils;

import java.util.ArrayList;

/**
 * Feedback form (switch value 1): the text of the feedback. Sent feedback is kept in the
 * key-value store under KEY_FEEDBACK for the service to collect; empty text is refused.
 */
public class OneFeedbackActivity extends AppCompatActivity {
    public static final String KEY_FEEDBACK = "key_feedback_list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_feedback);
        EditText content = findViewById(R.id.base_feedback_content);
        EditText contact = findViewById(R.id.base_feedback_contact);
        contact.setVisibility(askContact() ? View.VISIBLE : View.GONE);
        findViewById(R.id.base_feedback_back).setOnClickListener(v -> finish());
        findViewById(R.id.base_feedback_submit).setOnClickListener(v -> {
            String text = content.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShort("请输入反馈内容");
                return;
            }
            String line = text + (askContact() ? "\t" + contact.getText().toString().trim() : "");
            ArrayList<String> list = MmkvUtils.getList(KEY_FEEDBACK, String.class);
            list.add(line);
            MmkvUtils.saveList(KEY_FEEDBACK, list);
            ToastUtils.showShort("提交成功，感谢您的反馈");
            finish();
        });
    }

    /** Whether the form also asks how to reach the user. */
    protected boolean askContact() {
        return false;
    }
}
