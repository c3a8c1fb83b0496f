/*
 * ApiRequester delivers each answer on the main thread, as parsed data or as a code and message.
 */
package com.calrarex.juhe.net;

public interface ApiCallback {
    void onSuccess(Object result);

    void onFailure(int code, String message);
}
