package com.meldelia.zhaoqin.platform;

import android.app.Activity;
import android.os.Handler;

/**
 * Static registry of the running activity, the channel platform and the channel's main handler.
 * GameActivity registers itself in onCreate; MainActivity registers the platform and handler.
 */
public class GameManager {
	private static Activity activity;
	private static Platform platform;
	private static Handler mainHandler;

	public static void setActivity(Activity pActivity) {
		activity = pActivity;
	}

	public static Activity getActivity() {
		return activity;
	}

	public static void setPlatform(Platform pPlatform) {
		platform = pPlatform;
	}

	public static Platform getPlatform() {
		return platform;
	}

	public static void setMainHandler(Handler pHandler) {
		mainHandler = pHandler;
	}
}
