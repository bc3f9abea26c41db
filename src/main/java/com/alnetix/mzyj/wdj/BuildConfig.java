package com.alnetix.mzyj.wdj;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
