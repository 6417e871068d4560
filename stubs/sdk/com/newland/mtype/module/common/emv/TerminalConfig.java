/*
 * Stand-in for the Newland ME card-reader SDK's TerminalConfig
 * (com.newland.mtype.module.common.emv), which no registry serves: the terminal settings of chip
 * card payments.
 */
package com.newland.mtype.module.common.emv;

public class TerminalConfig {

	private String merchantName;

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
}
