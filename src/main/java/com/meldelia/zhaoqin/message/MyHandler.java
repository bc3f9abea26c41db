/*
 * Receives Messages whose what code selects one action, and handleMessage either does Android UI
 * work itself (notice WebView, wireless settings, browser, gallery picker, exit dialog, APK
 * download progress) or forwards the Bundle fields to the platform object returned by
 * GameManager.getPlatform(). State is kept between messages: webView lives from OPEN_NOTICE_WEB
 * until CLOSE_NOTICE_WEB, and manager, notif and pBar are created by UPDATE_APK and then driven by
 * UPDATE_PROGRESS_BAR messages carrying a percentage in arg1. The Looper constructor leaves
 * activity unset, so only cases that do not touch activity are usable with that constructor.
 * deallocMyHandler removes the download notification when the game shuts down.
 */
package com.meldelia.zhaoqin.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.R;
import com.meldelia.zhaoqin.dialogs.CloseDialog;
import com.meldelia.zhaoqin.dowload.DownLoadThread;
import com.meldelia.zhaoqin.platform.GameManager;
import com.meldelia.zhaoqin.platform.PlatformType;

import java.io.File;

public class MyHandler extends Handler{
	public static final int OPEN_NOTICE_WEB = 1;
	public static final int CLOSE_NOTICE_WEB = 2;
	/**是否再关闭对话框时连回键一起监听**/
	public static final int CLOSEDIALOGWITHKEYEVENT = 2;
	public static final int CLOSEDIALOGWITHOUTKEYEVENT = 1;
	public static final int CLOSE_APP = 3;
	public static final int OPEN_UPDATE_WEB = 4;	
	public static final int UPDATE_APK = 5;	
	public static final int UPDATE_PROGRESS_BAR = 6;
	public static final int APPLY_ALIY_PAY = 7;
	public static final int OPEN_SETTING = 8;
	public static final int OPEN_LOCALPIC = 9;
	public static final int OPEN_PLATFORM_LOGIN_PANEL = 10;
	public static final int OPEN_SDK_PAY = 11;
	public static final int OPEN_SDK_PAY_NEW = 50;
	public static final int END_LOGIN_PART = 12;
	public static final int Enter_Channel_Center = 13;
	public static final int Show_Browser = 14;	
	public static final int Upgrad_Versions = 15;
	public static final int Exit_App = 17;
	public static final int Enter_Channel_HomePage = 18;
	public static final int Enter_Channel_BBS_Url = 19;
	public static final int Notify_Role_LevelUp = 20;
	public static final int Notify_Role_Create = 21;
	public static final int Switch_Account = 22;
	public static final int OPEN_PLATFORM_ACCOUNT_CENTER = 23;
	public static final int GET_PAYURL = 25;
	
	/**构造对话框的Activity**/
	private Activity activity;
	/**获取webView对象**/
	public WebView webView;
	/**下载的apk文件名**/
	public static final String ApkPosition = "Zhaoqin.apk";
	/**
	 * View id given to the notice WebView when it is added to the activity.
	 */
	private static final int webViewId = 1000;
	/**
	 * Notification id used both to post download progress and, in deallocMyHandler, to cancel it.
	 */
	public static final int DownloadNotificationTag = 0;
	public static final int DownloadNotificationVeiwTag = 200;
	/**
	 * Created lazily by initNotification on the first UPDATE_APK; UPDATE_PROGRESS_BAR uses them
	 * without a null check, so it relies on UPDATE_APK having run first.
	 */
	private NotificationManager manager;    
    private Notification notif;
    /**
     * Null means no download is running; it is reset to null after a failed download so that the
     * next UPDATE_APK starts over.
     */
    private ProgressDialog pBar;

	public MyHandler(Activity activity) {
		this.activity = activity;
	}
	
