package com.fs.smms;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
