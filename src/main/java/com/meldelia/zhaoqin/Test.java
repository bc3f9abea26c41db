/*
 * Static entry points that forward requests to GameActivity's MyHandler as Messages, so the work
 * is queued on that handler instead of running on the caller's thread. Most methods follow one
 * pattern. They fetch the activity and then its handler, and silently do nothing if either is
 * null. Otherwise they set a what code and, where needed, a Bundle whose keys form the contract
 * with the handler. setPayUrlAddress and getPlatformType call GameManager's platform directly
 * instead. getHeadPath and checkFileExist work on the same playerHead cache directory that
 * GameActivity writes head pictures into. TraversalAllFilesFromDir reports matching files in a
 * directory to a native method.
 */
package com.meldelia.zhaoqin;

import android.os.Bundle;
import android.os.Message;

import com.meldelia.zhaoqin.message.MyHandler;
import com.meldelia.zhaoqin.platform.GameManager;

import java.io.File;

public class Test {
	
	/**
	 * x and y travel under the keys "width" and "height", and the URL under the upper-case key
	 * "URL"; the handler must read these exact names.
	 */
	public static void showWebView(String URL, int x, int y) {
		
		GameActivity stt = GameActivity.getGameActivity();
        MyHandler handler = stt != null ? stt.getHandler() : null;
        
        if (stt == null || handler == null)
        {
        
        }
        else
        {
        	Message tMsg = new Message();
        	Bundle tBd = new Bundle();
        	tBd.putString("URL", URL);
        	tBd.putInt("width", x);
        	tBd.putInt("height", y);
        	tMsg.setData(tBd);
        	tMsg.what = MyHandler.OPEN_NOTICE_WEB;
        	
        	handler.sendMessage(tMsg);
        }
	}
	
	/**
	 * Unlike the other web requests, the address goes under the lower-case key "url".
	 */
	public static void showBrowser(String url) {
		
		GameActivity stt = GameActivity.getGameActivity();
        if (stt == null) {
        	return;
        }
        MyHandler handler = stt.getHandler();
        if (handler == null) {
        	return;
        }
        
        Message tMsg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        tMsg.setData(bundle);
        tMsg.what = MyHandler.Show_Browser;
        handler.sendMessage(tMsg);
	}
	
	/**
	 * Carries no payload; the what code alone asks the handler to close the notice web view.
	 */
	public static void removeWebView() {
		GameActivity stt = GameActivity.getGameActivity();
        MyHandler handler = stt != null ? stt.getHandler() : null;
        
        if (stt == null || handler == null)
        {
        
        }
        else
        {
        	Message tMsg = new Message();
        	tMsg.what = MyHandler.CLOSE_NOTICE_WEB;
        	handler.sendMessage(tMsg);
        }
	}
	
	/**
	 * Same "URL" key as showWebView, but with no size values.
	 */
	public static void showUpdateWebView(String URL) {
		GameActivity stt = GameActivity.getGameActivity();
        MyHandler handler = stt != null ? stt.getHandler() : null;
        
        if (stt == null || handler == null)
        {
        
        }
        else
        {
        	Message tMsg = new Message();
        	Bundle tBd = new Bundle();
        	tBd.putString("URL", URL);
        	tMsg.setData(tBd);
        	tMsg.what = MyHandler.OPEN_UPDATE_WEB;
        	
        	handler.sendMessage(tMsg);
        }
	}
	
	
	/**
	 * Uses the same "URL" key as showUpdateWebView, so only the what code UPDATE_APK tells the two
	 * requests apart.
	 */
	public static void updateApp(String URL) {
		GameActivity stt = GameActivity.getGameActivity();
        MyHandler handler = stt != null ? stt.getHandler() : null;
        
        if (stt == null || handler == null)
        {
        
        }
        else
        {
        	Message tMsg = new Message();
        	Bundle tBd = new Bundle();
        	tBd.putString("URL", URL);
        	tMsg.setData(tBd);
        	tMsg.what = MyHandler.UPDATE_APK;
        	
        	handler.sendMessage(tMsg);
        }
	}
	
	
	/**
	 * The signed order string is passed through unchanged under the key "signedStr".
	 */
	public static void applyAlyPay(String signedStr){
		GameActivity stt = GameActivity.getGameActivity();
        MyHandler handler = stt != null ? stt.getHandler() : null;
        
        if (stt == null || handler == null)
        {
        
        }
        else
        {
        	Message tMsg = new Message();
        	Bundle tBd = new Bundle();
        	tBd.putString("signedStr", signedStr);
        	tMsg.setData(tBd);
        	tMsg.what = MyHandler.APPLY_ALIY_PAY;
        	
        	handler.sendMessage(tMsg);
        }
	}
	
	
	public static void goToSetting() { //进入设置界面
		GameActivity stt = GameActivity.getGameActivity();
        MyHandler handler = stt != null ? stt.getHandler() : null;
        
        if (stt == null || handler == null)
        {
        
        }
        else
        {
        	Message tMsg = new Message();
        	tMsg.what = MyHandler.OPEN_SETTING;
        	
        	handler.sendMessage(tMsg);
        }
		
	}
	
	
	public static void pickLocalPic(int id) {  

		GameActivity stt = GameActivity.getGameActivity();
        MyHandler handler = stt != null ? stt.getHandler() : null;
        
        if (stt == null || handler == null)
        {
        
        }
        else
        {
        	Message tMsg = new Message();
        	// Stored before the message is sent so that, when the picture result arrives,
        	// GameActivity names the file head<id>.png; e.g. id 12 gives head12.png.
        	stt.setPlayerId(id);
        	tMsg.what = MyHandler.OPEN_LOCALPIC;
        	handler.sendMessage(tMsg);
        }
    } 

