package com.velnevio.mydefaultpname;

/**
 * The build's constants, as the Android build would generate them: a release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.velnevio.nagc2018";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.0";
}
