package com.dradara.excel_lib_rary.listener;

/**
 * Callbacks of a load: its start, its data, or the reason it failed.
 */
public interface LoadDataListener<T> {
    void onStart();

    void onSuccess(T data);

    void onError(String msg);
}
