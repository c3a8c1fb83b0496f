/*
 * Fills a new object of a given class from a JSONObject by reflection, copying each key into the
 * declared String field of the same name.
 */
package com.obreno.platform.tools.json;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

public class JsonUtil {

	/**
	 * Builds a clazz object and sets each of its String fields from the JSON value under the
	 * field's own name. Fields the JSON lacks stay null.
	 */
	public <T> T parserJson(JSONObject json, Class<T> clazz) throws JSONException {
		try {
			// The class needs a no-argument constructor; a missing one, or any other reflection
			// failure, comes out as a JSONException with the cause's text.
			T object = clazz.getDeclaredConstructor().newInstance();
			// Only fields declared by clazz itself are read, not inherited ones, and fields of
			// other types are skipped.
			for (Field field : clazz.getDeclaredFields()) {
				if (field.getType() == String.class && json.has(field.getName())) {
					field.setAccessible(true);
					field.set(object, json.getString(field.getName()));
				}
			}
			return object;
		} catch (ReflectiveOperationException e) {
			throw new JSONException(e.toString());
		}
	}
}
