package com.google.android.gms.common.api;

/**
 * Plain stand-in for the sign-in service's result status.
 */
public class Status {
}
