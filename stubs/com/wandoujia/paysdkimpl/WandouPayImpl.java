/*
 * Stand-in for the Wandoujia SDK's billing service, which is not rebuilt. Every order is answered
 * unpaid (onError) unless a test's own call to setPaid has set it to pay.
 */
package com.wandoujia.paysdkimpl;

import android.content.Context;

import com.wandoujia.paydef.PayCallBack;
import com.wandoujia.paydef.WandouOrder;
import com.wandoujia.paydef.WandouPay;

public class WandouPayImpl implements WandouPay {
	private static boolean paid = false;

	public static void setPaid(boolean pPaid) {
		paid = pPaid;
	}

	@Override
	public void pay(Context context, WandouOrder order, PayCallBack callBack) {
		if (paid) {
			callBack.onSuccess(null, order);
		} else {
			callBack.onError(null, order);
		}
	}
}
