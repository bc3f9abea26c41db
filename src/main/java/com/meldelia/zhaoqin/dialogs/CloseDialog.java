/*
 * Builds the game's exit-confirmation dialog in two variants that share the title, the message and
 * a confirm button calling deallocInstance on GameActivity.myGameScene. The non-dismissable
 * variant turns cancelling off and sends its cancel button to the platform login scene. The
 * dismissable variant's cancel button only closes the dialog. Both factories return the builder
 * unbuilt, so the caller must still call create() and show(), as MyHandler's CLOSE_APP case does.
 */
package com.meldelia.zhaoqin.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.R;
import com.meldelia.zhaoqin.platform.GameManager;

public class CloseDialog extends AlertDialog.Builder {

	public CloseDialog(Context context) {
		super(context);
	}

	/**
	 * 创建不可以消失的Dialog
	 * @param context
	 * @return
	 */
	public static CloseDialog createNoDisMissDialog(Context context){
	    // Returns false for every key, including a first Back press, so it consumes nothing and
	    // normal dialog key handling goes on; with setCancelable(false) below, Back still cannot
	    // close the dialog.
	    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() 
	    { 
	        @Override 
	        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { 
	                if (keyCode == KeyEvent.KEYCODE_BACK 
	                                && event.getRepeatCount() == 0) 
	                { 
	                } 
	                return false; 
	        } 
	    }; 
	    CloseDialog closeDialog = new CloseDialog(context);
	    closeDialog.setTitle(context.getText(R.string.SureToExitTitle))
	          .setMessage(context.getText(R.string.SureToExitMsg))
	          .setOnKeyListener(keylistener)
	          .setCancelable(false)
	          .setPositiveButton(context.getText(R.string.Sure), new DialogInterface.OnClickListener() {
	        	@Override
	        	public void onClick(DialogInterface dialog, int which) {
	        		GameActivity.myGameScene.deallocInstance();
	        	}
	          })
	          .setNegativeButton(context.getText(R.string.Cancle), new DialogInterface.OnClickListener() {
	        	@Override
	        	public void onClick(DialogInterface dialog, int which) {
	        		// In this variant, cancelling the exit reopens the platform login scene
	        		// instead of leaving the player where they were.
	        		GameManager.getPlatform().showLoginScene();
	        	}
	          });
		return closeDialog;
	}
	
	/**
	 * 创建可以消失的Dialog
	 * @param context
	 * @return
	 */
	public static CloseDialog createDisMissDialog(Context context){
	    CloseDialog closeDialog = new CloseDialog(context);
	    closeDialog.setTitle(context.getText(R.string.SureToExitTitle))
	          .setMessage(context.getText(R.string.SureToExitMsg))
	          .setPositiveButton(context.getText(R.string.Sure), new DialogInterface.OnClickListener() {
	        	@Override
	        	public void onClick(DialogInterface dialog, int which) {
	        		GameActivity.myGameScene.deallocInstance();
	        	}
	          })
	          .setNegativeButton(context.getText(R.string.Cancle), new DialogInterface.OnClickListener() {
	        	// Empty on purpose: the button press alone closes the dialog, and because this
	        	// builder keeps the default cancelable setting, Back closes it too.
	        	@Override
	        	public void onClick(DialogInterface dialog, int which) {
	        	}
	          });
		return closeDialog;
	}
}
