/*
 * Activity whose onCreate only runs the base Activity setup and sets no content view.
 */
package com.alnetix.mzyj.wdj;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class LogoActivity extends Activity {
    Handler handle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

    }
}