	public MyHandler(Looper looper){
		super(looper);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case OPEN_NOTICE_WEB://打开公告网页
			// Width and height matter only when the WebView is first created; later messages reuse
			// the existing view at its old size and just load the new URL.
			String url = msg.getData().getString("URL");
			 int width = msg.getData().getInt("width");
			 int height = msg.getData().getInt("height");
			if (webView == null) {
				webView = new WebView(activity);
				webView.getSettings().setJavaScriptEnabled(true);
				
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,height);
				params.gravity = Gravity.CENTER;
				webView.setLayoutParams(params);
				webView.setId(webViewId);
				activity.addContentView(webView,params);
			}
			webView.loadUrl(url);
break;
		case CLOSE_NOTICE_WEB://关闭公告网页
			// Teardown hides the view, detaches it from its parent, destroys it, and then clears
			// the field so the next OPEN_NOTICE_WEB builds a fresh WebView.
			if(webView != null){
				webView.setVisibility(View.GONE);
				webView.clearFocus();
				webView.clearView();
				((ViewGroup) webView.getParent()).removeView(webView);
				webView.destroy();
				
				activity.findViewById(8192).requestFocus();
				webView = null;
			}
			break;
		case OPEN_SETTING://打开系统网络设置
			Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			activity.startActivity(intent);
			break;
		case CLOSE_APP:
			// On PlatMobile the platform's own destroy replaces the confirmation dialog entirely.
			if(GameManager.getPlatform().getPlatformType() == PlatformType.PlatMobile){
				GameManager.getPlatform().destroy();
				break;
			}
			int flage = msg.arg1;
			CloseDialog dialog = null;
			if(flage == CLOSEDIALOGWITHKEYEVENT){
				dialog = CloseDialog.createNoDisMissDialog(activity);
			}else {
				dialog = CloseDialog.createDisMissDialog(activity);
			}
			AlertDialog alert = dialog.create();
		    alert.show();
			break;
		case OPEN_UPDATE_WEB://打开浏览器访问下载链接
			Uri u = Uri.parse(msg.getData().getString("URL"));
			Intent it = new Intent(Intent.ACTION_VIEW, u);
			activity.startActivity(it);
			break;
		case UPDATE_APK://下载并安装apk
			String downloadUrl = msg.getData().getString("URL");
			System.out.println(downloadUrl);
			// A start is chosen when no dialog exists or its progress is negative. Example: the
			// first message sets the notification to 0% and starts the thread; a repeat at 40%
			// only reshows the dialog; a repeat at 100% opens the installer.
			if (pBar == null || pBar.getProgress() < 0) {// 第一次调用
				if(manager == null){
					initNotification();
				}
				if(pBar == null){
					pBar = new ProgressDialog(activity);
				}
				notif.contentView.setImageViewResource(R.id.imageView, R.drawable.icon); 
				notif.contentView.setTextViewText(R.id.text,activity.getText(R.string.UpdateText)+"0%");
				notif.contentView.setProgressBar(R.id.progress_horizontal, 100, 0, false);
	            manager.notify(DownloadNotificationTag,notif);
				
				pBar.setTitle(activity.getText(R.string.UpdateTitle));
				pBar.setMessage(activity.getText(R.string.PleaseWait));
				pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				pBar.show();
				// The download thread starts only in this branch, so repeated UPDATE_APK messages
				// during a download do not start a second one.
				new  DownLoadThread(downloadUrl).start();
			}else {//已启动下载程序，通过pBar.show()显示下载进度
				System.out.println("pBar.getProgress() = "+pBar.getProgress());
				pBar.show();
				// The installer is pointed at ApkPosition in the root of external storage.
				if(pBar.getProgress() >= 100){
					Intent intent1 = new Intent(Intent.ACTION_VIEW);
					intent1.setDataAndType(
							Uri.fromFile(new File(Environment
									.getExternalStorageDirectory(), ApkPosition)),
							"application/vnd.android.package-archive");
					activity.startActivity(intent1);
				}
			}
			break;
		case UPDATE_PROGRESS_BAR:
			int num = msg.arg1;
			// Progress that arrives with no dialog is dropped, for example after a failure has
			// reset pBar.
			if (pBar == null) {
				System.out.println("pBar is null");
				return;
			}
			// Any negative value is an error: both the notification and the dialog report it, and
			// pBar is cleared so that UPDATE_APK starts a new download.
			if(num <= -1){
				notif.contentView.setTextViewText(R.id.text, activity.getText(R.string.DownLoadError));
				notif.contentView.setProgressBar(R.id.progress_horizontal, 100, -1, false);
				manager.notify(DownloadNotificationTag,notif);
				
				pBar.setMessage(activity.getText(R.string.DownLoadError)+"\n"+activity.getText(R.string.PleaseCheckNet));
				pBar.dismiss();
				pBar = null;
				return;
			}
			pBar.setProgress(num);
			
