/*
 * Fixed SDK identifiers: version name and code, debug flag, log tag, device-id key, shared string
 * values and the library name.
 */
package com.quicksdk.config;

/**
 * sdk常量.
 */
public final class SdkConstants {
    public static final String VERSION_NAME = "2.2.7";
    public static final int VERSION_CODE = 1;
    public static final boolean DEBUG = false;
    // tag
    public static final String SDK_TAG = "com_quicksdk";
    public static final String DEVICE_ID_KEY = "device_id";
    /**
     * Flags and codes are kept as strings, so comparisons use equals, not numeric checks.
     */
    public static final String INIT_TRUE = "1";
    public static final String NULL_VALUE = "null";
    public static final String DEFAULT_ERROR_CODE = "30001";
    public static final String LIB_NAME = "BaseLib";
}
