package com.alnetix.mzyj.wdj.pay;

/**
 * 支付帮助类
 * 
 */
public class MobileSecurePayer {
}