	// 进入SDK登录   
	public static void gotoSDKLogIn(){
		
		GameActivity stt = GameActivity.getGameActivity();
        MyHandler handler = stt != null ? stt.getHandler() : null;
        
        if (stt == null || handler == null)
        {
        
        }
        else
        {
        	Message tMsg = new Message();
        	tMsg.what = MyHandler.OPEN_PLATFORM_LOGIN_PANEL;
        	
        	handler.sendMessage(tMsg);
        }
		
	}
	
	// 进入SDK账户中心 
	public static void gotoSDKAccountCenter() {
		
		GameActivity stt = GameActivity.getGameActivity();
        MyHandler handler = stt != null ? stt.getHandler() : null;
        
        if (stt == null || handler == null) {
        
        } else {
        	Message tMsg = new Message();
        	tMsg.what = MyHandler.OPEN_PLATFORM_ACCOUNT_CENTER;
        	handler.sendMessage(tMsg);
        }
	}
	
	//切换账号
	public static void switchAccount() {
		
		GameActivity stt = GameActivity.getGameActivity();
        MyHandler handler = stt != null ? stt.getHandler() : null;
        
        if (stt == null || handler == null) {
        
        } else {
        	Message tMsg = new Message();
        	tMsg.what = MyHandler.Switch_Account;
        	handler.sendMessage(tMsg);
		}
        	
	}
	
	
	/**
	 * 进入渠道平台的个人中心
	 */
	public static void enterChannelCenter() {
		
		// This and the other early-return methods below act the same as the if/else form used
		// above: a missing activity or handler drops the request.
		GameActivity stt = GameActivity.getGameActivity();
		if (stt == null)
			return;
		
        MyHandler handler = stt.getHandler();
        if (handler == null) {
        	return;
        }

        Message tMsg = new Message();
        tMsg.what = MyHandler.Enter_Channel_Center;
        handler.sendMessage(tMsg);
	}
	
	
	/**
	 * 进入渠道平台的个人主页
	 */
	public static void enterChannelHomePage() {
		
		GameActivity stt = GameActivity.getGameActivity();
		if (stt == null)
			return;
		
		MyHandler handler = stt.getHandler();
		if (handler == null) {
        	return;
        }
		
		Message tMsg = new Message();
		tMsg.what = MyHandler.Enter_Channel_HomePage;
		handler.sendMessage(tMsg);
	}
	
	
	/**
	 * 进入渠道平台的游戏论坛
	 */
	public static void enterChannelBBSUrl() {
		
		GameActivity stt = GameActivity.getGameActivity();
		if (stt == null)
			return;
		
		MyHandler handler = stt.getHandler();
		if (handler == null) {
        	return;
        }
		
		Message tMsg = new Message();
		tMsg.what = MyHandler.Enter_Channel_BBS_Url;
		handler.sendMessage(tMsg);
	}
	
