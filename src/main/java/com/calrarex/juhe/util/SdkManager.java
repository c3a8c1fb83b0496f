/*
 * Holds process-wide SDK state in one lazily created singleton: device info, app id and key,
 * context, init response data, the login, pay and logout listeners, and a tips dialog. init builds
 * the DeviceInfo first and then reads the app id and key from it, creates the shared
 * ResponseHandler and builds the dialog. showToast, showTipsDialog and dismissTipsDialog only do
 * visible work after init has set the context and dialog. Listeners and init data are stored
 * through plain setters and read back by other components.
 */
package com.calrarex.juhe.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.quicksdk.Extend;
import com.calrarex.juhe.bean.DeviceInfo;
import com.calrarex.juhe.bean.InitDataEntity.InitResponData;
import com.calrarex.juhe.listener.LoginListener;
import com.calrarex.juhe.listener.LogoutListener;
import com.calrarex.juhe.listener.PayListener;
import com.calrarex.juhe.net.ResponseHandler;
import com.calrarex.juhe.ui.TipsDialog;

public final class SdkManager {
   /**
    * A single lock guards the lazy creation of both the singleton and the static ResponseHandler,
    * so each is built at most once.
    */
   private static Object LOCK = new Object();
   private static SdkManager instance;
   private static ResponseHandler serviceHelper;
   private TipsDialog tipsDialog;
   private DeviceInfo deviceInfo;
   private int appId;
   private String appKey;
   private Context context;
   private InitResponData initData;
   private LoginListener loginListener;
   private PayListener payListener;
   private LogoutListener logoutListener;
   private boolean initialized = false;
   private boolean initDone = false;

   private SdkManager() {
   }

   public static SdkManager getInstance() {
      synchronized(LOCK) {
         if(instance == null) {
            instance = new SdkManager();
         }

         return instance;
      }
   }

   public static int getChannelType() {
      Extend extend = Extend.getInstance();
      return extend.getChannelType();
   }

   public static int getResourceId(Context context, String name, String type) {
      return context.getResources().getIdentifier(name, type, context.getPackageName());
   }

   /**
    * The handler is static, so it is shared by every caller, whether or not init has run.
    */
   public static ResponseHandler getServiceHelper() {
      synchronized(LOCK) {
         if(serviceHelper == null) {
            serviceHelper = new ResponseHandler();
         }

         return serviceHelper;
      }
   }

   public DeviceInfo getDeviceInfo() {
      return this.deviceInfo;
   }

   /**
    * The order matters here: deviceInfo must be assigned before the next two lines read the app id
    * and key from it. The constructor is private, so getInstance() is this same object.
    */
   public void init(Context context, int platformCode) {
      this.deviceInfo = new DeviceInfo(context);
      this.context = context;
      this.appId = getInstance().deviceInfo.getAppId();
      this.appKey = getInstance().deviceInfo.getAppKey();
      getServiceHelper();
      // The style is looked up by name. getIdentifier returns 0 when the style is missing, and the
      // dialog still gets built.
      this.tipsDialog = new TipsDialog(context, getResourceId(context, "WM_MyDialog", "style"), new CalrarexUtils(this));
      this.tipsDialog.setCancelable(true);
   }

   /**
    * Always reports false, whatever the state of the manager.
    */
   public boolean isSupported() {
      return false;
   }

   public void setInitData(InitResponData initData) {
      this.initData = initData;
   }

   public void setLoginListener(LoginListener listener) {
      this.loginListener = listener;
   }

   public void setLogoutListener(LogoutListener listener) {
      this.logoutListener = listener;
   }

   public void setPayListener(PayListener listener) {
      this.payListener = listener;
   }
   
   /**
    * Does nothing before init, because context is still null.
    */
   public void showToast(String message) {
      if(this.context != null) {
         Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
      }

   }

   /**
    * Only this setter changes initDone. Nothing in this class sets it on its own.
    */
   public void markInitDone(boolean done) {
      this.initDone = done;
   }

   public int getAppId() {
      return appId;
   }

   public String getAppKey() {
      return appKey;
   }

   public LoginListener getLoginListener() {
      return loginListener;
   }

   public LogoutListener getLogoutListener() {
      return logoutListener;
   }

   public PayListener getPayListener() {
      return payListener;
   }

   public boolean isInitDone() {
      return initDone;
   }

   public InitResponData getInitData() {
      return initData;
   }

   /**
    * Only logs an error if init has not run or clearTipsDialog has dropped the dialog. Otherwise
    * it applies the cancelable flag before showing.
    */
   public void showTipsDialog(boolean cancelable) {
      if(this.tipsDialog == null) {
         Log.e("CalrarexService", "TipsDialog not create");
      } else {
         this.tipsDialog.setCancelable(cancelable);
         this.tipsDialog.show();
      }

   }

   public void dismissTipsDialog() {
      if(this.tipsDialog == null) {
         Log.e("CalrarexService", "TipsDialog not create");
      } else {
         this.tipsDialog.dismiss();
      }

   }

   /**
    * After this, show and dismiss only log an error until init builds a new dialog.
    */
   public void clearTipsDialog() {
      this.tipsDialog = null;
   }
}
