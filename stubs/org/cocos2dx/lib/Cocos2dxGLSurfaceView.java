/*
 * Stand-in for the Cocos2d-x engine's surface view. There is no renderer and no native game: each
 * call from the Java side is reported as a log line under the tag "Cocos2dx" and goes no further.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	static final String TAG = "Cocos2dx";
	private static Cocos2dxGLSurfaceView view;
	private final Cocos2dxRenderer renderer = new Cocos2dxRenderer();

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		setFocusableInTouchMode(true);
		view = this;
	}

	/** The live view, the last one created. */
	public static Cocos2dxGLSurfaceView getCocos2dxGLSurfaceView() {
		return view;
	}

	public Cocos2dxRenderer getCocos2dxRenderer() {
		return renderer;
	}

	public void returnChannelLogin(String uid, String token) {
		Log.i(TAG, "returnChannelLogin " + uid + " " + token);
	}

	public void updatePayResult(boolean success, String message) {
		Log.i(TAG, "updatePayResult " + success + " " + message);
	}

	public void updateHead(String path) {
		Log.i(TAG, "updateHead " + path);
	}
}
