package com.mobile.jets;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
