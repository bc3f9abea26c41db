/*
 * Application subclass that adds nothing to the default Android Application.
 */
package com.alnetix.mzyj.wdj;

import android.app.Application;

public class MainApplication extends Application {

}
