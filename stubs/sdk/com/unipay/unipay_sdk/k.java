/*
 * Stand-in for Unicom pay's pay channels (com.unipay.unipay_sdk.k, an obfuscated name), which no
 * registry serves.
 */
package com.unipay.unipay_sdk;

public enum k {
	SMS
}
