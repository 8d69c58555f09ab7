package com.facebook;

/**
 * Plain stand-in for the social network's SDK entry point (no such service here); c() has
 * nothing to prepare.
 */
public class w {

    public static void c() {
    }
}
