/*
 * Holds one tab sub-entry's title and icon resource id; the no-argument constructor leaves icon at
 * -1.
 */
package com.melvenia.android.model.bean;

/**
 * tab 子条目
 *
 */
public class TabSubInfo {

    /**
     * 子条目标题
     */
    public String title;
    
    /**
     * 子条目的icon资源id
     */
    public int icon = -1;

	public TabSubInfo() {
		super();
	}

	public TabSubInfo(String title, int icon) {
		super();
		this.title = title;
		this.icon = icon;
	}
    
    
}
