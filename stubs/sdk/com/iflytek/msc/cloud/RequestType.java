/*
 * Stand-in for iFlytek MSC's cloud request types (com.iflytek.msc.cloud), which no registry
 * serves.
 */
package com.iflytek.msc.cloud;

public enum RequestType {
	login, upload, download, search
}
