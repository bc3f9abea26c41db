/*
 * Exposes one static method that takes a pay key string as its only input.
 */
package com.alnetix.mzyj.wdj.message;

public class JNIListener {
	
	public static void applyAlyPay(final String payKey) {
	}
}
