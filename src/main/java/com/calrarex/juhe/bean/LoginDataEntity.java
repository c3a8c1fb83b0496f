/*
 * Parses a login answer into the common ResponBaseData; its data stays the raw JSON object.
 */
package com.calrarex.juhe.bean;

import org.json.JSONException;

public class LoginDataEntity {

    public static ResponBaseData jsonToResponEntity(String json) throws JSONException {
        return new ResponBaseData(json);
    }
}