			// The notification is refreshed only at multiples of 5 to limit notify calls. Example:
			// 37 updates only the dialog, 40 updates both, and 100 is skipped here because the
			// block below writes the final text.
			if(num%5 == 0 && num != 100){
				notif.contentView.setTextViewText(R.id.text, ""+activity.getText(R.string.UpdateText)+num+"%");
				notif.contentView.setProgressBar(R.id.progress_horizontal, 100, num, false);
				manager.notify(DownloadNotificationTag,notif);
			}
			
			// At completion a tap on the notification launches the installer and the notification
			// auto-cancels; cancel hides the dialog but keeps pBar at 100, so a later UPDATE_APK
			// takes the else branch and opens the installer directly.
			if (num >= 100) {
				Intent intent1 = new Intent(Intent.ACTION_VIEW);
				intent1.setDataAndType(
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(), ApkPosition)),
						"application/vnd.android.package-archive");
				PendingIntent pIntent = PendingIntent.getActivity(activity, 0, intent1, 0);  
				notif.contentIntent = pIntent;
				
				notif.contentView.setTextViewText(R.id.text, ""+activity.getText(R.string.UpdateText)+num+"%\n"+activity.getText(R.string.UpdateTextEnd));
				notif.contentView.setProgressBar(R.id.progress_horizontal, 100, num, false);
				notif.flags|= Notification.FLAG_AUTO_CANCEL;
				manager.notify(DownloadNotificationTag,notif);
				pBar.cancel();
			}
			
			break;
		case OPEN_LOCALPIC://打开相册
			try {
				// Sleeps 100 ms on this handler's thread before the intent is sent; the same pause
				// comes before the login panel and both pay cases.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Intent pickPicIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// The picked image comes back to the activity with request code OPEN_LOCALPIC (9).
			activity.startActivityForResult(pickPicIntent, OPEN_LOCALPIC);
			break;
		case OPEN_PLATFORM_LOGIN_PANEL://拉起渠道登录界面
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			GameManager.getPlatform().showLoginScene();
			break;
		case END_LOGIN_PART://登录游戏
			String serverId = msg.getData().getString("serverId");
			GameManager.getPlatform().loginGame(serverId);
			break;
		case OPEN_SDK_PAY://拉起渠道支付
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// 不同渠道类型传入不同的支付参数
			if(GameManager.getPlatform().getPlatformType() == PlatformType.Youai){			
				Bundle bundleKuyoo = msg.getData();
				GameManager.getPlatform().showPayScene(bundleKuyoo.getString("serverId"),
						bundleKuyoo.getString("roleName"), bundleKuyoo.getInt("amountCount"));
				break;
			}
			if(GameManager.getPlatform().getPlatformType() == PlatformType.WPAY){			
				Bundle bundleKuyoo = msg.getData();
				GameManager.getPlatform().showPayScene(bundleKuyoo.getString("serverId"),
						bundleKuyoo.getString("roleName"), bundleKuyoo.getInt("amountCount"));
				break;
			}
			if(GameManager.getPlatform().getPlatformType() == PlatformType.DangLe){			
				Bundle bundlePPS = msg.getData();
				GameManager.getPlatform().showPayScene(bundlePPS.getString("serverId"),
						bundlePPS.getString("roleId"), bundlePPS.getString("roleName"));
				break;
			}
			
			if(GameManager.getPlatform().getPlatformType() == PlatformType.Tom){			
				Bundle bundleEWan = msg.getData();
				GameManager.getPlatform().showPayScene(bundleEWan.getString("serverId"),
						bundleEWan.getString("roleId"), bundleEWan.getString("userName"),
						bundleEWan.getString("channelId"), bundleEWan.getInt("amountCount"));
				break;
			}
			
			Bundle bundle = msg.getData();
			GameManager.getPlatform().showPayScene(bundle.getString("serverId"));
			break;
		case APPLY_ALIY_PAY://申请支付报单
			// Accepted but does nothing.
			break;
		case MyHandler.OPEN_PLATFORM_ACCOUNT_CENTER:
			GameManager.getPlatform().enterChannelAccountCenter();
			break;
		case MyHandler.Switch_Account:
			GameManager.getPlatform().switchAccount();
			break;
		case MyHandler.Notify_Role_Create:{
			String roleName = msg.getData().getString("roleName");
			GameManager.getPlatform().onRoleCreate(roleName);
			break;
		}
		case MyHandler.Notify_Role_LevelUp:{
			int level = msg.getData().getInt("level");
			GameManager.getPlatform().onRoleLevelUp(level);
			break;
		}
		case MyHandler.Enter_Channel_BBS_Url:
			GameManager.getPlatform().enterChannelBBSUrl();
			break;
		case MyHandler.Enter_Channel_HomePage:
			GameManager.getPlatform().enterChannelHomePage();
			break;
		case MyHandler.Exit_App:
			GameActivity game = GameActivity.getGameActivity();
			if (game != null) {
				// Both branches call the same method, so the platform type makes no difference
				// here.
				if(GameManager.getPlatform().getPlatformType() == PlatformType.A91){
					game.deallocInstance();
				}else {
					game.deallocInstance();
				}
			}
			break;
		case MyHandler.Enter_Channel_Center:
			GameManager.getPlatform().enterChannelCenter();
			break;
		case MyHandler.Upgrad_Versions:
			GameManager.getPlatform().upgradVersions();
			break;
		case MyHandler.Show_Browser:
			// This case reads the lowercase key "url", unlike the "URL" key of the other cases,
			// and starts the activity through GameManager.getActivity() instead of the activity
			// field.
			Uri uri = Uri.parse(msg.getData().getString("url"));  
		    Intent showBrowserIntent = new Intent();  
		    showBrowserIntent.setAction("android.intent.action.VIEW");  
		    showBrowserIntent.setData(uri);  
		    GameManager.getActivity().startActivity(showBrowserIntent);
			break;
		case OPEN_SDK_PAY_NEW://拉起渠道支付
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Safe360 and every other type pass the same seven Bundle fields.
			if(GameManager.getPlatform().getPlatformType() == PlatformType.Safe360){			
				Bundle bundleKuyoo = msg.getData();
				GameManager.getPlatform().showPayNewScene(bundleKuyoo.getString("serverId"),
						bundleKuyoo.getString("userId"), bundleKuyoo.getString("roleId"),
						bundleKuyoo.getString("roleName"), bundleKuyoo.getString("channelId"), bundleKuyoo.getString("pKey"), bundleKuyoo.getInt("amountCount"));
				
				break;
			}
			Bundle bundle1 = msg.getData();
			GameManager.getPlatform().showPayNewScene(bundle1.getString("serverId"),
					bundle1.getString("userId"), bundle1.getString("roleId"),
					bundle1.getString("roleName"), bundle1.getString("channelId"), bundle1.getString("pKey"), bundle1.getInt("amountCount"));
			break;
		default:
			break;
		}
	}
	
	//初始化下载通知
	private void initNotification(){
		// This local GameActivity hides the activity field, so notification setup always uses the
		// GameActivity singleton.
		GameActivity activity = GameActivity.getGameActivity();
		manager = (NotificationManager) activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		CharSequence tickerText = activity.getText(R.string.UpdateTitle);
		int icon = R.drawable.icon;
		long when = System.currentTimeMillis();
		notif = new Notification(icon, tickerText, when);
		
		notif.contentView = new RemoteViews(activity.getPackageName(), R.layout.notification);  
		// At first, tapping the notification reopens the activity's own launch intent;
		// UPDATE_PROGRESS_BAR replaces this with the install intent at 100%.
		PendingIntent pIntent = PendingIntent.getActivity(activity, 0, activity.getIntent(), 0);  
		notif.contentIntent = pIntent;  
	}
	
	/**
	 * Does nothing if no download has ever created the notification manager.
	 */
	public void deallocMyHandler(){
		if(manager != null){
			manager.cancel(DownloadNotificationTag);
		}
	}
}
