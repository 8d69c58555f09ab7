package com.facebook.login;

/**
 * Plain stand-in for the social network's login manager (no such service here): e() gives the
 * manager, l() logs out.
 */
public class n {

    private static final n instance = new n();

    public static n e() {
        return instance;
    }

    public void l() {
    }
}
