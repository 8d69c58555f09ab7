package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Plain stand-in for the sign-in service's API client (no sign-in service here), with its
 * builder a: a(api, options) adds an API, b() builds.
 */
public class f_2 {

    public static class a {

        public a(Context context) {
        }

        public a a(Object api, Object options) {
            return this;
        }

        public f_2 b() {
            return new f_2();
        }
    }
}
