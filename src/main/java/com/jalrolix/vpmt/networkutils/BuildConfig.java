package com.jalrolix.vpmt.networkutils;

/*
 * Build constants of the helper library (an Android library's generated BuildConfig).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
