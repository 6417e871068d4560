/*
 * Serializable main menu entry holding a name, an icon, an id and flags for availability, display
 * and the custom navigation popup.
 */
package com.melvenia.android.model.bean.main;

import java.io.Serializable;

public class MainMenuItem implements Serializable {

    /**
     * 序列号
     */
    private static final long serialVersionUID = 4349448881591657641L;

    /**
     * 名称
     */
    public String name;

    /**
     * 是否可用
     */
    public boolean enable;

    /**
     * 是否正在显示
     */
    public boolean showing;

    /**
     * 图标
     */
    public int icon;

    /**
     * 是否在自定义导航中需要显示
     */
    public boolean forPopup;

    /**
     * ID
     */
    public int id;

    /**
     * New items start enabled, not showing and not marked for the popup; name stays null and icon
     * and id stay 0 until set.
     */
    public MainMenuItem() {
        this.enable = true;
        this.showing = false;
        this.forPopup = false;
    }
}
