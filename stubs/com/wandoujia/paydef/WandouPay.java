/*
 * Stand-in for the Wandoujia SDK's pay interface (billing service; not rebuilt).
 */
package com.wandoujia.paydef;

import android.content.Context;

public interface WandouPay {
	void pay(Context context, WandouOrder order, PayCallBack callBack);
}
