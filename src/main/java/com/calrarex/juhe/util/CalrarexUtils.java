/*
 * Holds static helpers for the SDK: resource lookup by name, parsing of server JSON responses into
 * typed entities, debug logging and RSA signing. parseResponse picks an entity parser from the
 * request path. logDebug reads the debug flag from the SdkManager singleton, so it needs
 * SdkManager.init to have run first. sign and parseResponse catch their own exceptions and return
 * null, so callers must check the result.
 */
package com.calrarex.juhe.util;

import android.content.Context;
import android.util.Log;

import com.calrarex.juhe.bean.ChargeDataEntity;
import com.calrarex.juhe.bean.ChargeOrderInfo;
import com.calrarex.juhe.bean.InitDataEntity;
import com.calrarex.juhe.bean.LoginDataEntity;
import com.calrarex.juhe.bean.ResponBaseData;
import com.calrarex.juhe.pay.CodecUtil;
import com.calrarex.juhe.ui.ChannelCallback;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class CalrarexUtils implements ChannelCallback{

	/**
	 * The manager argument is ignored. An instance exists only so it can serve as the
	 * ChannelCallback handed to TipsDialog.
	 */
	CalrarexUtils(SdkManager manager) {
	}

	public static int getResourceId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
	
	/**
	 * Returns null when the path matches none of the known endpoints or when the parser throws.
	 * Callers cannot tell these two cases apart.
	 */
	public static Object parseResponse(String path, String json) {
        ResponBaseData data = null;
        logDebug("response data = " + json);
        // strip a leading byte order mark
        if(json.startsWith("\ufeff")) {
            json = json.substring(1);
        }

        try {
            // Paths are compared exactly, with no trailing slash or query string. For example,
            // "/pay/unity/orders" and "/pay/orders/generate" both go to ChargeOrderInfo, which
            // parses four of the seven paths.
            if(path.equals("/union/basic/init")) {
                data = InitDataEntity.jsonToResponEntity(json);
            } else if(path.equals("/union/users/login")) {
                data = LoginDataEntity.jsonToResponEntity(json);
            } else if(path.equals("/channel/pay/buy")) {
                data = ChargeDataEntity.jsonToResponEntity(json);
            } else if(path.equals("/pay/channel/orders")) {
                data = ChargeOrderInfo.jsonToResponEntity(json);
            } else if(path.equals("/pay/orders/generate")) {
                data = ChargeOrderInfo.jsonToResponEntity(json);
            } else if(path.equals("/pay/unity/orders")) {
                data = ChargeOrderInfo.jsonToResponEntity(json);
            } else if(path.equals("/pay/unity/otherorders")) {
                data = ChargeOrderInfo.jsonToResponEntity(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }
	
	public static void logDebug(String message) {
        // getDeviceInfo is null until SdkManager.init runs, so this call needs init to have
        // happened first.
        if(SdkManager.getInstance().getDeviceInfo().isDebug()) {
            Log.d("Calrarex", message);
        }

    }
	
	/**
	 * Decodes the key text with CodecUtil into PKCS#8 bytes, signs the UTF-8 bytes of content with
	 * SHA1withRSA, and encodes the signature with CodecUtil. It returns null on any failure.
	 */
	public static String sign(String content, String privateKey) {
        String signature = null;
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(CodecUtil.decode(privateKey));
            // Asks for the "BC" provider by name. If that provider is not registered, this throws,
            // the catch handles it, and the method returns null.
            KeyFactory keyf = KeyFactory.getInstance("RSA", "BC");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            Signature sig = Signature.getInstance("SHA1WithRSA");
            sig.initSign(priKey);

            sig.update(content.getBytes("UTF-8"));
            byte[] sign = sig.sign();
            signature = CodecUtil.encode(sign);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return signature;
    }

}
