package okhttp3.internal.cache;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "defpackage";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final String FLAVOR_DIMENSION = "";
    public static final boolean ENABLED = true;
    public static final int VERSION_CODE = 20201;
    public static final String VERSION_NAME = "2.2.1-beta";
}
