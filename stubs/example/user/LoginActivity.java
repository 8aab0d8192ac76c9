// Stand-in for the user module's sign-in screen (ARouter path /usermodule/route/USER_LOGIN): a name
// field and a button; it signs the user in with a token made from the name (VIP stays unpaid).
package example.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltabex.libbasecoreui.user.UserInfoUtils;

public class LoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(48, 96, 48, 48);
        TextView title = new TextView(this);
        title.setText("登录");
        title.setTextSize(22);
        EditText name = new EditText(this);
        name.setId(android.R.id.input);
        name.setHint("用户名");
        name.setSingleLine(true);
        Button login = new Button(this);
        login.setId(android.R.id.button1);
        login.setText("登录");
        login.setOnClickListener(v -> {
            String user = name.getText().toString().trim();
            if (TextUtils.isEmpty(user)) {
                Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
                return;
            }
            UserInfoUtils.getInstance().login("token-" + user, user);
            Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
            finish();
        });
        root.addView(title);
        root.addView(name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(login, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
