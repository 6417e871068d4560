/*
 * Stand-in for iFlytek's ParamMode (com.iflytek.param), which no registry serves: how new
 * parameters join a ParamSet.
 */
package com.iflytek.param;

public enum ParamMode {
	/** New keys are added, keys already there take the new value. */
	MERGE
}
