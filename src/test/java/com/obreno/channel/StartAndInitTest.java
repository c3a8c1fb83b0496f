/*
 * Covers the start of the app and the channel: the application class, the splash hand-over,
 * channel init against ChannelServer, the platform init answer, a refused init, manifest
 * parameters, lifecycle forwarding and channel settings. Some tests stop at createChannel or
 * platform.onCreate without platformInit, so no game callback is registered there.
 */
package com.obreno.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.calrarex.juhe.sdk.CalrarexSdk;
import com.calrarex.juhe.util.SdkManager;
import com.obreno.channel.start.SoYouMaoSplashActivity;
import com.obreno.channel.start.U9PlatformApplication;
import com.quicksdk.Sdk;
import com.youlongteng.channelstatistics.ChannelStatistics;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

public class StartAndInitTest extends ChannelTestBase {

	@Test
	public void applicationStartsAndSplashHandsOverToTheGame() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof U9PlatformApplication);
		SoYouMaoSplashActivity splash = Robolectric.buildActivity(SoYouMaoSplashActivity.class).setup().get();
		assertFalse(splash.isFinishing());
		// It had not finished right after setup; 1500 ms of looper time is enough for it to start
		// the next activity and finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals("com.obreno.game.soyoumao_splash.MAIN", next.getAction());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void channelInitReachesTheServerAndTheListener() throws Exception {
		createChannel();
		assertEquals("10086", server.requests.get("/union/basic/init").get("app_id"));
		assertEquals(Arrays.asList("onCreate", "init", "onStart"), Sdk.getInstance().getCalls());
		assertEquals("Default", SdkManager.getInstance().getInitData().getPaymentType());
		// markInitDone(false) clears the flag that createChannel waited on.
		SdkManager.getInstance().markInitDone(false);
		assertFalse(SdkManager.getInstance().isInitDone());
	}

	@Test
	public void platformInitCallsBackWithTheChannelSettings() throws Exception {
		init();
		// substring(6) drops the "10001 " prefix of the init callback, five digits and a space.
		JSONObject back = new JSONObject(callbacks.get(0).substring(6));
		assertEquals("anfeng", back.getString("channel"));
		assertEquals("1001", back.getString("subchannel"));
		assertEquals("android", back.getString("plat"));
		// 36 characters is the length of a UUID in its usual hyphenated text form.
		assertEquals(36, back.getString("uuid").length());
		assertEquals(Arrays.asList("init:null,anfeng,1001", "launch"), ChannelStatistics.getInstance().getRecords());
	}

	@Test
	public void refusedInitReachesOnFailAndLaterCallsOnlyLogOrToast() throws Exception {
		// Set before onCreate so the channel init is refused; the refusal only shows as a U9PfLog
		// line containing code:1001.
		server.appId = "1";
		platform.onCreate(activity);
		waitFor(() -> ShadowLog.getLogsForTag("U9PfLog").stream().anyMatch(log -> log.msg.contains("code:1001")));
		assertFalse(SdkManager.getInstance().isInitDone());
		// Without a successful init, login only logs and sends no /union/users/login request.
		platform.u9PfLogin();
		assertTrue(ShadowLog.getLogsForTag("U9PfLog").stream().anyMatch(log -> log.msg.equals("初始化未成功调用了登录方法")));
		CalrarexSdk.getInstance().pay(activity, new Bundle(), null);
		assertEquals("sdk未初始化，不能支付！", ShadowToast.getTextOfLatestToast());
		assertFalse(server.requests.containsKey("/union/users/login"));
		// u9PfInit is never called in this test, so no listener exists to fill the list.
		assertTrue(callbacks.isEmpty());
	}

	@Test
	public void userDefinedParamsComeFromTheManifest() throws Exception {
		// Both values are read from the manifest's meta-data by key.
		assertEquals("0", platform.getU9PfUserDefinedParams(activity, "game_screen_orientation"));
		assertEquals("com.obreno.game", platform.getU9PfUserDefinedParams(activity, "calrarex_action_name"));
	}

	@Test
	public void lifecycleCallsReachQuickSdk() throws Exception {
		createChannel();
		platform.onResume();
		platform.onPause();
		platform.onStop();
		platform.onRestart();
		// Each lifecycle call is forwarded once, after the three made by onCreate.
		platform.onActivityResult(1, 2, null);
		platform.onNewIntent(new Intent());
		platform.onDestroy();
		assertEquals(Arrays.asList("onCreate", "init", "onStart", "onResume", "onPause", "onStop", "onRestart",
				"onActivityResult", "onNewIntent", "onDestroy"), Sdk.getInstance().getCalls());
	}

	@Test
	public void channelFactsComeFromTheSettings() throws Exception {
		createChannel();
		assertEquals(27, CalrarexSdk.getInstance().getChannelId());
		assertEquals("quick-product-key", CalrarexSdk.getInstance().getProductCode());
		assertEquals("anfeng", CalrarexSdk.getInstance().getExtrasConfig("u9_channel_pp"));
		assertNotNull(SdkManager.getInstance().getDeviceInfo().getUuid());
	}
}
