/* Stand-in for Kongzue DialogV3 (JCenter only, not served): the dialog style setting callers pass. */
package com.kongzue.dialog.util;

public class DialogSettings {
    public enum STYLE {
        STYLE_MIUI
    }
}
