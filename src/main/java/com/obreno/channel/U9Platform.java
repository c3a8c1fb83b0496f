/*
 * Adapts the CalrarexSdk channel SDK to the U9PfImp interface the game calls, and keeps all
 * session state in one lazily created instance. The host activity's onCreate sets the screen
 * orientation and starts the channel init, which sets isHadInit and installs the logout listener.
 * u9PfInit then loads the config, merges the manifest meta-data and reports 10001. Login runs the
 * channel login, sends the channel uid and token to the passport bridge, and stores the returned
 * Token. Payment checks that Token, asks the passport for an order number, and then calls the
 * channel pay with the goods and count taken from the rate config.
 */
package com.obreno.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.quicksdk.entity.UserInfo;
import com.obreno.channel.params.MetaDataTool;
import com.obreno.platform.callback.U9PfCallback;
import com.obreno.platform.httphelper.HttpHelper;
import com.obreno.platform.httphelper.NetUtils;
import com.obreno.platform.pojo.PayParams;
import com.obreno.platform.pojo.Token;
import com.obreno.platform.sdkinterface.U9PfImp;
import com.obreno.platform.tools.U9PfLog;
import com.obreno.platform.tools.json.JsonUtil;
import com.calrarex.juhe.listener.ExitListener;
import com.calrarex.juhe.listener.InitListener;
import com.calrarex.juhe.listener.LoginListener;
import com.calrarex.juhe.listener.LogoutListener;
import com.calrarex.juhe.listener.PayListener;
import com.calrarex.juhe.sdk.CalrarexSdk;
import com.youlongteng.channelstatistics.ChannelStatistics;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the CalrarexSdk channel to the U9 passport. A channel login is exchanged for a passport
 * token, and each payment creates a passport order before the channel pay starts. Results reach
 * the game as U9PfCallback codes.
 */
public class U9Platform implements U9PfImp {
	/**
	 * Single shared instance, so every caller of getInstance sees the same token, config and role
	 * state, and a login made through one caller lets pay work through another.
	 */
	private static U9Platform u9Platform = null;
	private Activity activity;
	
	/**
	 * Set true only by the channel InitListener success; while it is false, u9PfLogin only writes
	 * a log line.
	 */
	private boolean isHadInit = false;
	
	private Map<String,String> allParams = new HashMap<String, String>(); //config params
	private Map<String,String> roleParams = new HashMap<String, String>(); //role params
	
	private U9PfCallback u9PfCallback;
	
	/**
	 * Passport session from the last login or switch result. It is null before login and after
	 * either logout callback, and pay refuses to start without it.
	 */
	private Token mToken;
	/**
	 * Rebuilt on each u9PfPay and read later by startChannelPay when the passport order arrives,
	 * so a second pay made before the first order returns replaces it.
	 */
	private PayParams payParams;
	
	/**
	 * Passed to the channel init; onCreate sets it from the game_screen_orientation meta-data,
	 * where "0" means landscape and any other value means portrait.
	 */
	private boolean isLandscape = true; // 默认横屏
	
	private U9Platform(){
		
	}

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static U9Platform getInstance() {
		if(u9Platform == null){
			u9Platform = new U9Platform();
		}
		return u9Platform;
	}

