/*
 * Callback contract with one method that receives the clicked item of type T.
 */
package com.branorix.spfscan.listener;

public interface OnBaseClick <T>{
    void onClick(T t);
}
