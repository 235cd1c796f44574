package com.calvalor.flexiblebrain;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
