/*
 * Single no-argument callback; having one method, it can be a lambda target.
 */
package com.melvenia.business.plugin;

public interface IStartPluginCallback {
	
	public void onStartPluginCallback();

}
