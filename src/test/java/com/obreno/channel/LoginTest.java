/*
 * Checks the login path against ChannelServer and AnFengPaySDK: the token exchange and its
 * requests, logout and account switch, the failure codes, and an unreachable passport.
 */
package com.obreno.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.anfeng.pay.AnFengPaySDK;
import com.anfeng.pay.inter.LogoutCallback;
import com.standin.ChannelServer;
import com.youlongteng.channelstatistics.ChannelStatistics;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LoginTest extends ChannelTestBase {

	@Test
	public void loginTradesTheChannelLoginForAPassportToken() throws Exception {
		init();
		JSONObject back = login("1001");
		// The platform user id is anfeng joined to the channel uid, and its token is the one
		// ChannelServer issued.
		assertEquals("anfeng_1001", back.getString("u9gc_user_id"));
		assertEquals(server.tokens.get("anfeng_1001"), back.getString("u9gc_user_token"));
		JSONObject check = new JSONObject(server.requests.get("/union/users/login").get("data"));
		assertEquals("1001", check.getString("uid"));
		assertEquals("af-1001", check.getString("token"));
		assertEquals(1, check.getInt("device_id"));
		assertEquals("quick-product-key", check.getString("product_key"));
		assertEquals("1001", server.requests.get("/bridging").get("uid"));
		assertEquals("af-1001", server.requests.get("/bridging").get("t"));
		List<String> records = ChannelStatistics.getInstance().getRecords();
		assertEquals("regist:anfeng_1001", records.get(records.size() - 1));

		login("1001");
		assertEquals("login:anfeng_1001", records.get(records.size() - 1));
	}

	@Test
	public void logoutAndAccountSwitchReportTheOldTokenAndLogInAgain() throws Exception {
		init();
		JSONObject first = login("1001");
		platform.u9PfLogout();
		// Logout yields 10008 with the same JSON as the login's 10003, then a new 10003 follows
		// without another u9PfLogin, because AnFengPaySDK still holds the account.
		assertEquals(first.toString(), next(10008).toString());
		JSONObject again = next(10003);
		platform.u9PfAccountSwitch();
		assertEquals(again.toString(), next(10008).toString());
		next(10003);
	}

	@Test
	public void failedChannelLogoutGives10009() throws Exception {
		init();
		JSONObject first = login("1001");
		// The player signed out in the channel's own float ball, so the channel logout fails.
		AnFengPaySDK.getInstance().anfanLogout(activity, new LogoutCallback() {
			@Override
			public void logoutSuccess() {
			}

			@Override
			public void logoutFaliure() {
			}
		});
		// The direct anfanLogout above already cleared the signed-in uid, so this logout gets
		// logoutFaliure and yields 10009 with the login's JSON.
		platform.u9PfLogout();
		assertEquals(first.toString(), next(10009).toString());
	}

	@Test
	public void cancelledFailedAndRefusedLoginsGive10006() throws Exception {
		init();
		platform.u9PfLogin();
		assertEquals("登录失败：cancel login", next(10006).getString("msg"));
		// An empty uid takes the sign-in failure branch; the next case has a uid but an empty
		// token, which passes sign-in and is refused afterwards.
		AnFengPaySDK.getInstance().setAccount("player", "af-token", "");
		platform.u9PfLogin();
		assertEquals("登录失败：登录失败", next(10006).getString("msg"));
		AnFengPaySDK.getInstance().setAccount("player", "", "1001");
		platform.u9PfLogin();
		assertEquals("登录失败：登录验证失败: token为空", next(10006).getString("msg"));
	}

	@Test
	public void passportRefusalShowsItsMessageAndSendsNothing() throws Exception {
		init();
		// The passport can't be reached: its answer is code -1.
		platformInit(ChannelServer.PORT + 1);
		AnFengPaySDK.getInstance().setAccount("player", "af-1001", "1001");
		platform.u9PfLogin();
		waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		// The two entries are the 10001 answers of both platformInit calls; the refused passport
		// adds no login callback.
		assertEquals(2, callbacks.size());
		// The login check still reached ChannelServer; only the passport on the next port is
		// unreachable.
		assertTrue(server.requests.containsKey("/union/users/login"));
	}
}
