package com.zaltanor.app;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.zaltanor.app.standalone";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "apk";

    public static final int VERSION_CODE = 1896;

    public static final String VERSION_NAME = "v4.4.3";

    public static final boolean DEBUG = false;
}
