/*
 * Hosts the game's native view in an activity and turns game requests into Messages for its own
 * MyHandler, so work such as closing the app runs through that handler. The static field
 * myGameScene exposes the live instance to static callers. It stays null until onCreate runs and
 * becomes null again in deallocInstance, so every caller must check it. A gallery result with
 * request code OPEN_LOCALPIC is scaled to a 90x90 PNG named after playerId and handed to the
 * renderer, so setPlayerId must run before that result arrives.
 */
package com.meldelia.zhaoqin;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.meldelia.zhaoqin.message.MyHandler;
import com.meldelia.zhaoqin.platform.GameManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameActivity extends Cocos2dxActivity {
	
	/**
	 * Set in onCreate and cleared in deallocInstance; static callers reach the activity and its
	 * handler only through getGameActivity.
	 */
	public static GameActivity myGameScene = null;
	
	static {
		// Runs once when the class is first initialized, so the native library is loaded before
		// onCreate builds the native view.
		System.loadLibrary("game");
	}
	
	/**
	 * Created in onCreate and nulled in deallocInstance; callers treat a null handler as "not
	 * ready" and skip their request.
	 */
	private MyHandler handler;
		
	public MyHandler getHandler(){
		return handler;
	}
		
	/**
	 * Returns the published instance or null, logging only in the null case; it never creates an
	 * activity.
	 */
	public static GameActivity getGameActivity()
	{
		GameActivity stt = null;
		if (myGameScene == null)
		{
			System.out.println("myGameScene is null game Activity");
		}
		else
		{
			stt = myGameScene;
		}
		return stt;
	}
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);		
    	// Published before the handler exists, so until the next line getGameActivity returns this
    	// activity with a null handler, which callers treat as unavailable.
    	myGameScene = this;
    	
    	handler = new MyHandler(this);
    	        
        GameManager.setActivity(this);
    }
    
    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent){
    	
    	// Starts true so MENU and BACK are consumed whenever the message is posted; only the
    	// fallback branches replace it.
    	boolean tRet = true;
    	
        switch (pKeyCode) {
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_BACK:
            {
            	// MENU and BACK always go to the renderer first. If an activity and handler exist,
            	// CLOSE_APP with arg1 CLOSEDIALOGWITHOUTKEYEVENT is posted and the key is consumed.
            	// Otherwise the default handling decides.
            	Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().getCocos2dxRenderer().handleKeyDown(pKeyCode);
            	
            	GameActivity stt = getGameActivity();
                MyHandler handlerT = stt != null ? stt.getHandler() : null;
                
                if (stt == null || handlerT == null) {
                    tRet = super.onKeyDown(pKeyCode, pKeyEvent);
                } else {
                    Message tMsg = new Message();
                    tMsg.what = MyHandler.CLOSE_APP;
                    tMsg.arg1 = MyHandler.CLOSEDIALOGWITHOUTKEYEVENT;
                    
                    handlerT.sendMessage(tMsg);
                }
            }
            break;
            default:
                tRet = super.onKeyDown(pKeyCode, pKeyEvent);
        }
        
        return tRet;
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);		
		switch(requestCode) 
		{		
			// picture picked from the gallery
			case MyHandler.OPEN_LOCALPIC:
			{
				// A cancelled pick or a missing Intent leaves the switch without writing anything;
				// other request codes match no case and do nothing here.
				if(resultCode == RESULT_OK)
				{
					if(data != null)
					{
						Uri selectedImage = data.getData();
						// Asks the content provider for the DATA column to turn the picked Uri
						// into a file path; only the first row is read.
						String[] filePathColumn = { MediaStore.Images.Media.DATA };
		 
						Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null); 
						cursor.moveToFirst(); 
		 
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]); 
						String picturePath = cursor.getString(columnIndex); 
		                cursor.close(); 
		
		                System.out.println("picture Path = " + picturePath);
		                if (picturePath == null)
		                {
		                	break;
		                }
		
		                // The suffix keeps the dot, so "/a/b.jpg" gives ".jpg" and a path with no dot gives "". It is only logged.
		                String surFix = picturePath.lastIndexOf(".") < 0 ? "" : picturePath.substring(picturePath.lastIndexOf("."), picturePath.length());
		                System.out.println("surfix = " + surFix);
		                
		                
		                Bitmap BitmapOrg = BitmapFactory.decodeFile(picturePath); 
		
		                System.out.println("decodeFile Done");
		                if (BitmapOrg == null)
		                {
		                	break;
		                }
		
		                int width = BitmapOrg.getWidth(); 
		
		                int height = BitmapOrg.getHeight(); 
		
		                int newWidth = 90; 
		
		                int newHeight = 90; 
		
		
		                // Each axis is scaled on its own to reach exactly 90x90, so aspect ratio
		                // is not kept: a 360x180 picture gives scaleWidth 0.25 and scaleHeight
		                // 0.5.
		                float scaleHeight = ((float)newHeight) / height; 
		
		                float scaleWidth = ((float)newWidth) / width; 
		
		                Matrix matrix = new Matrix(); 
		
		                matrix.setScale(scaleWidth, scaleHeight); 
		
		                // The matrix is applied to the whole source rectangle, and the filter flag
		                // smooths the downscaled pixels.
		                Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, 
		
		                                  width, height, matrix, true); 
		
		                // mkdir creates only the last directory level, playerHead, under the
		                // external cache directory.
		                String cachePath = getGameActivity().getExternalCacheDir().getAbsolutePath() + "/playerHead/";
		                
		                File mDir = new File(cachePath);
		                if (!mDir.exists())
		                {
		                	mDir.mkdir();
		                }	                
		                // playerId comes from setPlayerId, so id 7 gives
		                // ".../playerHead/head7.png"; a picture picked without setting it is saved
		                // as head0.png.
		                cachePath += "head"+playerId+".png";
		                
		                System.out.println("cachePath = " + cachePath);
		                
		                File mFile = new File(cachePath);
		                		                
		                FileOutputStream mFileOutputStream = null;
		                try
		                {
		                	// createNewFile does nothing when the file exists, and the stream then
		                	// truncates it, so a player's earlier head picture is overwritten.
		                	mFile.createNewFile();
		                	mFileOutputStream = new FileOutputStream(mFile);
		                	// PNG is lossless, so the quality value 100 has no effect; the
		                	// renderer hears of the file only after compress succeeds.
		                	if(resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, mFileOutputStream))
			                {
			                	mFileOutputStream.flush();
			                	mFileOutputStream.close();
			                	Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().updateHead(cachePath);
			                }
			                else
			                {
			                	System.out.println("can't compress bmp");
			                }
		                }
		                catch(Exception e)
		                {
		                	e.printStackTrace();
		                }
		                finally
		                {
		                	// Closes the stream when compress fails or a write throws; one closed above stays closed.
		                	if (mFileOutputStream != null)
		                	{
		                		try { mFileOutputStream.close(); } catch (IOException e) { e.printStackTrace(); }
		                	}
		                }
					}
					
				}	
			}break;		
		}	
	}
    
    /**
     * Player whose head picture the next gallery result is saved for; Test.pickLocalPic sets it
     * just before requesting the pick.
     */
    private int playerId = 0;
    
    public int getPlayerId()
    {
    	return playerId;
    }
    
    public void setPlayerId(int playerId)
    {
    	this.playerId = playerId;
    }
    
    /**
     * This posts CLOSE_APP like the BACK key does, but with arg1 CLOSEDIALOGWITHKEYEVENT, so the
     * handler can tell the two sources apart. Nothing happens when there is no activity or handler.
     */
    public void onAskToExitGame(){
        GameActivity stt = getGameActivity();
        MyHandler handlerT = stt != null ? stt.getHandler() : null;
        
        if (stt == null || handlerT == null) {
        } else {
            Message tMsg = new Message();
            tMsg.what = MyHandler.CLOSE_APP;
            tMsg.arg1 = MyHandler.CLOSEDIALOGWITHKEYEVENT;
            
            handlerT.sendMessage(tMsg);
        }
    }
    
    public void deallocInstance()
    {
    	// Teardown order is the platform, then the activity's onDestroy called directly, then the
    	// handler, and finally the process itself.
    	GameManager.getPlatform().destroy();

		if (myGameScene != null) {
			myGameScene.onDestroy();
			myGameScene = null;
		}
		
		
		// Uses the instance field, which is still set even after the static reference was cleared
		// above.
		handler.deallocMyHandler();
		handler = null;
		
		// Nothing after killProcess runs, so every cleanup step has to come before it.
		int mPid = android.os.Process.myPid();
		// 该函数用于杀死指定pid的进程  
		android.os.Process.killProcess(mPid);
    }
}
