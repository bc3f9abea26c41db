/*
 * Stand-in for the Wandoujia SDK's pay callback (billing service; not rebuilt).
 */
package com.wandoujia.paydef;

public interface PayCallBack {
	void onSuccess(User user, WandouOrder order);

	void onError(User user, WandouOrder order);
}
