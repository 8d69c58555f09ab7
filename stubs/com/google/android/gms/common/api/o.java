package com.google.android.gms.common.api;

/**
 * Plain stand-in for the sign-in service's result callback.
 */
public interface o<R> {

    void a(R result);
}
