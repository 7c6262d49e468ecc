package at.rallevex.android.kontomanager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "at.rallevex.android.georg";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "georgPlay";
  public static final int VERSION_CODE = 247;
  public static final String VERSION_NAME = "2.6.0";
  // Field from product flavor: georg
  public static final String FLAVOR_brand = "georg";
  // Field from product flavor: play
  public static final String FLAVOR_store = "play";
}
