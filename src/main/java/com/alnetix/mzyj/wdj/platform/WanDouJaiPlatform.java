/*
 * Platform adapter for the Wandoujia SDK. initSDK creates the pay and account objects and
 * registers the app credentials with PayConfig. showLoginScene runs the SDK login and hands the
 * uid and a URL-encoded token to the Cocos2dx view, or shows a toast on error. showPayNewScene
 * builds an order scaled by 100 and tagged with the game's pay key. destroy logs the account out.
 */
package com.alnetix.mzyj.wdj.platform;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.meldelia.zhaoqin.platform.AbstractPlatform;
import com.meldelia.zhaoqin.platform.GameManager;
import com.meldelia.zhaoqin.platform.PlatformType;
import com.wandoujia.login.AccountHelper;
import com.wandoujia.paydef.LoginCallBack;
import com.wandoujia.paydef.PayCallBack;
import com.wandoujia.paydef.User;
import com.wandoujia.paydef.WandouAccount;
import com.wandoujia.paydef.WandouOrder;
import com.wandoujia.paydef.WandouPay;
import com.wandoujia.paysdk.PayConfig;
import com.wandoujia.paysdkimpl.WandouPayImpl;
import com.alnetix.mzyj.wdj.R;

import java.net.URLEncoder;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class WanDouJaiPlatform extends AbstractPlatform {
	// app key id and secret key issued by the Wandoujia SDK
	private final Long appkey_id = 0L;
	private final String secretkey = "YOUR_WANDOUJIA_SECRET_KEY";
	/**
	 * Assigned only in initSDK; login, pay and destroy dereference these fields, so initSDK must
	 * run first.
	 */
	private WandouPay wandoupay;
	WandouAccount account;
	public int getPlatformType() {
		return PlatformType.PlatWanDouJai;
	}
	public void initSDK(Context activity) {
		wandoupay = new WandouPayImpl();
		account = new AccountHelper();
		// Registers with GameManager's activity, not the context passed in.
		PayConfig.init(GameManager.getActivity(), appkey_id, secretkey);
	}

	public void showLoginScene() {
		final Activity activity = GameManager.getActivity();
		account.doLogin(activity, true, new LoginCallBack(){

			@Override
			public void onSuccess(User user, int arg1) {
				String uid = String.valueOf(user.getUid());
				// The one-argument URLEncoder.encode uses the platform default charset.
				String token = URLEncoder.encode(user.getToken());
				Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().returnChannelLogin(uid,token);
			}
			@Override
			public void onError(int arg0, String arg1) {
				Toast.makeText(activity, "登录失败，请稍后重试！", Toast.LENGTH_LONG).show();
			}
		});
	}
	public void showPayNewScene(String serverIdString, String userId,
			final String roleId, String roleName, String pChannelId,
			String payKey, int amountInt) {
		// The amount is scaled by 100 in int arithmetic before the cast to long, e.g. 6 gives 600;
		// values above Integer.MAX_VALUE / 100 overflow before widening. The order title is the
		// app name resource.
		WandouOrder order = new WandouOrder(textString(R.string.app_name),
				"仙钻", (long) (amountInt*100));
		// The game's pay key becomes the order's out_trade_no, which ties the SDK order to it.
		order.out_trade_no = payKey;
		wandoupay.pay(GameManager.getActivity(), order, new PayCallBack() {
            @Override
            public void onSuccess(User user, WandouOrder order) {
            }

            @Override
            public void onError(User user, WandouOrder order) {
                Log.w("DemoPay", "onError:" + order);
            }
        });
		
	}
    /**
     * Resolves a string resource through GameManager's current activity.
     */
    public String textString(int id) {
        return GameManager.getActivity().getString(id);
    }
	public void destroy() {
		account.doLogout(GameManager.getActivity(), null);
	}
}
