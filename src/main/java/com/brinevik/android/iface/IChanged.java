package com.brinevik.android.iface;

/**
 * Fragment切成选中或不选中时需要实现的接口
 *
 */
public interface IChanged {

    /**
     * 当成选中
     */
    public void onFragmentSelected();

    /**
     * 当前不选择
     */
    public void onFragmentUnSelected();
}
