/*
 * Builds the JSON body of the server init request from the uuid and phone number. It reads the
 * init answer into an InitResponData holding the payment type and device id.
 */
package com.calrarex.juhe.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class InitDataEntity {

    public static String requestToJson(String uuid, String phone) {
        try {
            // A null phone leaves the key out, since JSONObject.put with a null value removes the
            // mapping.
            return new JSONObject().put("uuid", uuid).put("phone", phone).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static ResponBaseData jsonToResponEntity(String json) throws JSONException {
        ResponBaseData respon = new ResponBaseData(json);
        JSONObject data = respon.getDataJson();
        if (data != null) {
            // Both keys are required. A missing one throws JSONException rather than falling back
            // to a default.
            respon.setData(new InitResponData(data.getString("payment_type"), data.getInt("device_id")));
        }
        return respon;
    }

    /**
     * InitCallback stores this in SdkManager when the server init succeeds.
     */
    public static class InitResponData {
        private final String paymentType;
        private final int deviceId;

        InitResponData(String paymentType, int deviceId) {
            this.paymentType = paymentType;
            this.deviceId = deviceId;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public int getDeviceId() {
            return deviceId;
        }
    }
}
