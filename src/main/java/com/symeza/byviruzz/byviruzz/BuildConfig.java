package com.symeza.byviruzz.byviruzz;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
