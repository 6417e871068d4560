package com.brinevik.android.titlebar;

import android.view.ViewGroup;

/**
 * 以容器(ViewGroup)作为视图的标题项
 *
 */
public abstract class GroupTitleItem<T extends ViewGroup> extends TitleItem<ViewGroup> {
     
}
