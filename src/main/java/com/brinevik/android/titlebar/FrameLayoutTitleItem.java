/*
 * Container title item typed for FrameLayout whose instantiateItem supplies no view and returns
 * null.
 */
package com.brinevik.android.titlebar;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FrameLayoutTitleItem extends GroupTitleItem<FrameLayout> {

    @Override
    protected ViewGroup instantiateItem(Context context) {
        return null;
    }

}
