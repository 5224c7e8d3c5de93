package com.zennotro.doctor;

/**
 * Auto-generated file. Do not modify.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean IS_DEBUG = false;
  public static final String APPLICATION_ID = "com.zennotro.doctor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vivo";
  public static final int VERSION_CODE = 322;
  public static final String VERSION_NAME = "3.0.22";
}
