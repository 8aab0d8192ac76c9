/*
 * Contract every MVP view implements for short messages and a blocking loading indicator.
 */
package com.torsavel.tupianlib.view.page;

/**
 * MVP中View的基类
 */
public interface TpBaseView {

    /**
     * 显示信息提示
     *
     * @param text 提示的信息
     */
    void showMessage(CharSequence text);

    void showLoading();

    void showLoading(CharSequence message);

    void cancelLoading();

}
