package com.fenbevik.common;

public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.fenbevik.common";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String VERSION_NAME = "1.2.7-sandbox";

    public static final int VERSION_CODE = 1;
}
