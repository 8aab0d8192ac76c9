/*
 * Callback that hands a single String result back to the caller.
 */
package com.zaltabex.module_host.wendang.constants;

public interface OnResultListener {
    void onResult(String result);
}
