/*
 * Stand-in for Unicom pay's pay value (com.unipay.a.b, an obfuscated name), which no registry
 * serves: what is bought, for how much, under which order.
 */
package com.unipay.a;

public class b {

	public b(String vacCode, String props, String money, String orderId) {
	}
}
