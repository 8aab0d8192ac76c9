// Stand-in for KLuban's CompressResult (the library is not served): the callbacks of one
// compression, set by the caller's observer.
package com.forjrking.lubankt.ext;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class CompressResult<T, R> {
    Function0<Unit> onStart;
    Function1<R, Unit> onSuccess;
    Function2<Throwable, T, Unit> onError;
    Function0<Unit> onCompletion;

    public void setOnStart(Function0<Unit> onStart) {
        this.onStart = onStart;
    }

    public void setOnSuccess(Function1<R, Unit> onSuccess) {
        this.onSuccess = onSuccess;
    }

    public void setOnError(Function2<Throwable, T, Unit> onError) {
        this.onError = onError;
    }

    public void setOnCompletion(Function0<Unit> onCompletion) {
        this.onCompletion = onCompletion;
    }

    public Function0<Unit> getOnStart() {
        return onStart;
    }

    public Function1<R, Unit> getOnSuccess() {
        return onSuccess;
    }

    public Function2<Throwable, T, Unit> getOnError() {
        return onError;
    }

    public Function0<Unit> getOnCompletion() {
        return onCompletion;
    }
}
