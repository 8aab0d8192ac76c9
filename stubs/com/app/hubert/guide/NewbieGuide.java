/*
 * Stand-in for NewbieGuide (not served): a guide of pages shown once per label over an activity,
 * each page dimming the screen except its highlighted views.
 */
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
