/*
 * The contract a channel plug-in implements for the game. u9PfInit receives the activity, the init
 * params and a U9PfCallback. Account, role, payment and game-flow calls follow. The game also
 * forwards activity lifecycle hooks and an application-create hook here.
 */
package com.obreno.platform.sdkinterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.obreno.platform.callback.U9PfCallback;

import java.util.Map;

/**
 * What the game calls on a U9 platform channel plug-in.
 */
public interface U9PfImp {
	void u9PfInit(Activity ac, Map<String, String> params, U9PfCallback u9PlatformCallback);

	void u9PfLogin();

	void u9PfLogout();

	void u9PfUserCenter();

	void u9PfRealNameRegister();

	void u9PfAccountSwitch();

	void u9PfExitGame();

	void u9PfAntiAddictionQuery();

	void u9PfEnterGameHome(Map<String, String> params);

	void u9PfCreateRole(Map<String, String> params);

	void u9PfRoleLevelUp(Map<String, String> params);

	void u9PfPay(Map<String, String> params);

	void u9PfGameUpdate();

	/**
	 * Declared to throw NameNotFoundException, so callers must handle a failed package lookup when
	 * reading a game-defined value by key.
	 */
	String getU9PfUserDefinedParams(Activity ac, String key) throws PackageManager.NameNotFoundException;

	void u9PfBindPhone();

	void onResume();

	void onPause();

	void onStop();

	void onRestart();

	void onDestroy();

	void onActivityResult(int requestCode, int responseCode, Intent data);

	void onNewIntent(Intent intent);

	void onApplicationCreate(Context applicationContext);

	void onCreate(Activity ac);
}
