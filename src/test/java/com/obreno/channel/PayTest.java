/*
 * Drives u9PfPay through both routes: direct billing through Payment, and, when ChannelServer's
 * paymentType is Mixed, a PayActivity screen. Assertions read the orders ChannelServer received
 * and the order and role Payment kept. Payment answers unpaid unless setPaid(true) is called.
 */
package com.obreno.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrarex.juhe.pay.PayActivity;
import com.calrarex.juhe.sdk.CalrarexSdk;
import com.quicksdk.Payment;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.standin.ChannelServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends ChannelTestBase {
	private static final String EXPIRED = "登录已失效，请您重新登录后支付!";

	private void setMetaData(String key, String value) {
		// Edits Robolectric's package info in place, so later meta-data reads see the value; the
		// amount test sets it before ready and the rate test before each platformInit.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putString(key, value);
	}

	/** Init, login and the role, as the game does before paying. */
	private void ready() throws Exception {
		init();
		login("1001");
		platform.u9PfEnterGameHome(map("server_id", "s1", "server_name", "一区", "role_id", "r1",
				"role_name", "勇者", "role_level", "3"));
	}

	private void pay(String amount, String productName) {
		platform.u9PfPay(map("amount", amount, "product_id", "p1", "product_name", productName,
				"server_id", "s1", "extra", "ex"));
	}

	@Test
	public void defaultPayCreatesBothOrdersAndReachesBilling() throws Exception {
		ready();
		pay("6", "60元宝");
		// Payment answers unpaid by default, so the billing route ends in 20002.
		assertEquals("支付失败", next(20002).getString("msg"));
		assertEquals(server.tokens.get("anfeng_1001"), server.requests.get("/recharge").get("t"));
		JSONObject order = new JSONObject(server.requests.get("/pay/unity/otherorders").get("data"));
		assertEquals("Channel", order.getString("type"));
		assertEquals("1001", order.getString("open_id"));
		assertEquals("U91", order.getString("ext"));
		OrderInfo paid = Payment.getInstance().getLastOrder();
		assertEquals(32, paid.getCpOrderID().length());
		assertFalse(paid.getCpOrderID().contains("-"));
		// With amount 6 and product name 60元宝, and no rate set by the test, the order carries 6.0,
		// goods name 元宝 and count 60.
		assertEquals(6.0, paid.getAmount(), 0.001);
		assertEquals("元宝", paid.getGoodsName());
		assertEquals(60, paid.getCount());
		assertEquals("U91", paid.getExtrasParams());
		GameRoleInfo role = Payment.getInstance().getLastRole();
		assertEquals("r1", role.getGameRoleID());
		assertEquals("3", role.getGameRoleLevel());
		assertEquals("0", role.getGameBalance());
	}

	@Test
	public void paidBillingGives20001() throws Exception {
		ready();
		Payment.getInstance().setPaid(true);
		pay("6", "60元宝");
		assertEquals("支付成功", next(20001).getString("msg"));
	}

	@Test
	public void rateRulesGiveGoodsNameAndCount() throws Exception {
		ready();
		// Each row gives the rate meta-data, the pay amount, the product name, and then the goods
		// name and count the order must carry; the third row's product matches no rule name and
		// gets 元宝 with count 1.
		String[][] cases = {
				// rate, amount, product name, goods name, count
				{"1_10_钻石,1_5_金币", "6", "金币", "金币", "5"},
				{"1_10_元宝&30_1_月卡30", "30", "月卡30", "月卡", "1"},
				{"1_10_钻石,1_5_金币", "6", "宝石", "元宝", "1"},
				{"", "6", "60元宝", "元宝", "1"}};
		for (String[] rate : cases) {
			setMetaData("rate", rate[0]);
			// Each round re-runs platformInit, which takes its own 10001, and then takes the pay's
			// 20002, so the cursor stays in step.
			platformInit(ChannelServer.PORT);
			pay(rate[1], rate[2]);
			next(20002);
			assertEquals(rate[0], rate[3], Payment.getInstance().getLastOrder().getGoodsName());
			assertEquals(rate[0], Integer.parseInt(rate[4]), Payment.getInstance().getLastOrder().getCount());
		}
	}

	@Test
	public void payTestAmountReplacesTheAmount() throws Exception {
		setMetaData("calrarex_pay_test_amount", "0.01");
		ready();
		pay("6", "60元宝");
		next(20002);
		assertEquals(0.01, Payment.getInstance().getLastOrder().getAmount(), 0.0001);
	}

	@Test
	public void payNeedsALiveTokenAndALogin() throws Exception {
		init();
		pay("6", "60元宝");
		assertEquals(EXPIRED, ShadowToast.getTextOfLatestToast());
		CalrarexSdk.getInstance().pay(activity, new Bundle(), null);
		assertEquals("sdk未登录，不能支付！", ShadowToast.getTextOfLatestToast());

		server.tokens.put("anfeng_1001", "");
		login("1001");
		// Clears the earlier toast so the assertion can only see one shown by this pay.
		ShadowToast.reset();
		pay("6", "60元宝");
		assertEquals(EXPIRED, ShadowToast.getTextOfLatestToast());

		// With tokenLifetime at -1000 and the tokens cleared, the next login gets a new token that
		// pay refuses as well.
		server.tokenLifetime = -1000;
		server.tokens.clear();
		login("1001");
		ShadowToast.reset();
		pay("6", "60元宝");
		assertEquals(EXPIRED, ShadowToast.getTextOfLatestToast());
		assertFalse(server.requests.containsKey("/recharge"));
		// Three callbacks: the 10001 from init and the 10003 of each of the two logins; none of
		// the refused pays called back.
		assertEquals(3, callbacks.size());
	}

	private PayActivity openPayActivity(String amount) throws Exception {
		server.paymentType = "Mixed";
		ready();
		pay(amount, "60元宝");
		// Robolectric only records a started activity and does not create it, so the test builds
		// PayActivity from the captured intent.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
	}

	@Test
	public void otherPaymentTypesGoThroughPayActivity() throws Exception {
		PayActivity screen = openPayActivity("6");
		LinearLayout layout = (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("支付金额：6.0元", ((TextView) layout.getChildAt(0)).getText().toString());
		assertEquals(4, layout.getChildCount());
		screen.getWindow().getDecorView().findViewWithTag(CalrarexSdk.PAYMENTTYPE_CODE_WX).performClick();
		// PayApp returns false for every order, so this route ends in 20002 too.
		next(20002);
		JSONObject order = new JSONObject(server.requests.get("/pay/unity/orders").get("data"));
		assertEquals("WxPay", order.getString("type"));
		assertEquals(6.0, order.getDouble("amount"), 0.001);
		assertEquals("勇者", order.getString("role_name"));
		assertTrue(screen.isFinishing());
		// This route never goes through Payment, and reset cleared any earlier order, so there is
		// none.
		assertNull(Payment.getInstance().getLastOrder());
	}

	@Test
	public void refusedChannelOrderEndsInFail() throws Exception {
		ready();
		pay("0", "元宝");
		next(20002);
		assertTrue(server.requests.containsKey("/pay/unity/otherorders"));
		assertNull(Payment.getInstance().getLastOrder());
	}

	@Test
	public void refusedPayActivityOrderEndsInFail() throws Exception {
		PayActivity screen = openPayActivity("0");
		screen.getWindow().getDecorView().findViewWithTag(CalrarexSdk.PAYMENTTYPE_CODE_UNION).performClick();
		next(20002);
		assertEquals("订单金额错误", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}
}