	@Override
	public void u9PfInit(Activity ac, Map<String, String> params,
			U9PfCallback u9PlatformCallback) {
		this.activity = ac;
		// The caller's map is kept by reference, so the meta-data merged below is also written
		// into the map the game passed in.
		this.allParams = params;
		this.u9PfCallback = u9PlatformCallback;
		HttpHelper.getInstance().u9PassportInit(activity, params);
		
		// putAll lets a meta-data key overwrite a config key of the same name. If the package
		// lookup fails, the config stays as it was passed.
		try {
			// 合并客户端meta-data参数
			this.allParams.putAll(MetaDataTool.getAllNeedMetaData(this.activity));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	
		//记录推广
		ChannelStatistics.getInstance().init(this.activity, "M&8hJ-YC4jn4nb-h&`XKkxHNjC=s_GHHp2aTJS`ea",
				allParams.get("u9gc_app_key"), allParams.get("u9_channel_pp"), allParams.get("u9_channel_id"));
		// Records this launch with the statistics service, which was just set up with the app key,
		// channel and sub-channel from the merged config.
		ChannelStatistics.getInstance().launch();
		
		// 获取设备唯一标识
		String uuid = new NetUtils.DeviceUuidFactory(this.activity).getDeviceUuid().toString();
		
		// 初始化状态回调
		JSONObject initBack = new JSONObject();
		try {
				initBack.put("channel", allParams.get("u9_channel_pp"));
				initBack.put("subchannel", allParams.get("u9_channel_id"));
				initBack.put("plat", "android");
				initBack.put("uuid", uuid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 10001 is sent whether or not the channel SDK has finished initialising. That state lives
		// in isHadInit, which initCalrarex sets from onCreate.
		u9PfCallback.onCallback(10001, initBack.toString());
	}

	@Override
	public void u9PfLogin() {
		
		// Until the channel init has succeeded, a login call only logs, so a call made too early
		// gets no callback of any kind.
		if(isHadInit){ //初始化成功了才能调登录
			CalrarexSdk.getInstance().login(activity, new LoginListener() {
	        	@Override
				 public void onSuccess(UserInfo userInfo) {
					 try {
						// Type 0 makes executePassportResult treat the bridge reply as a fresh
						// login and report 10003.
						executeLogin(userInfo,0);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFail(int code, String message) {
					U9PfLog.log("登录失败");
					JSONObject jBack = new JSONObject();
					Toast.makeText(activity, "登录失败",Toast.LENGTH_SHORT).show();
					try {
						jBack.put("msg", "登录失败："+message);
					} catch (JSONException e) {
						e.printStackTrace();
					}
						 // A channel login failure reaches the game as 10006, with the channel
						 // message appended.
						 u9PfCallback.onCallback(10006,jBack.toString()); 
				}
	        });
		} else{
			U9PfLog.log("初始化未成功调用了登录方法");
		}
    
	}

	@Override
	public void u9PfLogout() {
		// The result arrives through the LogoutListener installed in initCalrarex, not here.
		CalrarexSdk.getInstance().logOut(activity);
	}

	@Override
	public void u9PfUserCenter() {
		Toast.makeText(activity, "暂无用户中心功能",Toast.LENGTH_SHORT).show();
	}

	@Override
	public void u9PfRealNameRegister() {
		
	}

	@Override
	public void u9PfAccountSwitch() {
		// An account switch is a plain logout: the game hears 10008 or 10009 and must then log in
		// again.
		u9PfLogout();
	}

	@Override
	public void u9PfExitGame(){
		// When the channel shows its own exit dialog, 10014 is sent only after the user confirms,
		// and nothing is sent on failure; otherwise 10015 is sent at once.
		if(CalrarexSdk.getInstance().isExistDialog()){
			CalrarexSdk.getInstance().exit(activity, new ExitListener() {
	        	@Override
				 public void onSuccess() {
					U9PfLog.log("退出成功");
					JSONObject exitJs = new JSONObject();
					try {
						exitJs.put("msg", "用户退出游戏");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					u9PfCallback.onCallback(10014, exitJs.toString());  
				}
	        	@Override
				public void onFail(String message, String trace) {
					U9PfLog.log("退出失败 message = " + message);
				}
	        		
	        	
	        });
		}else{
			JSONObject exitJs = new JSONObject();
			
			try {
				exitJs.put("msg", "用户退出游戏");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			u9PfCallback.onCallback(10015, exitJs.toString());  
			
		}
		
	}

	@Override
	public void u9PfAntiAddictionQuery() {
		
	}
	
	@Override
	public void u9PfEnterGameHome(Map<String, String> params) {
		
		// Each of the three role methods stores its map, and startChannelPay later reads the
		// server and role fields from whichever map was stored last.
		this.roleParams = params;
		U9PfLog.log("进入游戏万米提交角色信息：serverId："+roleParams.get("server_id")+"serverName:"+roleParams.get("server_name")+"roleId:"+roleParams.get("role_id")+"roleName:"+roleParams.get("role_name")+"level:"+roleParams.get("role_level"));
		
		// The trailing false marks this as a report that is not a role creation; VIP level,
		// balance and guild are fixed values.
		CalrarexSdk.getInstance().submitUserInfo(roleParams.get("server_id"), 
				roleParams.get("server_name"), roleParams.get("role_id"),
				roleParams.get("role_name"),
				roleParams.get("role_level"), "Vip0", "0", "无公会",false);
	}

	@Override
	public void u9PfCreateRole(Map<String, String> params) {
		this.roleParams = params;
		
		// The role map is stored even without a session, but the creation is reported to
		// statistics and to the channel (with the flag true) only after a login.
		if(mToken !=null){
			ChannelStatistics.getInstance().createRole(mToken.getUserId(), params.get("server_id"), params.get("role_id"), params.get("role_name"));
		
			U9PfLog.log("创角万米提交角色信息：serverId："+roleParams.get("server_id")+"serverName:"+roleParams.get("server_name")+"roleId:"+roleParams.get("role_id")+"roleName:"+roleParams.get("role_name")+"level:"+roleParams.get("role_level"));
			
			CalrarexSdk.getInstance().submitUserInfo(roleParams.get("server_id"), 
					roleParams.get("server_name"), roleParams.get("role_id"),
					roleParams.get("role_name"),
					roleParams.get("role_level"), "Vip0", "0", "无公会",true);
		}
		
			
	}

	@Override
	public void u9PfRoleLevelUp(Map<String, String> params) {
		
		this.roleParams = params;
		U9PfLog.log("角色升级提交角色信息：serverId："+roleParams.get("server_id")+"serverName:"+roleParams.get("server_name")+"roleId:"+roleParams.get("role_id")+"roleName:"+roleParams.get("role_name")+"level:"+roleParams.get("role_level"));
		
		CalrarexSdk.getInstance().submitUserInfo(roleParams.get("server_id"), 
				roleParams.get("server_name"), roleParams.get("role_id"),
				roleParams.get("role_name"),
				roleParams.get("role_level"), "Vip0", "0", "无公会",false);
	}

	@Override
	public void u9PfPay(Map<String, String> params) {
		this.payParams = new PayParams();
		
		this.payParams.setAmount(params.get("amount"));
		this.payParams.setProductId(params.get("product_id"));
		this.payParams.setProductName(params.get("product_name"));
		this.payParams.setExtra(params.get("extra"));
		// 支付成功回调回传地址
		this.payParams.setCallbackUrl(allParams.get("channel_pay_callback_url"));
		if(params.get("server_id")!=null){
			this.payParams.setServerId(params.get("server_id"));
		}
		
		if(params.get("currency")!=null){
			this.payParams.setCurrency(params.get("currency"));
		}
		
		if(params.get("quantity")!=null){
			this.payParams.setQuantity(params.get("quantity"));
		}
		
		if(params.get("virtual_quantity")!=null){
			this.payParams.setVirtualQuantity(params.get("virtual_quantity"));
		}
		
		if(params.get("rate")!=null){
			this.payParams.setRate(params.get("rate"));
		}
		
		// When no description is given, the product name is used as the description.
		if(params.get("product_desc")!=null){
			this.payParams.setProductDesc(params.get("product_desc"));
		}else{
			this.payParams.setProductDesc(params.get("product_name"));
		}
		
		if(mToken == null){
			Toast.makeText(activity, "登录已失效，请您重新登录后支付!", Toast.LENGTH_LONG).show();
		}else{
			if(TextUtils.isEmpty(mToken.getToken())){
				Toast.makeText(activity, "登录已失效，请您重新登录后支付!", Toast.LENGTH_LONG).show();
			}else if(mToken.getExpiry()!=null && !TextUtils.isEmpty(mToken.getExpiry()) && new Date().getTime()>Long.valueOf(mToken.getExpiry())){
				Toast.makeText(activity, "登录已失效，请您重新登录后支付!", Toast.LENGTH_LONG).show();
			}else {
				try {
					// Asks the passport to create an order. The test flag is sent as "1" or "0"
					// from HttpHelper's test mode, and the reply goes to executePassportResult
					// with type 2, which starts the channel pay.
					HttpHelper.getInstance().u9PassportRecharge(mToken.getToken(), allParams.get("u9_channel_recharge_p"),
							mToken.getUserId(), payParams.getAmount(), payParams.getVirtualQuantity(), allParams.get("u9_channel_recharge_pt"), payParams.getProductId(), payParams.getProductName(),
							payParams.getServerId(), payParams.getExtra(), "", payParams.getCurrency(),
							HttpHelper.getInstance().isU9PassportTest()?"1":"0", payParams.getRate(), new HttpHelper.U9PassportHttpCallback() {
							@Override
							public void onCallBack(String str) {
								executePassportResult(str,2);
							}
						});
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
			}
		}
	}

	@Override
	public void u9PfGameUpdate() {
		if(activity != null){
			ChannelStatistics.getInstance().gameUpdate(new ChannelStatistics.Callback() {
				
				@Override
				public void doBack(String data) {
					// The statistics service returns "0" when there is no update; any other value
					// is opened as a URL in a viewer activity.
					if (!data.equals("0")) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(data);
						intent.setData(content_url);
						activity.startActivity(intent);
					}
				}
			});
		}
	}

	@Override
	public String getU9PfUserDefinedParams(Activity ac, String key) throws PackageManager.NameNotFoundException {
		// Reads one manifest meta-data value for the given key.
		return MetaDataTool.getMetaDataByKey(ac, key);
	}

	@Override
	public void u9PfBindPhone() {
		
	}

	@Override
	public void onResume() {
		// This and the lifecycle methods below forward each activity event to the channel SDK,
		// using the activity saved by onCreate or u9PfInit.
		CalrarexSdk.getInstance().resumeActivity(activity);
		
	}

	@Override
	public void onPause() {
		CalrarexSdk.getInstance().pauseActivity(activity);
	}

	@Override
	public void onStop() {
		CalrarexSdk.getInstance().stopActivity(activity);
	}

	@Override
	public void onRestart() {
		CalrarexSdk.getInstance().restartActivity(activity);
	}

	@Override
	public void onDestroy() {
		CalrarexSdk.getInstance().destroyActivity(activity);
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode,
			Intent data) {
		CalrarexSdk.getInstance().activityResult(activity, requestCode, responseCode, data);
		
	}

	@Override
	public void onNewIntent(Intent intent) {
		CalrarexSdk.getInstance().newIntent(intent);
	}

	@Override
	public void onApplicationCreate(Context applicationContext) {
	}
	
	/**渠道登录成功后，用渠道用户信息桥接u9通行证
	 * @param userInfo
	 * @param executeType 1 切换返回，0 登录回调
	 * @throws PackageManager.NameNotFoundException 
	 * @throws UnsupportedEncodingException 
	 * @throws JSONException 
	 * 
	 */
	private void executeLogin(UserInfo userInfo, final int executeType) throws UnsupportedEncodingException, PackageManager.NameNotFoundException, JSONException {
		
		U9PfLog.log("登录成功获取用户信息：");
		
		String uid =userInfo.getUID();
		String token = userInfo.getToken();
		U9PfLog.log("uid="+uid);
		Map<String,String> params = new HashMap<String, String>();
		// Both values are UTF-8 encoded, then sent to the bridge address and sub-channel id from
		// the config.
		params.put("uid", NetUtils.encodeUtf8(uid));
		params.put("t", NetUtils.encodeUtf8(token));
		HttpHelper.getInstance().u9PassportBridging(allParams.get("u9_channel_bridging"),
				allParams.get("u9_channel_id"), params, new HttpHelper.U9PassportHttpCallback() {
			@Override
			public void onCallBack(String str) {
				// Forwards the raw reply; the type chosen by the caller decides which callback the
				// game receives.
				executePassportResult(str,executeType);
			}
		});
	}
	
	/**返回各类调用结果
	 * @param jsonStr
	 * @param executeType 0 登录,1 切换账号,2 支付
	 */
	private void executePassportResult(String jsonStr,final int executeType) {
		try {
			// If the reply is not JSON, or lacks code, data or a field read below, execution ends
			// in the catch with only a stack trace, so the game gets no callback.
			final JSONObject jsonObject = new JSONObject(jsonStr);
			int code = jsonObject.getInt("code");
			// A non-zero code shows the server message as a toast and sends nothing to the game.
			if(code == 0){
				JSONObject dataJs = jsonObject.getJSONObject("data");
				// A non-empty redirect opens that address and ends the process before any token is
				// stored.
				if(dataJs.has("redirect")){
					String redirect = dataJs.getString("redirect");
					if(!TextUtils.isEmpty(redirect)){
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(redirect);
						intent.setData(content_url);
						activity.startActivity(intent);
						System.exit(0);
					}
				}
				
				JsonUtil jsonUtil = new JsonUtil();
				final JSONObject loginBackJS =  new JSONObject(); // login_success back
				switch (executeType) {
				case 0: // login
					mToken = jsonUtil.parserJson(dataJs, Token.class);
					
					U9PfLog.log("u9 B JsonToToken","[Token]"+mToken.toString());
					// The bridge flag n is "0" for an existing account, which is counted as a
					// login; any other value is counted as a new registration.
					if(dataJs.getString("n").equals("0")){
						ChannelStatistics.getInstance().login(mToken.getUserId(), "0", "2", "");
					}else{
						ChannelStatistics.getInstance().regist(mToken.getUserId());
					}
					
					loginBackJS.put("u9gc_user_id", mToken.getUserId());
					loginBackJS.put("u9gc_user_token", mToken.getToken());
					U9PfLog.log("u9 B login_success back","[u9gc_user_id]"+mToken.getUserId());
					u9PfCallback.onCallback(10003, loginBackJS.toString());
				  break;
				case 1: // switch_account
					mToken = jsonUtil.parserJson(dataJs, Token.class);
					U9PfLog.log("u9 B JsonToToken","[Token]"+mToken.toString());
					ChannelStatistics.getInstance().login(mToken.getUserId(), "0", "2", "");
					
					loginBackJS.put("u9gc_user_id", mToken.getUserId());
					loginBackJS.put("u9gc_user_token", mToken.getToken());
					loginBackJS.put("msg","切换账号成功，已使用新账号登录");
					U9PfLog.log("u9 B login_success back","[u9gc_user_id]"+mToken.getUserId());
					u9PfCallback.onCallback(10010, loginBackJS.toString()); 
					break;
				case 2: // recharge
					// The order number is passed on as the channel ExtrasParams, which ties the
					// channel payment to the passport order.
					String orderNo = dataJs.getString("order_sn");
					dataJs.getString("e3");
					startChannelPay(orderNo);
					break;
				default:
					break;
				}
			}else{
				Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**启动渠道订单支付功能，并附上之前拼接好的订单号
	 * @throws JSONException 
	 * @param orderNo
	 */
	private void startChannelPay(String orderNo) throws JSONException{
		// The amount is truncated to whole units, so "6.5" gives 6, and the channel receives 6.0
		// as Amount.
		int money = (int) (1.0f*Float.valueOf(payParams.getAmount()));

		String goodsName = "元宝",count = "1";
		// The rate config holds underscore-separated triples. The third field is a goods name and
		// the second a count, several triples are comma-separated, and month-card triples follow
		// an '&'. The defaults are the goods "元宝" and count 1.
		String rateStrs = allParams.get("rate");
		

		// Without a rate entry, the default goods name and count are sent unchanged.
		if(rateStrs!=null&&!TextUtils.isEmpty(rateStrs.trim())){
			String normalRateStr = "";
			boolean isMounth = false;
			if(rateStrs.contains("&")){
				
				normalRateStr = rateStrs.split("&")[0];
				String[] mounthRates = rateStrs.split("&")[1].split(",");

				// 遍历配置的月卡道具
				for(int i=0;i<mounthRates.length;i++){
					// A month card matches on the exact product name, and its count is the
					// configured second field, not derived from the price. Example: rate
					// "1_10_元宝&30_300_月卡30", product "月卡30" and amount "30" give the goods "月卡"
					// once the amount digits are removed, with a count of 300.
					if(payParams.getProductName().equals(mounthRates[i].split("_")[2])){
						goodsName = mounthRates[i].split("_")[2];
						String amoutIntStr = String.valueOf((int)Float.valueOf(payParams.getAmount()).floatValue());
						if(goodsName.contains(amoutIntStr)){
							goodsName = goodsName.replace(amoutIntStr, "");
						}
						
						count = mounthRates[i].split("_")[1];
						isMounth = true;
					}
				}
				
			}else{
				normalRateStr = rateStrs;
			}
			
			if(!isMounth){
				// With a single normal triple, the product matches by containment and the count
				// scales with the price. Example: rate "1_10_元宝", product "60元宝" and amount "6"
				// give the goods "元宝" and a count of (int)(6*10) = 60.
				if(!normalRateStr.contains(",")){
					// 如果是非月卡商品
					if(payParams.getProductName().contains(normalRateStr.split("_")[2])){
						goodsName = normalRateStr.split("_")[2];
						String amoutIntStr = String.valueOf((int)Float.valueOf(payParams.getAmount()).floatValue());
						if(goodsName.contains(amoutIntStr)){
							goodsName = goodsName.replace(amoutIntStr, "");
						}
						count =String.valueOf( (int)(Float.parseFloat(payParams.getAmount())*Float.valueOf(normalRateStr.split("_")[1]).floatValue()));
						String.valueOf((int)(Float.valueOf(normalRateStr.split("_")[1]).floatValue()/Float.valueOf(normalRateStr.split("_")[0]).floatValue()));
					}
				}else{
					// With several normal triples, the product name must equal a third field, and
					// the count is that triple's second field as written. A later match in the
					// list overwrites an earlier one.
					String[] normalRates = normalRateStr.split(",");
					for(int i=0;i<normalRates.length;i++){
						if(payParams.getProductName().equals(normalRates[i].split("_")[2])){
							goodsName = normalRates[i].split("_")[2];
							String amoutIntStr = String.valueOf((int)Float.valueOf(payParams.getAmount()).floatValue());
							if(goodsName.contains(amoutIntStr)){
								goodsName = goodsName.replace(amoutIntStr, "");
							}
							count = normalRates[i].split("_")[1];
							String.valueOf((int)(Float.valueOf(normalRates[i].split("_")[1]).floatValue()/Float.valueOf(normalRates[i].split("_")[0]).floatValue()));
						}
					}
				}
			}
		}
		
		Bundle bundle  = new Bundle ();
		// Role fields come from the last role call; VIP level, balance and guild are the same
		// fixed values sent in submitUserInfo.
		bundle.putString("ServerID", roleParams.get("server_id"));
		bundle.putString("ServerName", roleParams.get("server_name"));
		bundle.putString("GameRoleID", roleParams.get("role_id"));
		bundle.putString("GameRoleName", roleParams.get("role_name"));
		bundle.putString("GameUserLevel", roleParams.get("role_level"));
		bundle.putString("VipLevel", "Vip0");
		bundle.putString("GameBalance", "0");
		bundle.putString("PartyName", "无公会");
		
		bundle.putString("GoodsName", goodsName);
		// count must be integer text. A non-integer second field from the config makes parseInt
		// throw here, before the channel pay is called.
		bundle.putInt("Count", Integer.parseInt(count));
		
		bundle.putFloat("Amount", money);
		bundle.putString("GoodsID", payParams.getProductId());
		bundle.putString("ExtrasParams", orderNo);
		U9PfLog.log("万米支付关键参数：goodsName:"+goodsName+"Count(游戏币数量):"+Integer.parseInt(count)+"Amount:"+money);
		CalrarexSdk.getInstance().pay(activity, bundle, new PayListener() {
			@Override
			public void onSuccess() {
				U9PfLog.log("支付成功");
				JSONObject backJS = new JSONObject();
				
				try {
					backJS.put("msg", "支付成功");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// Success and failure reach the game as 20001 and 20002, with only a message and
				// no order data attached.
				u9PfCallback.onCallback(20001, backJS.toString());
			}
			
			@Override
			public void onFail() {
				U9PfLog.log("支付失败");
				JSONObject backJS = new JSONObject();
				
				try {
					backJS.put("msg", "支付失败");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				u9PfCallback.onCallback(20002, backJS.toString());
			}
		});

	}

	@Override
	public void onCreate(Activity ac) {
		// onCreate keeps its own activity reference, so lifecycle forwarding works even before
		// u9PfInit runs.
		this.activity = ac;
		
		//得到游戏方向的参数
		try {
			String game_screen = MetaDataTool.getMetaDataByKey(activity, "game_screen_orientation");
			U9PfLog.log("获取游戏的屏幕方向game_screen="+game_screen);
			if(game_screen.equals("0")){
				U9PfLog.log("游戏为横屏");
				isLandscape = true;
			}else {
				U9PfLog.log("游戏为竖屏");
				isLandscape = false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// isLandscape must be set before initCalrarex, which passes it to the channel init.
		CalrarexSdk.getInstance().createActivity(activity);
		initCalrarex();
		CalrarexSdk.getInstance().startActivity(activity);
	}
	
   	/**初始化万米渠道SDK
	 * 
	 */
	private void initCalrarex(){
		
		// Both logout outcomes clear mToken, so pay and role creation refuse to run until the next
		// login. The game hears 10008 on success and 10009 on failure, and nothing when no one was
		// logged in.
		CalrarexSdk.getInstance().setLogoutListener(new LogoutListener() {
			@Override
			public void onSuccess() {
				U9PfLog.log("退出登录成功");
				if(mToken!=null){
					JSONObject backJS = new JSONObject();
					
					try {
						backJS.put("u9gc_user_id",mToken.getUserId());
						backJS.put("u9gc_user_token", mToken.getToken());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					mToken = null;
					u9PfCallback.onCallback(10008, backJS.toString());
				}
			}
			
			@Override
			public void onFail() {
				U9PfLog.log("退出登录失败");
				if(mToken!=null){
					JSONObject backJS = new JSONObject();
					
					try {
						backJS.put("u9gc_user_id",mToken.getUserId());
						backJS.put("u9gc_user_token", mToken.getToken());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					mToken = null;
					u9PfCallback.onCallback(10009, backJS.toString());
				}
			}
		});
		
		CalrarexSdk.getInstance().init(activity, isLandscape, new InitListener() {
			@Override
			public void onSuccess() {
				U9PfLog.log("万米初始化成功");
				// After an init failure, login stays disabled; nothing in this class retries the
				// init or tells the game.
				isHadInit=true;
			}

			@Override
			public void onFail(int code, String message) {
				isHadInit=false;
				U9PfLog.log("万米初始化失败"+"code:"+code+"  Message:"+message);
			}
		});
	}
}
