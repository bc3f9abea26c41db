/*
 * Handler that owns at most one progress dialog and turns a pay-result message into a result call
 * on the Cocos2dx view. showProgress creates the dialog once, and a what code of 1 closes it. It
 * then reads the numeric status between "resultStatus={" and "};memo=" and maps known codes to a
 * localized text. It reports success only for 9000. Parse failures report failure with the raw
 * string, and every message is then handed to the base Handler.
 */
package com.alnetix.mzyj.wdj.pay;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.meldelia.zhaoqin.GameActivity;
import com.alnetix.mzyj.wdj.R;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * 支付交易消息处理
 * 
 */
public class PayHandler extends Handler {
	/**
	 * A null value means no dialog is shown; showProgress and closeProgress use this as their
	 * guard, so repeated calls do not stack or double-dismiss.
	 */
	private ProgressDialog mProgress = null;

	/**
	 * 隐藏进度对话框
	 */
	public void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				// Reset so a later showProgress builds a new dialog instead of skipping creation.
				mProgress = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 显示进度对话框对话框
	 */
	public void showProgress() {
		try {
			// If a dialog already exists nothing is created, so two calls show one dialog.
			if (mProgress == null) {
				GameActivity activity = GameActivity.getGameActivity();
				mProgress = BaseHelper.showProgress(activity, null, activity.getText(R.string.paying), false,
						true);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			// msg.obj must be a String; anything else throws here, the outer catch prints it, and
			// super.handleMessage is skipped.
			String strRet = (String) msg.obj;
			System.out.println("result = " + strRet);
			GameActivity activity = GameActivity.getGameActivity();
			switch (msg.what) {
			case 1:
				closeProgress();
				try {
					//去掉resultStatus={9000}
					String statusPrefix = "resultStatus={";
					int statusStart = strRet.indexOf("resultStatus=");
					// The offset skips the 14-character prefix including the brace, e.g.
					// "resultStatus={9000};memo=x" gives 0 + 14 = 14, and the end index below is
					// 18, so the substring is "9000".
					statusStart += statusPrefix.length();
					int statusEnd = strRet.indexOf("};memo=");
					
					//获取recourceStatus的值,支付结果{9000}等
					int state = Integer.valueOf(strRet.substring(statusStart,statusEnd));
					// Codes not matched below leave this empty, so the view receives an empty
					// message.
					String msgStr = "";
					// Only 9000 is passed on as success; every other code, listed or not, is
					// reported as failure.
					switch(state){
					case 9000://KEY_SUCCESS
						msgStr =  (String) activity.getText(R.string.alypay_result_9000);	
						break;
					case 6000://KEY_RESULT
						msgStr =  (String) activity.getText(R.string.alypay_result_6000);
						break;
					case 6001://KEY_CANCEL
						msgStr =  (String) activity.getText(R.string.alypay_result_6001);
						break;	
					case 4000://KEY_FAILURE
						msgStr =  (String) activity.getText(R.string.alypay_result_4000);	
						break;
					case 4001://KEY_NO
						msgStr =  (String) activity.getText(R.string.alypay_result_4001);
						break;
					case 4003://KEY_FAILURE
						msgStr =  (String) activity.getText(R.string.alypay_result_4003);	
						break;
					case 4004://KEY_FAILURE
						msgStr =  (String) activity.getText(R.string.alypay_result_4004);	
						break;
					case 4005://KEY_FAILURE
						msgStr =  (String) activity.getText(R.string.alypay_result_4005);	
						break;
					case 4006://KEY_FAILURE
						msgStr =  (String) activity.getText(R.string.alypay_result_4006);	
						break;
					case 4010://KEY_FAILURE
						msgStr =  (String) activity.getText(R.string.alypay_result_4010);	
						break;
					case 6002://KEY_FAILURE
						msgStr =  (String) activity.getText(R.string.alypay_result_6002);	
						break;
					}
					//通知结果
					Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().updatePayResult(state==9000, msgStr);
					}
				catch(Exception e){
					// On any parse failure the whole raw result string is sent as the message,
					// with the success flag false.
					e.printStackTrace();
					//通知结果
					Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().updatePayResult(false, strRet);
				}
				break;
			default:
				break;
			}
			// Messages with what 1 and all other codes reach the base Handler here.
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