	// 进入SDK支付     
	public static void gotoSDKPay(String serverId, String roleId, String roleName, int amountCount){
		
		GameActivity stt = GameActivity.getGameActivity();
        MyHandler handler = stt != null ? stt.getHandler() : null;
        
        if (stt == null || handler == null)
        {
        
        }
        else
        {
        	System.out.println("serverId="+serverId);
        	System.out.println("roleId="+roleId);
        	System.out.println("roleName="+roleName);
        	
        	
        	Message tMsg = new Message();
        	tMsg.what = MyHandler.OPEN_SDK_PAY;
        	
        	// Sent with the same what code as the five-argument overload; this bundle carries
        	// "roleName", while that one carries "userName" and "channelId" instead.
        	Bundle bundle = new Bundle();
        	bundle.putString("serverId", serverId);
        	bundle.putString("roleId", roleId);
        	bundle.putString("roleName", roleName);
        	bundle.putInt("amountCount", amountCount);
        	
        	tMsg.setData(bundle);
        	
        	handler.sendMessage(tMsg);
        }
		
	}
	
	//进入SDK支付
	public static void gotoSDKPay(String serverId, String roleId, String userName, String channelId, int amountCount) {
		
		GameActivity stt = GameActivity.getGameActivity();
        MyHandler handler = stt != null ? stt.getHandler() : null;
        
        if (stt == null || handler == null) {
        
        } else {
        	System.out.println("serverId=" + serverId);
        	System.out.println("roleId=" + roleId);
        	System.out.println("userName=" + userName);
        	System.out.println("channelId=" + channelId);
        	
        	Message tMsg = new Message();
        	tMsg.what = MyHandler.OPEN_SDK_PAY;
        	
        	// Same OPEN_SDK_PAY code as the four-argument overload, so the handler can tell the
        	// two forms apart by these keys.
        	Bundle bundle = new Bundle();
        	bundle.putString("serverId", serverId);
        	bundle.putString("roleId", roleId);
        	bundle.putString("userName", userName);
        	bundle.putString("channelId", channelId);
        	bundle.putInt("amountCount", amountCount);
        	tMsg.setData(bundle);
        	
        	handler.sendMessage(tMsg);
        }
	}
	
	
	//进入SDK支付，附带 userId 和 pKey
	public static void gotoSDKPayNew(String serverId, String userId, String roleId, String roleName, String channelId, String pKey, int amountCount) {
		
		GameActivity stt = GameActivity.getGameActivity();
        MyHandler handler = stt != null ? stt.getHandler() : null;
        
        if (stt == null || handler == null) {
        
        } else {
        	System.out.println("serverId=" + serverId);
        	System.out.println("userId=" + userId);
        	System.out.println("roleId=" + roleId);
        	System.out.println("roleName=" + roleName);
        	System.out.println("channelId=" + channelId);
        	
        	Message tMsg = new Message();
        	// A separate what code, OPEN_SDK_PAY_NEW, whose bundle adds "userId" and "pKey"; pKey
        	// is sent but, unlike the other values, not printed.
        	tMsg.what = MyHandler.OPEN_SDK_PAY_NEW;
        	
        	Bundle bundle = new Bundle();
        	bundle.putString("serverId", serverId);
        	bundle.putString("userId", userId);
        	bundle.putString("roleId", roleId);
        	bundle.putString("roleName", roleName);
        	bundle.putString("channelId", channelId);
        	bundle.putString("pKey", pKey);
        	bundle.putInt("amountCount", amountCount);
        	tMsg.setData(bundle);
        	
        	handler.sendMessage(tMsg);
        }
	}
	
	
	public static void setPayUrlAddress(String pUrl) {
		// Calls the platform directly on the caller's thread instead of going through the handler.
		GameManager.getPlatform().setPayUrlAddress(pUrl);
	}
	
	
	public static int getPlatformType() {
		// Also reads from the platform directly, so a value is returned at once rather than
		// queued.
		return GameManager.getPlatform().getPlatformType();
	}
	
	// 登录游戏   
	public static void notifyLoginGame(String serverId){
		
		GameActivity stt = GameActivity.getGameActivity();
        MyHandler handler = stt != null ? stt.getHandler() : null;
        
        if (stt == null || handler == null)
        {
        
        }
        else
        {
        	Message tMsg = new Message();
        	Bundle bundle = new Bundle();
        	bundle.putString("serverId", serverId);
        	
        	tMsg.setData(bundle);
        	
        	// Marks the end of login; the chosen server id goes under "serverId".
        	tMsg.what = MyHandler.END_LOGIN_PART;
        	
        	handler.sendMessage(tMsg);
        }
		
	}
	
