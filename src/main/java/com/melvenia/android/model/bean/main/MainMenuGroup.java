/*
 * Named group of main menu items whose visibility flag the constructor sets to true.
 */
package com.melvenia.android.model.bean.main;

import java.util.List;

public class MainMenuGroup {
    /**
     * 组名称
     */
    public String name;

    /**
     * 组是否可见
     */
    public boolean isGroupVisible;

    /**
     * 菜单项
     */
    public List<MainMenuItem> navItems;

    public MainMenuGroup() {
        this.isGroupVisible = true;
    }
}
