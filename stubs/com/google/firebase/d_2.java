package com.google.firebase;

/**
 * Plain stand-in for the push service's app registry (no push service here): no app is ever
 * initialized, so j(name) throws IllegalStateException.
 */
public class d_2 {

    public static d_2 j(String name) {
        throw new IllegalStateException("No app named " + name + " is initialized");
    }
}
