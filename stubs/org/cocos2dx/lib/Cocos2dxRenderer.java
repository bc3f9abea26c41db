/*
 * Stand-in for the Cocos2d-x engine's renderer: it draws nothing and reports each key it is given
 * as a log line under the tag "Cocos2dx".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxRenderer {

	public void handleKeyDown(int keyCode) {
		Log.i(Cocos2dxGLSurfaceView.TAG, "handleKeyDown " + keyCode);
	}
}
