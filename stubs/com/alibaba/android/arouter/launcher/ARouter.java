// Stand-in for ARouter (com.alibaba:arouter-api): the real router finds its routes through its
// annotation processor and a scan of the app's dex files, neither of which runs here. This one
// finds the activity whose manifest entry carries <meta-data android:name="arouter.path"
// android:value="PATH"/> and starts it.
package com.alibaba.android.arouter.launcher;

import com.alibaba.android.arouter.facade.Postcard;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }
}
