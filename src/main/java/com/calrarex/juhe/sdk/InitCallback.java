/*
 * Ends the server init. On success the result is cast to InitResponData, so the init answer must
 * be parsed by InitDataEntity. The data is stored and init marked done before the game's listener
 * runs, so the listener can rely on both. A failure passes the server's code and message on
 * unchanged.
 */
package com.calrarex.juhe.sdk;

import com.calrarex.juhe.bean.InitDataEntity.InitResponData;
import com.calrarex.juhe.listener.InitListener;
import com.calrarex.juhe.net.ApiCallback;
import com.calrarex.juhe.util.SdkManager;

/**
 * Answer to the server init: keeps the init data, marks init done and tells the game.
 */
final class InitCallback implements ApiCallback {
    private InitListener initListener;

    InitCallback(QuickSdkHelper quickSdkHelper, InitListener initListener) {
        this.initListener = initListener;
    }

    @Override
    public final void onSuccess(Object result) {
        SdkManager.getInstance().setInitData((InitResponData) result);
        SdkManager.getInstance().markInitDone(true);
        if (initListener != null) {
            initListener.onSuccess();
        }
    }

    @Override
    public final void onFailure(int code, String message) {
        if (initListener != null) {
            initListener.onFail(code, message);
        }
    }
}
