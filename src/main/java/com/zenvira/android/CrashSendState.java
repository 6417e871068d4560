/*
 * Crash lifecycle states stored by ordinal; their order must stay fixed.
 */
package com.zenvira.android;

enum CrashSendState {
	ToShow,UserNotDecide,NotSend,Sending;
}
