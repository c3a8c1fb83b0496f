/*
 * A process-wide singleton that posts forms to the U9 passport. u9PassportInit must run first,
 * since it sets the base address that post appends each path to. The bridging and recharge calls
 * encode their values with NetUtils.encodeUtf8 before handing the map to post, which joins them
 * unchanged, so each value is encoded exactly once. post runs each request on a new thread. It
 * hands the response body, or a fixed code -1 JSON, to the callback through a main-looper handler.
 */
package com.obreno.platform.httphelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obreno.platform.tools.U9PfLog;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Talks to the U9 passport. Requests run off the main thread; the answer body reaches the
 * callback on the main thread, or an answer with code -1 when the passport can't be reached.
 */
public class HttpHelper {
	private static HttpHelper httpHelper;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private String passportUrl;
	/**
	 * Stays false until u9PassportInit sets it; only the exact string "1" turns it on.
	 */
	private boolean passportTest = false;

	public interface U9PassportHttpCallback {
		void onCallBack(String str);
	}

	private HttpHelper() {
	}

	public static HttpHelper getInstance() {
		// Created on the first call; every later call returns the same instance.
		if (httpHelper == null) {
			httpHelper = new HttpHelper();
		}
		return httpHelper;
	}

	/**
	 * Takes the passport address ("u9_passport_url") and the test flag ("u9_passport_test", "1"
	 * for the test passport) from the game's init params.
	 */
	public void u9PassportInit(Context context, Map<String, String> params) {
		// If u9_passport_url is absent, passportUrl is null and post's address becomes "null" plus
		// the path. new URL rejects that with a MalformedURLException, which is an IOException, so
		// the callback gets the code -1 answer.
		passportUrl = params.get("u9_passport_url");
		passportTest = "1".equals(params.get("u9_passport_test"));
		U9PfLog.log("u9 passport=" + passportUrl + " test=" + passportTest);
	}

	public boolean isU9PassportTest() {
		return passportTest;
	}

	/**
	 * Trades a channel login for a passport token. params holds the URL-encoded "uid" and "t".
	 */
	public void u9PassportBridging(String bridging, String channelId, Map<String, String> params,
			U9PassportHttpCallback callback) throws UnsupportedEncodingException {
		// This writes into the caller's map, so the caller's encoded uid and t are sent in one
		// form with bridging and channel_id. A null value is sent as "".
		params.put("bridging", NetUtils.encodeUtf8(bridging));
		params.put("channel_id", NetUtils.encodeUtf8(channelId));
		post("/bridging", params, callback);
	}

	/**
	 * Creates a passport order; its answer carries "order_sn".
	 */
	public void u9PassportRecharge(String token, String p, String userId, String amount, String virtualQuantity,
			String pt, String productId, String productName, String serverId, String extra, String ext2,
			String currency, String test, String rate, U9PassportHttpCallback callback)
			throws UnsupportedEncodingException {
		// names and values are parallel arrays: value i is sent under name i, so a new field must
		// go at the same index in both.
		String[] names = {"t", "p", "uid", "amount", "virtual_quantity", "pt", "product_id", "product_name",
				"server_id", "extra", "ext2", "currency", "test", "rate"};
		String[] values = {token, p, userId, amount, virtualQuantity, pt, productId, productName,
				serverId, extra, ext2, currency, test, rate};
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < names.length; i++) {
			// Each value is encoded here, and a null one is sent empty, for example "ext2=".
			params.put(names[i], NetUtils.encodeUtf8(values[i]));
		}
		post("/recharge", params, callback);
	}

	private void post(final String path, final Map<String, String> params, final U9PassportHttpCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String answer;
				try {
					StringBuilder form = new StringBuilder();
					for (Map.Entry<String, String> entry : params.entrySet()) {
						// Values are appended as they come because the public methods already
						// encoded them; keys are sent raw.
						form.append(form.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(passportUrl + path).openConnection();
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = connection.getOutputStream();
					out.write(form.toString().getBytes("UTF-8"));
					out.close();
					// \A makes the Scanner return the whole body as one token. An empty body gives
					// "".
					Scanner body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
					answer = body.hasNext() ? body.next() : "";
					body.close();
				} catch (IOException e) {
					U9PfLog.log("u9 passport " + path + " failed: " + e);
					answer = "{\"code\":-1,\"message\":\"网络异常，请稍后重试\"}";
				}
				final String result = answer;
				// The callback runs on the main thread, whichever thread started the request.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onCallBack(result);
					}
				});
			}
		}).start();
	}
}
