/*
 * Holds the parsed code, message and data of one server answer. The entity classes in this package
 * parse it first and then swap in their own data type.
 */
package com.calrarex.juhe.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Calrarex server answer: {"code": 0, "message": "...", "data": {...}}. Code 0 is success; data
 * stays the raw JSON object until an entity sets its own type.
 */
public class ResponBaseData {
    private final int code;
    private final String message;
    private final JSONObject dataJson;
    private Object data;

    public ResponBaseData(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // code is required, and getInt throws if it is missing. message and data are optional,
        // giving "" and null.
        code = object.getInt("code");
        message = object.optString("message");
        dataJson = object.optJSONObject("data");
        data = dataJson;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    JSONObject getDataJson() {
        return dataJson;
    }

    /**
     * Package-private, so only the entity parsers in this package can retype the data.
     */
    void setData(Object data) {
        this.data = data;
    }
}
