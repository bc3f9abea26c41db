/*
 * Stand-in for the Wandoujia SDK's account interface (sign-in service; not rebuilt).
 */
package com.wandoujia.paydef;

import android.content.Context;

public interface WandouAccount {
	void doLogin(Context context, boolean showUi, LoginCallBack callBack);

	void doLogout(Context context, LoginCallBack callBack);
}
