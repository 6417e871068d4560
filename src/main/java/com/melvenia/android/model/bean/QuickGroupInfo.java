package com.melvenia.android.model.bean;

/**
 * 保存快速分组的位置
 *
 */
public class QuickGroupInfo {
    /**
     * 分组在列表中的位置
     */
    public int index;
    /**
     * 快速分组的导航信息
     */
    public String pageInfo;
}
