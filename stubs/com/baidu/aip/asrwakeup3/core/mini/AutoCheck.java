// Stand-in for the Baidu speech demo's AutoCheck (asrwakeup3 "core" module, not served): checks the
// permissions and parameters a recognition needs and reports to the handler (what = 100).
package com.baidu.aip.asrwakeup3.core.mini;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AutoCheck {
    private final Context context;
    private final Handler handler;
    private final boolean enableOffline;
    private final List<String> errors = new ArrayList<>();

    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.context = context;
        this.handler = handler;
        this.enableOffline = enableOffline;
    }

    public void checkAsr(Map<String, Object> params) {
        errors.clear();
        for (String p : new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET}) {
            if (context.checkCallingOrSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                errors.add("缺少权限: " + p);
            }
        }
        if (enableOffline && !params.containsKey("grammar")) errors.add("离线识别缺少 grammar 参数");
        // Checks and reports on the caller's thread, while the demo's checkAsr runs its checks on
        // a new thread before sending message 100.
        handler.sendMessage(Message.obtain(handler, 100, this));
    }

    public String obtainErrorMessage() {
        StringBuilder sb = new StringBuilder();
        for (String e : errors) sb.append(e).append('\n');
        return sb.toString();
    }
}
