/*
 * Builds the JSON body of an order request and reads the server's order answer. Reading replaces
 * the raw data object with the order id and amount it holds.
 */
package com.calrarex.juhe.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeOrderInfo {

    /**
     * @param type "Channel" for the channel's own payment, else a CalrarexSdk.PAYMENTTYPE_CODE_*
     */
    public static String requestToJson(String type, String openId, float amount, String serverId,
                                       String serverName, String roleName, String ext) {
        try {
            // The keys are literals and amount uses put(String, double), so only a NaN or infinite
            // amount makes this throw. That checked exception is rethrown unchecked.
            return new JSONObject().put("type", type).put("open_id", openId).put("amount", amount)
                    .put("server_id", serverId).put("server_name", serverName).put("role_name", roleName)
                    .put("ext", ext).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static ResponBaseData jsonToResponEntity(String json) throws JSONException {
        ResponBaseData respon = new ResponBaseData(json);
        JSONObject data = respon.getDataJson();
        // There is no data when the answer has no "data" object, as on a failure code. The data
        // then stays null.
        if (data != null) {
            // getString and getDouble throw JSONException if the key is missing. The double is
            // narrowed to float to match the request's amount type.
            respon.setData(new OrderInfoResponData(data.getString("orders_id"), (float) data.getDouble("amount")));
        }
        return respon;
    }

    /**
     * Immutable order answer. PayActivity casts a successful order result to this type.
     */
    public static class OrderInfoResponData {
        private final String ordersId;
        private final float amount;

        OrderInfoResponData(String ordersId, float amount) {
            this.ordersId = ordersId;
            this.amount = amount;
        }

        public String getOrdersId() {
            return ordersId;
        }

        public float getAmount() {
            return amount;
        }
    }
}
