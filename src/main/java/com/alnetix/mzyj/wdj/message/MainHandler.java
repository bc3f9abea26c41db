/*
 * Handler that switches on each message's what field; showAliPay is the code 1.
 */
package com.alnetix.mzyj.wdj.message;

import android.os.Handler;
import android.os.Message;

public class MainHandler extends Handler {

	static final int showAliPay = 1;

	  
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		}
	}

}
