/*
 * Declares one no-argument callback that implementers use to toggle display style.
 */
package com.brinevik.android.iface;

/**
 * 切换页面样式 列表/网格
 */
public interface IChangedViewStyle {

	void changeListOrGrid();
}
