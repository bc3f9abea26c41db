/*
 * Stand-in for the Wandoujia SDK's sign-in service, which is not rebuilt. There is no account
 * server: doLogin answers with the account that a test's or a run's own call to signIn has signed
 * in, or with an error when none is; doLogout signs it out.
 */
package com.wandoujia.login;

import android.content.Context;

import com.wandoujia.paydef.LoginCallBack;
import com.wandoujia.paydef.User;
import com.wandoujia.paydef.WandouAccount;

public class AccountHelper implements WandouAccount {
	private static User signedIn;

	public static void signIn(User user) {
		signedIn = user;
	}

	@Override
	public void doLogin(Context context, boolean showUi, LoginCallBack callBack) {
		if (signedIn == null) {
			callBack.onError(-1, "no account signed in");
		} else {
			callBack.onSuccess(signedIn, 0);
		}
	}

	@Override
	public void doLogout(Context context, LoginCallBack callBack) {
		signedIn = null;
	}
}
