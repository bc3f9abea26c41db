/*
 * Wraps ProgressDialog.show, so pay code gets back a dialog that is already on screen with the
 * given title, message and flags.
 */
package com.alnetix.mzyj.wdj.pay;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 支付辅助类
 * 
 */
public class BaseHelper {

	/**
	 * 显示进度对话框, 返回已显示的对话框
	 */
	public static ProgressDialog showProgress(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable) {
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}
}
