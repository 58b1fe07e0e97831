package br.com.jalveren.localizalinhaonibus;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "br.com.jalveren.localizalinhaonibus";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 63;
    public static final String VERSION_NAME = "4.0.2";
}
