/*
 * Lists the possible outcomes of a VOIP send: success, appkey error or another error.
 */
package com.zenvira.android;

public enum VOIPSendResult {
	VOIPSendSuccess,
	VOIPSendAppkeyError,
	VOIPSendOtherError
}
