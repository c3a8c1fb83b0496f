/*
 * Sends SDK requests to the Calrarex server as URL-encoded form posts. request reads the server
 * address from SdkManager's DeviceInfo and runs post on a new thread. It parses the body through
 * CalrarexUtils.parseResponse, keyed by path, and posts the outcome to the main thread through
 * SdkManager's service helper. Callers therefore never block, and their callbacks may touch views.
 */
package com.calrarex.juhe.net;

import android.util.Log;

import com.calrarex.juhe.bean.ResponBaseData;
import com.calrarex.juhe.util.CalrarexUtils;
import com.calrarex.juhe.util.SdkManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

public final class ApiRequester {

    /**
     * Posts the params as a form to the server address + path off the main thread. On the main
     * thread, code 0 reaches callback.onSuccess with the parsed data, any other code
     * onFailure(code, message), and no answer onFailure(-1, ...).
     */
    public static void request(final String path, final ApiCallback callback, final Map<?, ?> params) {
        // The address is read on the calling thread, before the worker starts. The path is
        // appended as is, so either the address or the path must supply the joining slash.
        final String url = SdkManager.getInstance().getDeviceInfo().getServerUrl() + path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponBaseData data = null;
                try {
                    data = (ResponBaseData) CalrarexUtils.parseResponse(path, post(url, params));
                } catch (IOException e) {
                    Log.e("Calrarex", "request " + path + " failed", e);
                }
                // A final copy is needed so the anonymous Runnable can read it.
                final ResponBaseData respon = data;
                SdkManager.getServiceHelper().post(new Runnable() {
                    @Override
                    public void run() {
                        if (respon == null) {
                            callback.onFailure(-1, "网络异常，请稍后重试");
                        } else if (respon.getCode() == 0) {
                            callback.onSuccess(respon.getData());
                        } else {
                            callback.onFailure(respon.getCode(), respon.getMessage());
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Joins key=value pairs with & in the map's iteration order, encoding only the values; keys go
     * in as their toString. For example, {amount=6.0, ext=a b} gives amount=6.0&ext=a+b.
     */
    private static String post(String url, Map<?, ?> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        // setDoOutput(true) makes HttpURLConnection send a POST.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        // The \A delimiter makes next() return the whole stream as one token. An empty body has no
        // token and gives "".
        Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
        String body = scanner.hasNext() ? scanner.next() : "";
        scanner.close();
        return body;
    }
}
