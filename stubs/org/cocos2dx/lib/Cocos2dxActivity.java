/*
 * Stand-in for the Cocos2d-x engine's activity. The native engine is not rebuilt: onCreate only
 * shows the engine's view, a Cocos2dxGLSurfaceView with id 8192, which draws nothing.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxGLSurfaceView view = new Cocos2dxGLSurfaceView(this);
		view.setId(8192);
		setContentView(view);
	}
}
