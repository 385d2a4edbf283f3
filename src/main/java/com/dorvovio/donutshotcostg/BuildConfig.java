package com.dorvovio.donutshotcostg;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
