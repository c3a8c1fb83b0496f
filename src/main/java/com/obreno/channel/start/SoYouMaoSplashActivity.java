/*
 * Splash screen with a white background. When the splash ends, it reads an action prefix from the
 * package metadata, builds an intent action from it, starts that activity and closes itself.
 */
package com.obreno.channel.start;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;

import com.obreno.channel.params.MetaDataConstants;
import com.obreno.channel.params.MetaDataTool;
import com.calrarex.juhe.quicksdk.SplashActivity;

public class SoYouMaoSplashActivity extends SplashActivity {

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

	@Override
	public void onSplashStop() {
		// If the lookup fails, the prefix stays empty. For example, the action then becomes
		// ".soyoumao_splash.MAIN".
		String actionName = "";
		try {
			actionName = MetaDataTool.getMetaDataByKey(
					this, MetaDataConstants.CALRAREX_ACTION_NAME);
			Log.i("U9GCLOG","actionName="+actionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		};
		// With a prefix of "a.b", the action becomes "a.b.soyoumao_splash.MAIN".
		String action = actionName+"."+"soyoumao_splash.MAIN";
		Log.i("U9GCLOG","---SoYouMaoSplashActivity---action"+action);
		Intent intent = new Intent();
		intent.setAction(action);  
		startActivity(intent);
		// Finishing takes the splash screen off the back stack once the next activity starts.
		finish();
	}
}
