package org.obvolor.timezoneexplorer;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
