package com.meldelia.zhaoqin.platform;

/**
 * 平台列表
 * 
 */
public class PlatformType {
	/**
	 * Channel ids returned by getPlatformType. Values are not in sequence, so check a new one
	 * against every entry here, since no two may match.
	 */
	public static final int Sina = 35; // 新浪
	public static final int XiaoMi = 27; // 小米
	public static final int DouWan = 14; // 豆玩
	public static final int PlatBaiDu = 46; // 百度
	public static final int YiWa = 33; // 益玩
	public static final int DangLe = 41; // 当乐
	public static final int KuGou = 23; // 酷狗
	public static final int PPS = 17; // PPS
	public static final int Tom = 42; // Tom
	public static final int AnZhi = 34; // 安智渠道
	public static final int ChongChong = 8; // 虫虫
	public static final int MaoPao = 18; // 冒泡渠道
	public static final int A91 = 3; // 91
	public static final int LeDou = 6; // 乐逗渠道
	public static final int PPTV = 13; // pptv
	public static final int PlatMiui = 44; // miui渠道
	public static final int PlatMobile = 45;
	public static final int Safe360 = 43; // 360渠道
	public static final int PlatUC = 48; // UC
	public static final int Youai = 0; // 优爱
	public static final int WPAY = 40;
	/**
	 * WanDouJaiPlatform returns this value.
	 */
	public static final int PlatWanDouJai = 47; // 豌豆荚
}
