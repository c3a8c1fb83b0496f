/*
 * Form helpers for the U9 passport: UTF-8 URL encoding of values, and a per-installation device
 * uuid.
 */
package com.obreno.platform.httphelper;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

public class NetUtils {

	/**
	 * URL-encodes a form value as UTF-8; null gives "".
	 */
	public static String encodeUtf8(String value) throws UnsupportedEncodingException {
		// For example, "a b&c" becomes "a+b%26c": a space turns into +, not %20.
		return value == null ? "" : URLEncoder.encode(value, "UTF-8");
	}

	/**
	 * One uuid per installation, made on first use and kept in the app's preferences.
	 */
	public static class DeviceUuidFactory {
		private static final String PREFS_FILE = "u9_device_id";
		private static final String PREFS_DEVICE_ID = "device_uuid";
		private final SharedPreferences prefs;

		public DeviceUuidFactory(Context context) {
			prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		}

		public UUID getDeviceUuid() {
			// The same uuid is returned on every call until the app's data is cleared. A stored
			// value that is not a uuid makes fromString throw IllegalArgumentException.
			String id = prefs.getString(PREFS_DEVICE_ID, null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
			}
			return UUID.fromString(id);
		}
	}
}
