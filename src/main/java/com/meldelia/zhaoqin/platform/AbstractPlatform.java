/*
 * Default Platform base in which every method does nothing, except getPlatformType, which returns
 * -1, and switchAccount, which re-runs showLoginScene. Subclasses override only what their channel
 * supports.
 */
package com.meldelia.zhaoqin.platform;

import android.content.Context;

public abstract class AbstractPlatform implements Platform {

	public int getPlatformType() {
		// -1 matches no PlatformType code, since all of those are 0 or above.
		return -1;
	}

	public void initSDK(Context activity) {
	}

	public void upgradVersions() {
	}

	public void showLoginScene() {
	}

	public void loginGame(String serverId) {
	};

	public void enterChannelAccountCenter() {
	}

	public void enterChannelCenter() {
	}

	public void enterChannelHomePage() {
	}

	public void enterChannelBBSUrl() {
	}

	public void showPayScene(int amountInt) {
	}

	public void showPayScene() {
	}

	public void showPayScene(String serverIdString) {
	}

	public void showPayScene(String serverIdString, String channelId) {
	}

	public void showPayScene(String serverIdString, String channelId,
			int amountInt) {
	}

	public void showPayScene(String serverIdString, String roleId,
			String roleName) {
	}

	public void showPayScene(String serverIdString, String roleId,
			String roleName, String channelId, int amountInt) {
	}

	public void showPayNewScene(String serverIdString, String userId,
			String roleId, String roleName, String channelId, String payKey,
			int amountInt) {
	}

	public void destroy() {

	}

	public void resume() {
	}

	public void pause() {
	}

	public void setPayUrlAddress(String pUrl) {
	}

	public void switchAccount() {
		// Because this calls showLoginScene, a subclass that overrides login gets account
		// switching without overriding this method.
		this.showLoginScene();
	}

	public void onRoleCreate(String roleName) {
	}

	public void onRoleLevelUp(int level) {
	}
}
