/*
 * Gives each Robolectric test of U9Platform its own setup and helpers that drive channel init,
 * platform init and login. Every game callback is appended to callbacks as a "code json" string,
 * and next reads them strictly in arrival order through the taken cursor, idling the main looper
 * while it waits. So a test must take each callback before it can read a later one.
 */
package com.obreno.channel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.anfeng.pay.AnFengPaySDK;
import com.calrarex.juhe.sdk.CalrarexSdk;
import com.calrarex.juhe.sdk.QuickSdkHelper;
import com.calrarex.juhe.util.SdkManager;
import com.obreno.platform.httphelper.HttpHelper;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.entity.UserInfo;
import com.standin.ChannelServer;
import com.youlongteng.channelstatistics.ChannelStatistics;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * A fresh game for each test: the singletons of the library and the stand-ins are dropped, the
 * stand-in server starts with fresh state, and the game's activity is created.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ChannelTestBase {
	protected ChannelServer server;
	protected Activity activity;
	protected U9Platform platform;
	/** Each U9PfCallback as "code json". */
	protected final List<String> callbacks = new ArrayList<String>();

	@Before
	public void startGame() throws Exception {
		// reset runs first, so the server, the activity and the platform are all fetched after the
		// old static state is cleared.
		reset();
		server = ChannelServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		platform = U9Platform.getInstance();
	}

	public static void reset() throws Exception {
		for (Class<?> type : new Class<?>[] {U9Platform.class, SdkManager.class, CalrarexSdk.class, QuickSdkHelper.class,
				HttpHelper.class, QuickSDK.class, Sdk.class, Payment.class, AnFengPaySDK.class, ChannelStatistics.class}) {
			for (Field field : type.getDeclaredFields()) {
				// Nulls only static fields typed as the class itself, the singleton holders, or as
				// UserInfo; lazy getters such as Payment.getInstance then build a new object.
				if (Modifier.isStatic(field.getModifiers()) && (field.getType() == type || field.getType() == UserInfo.class)) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
	}

	/** Runs the main looper until the condition holds, for up to ten seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 1000 rounds of a looper idle and a 10 ms sleep; the condition is checked before
		// each round, so one already true costs nothing.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Checks once more after the loop, so a condition met in the last round still passes.
		assertTrue("timed out", condition.getAsBoolean());
	}

	/**
	 * Index of the next unread callback; JUnit makes a new test instance per test, so it starts at
	 * 0 with an empty list.
	 */
	private int taken = 0;

	/** Waits for the callback after the last one taken, and takes it. */
	protected String next() throws InterruptedException {
		waitFor(() -> callbacks.size() > taken);
		return callbacks.get(taken++);
	}

	protected JSONObject next(int code) throws Exception {
		String callback = next();
		// The prefix includes the space, so expecting 1000 can't match "10001 {...}"; the failure
		// message is the whole callback.
		assertTrue(callback, callback.startsWith(code + " "));
		// Parses everything after the first space, which is where the code ends.
		return new JSONObject(callback.substring(callback.indexOf(' ') + 1));
	}

	/** The game's start: channel init on its activity, then the platform init. */
	protected void init() throws Exception {
		createChannel();
		platformInit(ChannelServer.PORT);
	}

	/**
	 * onCreate, waiting for the server's init answer so that it can't land in a later test.
	 */
	protected void createChannel() throws InterruptedException {
		platform.onCreate(activity);
		waitFor(() -> SdkManager.getInstance().isInitDone());
	}

	/** u9PfInit with the passport on the given port of this machine. */
	protected void platformInit(int passportPort) throws Exception {
		// Each call registers a new listener that appends to the same callbacks list, and then
		// takes its 10001 answer.
		platform.u9PfInit(activity, map("u9_passport_url", "http://127.0.0.1:" + passportPort),
				(code, json) -> callbacks.add(code + " " + json));
		next(10001);
	}

	/** Signs in the given channel account and waits for 10003. */
	protected JSONObject login(String uid) throws Exception {
		// For uid 1001 the next sign-in is name player1001 with channel token af-1001.
		AnFengPaySDK.getInstance().setAccount("player" + uid, "af-" + uid, uid);
		platform.u9PfLogin();
		return next(10003);
	}

	public static Map<String, String> map(String... pairs) {
		Map<String, String> map = new HashMap<String, String>();
		// Reads the arguments as key, value pairs: map("a", "1", "b", "2") gives {a=1, b=2}; a
		// repeated key keeps its last value, and an odd count throws on the missing value.
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}
}
