/*
 * Quality-monitoring actions whose toString returns the lowercase key, e.g. DETAILCOST gives
 * "cost".
 */
package com.melvenia.android.proxy.log;

/**
 * 
 * 性能监控
 * 
 * 
 */
public enum QualityAction {
	SEARCHCOST("searchcost"), DETAILCOST("cost");

	private String action;

	private QualityAction(String action) {
		this.action = action;
	}

	@Override
	public final String toString() {
		return action;
	}

}
