package com.lanlenor.ach;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanlenor.ach";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "3.1.61";
  public static final String AESCryptKey = "YOUR_AES_CRYPT_KEY";
}
