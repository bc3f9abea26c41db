/*
 * Stand-in for the Wandoujia SDK's configuration (billing service; not rebuilt). There is no
 * billing server to present the app key to, so init keeps nothing.
 */
package com.wandoujia.paysdk;

import android.content.Context;

public class PayConfig {
	public static void init(Context context, long appkeyId, String secretKey) {
	}
}
