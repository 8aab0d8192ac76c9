/*
 * Keeps the application Context in a static field and initialises Paper storage with it; call
 * scanInit before getContext.
 */
package com.caltaren.lib_kt_com;

import android.content.Context;

import io.paperdb.Paper;

public class ComInit {

    private static Context context;

    public static void scanInit(Context context){
        ComInit.context=context;
        Paper.init(context);

    }

    public static Context getContext() {
        return context;
    }

}
