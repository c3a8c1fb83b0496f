/*
 * Singleton that connects QuickSDK to this SDK. init installs one bridge per QuickSDK notifier and
 * then starts QuickSDK with keys from SdkManager's device info. It keeps the activity given to
 * init for later role submission and the exit listener given to exit. The logged-in user is held
 * in a static field written by LoginBridge and read by CalrarexSdk.pay. requestInit sends the
 * server init request, with InitCallback receiving the helper and the game's listener.
 */
package com.calrarex.juhe.sdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.calrarex.juhe.listener.ExitListener;
import com.calrarex.juhe.listener.InitListener;
import com.calrarex.juhe.util.SdkManager;
import com.calrarex.juhe.util.CalrarexUtils;

/**
 * 封装QuickSDK的工具类
 *
 */
public final class QuickSdkHelper {

    /**
     * Package-private so other classes in this package can reach the listener given to exit.
     */
    ExitListener exitListener;
    private Activity activity;

    /**
     * 用户信息
     */
    static UserInfo userInfo;

    /**
     * @return the userInfo
     */
    public static UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * @param userInfo the userInfo to set
     */
    public static void setUserInfo(UserInfo userInfo) {
        QuickSdkHelper.userInfo = userInfo;
    }

    private static QuickSdkHelper instance;

    private QuickSdkHelper() {
    }

    /**
     * 向服务器请求初始化
     */
    void requestInit(InitListener initListener) {
        CalrarexUtils.logDebug("wm_startInit");
        // InitCallback gets this helper and the game's listener, so the server's init result can
        // be reported through them.
        SdkApi.getInstance().requestInit(new InitCallback(this, initListener));
    }

    /**
     * Created on first use; later calls return the same helper whose fields the bridges share.
     */
    public static QuickSdkHelper getInstance() {
        if (instance == null) {
            instance = new QuickSdkHelper();
        }
        return instance;
    }

    public final void exit(Activity activity, ExitListener exitListener) {
        this.exitListener = exitListener;

        // QuickSDK reports the outcome through the exit notifier that init registered, so exit
        // must follow init.
        Sdk.getInstance().exit(activity);
    }

    public final void init(Activity activity, boolean isLandScape, InitListener initListener) {
        Log.i("Calrarex", "quick init start");
        // Saved for submitRoleInfo. Before init runs, it is null.
        this.activity = activity;
        // All five notifiers are registered before Sdk.init below, so QuickSDK's init result
        // already has a bridge to call.
        QuickSDK.getInstance().setIsLandScape(isLandScape);
        QuickSDK.getInstance().setInitNotifier(
                new InitBridge(this, initListener));
        QuickSDK.getInstance().setLoginNotifier(
                new LoginBridge(this));
        QuickSDK.getInstance().setLogoutNotifier(
                new LogoutBridge(this));
        QuickSDK.getInstance().setPayNotifier(
                new PayBridge(this));
        QuickSDK.getInstance().setExitNotifier(
                new ExitBridge(this));
        //获取渠道提供的参数
        String quickCallBackKey = SdkManager.getInstance().getDeviceInfo().getQuickCallBackKey();
        String quickProductKey = SdkManager.getInstance().getDeviceInfo().getQuickProductKey();

        Sdk.getInstance().init(activity, quickProductKey, quickCallBackKey);
    }

    /**
     * Copies the game's role fields one to one into QuickSDK's GameRoleInfo; isCreate is passed
     * through to QuickSDK.
     */
    public final void submitRoleInfo(String serverId, String serverName,
                                     String roleId, String roleName, String roleLevel, String vipLevel,
                                     String roleMoney, String partyName, boolean isCreate) {
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(serverId);
        gameRoleInfo.setServerName(serverName);
        gameRoleInfo.setGameRoleName(roleName);
        gameRoleInfo.setGameRoleID(roleId);
        gameRoleInfo.setGameUserLevel(roleLevel);
        gameRoleInfo.setVipLevel(vipLevel);
        gameRoleInfo.setGameBalance(roleMoney);
        gameRoleInfo.setPartyName(partyName);

        // Uses the Activity saved by init.
        User.getInstance().setGameRoleInfo(activity, gameRoleInfo, isCreate);


    }
}
