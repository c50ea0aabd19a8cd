package com.telnonix.seqi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
