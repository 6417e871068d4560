/*
 * Stand-in for Unicom pay's payment account (com.unipay.a.a, an obfuscated name), which no
 * registry serves: who sells, for which app and channel.
 */
package com.unipay.a;

public class a {

	public a(String appId, String cpCode, String cpId, String company, String phone, String appName, String uid,
			String channelId) {
	}
}
