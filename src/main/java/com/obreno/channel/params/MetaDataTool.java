/*
 * Reads values from the application's manifest meta-data. It reads either one key, or every key
 * named by MetaDataConstants' general and channel lists. Unset keys are skipped, and an unset
 * value comes back as null.
 */
package com.obreno.channel.params;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MetaDataTool {

	/**
	 * The application's meta-data value as a String, or null when it is not set. aapt stores a
	 * number such as "0" as an Integer, which comes back as its text.
	 */
	public static String getMetaDataByKey(Context context, String key) throws PackageManager.NameNotFoundException {
		// NameNotFoundException is passed on to the caller rather than caught.
		Bundle metaData = context.getPackageManager()
				.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		Object value = metaData == null ? null : metaData.get(key);
		return value == null ? null : value.toString();
	}

	/**
	 * The keys of both MetaDataConstants lists that are set, with their values.
	 */
	public static Map<String, String> getAllNeedMetaData(Context context) throws PackageManager.NameNotFoundException {
		ArrayList<String> keys = MetaDataConstants.getMetaDataKeyList();
		keys.addAll(MetaDataConstants.getChannelMetaDataKeyList());
		Map<String, String> values = new HashMap<String, String>();
		// Each key repeats the package lookup. A key found in both lists is simply written twice
		// with the same value.
		for (String key : keys) {
			String value = getMetaDataByKey(context, key);
			if (value != null) {
				values.put(key, value);
			}
		}
		return values;
	}
}
