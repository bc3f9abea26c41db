/*
 * Stand-in for the Wandoujia SDK's order (billing service; not rebuilt): it keeps what it is given
 * and prints it in toString.
 */
package com.wandoujia.paydef;

public class WandouOrder {
	public final String subject;
	public final String description;
	public final long money;
	public String out_trade_no;

	public WandouOrder(String subject, String description, long money) {
		this.subject = subject;
		this.description = description;
		this.money = money;
	}

	@Override
	public String toString() {
		return "WandouOrder{subject=" + subject + ", description=" + description + ", money=" + money
				+ ", out_trade_no=" + out_trade_no + "}";
	}
}
