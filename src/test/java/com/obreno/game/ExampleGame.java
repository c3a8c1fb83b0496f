/*
 * Plays one whole session the way a game would, printing each step: ChannelServer, the splash,
 * channel init, platform init, login, entering a role, a pay and exit. It does not extend
 * ChannelTestBase, so nothing is reset, and it counts its own callbacks instead of taking them one
 * by one.
 */
package com.obreno.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.anfeng.pay.AnFengPaySDK;
import com.calrarex.juhe.util.SdkManager;
import com.obreno.channel.ChannelTestBase;
import com.obreno.channel.U9Platform;
import com.obreno.channel.start.SoYouMaoSplashActivity;
import com.standin.ChannelServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's part, as a game plays it: run alone with `mvn -B test -Dtest=ExampleGame`.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

	/**
	 * An empty activity that receives the splash's intent as the game's screen.
	 */
	public static class GameActivity extends Activity {
	}

	@Test
	public void play() throws Exception {
		ChannelServer.start();
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());

		SoYouMaoSplashActivity splash = Robolectric.buildActivity(SoYouMaoSplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("splash started " + next.getAction() + ", finishing: " + splash.isFinishing());
		Activity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();

		final List<String> callbacks = new ArrayList<String>();
		U9Platform platform = U9Platform.getInstance();
		platform.onCreate(game);
		// Waits for the channel init answer before platform init, as createChannel does.
		ChannelTestBase.waitFor(() -> SdkManager.getInstance().isInitDone());
		System.out.println("channel initialised: " + SdkManager.getInstance().isInitDone());

		platform.u9PfInit(game, ChannelTestBase.map("u9_passport_url", "http://127.0.0.1:" + ChannelServer.PORT), (code, json) -> {
			System.out.println("U9PfCallback " + code + " " + json);
			callbacks.add(code + " " + json);
		});

		// The player signs in with an AnFeng account.
		AnFengPaySDK.getInstance().setAccount("player", "anfeng-session-token", "20001");
		platform.u9PfLogin();
		// Two callbacks means the init answer and the login answer have both arrived.
		ChannelTestBase.waitFor(() -> callbacks.size() == 2);

		platform.u9PfEnterGameHome(ChannelTestBase.map("server_id", "s1", "server_name", "一区", "role_id", "r1",
				"role_name", "勇者", "role_level", "1"));
		platform.u9PfPay(ChannelTestBase.map("amount", "6", "product_id", "p60", "product_name", "60元宝",
				"server_id", "s1", "extra", "game-order-1"));
		// The third callback is the pay answer, a failure while Payment answers unpaid.
		ChannelTestBase.waitFor(() -> callbacks.size() == 3);

		// Exit is not awaited, so the test can end before its callback.
		platform.u9PfExitGame();
	}
}
