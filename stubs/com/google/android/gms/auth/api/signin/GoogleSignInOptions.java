package com.google.android.gms.auth.api.signin;

/**
 * Plain stand-in for the sign-in service's options (no sign-in service here): r is the default
 * sign-in, and the builder a asks for the email (b) and builds (a).
 */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions r = new GoogleSignInOptions();

    public static class a {

        public a(GoogleSignInOptions options) {
        }

        public a b() {
            return this;
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions();
        }
    }
}
