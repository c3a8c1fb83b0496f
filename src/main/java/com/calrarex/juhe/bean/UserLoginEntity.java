/*
 * Builds the JSON body of the server login check from the channel uid, device id, token and
 * product key.
 */
package com.calrarex.juhe.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginEntity {

    public static String requestToJson(String uid, int deviceId, String token, String productKey) {
        try {
            return new JSONObject().put("uid", uid).put("device_id", deviceId).put("token", token)
                    .put("product_key", productKey).toString();
        } catch (JSONException e) {
            // With literal keys put cannot fail here, so the checked exception is only rethrown
            // unchecked to satisfy the compiler.
            throw new IllegalArgumentException(e);
        }
    }
}
