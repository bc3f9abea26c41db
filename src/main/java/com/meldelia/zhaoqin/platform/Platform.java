package com.meldelia.zhaoqin.platform;

import android.content.Context;

/**
 * The channel adapter the game calls for login, pay and lifecycle events. MainActivity registers
 * one instance through GameManager.setPlatform.
 */
public interface Platform {

	/**
	 * 获取平台类型
	 * 
	 * @return 平台类型标识
	 */
	public int getPlatformType();

	/**
	 * AbstractPlatform ignores this address. Only a channel that overrides it keeps the value.
	 */
	public void setPayUrlAddress(String pUrl);

	/**
	 * 初始化SDK,可以短暂的弹Logo,依情况而定
	 */
	public void initSDK(Context activity);

	/**
	 * 升级更新,可以在登陆缓冲的时候检测<br>
	 * 如果没有,就不用实现,空函数处理就行<br>
	 * 有的话 提前请好initSDK环境,在本函数,浮窗提醒,或者Toast提醒的方式,展示<br>
	 * 达到半自动更新的目的<br>
	 */
	public void upgradVersions();

	/**
	 * 显示登陆场景
	 */
	public void showLoginScene();

	/**
	 * 登陆游戏,把serverId,和 从sdk取得的 channelId,包装到登陆协议
	 * 
	 * @param serverId
	 */
	public void loginGame(String serverId);

	/**
	 * 进入渠道的账户中心(绑定,安全),渠道有则实现,没有则空
	 */
	public void enterChannelAccountCenter();

	/**
	 * 进入渠道的玩家中心(礼包,公告,设置),渠道有则实现,没有则空
	 */
	public void enterChannelCenter();

	/**
	 * 切换账户,渠道有则实现,没有则空
	 */
	public void switchAccount();

	/**
	 * 进入渠道的讨论区,渠道有则实现,没有则空
	 */
	public void enterChannelBBSUrl();

	/**
	 * 进入渠道的专属首页,渠道有则实现,没有则空
	 */
	public void enterChannelHomePage();

	/**
	 * 显示支付场景
	 */
	public void showPayScene(int amountInt);

	/**
	 * The pay overloads differ only in which order details the caller already has.
	 * AbstractPlatform leaves all of them empty.
	 */
	public void showPayScene();

	/**
	 * 显示支付场景
	 * 
	 * @param serverIdString
	 */
	public void showPayScene(String serverIdString);

	/**
	 * 显示支付场景
	 * 
	 * @param serverIdString
	 * @param channelId
	 */
	public void showPayScene(String serverIdString, String channelId);

	/**
	 * A channel must implement the exact overload the game calls. Implementing a different
	 * overload leaves this one as the inherited empty body.
	 */
	public void showPayScene(String serverIdString, String channelId,
			int amountInt);

	/**
	 * 显示支付场景
	 * 
	 * @param serverIdString
	 * @param channelId
	 * @param payKey
	 */
	public void showPayNewScene(String serverIdString, String userId,
			String roleId, String roleName, String channelId, String payKey,
			int amountInt);

	/**
	 * 显示支付场景
	 * 
	 * @param serverIdString
	 * @param channelId
	 * @param pKey
	 */
	public void showPayScene(String serverIdString, String channelId,
			String pKey);

	/**
	 * 显示支付场景
	 * 
	 * @param serverIdString
	 * @param roleId
	 * @param roleName
	 * @param channelId
	 */
	public void showPayScene(String serverIdString, String roleId,
			String roleName, String channelId, int amountInt);

	/**
	 * destroy
	 */
	public void destroy();

	/**
	 * resume,onResume调用,如果没有则空实现
	 */
	public void resume();

	/**
	 * pause,onPause调用,如果没有则空实现
	 */
	public void pause();

	/** 角色创建时调用，角色名为新角色名 */
	public void onRoleCreate(String roleName);

	/** 角色，服务器和级别都有变化时调用 */
	public void onRoleLevelUp(int level);
}
