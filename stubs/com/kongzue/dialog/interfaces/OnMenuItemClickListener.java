/* Stand-in for Kongzue DialogV3: the answer of a BottomMenu, the text and index of the chosen item. */
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
