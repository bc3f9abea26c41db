/*
 * Game entry activity that, after the GameActivity setup, sets up the Wandoujia platform adapter,
 * registers it and a message handler with GameManager, and keeps the screen on.
 */
package com.alnetix.mzyj.wdj;

import android.os.Bundle;
import android.view.WindowManager;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.platform.GameManager;
import com.meldelia.zhaoqin.platform.Platform;
import com.alnetix.mzyj.wdj.message.MainHandler;
import com.alnetix.mzyj.wdj.platform.WanDouJaiPlatform;

public class MainActivity extends GameActivity {
	private Platform platform = new WanDouJaiPlatform();
	private MainHandler mainHandler = new MainHandler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initSDK is called before setPlatform, so the adapter's pay and account objects exist
		// before GameManager can reach it; initSDK reads its activity from GameManager rather than
		// from the argument passed here.
		platform.initSDK(this);
		GameManager.setPlatform(platform);
		GameManager.setMainHandler(mainHandler);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 设置屏幕常亮
	}

}