	public static String getHeadPath() {
		// Builds the same playerHead path that GameActivity saves into, and creates only that last
		// directory if it is missing.
		String cachePath = GameActivity.getGameActivity().getExternalCacheDir().getAbsolutePath() + "/playerHead/";
		
        File mDir = new File(cachePath);
        if (!mDir.exists())
        {
        	mDir.mkdir();
        }
		
		// getAbsolutePath drops the trailing slash, so it is added back; callers can append a file
		// name such as "head7.png" directly.
		return mDir.getAbsolutePath()+"/";
	}

	/**
	 * Returns the full path when imageName exists under playerHead, otherwise null; unlike
	 * getHeadPath it never creates the directory.
	 */
	public static String checkFileExist(String imageName)
	{
		String cachePath = GameActivity.getGameActivity().getExternalCacheDir().getAbsolutePath() + "/playerHead/";		
		cachePath += imageName;

		File mDir = new File(cachePath);
		if (!mDir.exists())
		{
			return null;
		}
		return cachePath;
	}
	
	public static void TraversalAllFilesFromDir(String filePath)
	{
		File dir = new File(filePath);
		
		File[] file = dir.listFiles();
		// Scans only the top level of the directory: subdirectories are skipped, not entered.
		for(int i = 0; i < file.length; i++)  
		{  
			if (!file[i].isDirectory())   
			{  
				System.out.println(file[i].getAbsolutePath());   
				String fullName = file[i].getName();
				
				// Any file whose name contains "diy" anywhere is split at its first and last
				// underscore; "diy_12_345.png" gives playerId "12", timeStamp "345" and name
				// "diy_12_345".
				if(fullName.contains("diy"))
				{
					String playerId = fullName.substring(fullName.indexOf("_")+1, fullName.lastIndexOf("_"));
					String timeStamp = fullName.substring(fullName.lastIndexOf("_")+1, fullName.lastIndexOf(".png"));
					String name = fullName.substring(0, fullName.lastIndexOf(".png"));
					System.out.println("fullName = "+name+" "+"playerId = "+playerId+" "+"timeStamp = "+timeStamp);
					// A middle part that is not a decimal integer makes parseInt throw, which ends
					// the scan at that file.
					int id = Integer.parseInt(playerId);
					
					safeFileInfo(id, name, timeStamp);
				}
				
			}  
			  
		}  
	}

	/**
	 * Implemented in the native library that GameActivity loads, and called once for each matching
	 * file.
	 */
	public static native void safeFileInfo(int id, String name, String timeStamp);
	
	public static void  upgradVersions(){
		GameActivity stt = GameActivity.getGameActivity();
		if (stt == null) {
        	return;
        }
        MyHandler handler = stt.getHandler();
        if (handler == null) {
        	return;
        }
        
        Message message = new Message();
        // Posts Upgrad_Versions with no payload.
        message.what = MyHandler.Upgrad_Versions;
        handler.sendMessage(message);
	}
	
	
	public static void exitApp(){
		GameActivity stt = GameActivity.getGameActivity();
		if (stt == null) {
        	return;
        }
        MyHandler handler = stt.getHandler();
        if (handler == null) {
        	return;
        }
        
        Message message = new Message();
        // Posts Exit_App, a different what code from the CLOSE_APP that the BACK key and
        // onAskToExitGame post.
        message.what = MyHandler.Exit_App;
        handler.sendMessage(message);
	}
	
	
	public static void notifyRoleLevelUp(int level) {
        GameActivity stt = GameActivity.getGameActivity();
        if (stt == null) {
        	return;
        }
        
        MyHandler handler = stt.getHandler();
        if (handler == null) {
        	return;
        }
        
        Message message = new Message();
        Bundle bundle = new Bundle();
        // The new level goes under the key "level" for the handler.
        bundle.putInt("level", level);
        message.setData(bundle);
        message.what = MyHandler.Notify_Role_LevelUp;
        
        handler.sendMessage(message);
    }
    
    public static void notifyRoleCreate(String roleName) {
    	GameActivity stt = GameActivity.getGameActivity();
        if (stt == null) {
        	return;
        }
        
        MyHandler handler = stt.getHandler();
        if (handler == null) {
        	return;
        }
        
        Message message = new Message();
        Bundle bundle = new Bundle();
        // The new role's name goes under the key "roleName".
        bundle.putString("roleName", roleName);
        message.setData(bundle);
        message.what = MyHandler.Notify_Role_Create;
        
        handler.sendMessage(message);
    }
	
}
