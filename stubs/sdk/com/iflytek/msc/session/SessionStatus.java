/*
 * Stand-in for iFlytek MSC's SessionStatus (com.iflytek.msc.session), which no registry serves:
 * the steps of a session, in order.
 */
package com.iflytek.msc.session;

public enum SessionStatus {
	idle, init, start, exiting, exited
}
