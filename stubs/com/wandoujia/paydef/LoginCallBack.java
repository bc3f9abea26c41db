/*
 * Stand-in for the Wandoujia SDK's login callback (sign-in service; not rebuilt).
 */
package com.wandoujia.paydef;

public interface LoginCallBack {
	void onSuccess(User user, int type);

	void onError(int code, String message);
}
