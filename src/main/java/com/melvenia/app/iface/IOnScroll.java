/*
 * Single no-argument callback, OnScroll, that returns nothing.
 */
package com.melvenia.app.iface;

public interface IOnScroll {
	public abstract void OnScroll();
}
