/*
 * Covers role reporting, exit, update, user center, the tips dialog and CalrarexUtils.sign. Role
 * calls are checked through the role data in AnFengPaySDK and the ChannelStatistics records. Exit
 * is checked through QuickSDK's exit-dialog flag and Sdk's call list, and the signature through a
 * freshly generated RSA key pair.
 */
package com.obreno.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ContextThemeWrapper;

import com.anfeng.pay.AnFengPaySDK;
import com.calrarex.juhe.ui.TipsDialog;
import com.calrarex.juhe.util.CalrarexUtils;
import com.calrarex.juhe.util.SdkManager;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.youlongteng.channelstatistics.ChannelStatistics;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

public class RoleExitAndToolsTest extends ChannelTestBase {
	private static final Map<String, String> ROLE = map("server_id", "s1", "server_name", "一区", "role_id", "r1",
			"role_name", "勇者", "role_level", "5");

	@Test
	public void roleInfoReachesTheChannel() throws Exception {
		init();
		platform.u9PfEnterGameHome(ROLE);
		assertEquals(Arrays.asList("r1", "勇者", "5", "s1", "一区"), AnFengPaySDK.getInstance().getRoleData());
		platform.u9PfRoleLevelUp(map("server_id", "s1", "server_name", "一区", "role_id", "r1", "role_name", "勇者", "role_level", "6"));
		// Index 2 holds the level, so the level-up to 6 replaces only that entry.
		assertEquals("6", AnFengPaySDK.getInstance().getRoleData().get(2));
	}

	@Test
	public void createRoleIsSubmittedOnlyWhenLoggedIn() throws Exception {
		init();
		// Before login the role reaches no channel, so there is no role data.
		platform.u9PfCreateRole(ROLE);
		assertNull(AnFengPaySDK.getInstance().getRoleData());
		login("1001");
		platform.u9PfCreateRole(ROLE);
		assertEquals("r1", AnFengPaySDK.getInstance().getRoleData().get(0));
		// The record joins the platform user id, server id, role id and role name.
		assertTrue(ChannelStatistics.getInstance().getRecords().contains("createRole:anfeng_1001,s1,r1,勇者"));
	}

	@Test
	public void exitGoesThroughTheChannelDialogOnlyWhenThereIsOne() throws Exception {
		init();
		// Without an exit dialog the platform answers 10015 and never calls Sdk exit; with
		// setShowExitDialog(true) it calls exit and answers 10014.
		platform.u9PfExitGame();
		next(10015);
		assertFalse(Sdk.getInstance().getCalls().contains("exit"));
		QuickSDK.getInstance().setShowExitDialog(true);
		platform.u9PfExitGame();
		assertEquals("用户退出游戏", next(10014).getString("msg"));
		assertTrue(Sdk.getInstance().getCalls().contains("exit"));
	}

	@Test
	public void gameUpdateOpensTheUrlTheStatisticsGive() throws Exception {
		init();
		platform.u9PfGameUpdate();
		// With no update URL from ChannelStatistics nothing is started.
		assertNull(shadowOf(activity).getNextStartedActivity());
		ChannelStatistics.getInstance().setUpdateUrl("http://127.0.0.1:18080/update.apk");
		platform.u9PfGameUpdate();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1:18080/update.apk", view.getDataString());
	}

	@Test
	public void userCenterSaysThereIsNone() throws Exception {
		init();
		platform.u9PfUserCenter();
		assertEquals("暂无用户中心功能", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tipsDialogShowsUntilDismissedAndIsGoneAfterExit() throws Exception {
		init();
		SdkManager.getInstance().showTipsDialog(true);
		TipsDialog dialog = (TipsDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog must use the style resource named WM_MyDialog.
		assertEquals(SdkManager.getResourceId(activity, "WM_MyDialog", "style"),
				((ContextThemeWrapper) dialog.getContext()).getThemeResId());
		SdkManager.getInstance().dismissTipsDialog();
		assertFalse(dialog.isShowing());
		SdkManager.getInstance().showTipsDialog(true);
		// onStop also dismisses a tips dialog that is showing.
		platform.onStop();
		assertFalse(dialog.isShowing());

		QuickSDK.getInstance().setShowExitDialog(true);
		platform.u9PfExitGame();
		next(10014);
		// Clears logs after the exit, so the count of 2 covers only the show and dismiss below,
		// both logged under CalrarexService while the old dialog stays hidden.
		ShadowLog.clear();
		SdkManager.getInstance().showTipsDialog(true);
		SdkManager.getInstance().dismissTipsDialog();
		assertEquals(2, ShadowLog.getLogsForTag("CalrarexService").size());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void signatureVerifiesWithThePublicKeyAndABadKeyGivesNull() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		// getEncoded gives the private key's PKCS#8 bytes, passed to sign as Base64.
		String key = Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded());
		String signature = CalrarexUtils.sign("order=1&amount=6", key);
		// Verifying with SHA1WithRSA over the UTF-8 bytes passes only if sign uses the same
		// algorithm and encoding and returns the signature in Base64.
		Signature verifier = Signature.getInstance("SHA1WithRSA");
		verifier.initVerify(keys.getPublic());
		verifier.update("order=1&amount=6".getBytes("UTF-8"));
		assertTrue(verifier.verify(Base64.getDecoder().decode(signature)));
		// A Base64 string that is not a usable private key makes sign return null rather than
		// throw.
		assertNull(CalrarexUtils.sign("order=1&amount=6", "bm90IGEga2V5"));
	}
}
